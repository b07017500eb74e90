// Stand-in for the Baidu map SDK (not served here): place search over the stand-in's place list.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption o) {
        return send(Places.find(o.keyword, o.city, null, null, 0), o.pageNum, o.pageCapacity);
    }

    public boolean searchInBound(PoiBoundSearchOption o) {
        // Pages by a fixed 10 here, as does searchNearby below; in the Baidu SDK the bound and
        // nearby search options carry their own page capacity, which the search uses.
        return send(Places.find(o.keyword, null, o.bound, null, 0), o.pageNum, 10);
    }

    public boolean searchNearby(PoiNearbySearchOption o) {
        return send(Places.find(o.keyword, null, null, o.location, o.radius), o.pageNum, 10);
    }

    public boolean searchPoiDetail(PoiDetailSearchOption o) {
        final PoiDetailResult result = new PoiDetailResult(Places.byUid(o.uid));
        final OnGetPoiSearchResultListener l = listener;
        if (l == null) return false;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                l.onGetPoiDetailResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private boolean send(List<PoiInfo> found, int pageNum, int capacity) {
        final PoiResult result = new PoiResult(found, pageNum, capacity);
        final OnGetPoiSearchResultListener l = listener;
        if (l == null) return false;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                l.onGetPoiResult(result);
            }
        });
        return true;
    }
}
