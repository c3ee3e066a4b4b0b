/*
 * Shows a paged product search with sort buttons, a brand popup and a filter popup, and lets rows
 * be added to the cart. loadData drives every query: updateFilterState turns the sort type, id
 * lists, price range and keyword into a new searchParams map, loadData adds page and rows, and
 * netServer.search sends it. The result goes through setListData and showListState, which switch
 * the progress view between loading, content, empty and error. applyFilterParams, applyBrandIds
 * and resetBrandIds replace the shared id lists and rebuild searchParams but do not start a search
 * themselves. onCreate must run initViews before readIntentParams, because the first loadData
 * needs the adapter, the progress view and the popups.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.SearchListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.MainEvent;
import com.dorrora.uhouse.event.ShoppingEvent;
import com.dorrora.uhouse.model.AddShoppingCarDto;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.FilterBean;
import com.dorrora.uhouse.model.FilterDto;
import com.dorrora.uhouse.model.FilterListBean;
import com.dorrora.uhouse.model.SearchBean;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.FilterListUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.BrandFilterPopup;
import com.dorrora.uhouse.views.customs.FilterPopup;
import com.dorrora.uhouse.views.customs.ListDividerDecoration;
import com.dorrora.uhouse.views.customs.LoadMoreFooterView;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchListActivity extends BaseActivity implements View.OnLayoutChangeListener{
    /**
     * Values held in sortType. updateFilterState maps SORT_NUM and the two price codes to a "sort"
     * value; SORT_DEFAULT adds no sort key at all.
     */
    public static int SORT_PRICE_ASC = 100;
    public static int SORT_PRICE_DESC = 101;
    public static int SORT_NUM = 102;
    public static int SORT_DEFAULT = 103;

    private int screenHeight;
    /**
     * One third of the screen height. A change in the root view's bottom edge larger than this is
     * taken as the soft keyboard opening or closing.
     */
    private int keyboardThreshold;

    SearchListActivityAdapter adapter;

    @BindView(R.id.rl_content_layout) RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress) ProgressActivity progress;
    @BindView(R.id.search_key)TextView search_key;
    @BindView(R.id.search_list_line)View search_list_line;

    @BindView(R.id.bg_popup)View bg_popup;
    @BindView(R.id.iv_brand)ImageView iv_brand;
    @BindView(R.id.iv_price)ImageView iv_price;
    private BrandFilterPopup brandPopup;
    private FilterPopup screenFilterPopup;

    @BindView(R.id.root_layout)LinearLayout activityRootView;

    int sortType = SearchListActivity.SORT_DEFAULT;
    /**
     * Page number sent as "page". Each loadData call adds 1, a refresh resets it to 1, and a
     * failed load-more takes the 1 back off.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private SVProgressHUD hud;

    /**
     * vendorId, categoryId and brandId hold the single ids from the launching intent and are put
     * back into the matching lists whenever those lists are empty. priceMin and priceMax hold the
     * price text set by applyFilterParams.
     */
    private String vendorId,categoryId,brandId,priceMax,priceMin;
    private ShareDialogManager popupHelper;

    /**
     * Sent as the vendor, category and brand arrays of the search body. The apply methods replace
     * these with the lists passed in, so a later add made by updateFilterState also changes the
     * caller's list object.
     */
    List<String> vendorIds = new ArrayList<String>();
    List<String> categoryIds = new ArrayList<String>();
    List<String> brandIds = new ArrayList<String>();
    List<String> attrIds = new ArrayList<String>();
    List<String> featureIds = new ArrayList<String>();
    private String keyword = null;
    /**
     * The search criteria built by updateFilterState, sent as the search body.
     */
    private Map<String, Object> searchParams = new HashMap<String, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyboardThreshold = screenHeight / 3;
        // initViews creates the adapter and popups that the first load in readIntentParams needs,
        // so the two calls cannot swap places.
        initViews();
        readIntentParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        activityRootView.addOnLayoutChangeListener(this);
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero, so the first layout pass is ignored. For example, with a
        // 1920 px screen the threshold is 640; a bottom that moves from 1920 to 1100 drops by 820,
        // which counts as the keyboard opening, and the filter popup is scrolled to its end.
        if (oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyboardThreshold)) {
            //监听到软键盘弹起...
            screenFilterPopup.scrollToBottom();
            LogUtils.info("监听到软键盘弹起...");
        } else if (oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyboardThreshold)) {
            //监听到软件盘关闭...
            LogUtils.info("监听到软件盘关闭...");
        }
    }


    /**
     * Reads the keyword and ids passed in by the caller. Each non-empty id seeds its list, and the
     * first load then also fetches the filter options.
     */
    private void readIntentParams() {
        Intent intent=getIntent();
        keyword =intent.getStringExtra("key");
        vendorId = intent.getStringExtra("vendorID");
        categoryId = intent.getStringExtra("categorysId");
        brandId = intent.getStringExtra("brandId");

        // Empty or missing extras are skipped, so the lists start empty and no blank id is sent.
        if(!TextUtils.isEmpty(vendorId)){
            vendorIds.add(vendorId);
        }
        if(!TextUtils.isEmpty(categoryId)){
            categoryIds.add(categoryId);
        }
        if(!TextUtils.isEmpty(brandId)){
            brandIds.add(brandId);
        }
        //搜索
        if(!TextUtils.isEmpty(keyword)){
            search_key.setText(keyword);
        }


        progress.showLoading();
        loadData(true,true);
    }

    void initViews() {

        // 设置下拉进度的背景颜色
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 with the current filters but does not fetch the
                // filter options again.
                loadData(true, false);
            }
        });

        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        rlContentLayout.addItemDecoration(new ListDividerDecoration(this,R.color.line,0.002f));
        adapter = new SearchListActivityAdapter(this,R.layout.item_search_list);
        adapter.bindToRecyclerView(rlContentLayout);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page. loadData adds 1 to pageIndex and appends the
                // rows instead of replacing them.
                loadData(false, false);
            }
        }, rlContentLayout);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped row's item in the adapter's current data by its position.
                SolrBeanDto solrBeanDto = SearchListActivity.this.adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.iv_search_add_shopping:///添加到购物车
                        //判断状态，添加进来
                        Integer theOne = solrBeanDto.getTheOne();
                        String prodPreferentialType = solrBeanDto.getProdPreferentialType();
                        LogUtils.info("theOne:"+theOne);
                        LogUtils.info("prodPreferentialType:"+prodPreferentialType);
                        // Only items with theOne equal to 1 and a promotion type containing NORMAL
                        // go straight into the cart. The status is set and the row is redrawn on
                        // success.
                        if(theOne!=null&&theOne == 1 && prodPreferentialType!=null && prodPreferentialType.indexOf("NORMAL") != -1){
                            addToCart(solrBeanDto,position);
                        }else{
                            // Any item that does not meet the test above opens the detail screen
                            // instead, and its row is redrawn because openGoodsInfo changes the
                            // item.
                            openGoodsInfo(solrBeanDto);
                            SearchListActivity.this.adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.tv_title:
                        openGoodsInfo(solrBeanDto);
                        SearchListActivity.this.adapter.notifyItemChanged(position);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //条目点击事件
            }
        });
        initPopups();
        progress.showLoading();
    }

    public void openGoodsInfo(SolrBeanDto dto){
        // The item's minPrice is overwritten before the detail screen opens, so callers redraw the
        // row afterwards.
        dto.setMinPrice(-1001L);
        Intent intent = new Intent(this, GoodsInfoActivity.class);
        // The detail screen gets the SKU id, product id and vendor id under these extra keys.
        intent.putExtra("skuUUID", dto.getId());
        intent.putExtra("uuid", dto.getProdId());
        intent.putExtra("orgUuid", dto.getVendorId());
        launchIntent(intent);
        LogUtils.info("跳转详情");
    }

    private void initPopups() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕高度（像素）
        int height = dm.heightPixels;
        // 屏幕宽度（像素）
        int width = dm.widthPixels;

        // width holds the screen width in pixels.
        brandPopup = new BrandFilterPopup(this, width, height);
        brandPopup.initPopup();

        screenFilterPopup = new FilterPopup(this, width, height);
        // Runs from initViews, before readIntentParams has filled brandIds, so the filter popup
        // starts with an empty brand list.
        screenFilterPopup.show(brandIds);
    }

    /** isRefreshView 重新加载第一页，loadFilter 同时刷新筛选条件 */
    public void loadData(boolean isRefreshView, boolean loadFilter) {
        // On a refresh or filter reload of a non-empty list, the list first jumps back to its top
        // so the new page 1 is not shown scrolled down.
        if((isRefreshView||loadFilter)&&adapter.getData()!=null&&adapter.getData().size()>0){
            rlContentLayout.scrollToPosition(0);//滑动到顶部
        }
        LogUtils.info("进入search");
        // Adds 1 first and is then overridden on a refresh. For example, after pages 1 and 2 a
        // load-more asks for page 3, while any refresh asks for page 1.
        pageIndex += 1;////内容分页加载+1
        if (isRefreshView) {
            pageIndex = 1;
            progress.showLoading();
            // Clears the old rows before the request, so the list is empty until the new page 1
            // arrives.
            adapter.setNewData(null);
        }
        //更新筛选条件
        if(loadFilter){
            // The filter request is asynchronous, and the search below is sent without waiting for
            // it.
            loadFilterList();
        }
        // updateFilterState builds a new map, so page and rows have to be added after it or they
        // would be lost.
        updateFilterState();
        searchParams.put("page", pageIndex);
        searchParams.put("rows", pageSize);
        netServer.search(searchParams,new BaseCallBackListener(){
            String failMessage = "产品列表获取失败";

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.debug("获取产品列表成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                SearchBean searchBean = JsonUtils.fromJson(json, SearchBean.class);
                if (searchBean != null) {
                    // Only the code "200" counts as success; any other code shows the error state
                    // with the server message.
                    if ("200".equals(searchBean.getCode())) {
                        if (isRefreshView && adapter != null) {
                            adapter.setEnableLoadMore(true);
                        }
                        if (adapter != null) {
                            adapter.loadMoreComplete();
                        }
                        List<SolrBeanDto> solrBeanlist = searchBean.getData().getRows();
                        // A null list or a short page ends paging. For example, 13 rows with
                        // pageSize 20 calls loadMoreEnd(false), and no further load-more is
                        // requested.
                        if (solrBeanlist == null || (solrBeanlist != null && solrBeanlist.size() < pageSize) ) {
                            if (adapter != null) {
                                adapter.loadMoreEnd(false);
                            }
                        }

                        // The content view is shown first; setListData can then switch a refresh
                        // with no rows to the empty view.
                        showListState(true, null);
                        setListData(isRefreshView, solrBeanlist);
                    } else {
                        showListState(false, failMessage + "："+searchBean.getMessage());
                    }
                } else {
                    showListState(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                // When a load-more fails, pageIndex is stepped back so the next attempt asks for
                // the same page again, and the list stays in place with a toast. When a refresh
                // fails, the full error view with its retry button is shown.
                if (!isRefreshView && adapter != null) {
                    pageIndex -= 1;
                    adapter.loadMoreFail();
                    showToastAuto(failMessage);
                } else {
                    showListState(false, failMessage);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the pull-to-refresh spinner whether the request succeeded or failed.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * On success shows the list; on failure shows the error view, whose retry reloads page 1, and
     * also toasts the message.
     */
    private void showListState(boolean success, String message) {
        if (success) {
            if (progress != null) {
                progress.showContent();
            }
        } else {
            if (progress != null) {
                progress.showError(message, retryClickListener);
            }
            showToastAuto(message);
        }
    }

    /**
     * A refresh replaces all rows and picks the empty or content view from the resulting size. A
     * load-more only appends, and a null list is ignored.
     */
    public void setListData(boolean isRefreshView, List<SolrBeanDto> list) {
        if (adapter != null) {
            if (isRefreshView) {
                adapter.setNewData(list);
                if (progress != null) {
                    if (adapter.getData().size() <= 0) {
                        progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty), emptyClickListener);
                    } else {
                        progress.showContent();
                    }
                }
            } else if (list != null) {
                adapter.addData(list);
            }
        }
    }

    /**
     * 网络加载失败
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a network connection it only shows a toast; otherwise it reloads page 1
            // without fetching the filter options again.
            if (!NetworkUtils.isConnected(MyApplication.getAppContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadData(true,false);
            }
        }
    };

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same behaviour as the retry listener, used by the empty-results view.
            if (!NetworkUtils.isConnected(MyApplication.getAppContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadData(true,false);
            }
        }
    };
    @OnClick(R.id.menu_return) void menu_return() {
        finish();
    }

    @OnClick(R.id.search_key) void search_key() {
        Intent intent = new Intent(SearchListActivity.this,SearchActivity.class);
        // Request code 1 is the one onActivityResult checks to accept the keyword returned by the
        // search screen.
        startActivityForResult(intent,1);
    }

    //搜索页交回的关键字
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The returned intent goes through onNewIntent so a returned keyword and a new launch
            // intent are handled the same way.
            onNewIntent(data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String result = intent.getStringExtra("key");
        LogUtils.info("结果："+result);
        // An empty keyword is ignored. Otherwise the sort and price arrow are reset, the single
        // intent ids are cleared while the id lists are left as they are, and the results and
        // filter options are reloaded.
        if(!TextUtils.isEmpty(result)){
            search_key.setText(result);
            keyword = result;
            sortType = SORT_DEFAULT;
            iv_price.setImageResource(R.mipmap.ic_shopping_downh);
            vendorId = null;
            categoryId = null;
            brandId = null;
            progress.showLoading();
            loadData(true,true);
        }
    }

    @OnClick(R.id.shopping_btn) void shopping_btn() {
        // Posts an event to the main screen and closes this one.
        EventBusHelper.post(new MainEvent(MainEvent.TYPE_CLASSIFY));
        finish();
    }

    @OnClick(R.id.ll_brand) void ll_brand() {
        brandPopup.showDropDown(search_list_line);
        // Turns the brand arrow up and shows the dimmed background behind the dropdown.
        toggleBrandFilter(true);
    }

    /**
     * bg_popup is the dimmed layer shown behind either popup while it is open.
     */
    public void setBrandPopupVisible(boolean visible){
        if(visible){
            bg_popup.setVisibility(View.VISIBLE);
        }else{
            bg_popup.setVisibility(View.GONE);
        }
    }

    public void toggleBrandFilter(boolean on){
        if(on) {
            iv_brand.setImageResource(R.mipmap.ic_shopping_pullh);
        }else{
            iv_brand.setImageResource(R.mipmap.ic_shopping_downwardh);
        }
        setBrandPopupVisible(on);
    }

    @OnClick(R.id.ll_num) void ll_num() {
        // Sorting by sales count resets the price arrow and reloads page 1.
        iv_price.setImageResource(R.mipmap.ic_shopping_downh);
        sortType = SORT_NUM;
        progress.showLoading();
        loadData(true, false);
    }

    @OnClick(R.id.ll_price) void ll_price() {
        // Switches to ascending only when the current order is descending by price; from default,
        // sales or ascending order it goes to descending. For example, the first tap gives
        // descending, the second ascending and the third descending again.
        if(sortType != SORT_PRICE_ASC && sortType != SORT_NUM && sortType != SORT_DEFAULT){
            iv_price.setImageResource(R.mipmap.ic_shopping_down);
            sortType = SORT_PRICE_ASC;
        }else{
            iv_price.setImageResource(R.mipmap.ic_shopping_dowh);
            sortType = SORT_PRICE_DESC;
        }
        progress.showLoading();
        loadData(true, false);
    }

    @OnClick(R.id.ll_sel) void llSel() {
        // The filter popup uses the same dimmed background as the brand popup.
        screenFilterPopup.showAsDropDown(search_list_line);
        setBrandPopupVisible(true);
    }

    public void loadFilterList() {
        LogUtils.info("查询筛选列表");
        netServer.filterList("",new BaseCallBackListener(){
            String failMessage = "筛选查询失败";

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.debug("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                FilterBean filterBean = JsonUtils.fromJson(json, FilterBean.class);
                if (filterBean != null) {
                    if ("200".equals(filterBean.getCode())) {
                        showFilterError(true, null);
                        FilterDto dto = filterBean.getData();
                        // Builds the filter popup's entries from the response, using the intent's
                        // category, vendor and brand ids.
                        List<FilterListBean> filterList = FilterListUtils.buildFilterList(dto, categoryId, vendorId,brandId);
                        List <FilterDto.Brand> brands = dto.getBrandList();
                        // The brand passed in the intent is marked as selected and locked in the
                        // brand list given to the brand popup.
                        if(!TextUtils.isEmpty(brandId)){
                            LogUtils.info("brandId---"+brandId);
                            for(FilterDto.Brand brand : brands){
                                String id = brand.getId();
                                LogUtils.info("id---"+id);
                                if(id.equals(brandId)){
                                    LogUtils.info("设置不变："+brand.getName());
                                    brand.setSel(true);
                                    brand.setNotChange(true);
                                }
                            }
                        }
                        brandPopup.setBrands(brands);
                        screenFilterPopup.setFilterList(filterList);
                    } else {
                        showFilterError(false, failMessage + "："+filterBean.getMessage());
                    }
                } else {
                    showFilterError(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showFilterError(false, failMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LogUtils.info("筛选查询结束");
            }
        });
    }

    private void showFilterError(boolean success, String message){
        if (!success) {
            showToastAuto(message);
        }
    }

    //初始化各种参数
    public void applyFilterParams(List<String> categoryIds, List<String> brandIds, List<String> vendorIds, List<String> attrIds, List<String> featureIds,String priceMin, String priceMax){
        // These lists replace the current ones. If the new brand list is empty, the intent's brand
        // is added back so a launch-time brand filter remains.
        this.categoryIds = categoryIds;
        this.brandIds = brandIds;
        this.vendorIds = vendorIds;
        this.attrIds = attrIds;
        this.featureIds = featureIds;
        this.priceMin = priceMin;
        this.priceMax = priceMax;
        if(this.brandIds.size() <= 0) {
            if (!TextUtils.isEmpty(brandId)) {
                this.brandIds.add(brandId);
            }
        }
        brandPopup.selectBrandIds(brandIds);
        // Only rebuilds searchParams; the new filters are sent with the next loadData call.
        updateFilterState();
    }
    public void refreshBrandPopup(){
        // Only when there is no keyword and an intent brand is set, brandIds becomes a new list
        // holding just that brand. The brand popup's selection is then synced to brandIds.
        if(TextUtils.isEmpty(keyword)) {
            List<String> pIds = new ArrayList<String>();
            if(!TextUtils.isEmpty(categoryId)){
                pIds.add(categoryId);
            }
            if(!TextUtils.isEmpty(brandId)){
                pIds.add(brandId);
                brandIds = new ArrayList<String>();
                brandIds.add(brandId);
            }
            if(!TextUtils.isEmpty(vendorId)){
                pIds.add(vendorId);
            }
        }
        brandPopup.selectBrandIds(brandIds);
    }

    public void applyBrandIds(List<String> brandIds){
        this.brandIds = brandIds;
        // An empty selection falls back to the intent's brand. The filter popup is synced to the
        // brand selection and searchParams is rebuilt without starting a search.
        if(this.brandIds.size() <= 0) {
            if (!TextUtils.isEmpty(brandId)) {
                brandIds.add(brandId);
            }
        }
        screenFilterPopup.setSelectedBrands(brandIds);
        updateFilterState();
    }

    public void resetBrandIds(){
        // The brand selection goes back to just the intent's brand, or to none, and both the
        // filter popup and searchParams follow.
        brandIds = new ArrayList<String>();
        if(!TextUtils.isEmpty(brandId)){
            brandIds.add(brandId);
        }
        screenFilterPopup.setSelectedBrands(brandIds);
        updateFilterState();
    }

    private void updateFilterState() {
        // A new map on every call, so sort, price and keyword keys from earlier calls are dropped
        // unless they still apply.
        searchParams = new HashMap<String, Object>();
        // An empty category or vendor list falls back to the single id from the intent, which is
        // added to the list object in place.
        if(categoryIds.size() <= 0){
            if(!TextUtils.isEmpty(categoryId)){
                categoryIds.add(categoryId);
            }
        }
        if(vendorIds.size() <= 0){
            if(!TextUtils.isEmpty(vendorId)){
                vendorIds.add(vendorId);
            }
        }
        searchParams.put("categorysId", categoryIds);
        searchParams.put("vendorId", vendorIds);
        searchParams.put("brandId", brandIds);
        if(attrIds.size() > 0){

        }
        if(featureIds.size() > 0){

        }
        // Sales sort and the two price sorts each put one "sort" value; with SORT_DEFAULT no sort
        // key is sent.
        if(sortType == SORT_NUM){
            searchParams.put("sort", "saleValume desc");
        }
        if(sortType == SORT_PRICE_DESC){
            searchParams.put("sort", "wholesalePrice desc");
        }else if(sortType == SORT_PRICE_ASC){
            searchParams.put("sort", "wholesalePrice asc");
        }

        // A price range is sent only when both bounds are present; a single bound is ignored.
        if(!TextUtils.isEmpty(priceMin)&&!TextUtils.isEmpty(priceMax)){
            // Prices are parsed as floats and sent in hundredths (cents), for example "12.5"
            // becomes 1250. Non-numeric text throws NumberFormatException.
            LogUtils.info("价格区间："+(int)(Float.parseFloat(priceMin)*100)+" *-----*"+(int)(Float.parseFloat(priceMax)*100));
            searchParams.put("priceMin", (int)(Float.parseFloat(priceMin)*100));
            searchParams.put("priceMax", (int)(Float.parseFloat(priceMax)*100));
        }
        // The keyword is sent only when it is non-empty, so browsing by ids alone works without
        // it.
        if(!TextUtils.isEmpty(keyword)){
            searchParams.put("keyword", keyword);
        }
    }

    /**
     * Adds one unit of the item's SKU with its promotion type. On success the item is marked
     * "select" and its row is redrawn.
     */
    public void addToCart(SolrBeanDto dto,int position) {
        LogUtils.info("添加到购物车");
        AddShoppingCarDto carDto = new AddShoppingCarDto();
        String prodPreferentialType = dto.getProdPreferentialType();
        String id = dto.getId();
        LogUtils.info("参数：id  " + id);
        LogUtils.info("参数：prodPreferentialType  " + prodPreferentialType);
        carDto.setPromotionType(prodPreferentialType);
        carDto.setQuantity(1);
        carDto.setSkuUuid(id);

        netServer.insert(carDto,new BaseCallBackListener(){
            String failMessage = "添加失败";

            @Override
            public void onBefore(io.reactivex.disposables.Disposable d) {
                super.onBefore(d);
                // The progress HUD is created on the first add and reused for later adds.
                if(hud==null){
                    hud = new SVProgressHUD(SearchListActivity.this);
                }
                hud.showWithStatus("正在添加");
            }

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.debug("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                BaseModel baseModel = JsonUtils.fromJson(json, BaseModel.class);
                if (baseModel != null) {
                    if ("200".equals(baseModel.getCode())) {
                        showCartResult(true, "加入购物车成功");
                        // The item is changed in place and the row at the stored position is
                        // redrawn to show its new status.
                        dto.setStatus("select");
                        SearchListActivity.this.adapter.notifyItemChanged(position);
                    } else {
                        showCartResult(false, failMessage + "："+baseModel.getMessage());
                    }
                } else {
                    showCartResult(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showCartResult(false, failMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    private void showCartResult(boolean success, String message){
        if (success) {
            // A successful add also posts a ShoppingEvent; both outcomes are shown on the HUD only
            // if it exists.
            EventBusHelper.post(new ShoppingEvent(2001));
            if(hud!=null){
                hud.showSuccessWithStatus(message);
            }
        } else {
            if(hud!=null){
                hud.showErrorWithStatus(message);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Dismisses the HUD at once before the activity is torn down.
        if(hud!=null){
            hud.dismissImmediately();
        }
        super.onDestroy();
    }
}
