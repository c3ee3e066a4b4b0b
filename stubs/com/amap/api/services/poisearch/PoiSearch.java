/*
 * Stand-in for AMap's search SDK (com.amap.api.services, a vendor POI service that can't be had
 * here). There is no POI data, so every search succeeds (code 1000) with no places, answered on
 * the main thread after searchPOIAsyn returns. Each search is recorded (query and bound): a test
 * reads them through getSearchRecords().
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
    /** The search service's success code. */
    public static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** One search sent through searchPOIAsyn. */
    public static final class SearchRecord {
        private final Query query;
        private final SearchBound bound;

        SearchRecord(Query query, SearchBound bound) {
            this.query = query;
            this.bound = bound;
        }

        public Query getQuery() {
            return query;
        }

        /** null when the search had no bound. */
        public SearchBound getBound() {
            return bound;
        }
    }

    private static final List<SearchRecord> records = Collections.synchronizedList(new ArrayList<SearchRecord>());

    /** Stand-in only (for tests): every search sent since the last clear, oldest first. */
    public static List<SearchRecord> getSearchRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    /** Stand-in only (for tests). */
    public static void clearSearchRecords() {
        records.clear();
    }

    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    /** Records the search; the listener gets an empty page on the main thread. */
    public void searchPOIAsyn() {
        final Query sentQuery = query;
        final SearchBound sentBound = bound;
        records.add(new SearchRecord(sentQuery, sentBound));
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(new PoiResult(sentQuery, sentBound, new ArrayList<PoiItem>(),
                            new ArrayList<SuggestionCity>(), 0), CODE_SUCCESS);
                }
            }
        });
    }

    /** What to search: keyword, category and city, and which page. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String category, String city) {
            this.queryString = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    /** Where to search: a circle of range metres around center. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }
}
