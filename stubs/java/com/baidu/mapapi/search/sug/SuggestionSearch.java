// Stand-in for the Baidu map SDK (not served here): suggestions from the stand-in's place list.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption o) {
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        if (o.keyword != null && !o.keyword.trim().isEmpty()) {
            for (PoiInfo p : Places.find(o.keyword, o.city, null, null, 0)) {
                SuggestionResult.SuggestionInfo s = new SuggestionResult.SuggestionInfo();
                s.key = p.name;
                s.city = p.city;
                s.district = p.district;
                list.add(s);
            }
        }
        final SuggestionResult result = new SuggestionResult(list);
        final OnGetSuggestionResultListener l = listener;
        if (l == null) return false;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                l.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
