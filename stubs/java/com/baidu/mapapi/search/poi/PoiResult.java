// Stand-in for the Baidu map SDK (not served here): one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> page;
    private int total;
    private int pages;
    private int current;

    PoiResult(List<PoiInfo> found, int pageNum, int capacity) {
        capacity = Math.max(1, capacity);
        total = found.size();
        pages = (total + capacity - 1) / capacity;
        current = pageNum;
        if (total == 0) {
            error = ERRORNO.RESULT_NOT_FOUND;
        } else {
            page = found.subList(Math.min(total, pageNum * capacity), Math.min(total, (pageNum + 1) * capacity));
        }
    }

    /** The places on this page; null when nothing matched. */
    public List<PoiInfo> getAllPoi() {
        return page;
    }

    public int getTotalPoiNum() {
        return total;
    }

    public int getTotalPageNum() {
        return pages;
    }

    public int getCurrentPageNum() {
        return current;
    }
}
