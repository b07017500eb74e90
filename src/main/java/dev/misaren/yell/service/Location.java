/*
 * Runs Baidu Map POI searches for a fixed keyword through one shared PoiSearch, whose listener is
 * attached once in the static initializer. The three search methods differ only in area: a named
 * city, a rectangle around a point, or a circle around a point. Results arrive asynchronously at
 * poiListener, which only logs them, so the search methods return nothing to their callers.
 */
package dev.misaren.yell.service;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import timber.log.Timber;

public class Location {

    /**
     * Created at class load. Every search method shares this instance, and so shares the same
     * listener.
     */
    static PoiSearch mPoiSearch = PoiSearch.newInstance();

    static OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Logs the first POI only when the result carries a non-empty list.
            if (poiResult != null && poiResult.getAllPoi() != null && !poiResult.getAllPoi().isEmpty()) {
                Timber.d(poiResult.getAllPoi().get(0).toString());
            }
            // A null result is treated like "not found". Other error codes match neither branch
            // and log nothing more.
            if (poiResult == null
                    || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Timber.d("not found");
            } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                int totalPage = poiResult.getTotalPageNum();
                Timber.d("总共查到" + poiResult.getTotalPoiNum() + "个兴趣点, 分为"
                        + totalPage + "页");
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            Timber.d(poiDetailResult.toString());
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Timber.d("not found");
            } else {
                Timber.d(poiDetailResult.getName() + ": "
                        + poiDetailResult.getAddress());
            }
        }
    };

    static {
        // Runs once at class load, before any search method can run, so every search reports to
        // poiListener.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    public static void citySearch(int page) {
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        citySearchOption.city("北京");
        citySearchOption.keyword("桌游");
        // Up to 15 POIs per page; page selects which page of results comes back.
        citySearchOption.pageCapacity(15);
        citySearchOption.pageNum(page);

        mPoiSearch.searchInCity(citySearchOption);
    }

    public static void boundSearch(double latitude, double longitude, int page) {
        PoiBoundSearchOption boundSearchOption = new PoiBoundSearchOption();
        // The box reaches 0.01 degrees of latitude and 0.012 degrees of longitude on each side of
        // the point. At 39.99, 116.30 it runs from 39.98, 116.288 to 40.00, 116.312.
        LatLng southwest = new LatLng(latitude - 0.01, longitude - 0.012);
        LatLng northeast = new LatLng(latitude + 0.01, longitude + 0.012);
        LatLngBounds bounds = new LatLngBounds.Builder().include(southwest)
                .include(northeast).build();
        boundSearchOption.bound(bounds);
        boundSearchOption.keyword("桌游");
        boundSearchOption.pageNum(page);
        mPoiSearch.searchInBound(boundSearchOption);
    }

    public static void nearbySearch(double latitude, double longitude, int page) {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(new LatLng(latitude, longitude));
        nearbySearchOption.keyword("桌游");
        // The search circle has radius 1000 around the given point. No page capacity is set here,
        // unlike citySearch.
        nearbySearchOption.radius(1000);
        nearbySearchOption.pageNum(page);
        mPoiSearch.searchNearby(nearbySearchOption);
    }


}
