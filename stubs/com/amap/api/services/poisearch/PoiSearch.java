/*
 * Stand-in for AMap's search SDK (com.amap.api.services, a vendor POI service that can't be had
 * here). There is no POI data, so every search succeeds (code 1000) with no places, answered on
 * the main thread after searchPOIAsyn returns, unless a test has given places (setPlaces): then a
 * search finds those whose title or address contains the keyword, within the bound if there is one,
 * nearest first, one page of pageSize. Each search is recorded (query and bound): a test reads them
 * through getSearchRecords().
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

    /** Stand-in only (for tests): forgets the searches and the places given. */
    public static void clearSearchRecords() {
        records.clear();
        places.clear();
    }

    private static final List<PoiItem> places = Collections.synchronizedList(new ArrayList<PoiItem>());

    /** Stand-in only (for tests): the places searches can find. */
    public static void setPlaces(List<PoiItem> given) {
        synchronized (places) {
            places.clear();
            places.addAll(given);
        }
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
                    List<PoiItem> found = find(sentQuery, sentBound);
                    int size = Math.max(1, sentQuery.getPageSize());
                    int from = Math.min(found.size(), sentQuery.getPageNum() * size);
                    target.onPoiSearched(new PoiResult(sentQuery, sentBound,
                            new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))),
                            new ArrayList<SuggestionCity>(), (found.size() + size - 1) / size), CODE_SUCCESS);
                }
            }
        });
    }

    /** The given places matching the keyword, within the bound, nearest its centre first. */
    private static List<PoiItem> find(Query query, final SearchBound bound) {
        List<PoiItem> found = new ArrayList<>();
        String keyword = query.getQueryString() == null ? "" : query.getQueryString();
        synchronized (places) {
            for (PoiItem place : places) {
                boolean named = String.valueOf(place.getTitle()).contains(keyword)
                        || String.valueOf(place.getSnippet()).contains(keyword);
                if (named && (bound == null || metres(bound.getCenter(), place.getLatLonPoint()) <= bound.getRange())) {
                    found.add(place);
                }
            }
        }
        if (bound != null) {
            Collections.sort(found, new java.util.Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(metres(bound.getCenter(), a.getLatLonPoint()), metres(bound.getCenter(), b.getLatLonPoint()));
                }
            });
        }
        return found;
    }

    /** Metres between two points (haversine). */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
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
