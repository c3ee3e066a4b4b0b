/*
 * Shows a map centred on the listing's condo and lets the user search for places of one of six
 * categories within 5000 m of it. A category click resets the six icons, highlights the chosen one
 * and calls searchPoi, which starts an asynchronous AMap POI search. onPoiSearched then clears the
 * map, draws one marker per result through the inner PoiOverlay, adds back the centre marker and a
 * 5000 m circle, and fits the camera to the results. Tapping a result marker fills the info bar in
 * the layout with its title and snippet. Tapping the map, or a marker without a POI, hides the
 * bar. The activity passes its lifecycle calls on to the MapView.
 */
package com.dorrora.uhouse.views;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseBedroom;
import com.dorrora.uhouse.model.UhouseCondo;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.TemplateTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看房源周边配套地图显示Activity
 */
public class MapSupportingActivity extends BaseActivity implements AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener {

    /**
     * The activity's onCreate, onResume, onPause, onSaveInstanceState and onDestroy are each
     * passed on to this view.
     */
    @BindView(R.id.map)
    MapView mMapView;
    ShareDialogManager loadingDialog;   //加载loading框

    /**
     * Set once in initMap; the null check there keeps the listeners and the centre marker from
     * being added twice.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    private PoiResult poiResult;
    /**
     * The last query sent. onPoiSearched compares each result's query with it, so a response to an
     * older search is ignored.
     */
    private PoiSearch.Query query;
    private Marker centerMarker;
    private PoiSearch poiSearch;
    /**
     * Null until the first search that returns items. It is then replaced by each new non-empty
     * result set.
     */
    private PoiOverlay poiOverlay;
    private List<PoiItem> poiItems;
    private RelativeLayout infoWindowLayout;
    private TextView titleView;
    private TextView snippetView;
    /**
     * The POI marker whose details are in the info bar, or null when nothing is selected.
     */
    private Marker selectedMarker;
    private Marker clickedMarker;
    private int pageNum = 0;
    /**
     * Set from the condo's coordinates in initLocation. While it is null, searchPoi sends no
     * search.
     */
    private LatLonPoint centerPoint = null;
    /**
     * Replaced by the condo's city in initLocation and passed as the query's city.
     */
    private String city = "广州市";

    //点击查看房源数据
    private UhouseBedroom bedroom;

    //搜索关键字
    private String keyword;
    //分类图片
    private int categoryIcons[] = {R.mipmap.location_subway_click, R.mipmap.location_bus_click,
            R.mipmap.location_hospital_click, R.mipmap.location_shopping_click,
            R.mipmap.location_catering_click, R.mipmap.location_recreation_click};

    @BindView(R.id.tt_head)
    TemplateTitle ttHead;

    @BindView(R.id.location_subway_normal)
    ImageView location_subway_normal;
    @BindView(R.id.location_bus_normal)
    ImageView location_bus_normal;
    @BindView(R.id.location_hospital_normal)
    ImageView location_hospital_normal;
    @BindView(R.id.location_shopping_normal)
    ImageView location_shopping_normal;
    @BindView(R.id.location_catering_normal)
    ImageView location_catering_normal;
    @BindView(R.id.location_recreation_normal)
    ImageView location_recreation_normal;

    private EditText searchEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // inflated layout.
        setContentView(R.layout.activity_map_supporting);
        ButterKnife.bind(this);
        //点中地点时显示的信息栏
        infoWindowLayout = findViewById(R.id.poi_info_layout);
        titleView = findViewById(R.id.poi_title);
        snippetView = findViewById(R.id.poi_snippet);

        // initLocation reads this extra's condo without a null check, so the caller must put a
        // UhouseBedroom under "bedroom".
        bedroom = (UhouseBedroom) getIntent().getSerializableExtra("bedroom");

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapSupportingActivity.this.finish();
            }
        });

        loadingDialog = new ShareDialogManager(MapSupportingActivity.this);
        // The map view's onCreate is passed on before initMap asks the view for its map.
        mMapView.onCreate(savedInstanceState);

        // Must run before initMap, which reads centerPoint to place the centre marker and the
        // camera.
        initLocation();
        initMap();

    }

    /**
     * Builds centerPoint from the condo's latitude and longitude and takes the condo's city as the
     * search city.
     */
    private void initLocation() {
        UhouseCondo condo = bedroom.getCondo();
        Double latitude = Double.valueOf(condo.getLatitude());
        Double longitude = Double.valueOf(condo.getLongitude());
        centerPoint = new LatLonPoint(latitude, longitude);
        city = condo.getCity();
    }

    /**
     * Wires the map's click, marker and info-window callbacks to this activity on the first call
     * only. Every call recentres the camera on the condo at zoom level 14.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);

            // Anchoring at (0.5, 0.5) puts the icon's centre, not its bottom edge, on the condo
            // position. This marker has no object attached, which is how onMarkerClick tells it
            // apart from POI markers.
            centerMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.location_icon))).position(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude())));
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude()), 14));
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchPoi(String searchKeyword) {

        // Each new keyword starts again from page 0.
        pageNum=0;

        keyword = searchKeyword;

        query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(20);// 每页查询20条数据
        query.setPageNum(pageNum);

        // Without a centre point there is no search and no message to the user.
        if (centerPoint != null) {
            // A new PoiSearch is created for each query. Its result comes back to this activity
            // through onPoiSearched.
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以中心点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 5000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }

    }

    /**
     * 地铁点击查看
     */
    @OnClick(R.id.location_subway_ll)
    void location_subway_ll(){
        // Every category handler does three things in the same order: reset all six icons, switch
        // this one to its click image, then search with the category keyword. getMarkerIcon maps
        // that keyword back to the same image.
        resetCategoryIcons();
        location_subway_normal.setImageResource(R.mipmap.location_subway_click);
        searchPoi("地铁");
    }

    /**
     * 公交点击查看
     */
    @OnClick(R.id.location_bus_ll)
    void location_bus_ll(){
        resetCategoryIcons();
        location_bus_normal.setImageResource(R.mipmap.location_bus_click);
        searchPoi("公交");
    }

    /**
     * 医院点击查看
     */
    @OnClick(R.id.location_hospital_ll)
    void location_hospital_ll(){
        resetCategoryIcons();
        location_hospital_normal.setImageResource(R.mipmap.location_hospital_click);
        searchPoi("医院");
    }

    /**
     * 购物点击查看
     */
    @OnClick(R.id.location_shopping_ll)
    void location_shopping_ll(){
        resetCategoryIcons();
        location_shopping_normal.setImageResource(R.mipmap.location_shopping_click);
        searchPoi("购物");
    }

    /**
     * 餐饮点击查看
     */
    @OnClick(R.id.location_catering_ll)
    void location_catering_ll(){
        resetCategoryIcons();
        location_catering_normal.setImageResource(R.mipmap.location_catering_click);
        searchPoi("餐饮");
    }

    /**
     * 娱乐点击查看
     */
    @OnClick(R.id.location_recreation_ll)
    void location_recreation_ll(){
        resetCategoryIcons();
        location_recreation_normal.setImageResource(R.mipmap.location_recreation_click);
        searchPoi("娱乐");
    }



    /**
     * 重置分类图片
     */
    private void resetCategoryIcons(){
        // Puts each of the six category views back to its normal image, so at most one stays
        // highlighted.
        location_subway_normal.setImageResource(R.mipmap.location_subway_normal);
        location_bus_normal.setImageResource(R.mipmap.location_bus_normal);
        location_hospital_normal.setImageResource(R.mipmap.location_hospital_normal);
        location_shopping_normal.setImageResource(R.mipmap.location_shopping_normal);
        location_catering_normal.setImageResource(R.mipmap.location_catering_normal);
        location_recreation_normal.setImageResource(R.mipmap.location_recreation_normal);

    }




    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is AMap's success code. Any other code is shown raw in a toast.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops responses to a query that a later category click has replaced.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    // Redraws only when the page has items. Otherwise it shows the suggested
                    // cities, or a no-data toast if there are none.
                    if (poiItems != null && poiItems.size() > 0) {
                        // The info bar and selection refer to markers that are about to be
                        // removed, so they are reset first.
                        setInfoWindowShown(false);
                        if (selectedMarker != null) {
                            clearSelectedMarker();
                        }

                        if (poiOverlay != null) {
                            poiOverlay.removeMarkers();
                        }

                        // Clears every overlay, including the centre marker and the previous
                        // circle. That is why both are added again below.
                        aMap.clear();

                        poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.addMarkers();
                        // Replaces the zoom-14 view from initMap with a view that just contains
                        // all result points.
                        poiOverlay.zoomToFit();

                        // Adds the centre marker back without storing it in centerMarker, so
                        // onMarkerClick still treats it as a non-POI marker.
                        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.location_icon))).position(new LatLng(centerPoint.getLatitude(),
                                        centerPoint.getLongitude())));

						// The radius matches the 5000 m search bound. The stroke is opaque blue
						// and the fill has alpha 50 out of 255, so the map stays visible under the
						// circle.
						CircleOptions options = new CircleOptions().center(new LatLng(centerPoint.getLatitude(),
								centerPoint.getLongitude())).radius(5000).strokeColor(0xFF0000FF)
								.fillColor(Color.argb(50, 1, 1, 1)).strokeWidth(2);
                        aMap.addCircle(options);

                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestedCities(suggestionCities);
                    } else {
                        ToastUtils.showToast("对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                // Reached when the result or its query is null.
                ToastUtils.showToast("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showToast("错误码：" + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Only markers built by PoiOverlay carry a PoiItem object; the centre marker carries none.
     * Returning true consumes the tap, so the info bar in the layout shows the details.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        if (object != null) {
            setInfoWindowShown(true);
            try {
                PoiItem currentPoi = (PoiItem) object;
                // Either branch ends with the tapped marker as the single selection; an earlier
                // selection is cleared first.
                if (selectedMarker == null) {
                    selectedMarker = marker;
                } else {
                    clearSelectedMarker();
                    selectedMarker = marker;
                }
                clickedMarker = marker;
                showPoiInfo(currentPoi);
            } catch (Exception e) {
            }
        } else {
            setInfoWindowShown(false);
            if (selectedMarker != null) {
                clearSelectedMarker();
            }
        }
        return true;
    }

    /**
     * Callers only reach this with a selected marker, and such a marker exists only after
     * poiOverlay has been built.
     */
    private void clearSelectedMarker() {
        if (poiOverlay.indexOfMarker(selectedMarker) < 10) {
        }
        selectedMarker = null;
    }

    private void showPoiInfo(PoiItem currentPoi) {
        titleView.setText(currentPoi.getTitle());
        snippetView.setText(currentPoi.getSnippet());
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map hides the info bar and drops the selection.
        setInfoWindowShown(false);
        if (selectedMarker != null) {
            clearSelectedMarker();
        }
    }

    private void setInfoWindowShown(boolean shown) {
        // GONE removes the bar from the layout rather than leaving a blank gap.
        infoWindowLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * poi没有搜索到数据，返回一些推荐城市的信息
     */
    private void showSuggestedCities(List<SuggestionCity> cities) {
        // Builds one line per suggested city with its name, city code and ad code. All of them are
        // shown in a single toast.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtils.showToast(infomation);

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {

        // While the loading dialog is showing, Back only dismisses it and keeps the activity open.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // The dialog and map are released inside try, so a failure there is printed and
        // super.onDestroy still runs.
        try {
            if (loadingDialog != null) {
                loadingDialog.release();
            }
            mMapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Holds one page of results and the markers made from them. Position i in markers matches
     * position i in poiItems. Marker icons are chosen from the activity's current keyword.
     */
    private class PoiOverlay {
        private AMap aMap;
        private ArrayList<Marker> markers = new ArrayList<>();
        private List<PoiItem> poiItems;

        public PoiOverlay(AMap aMap, List<PoiItem> poiItems) {
            this.aMap = aMap;
            this.poiItems = poiItems;
        }

        /**
         * Each marker gets its PoiItem attached as its object. onMarkerClick later casts that
         * object back to show the title and snippet.
         */
        public void addMarkers() {
            for (int i = 0; i < poiItems.size(); i++) {
                Marker marker = aMap.addMarker(createMarkerOptions(i));
                marker.setObject(poiItems.get(i));
                markers.add(marker);

            }
        }

        /**
         * 去掉PoiOverlay上所有的Marker。
         */
        public void removeMarkers() {
            // Removes each marker it created from the map.
            for (Marker mark : markers) {
                mark.remove();
            }
        }

        /**
         * 移动镜头到当前的视角。
         */
        public void zoomToFit() {
            // The guard avoids building bounds from an empty list, which would have no point to
            // contain.
            if (poiItems != null && poiItems.size() > 0 && aMap != null) {
                LatLngBounds bounds = buildBounds();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));// 第二个参数为四周留空宽度
            }

        }

        /**
         * Includes every item's position, giving the smallest box that holds all results.
         */
        private LatLngBounds buildBounds() {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (int i = 0; i < poiItems.size(); i++) {
                builder.include(new LatLng(poiItems.get(i).getLatLonPoint()
                        .getLatitude(), poiItems.get(i).getLatLonPoint()
                        .getLongitude()));
            }
            return builder.build();
        }

        /**
         * The title and snippet come from the same item as the position, so each marker describes
         * its own place.
         */
        private MarkerOptions createMarkerOptions(int index) {
            return new MarkerOptions()
                    .position(
                            new LatLng(poiItems.get(index).getLatLonPoint()
                                    .getLatitude(), poiItems.get(index)
                                    .getLatLonPoint().getLongitude()))
                    .title(getTitle2(index))
                    .snippet(getSnippet2(index))
                    .icon(getMarkerIcon(index));
        }

        protected String getTitle2(int index) {
            return poiItems.get(index).getTitle();
        }

        protected String getSnippet2(int index) {
            return poiItems.get(index).getSnippet();
        }

        /**
         * Compares with equals in list order. It returns the first match, or -1 for a marker this
         * overlay did not create.
         */
        public int indexOfMarker(Marker mark) {
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i).equals(mark)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Returns null rather than throwing when the index is outside 0 to size - 1.
         */
        public PoiItem getPoiItem(int index) {
            if (index < 0 || index >= poiItems.size()) {
                return null;
            }
            return poiItems.get(index);
        }

        /**
         * The icon depends only on the current keyword, so all markers from one search share one
         * image. For example, "医院" gives index 2, which is location_hospital_click. Any other
         * keyword keeps index 0.
         */
        protected BitmapDescriptor getMarkerIcon(int index) {
            int iconIndex=0;//下标
            switch (keyword){
                case "地铁":
                    iconIndex=0;
                    break;
                case "公交":
                    iconIndex=1;
                    break;
                case "医院":
                    iconIndex=2;
                    break;
                case "购物":
                    iconIndex=3;
                    break;
                case "餐饮":
                    iconIndex=4;
                    break;
                case "娱乐":
                    iconIndex=5;
                    break;
            }
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), categoryIcons[iconIndex]));
        }

    }






}
