/*
 * House search screen: a paged result list, four filter popups (type, area/subway, price, more)
 * and a keyword box. All filter state lives in the shared SearchHouseBean singleton. The popups
 * and applyKeyword change it, then searchHouses sends it with the current page number, and the
 * callback either replaces or appends the adapter's data. onCreateView binds the views, sets the
 * page size to 10, and builds the list and popups. It then starts the subway-line and tag lookups
 * that feed the area and more popups, and runs the first search. updateFilterViews re-reads the
 * singleton to redraw the filter labels and toggle the dimming mask.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.SearchFragmentAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.db.SearchKeyManager;
import com.dorrora.uhouse.model.SearchHouseBean;
import com.dorrora.uhouse.model.SearchTagsBean;
import com.dorrora.uhouse.model.SubwayBean;
import com.dorrora.uhouse.model.UhouseSearchBean;
import com.dorrora.uhouse.model.UhouseSearchEntity;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.MainActivity;
import com.dorrora.uhouse.views.SearchActivity;
import com.dorrora.uhouse.views.customs.AreaFilterPopup;
import com.dorrora.uhouse.views.customs.ListDividerDecoration;
import com.dorrora.uhouse.views.customs.LoadMoreFooterView;
import com.dorrora.uhouse.views.customs.MoreFilterPopup;
import com.dorrora.uhouse.views.customs.PricePopup;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.SearchTypePopup;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 搜索模块 fragment
 */

public class SearchFragment extends BaseFragment {

    /**
     * Set in onAttach by a cast, which throws if the host is not a MainActivity.
     */
    public MainActivity mainActivity;

    @BindView(R.id.search_key)
    TextView search_key;
    @BindView(R.id.type_tv)
    TextView type_tv;
    @BindView(R.id.type_iv)
    ImageView type_iv;
    @BindView(R.id.area_tv)
    TextView area_tv;
    @BindView(R.id.area_iv)
    ImageView area_iv;
    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.price_iv)
    ImageView price_iv;
    @BindView(R.id.more_tv)
    TextView more_tv;
    @BindView(R.id.more_iv)
    ImageView more_iv;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;

    @BindView(R.id.bg_popup)
    View bg_popup;
    @BindView(R.id.search_list_line)
    View search_list_line;

    /**
     * Held so onDestroyView can null the bound view fields.
     */
    Unbinder unbinder;

    private SearchTypePopup typePopup;
    private AreaFilterPopup areaPopup;
    private PricePopup pricePopup;
    private MoreFilterPopup morePopup;
    private SearchKeyManager request;

    private SearchFragmentAdapter adapter;
    /**
     * Number of the last page requested, starting at 1. It is 0 only before the first search. A
     * refresh resets it so the request asks for page 1, and each load-more asks for the next page.
     */
    private int page = 0;
    /**
     * Shared by the error and empty states. It checks the network first, so offline taps only show
     * a toast and send no request.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                searchHouses(true);
            }
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        setupList();
        return view;
    }

    private void initData() {
        // The page size is written to the singleton before any search reads it.
        SearchHouseBean.getInstance().changeLimit(10);
        setMaskVisible(false);
    }

    // 页面初始化，加载界面列表信息
    void setupList() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.btn_blue);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchHouses(true);
            }
        });

        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        ListDividerDecoration decoration = new ListDividerDecoration(activity, R.color.background_gray1, 0.001f);
        rlContentLayout.addItemDecoration(decoration);
        adapter = new SearchFragmentAdapter(activity, R.layout.item_search_fragment_list);
        adapter.bindToRecyclerView(rlContentLayout);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                searchHouses(false);
            }
        }, rlContentLayout);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own adapter parameter shadows the field, so
                // SearchFragment.this.adapter is used to read the entity at the tapped position.
                UhouseSearchEntity entity = SearchFragment.this.adapter.getData().get(position);
                activity.gotoHouseInfo(entity.getUbUuid(), entity.getUbCondoUuid(), entity.getUcCommunityId());
            }
        });

        // The popups must exist before the two lookups start, because their callbacks write into
        // areaPopup and morePopup.
        initPopups();
        loadSubwayLines();
        loadCondoTags();
        searchHouses(true);
    }

    // 列表搜索契约房接口
    public void searchHouses(boolean refresh) {
        // Trace: refresh sets page 0 then 1; a load-more after that makes it 2. If that load-more
        // fails, onError steps it back to 1.
        if (refresh) {
            page = 0;
        }
        page = page + 1;

        // changePage writes the page number into the singleton's bean. The bean sent therefore
        // also carries every filter and keyword currently set.
        SearchHouseBean bean = SearchHouseBean.getInstance().changePage(page);
        LogUtils.debug("查询：" + bean.toString());
        netServer.search_house(bean, new BaseCallBackListener<Object>() {
            String failMessage = "搜索失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                // Only a refresh shows the full-screen loading state; a load-more keeps the list
                // visible and uses the footer instead.
                if (refresh) {
                    progress.showLoading();
                }
            }

            @Override
            public void onSuccess(Object data) {
                // The untyped response is turned into JSON and parsed again to map it onto
                // UhouseSearchBean. The base callback receives the JSON string.
                String json = JsonUtils.toJson(data);

                LogUtils.info("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);

                UhouseSearchBean searchBean = JsonUtils.fromJson(json, UhouseSearchBean.class);
                if (searchBean != null) {
                    if (searchBean.getCode() == 0) {
                        // A refresh turns load-more back on, since an earlier search may have
                        // reached its last page and ended it.
                        if (refresh) {
                            if (adapter != null) {
                                adapter.setEnableLoadMore(true);
                            }
                        }
                        if (adapter != null) {
                            adapter.loadMoreComplete();
                        }

                        UhouseSearchBean.DataEntity dataEntity = searchBean.getData();
                        List<UhouseSearchEntity> list = dataEntity.getRecords();

                        // For example, with 3 pages in total the third request ends load-more.
                        // With 0 pages, the first request (page 1) ends it too.
                        if (page >= dataEntity.getPages() && adapter != null) {
                            adapter.loadMoreEnd(false);
                        }

                        // Content is shown first; on a refresh with no records, showHouses then
                        // switches to the empty state.
                        showResult(true, null);
                        showHouses(refresh, list);

                    } else {
                        // The failure text combines the fixed prefix with the server's own
                        // message.
                        showResult(false, failMessage + "：" + searchBean.getMsg());
                    }
                } else {
                    showResult(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                // A load-more failure keeps the list: the page steps back and the footer offers a
                // retry.
                if (!refresh) {
                    page--;
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                    return;
                }
                showResult(false, failMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The response can arrive after onDestroyView has nulled the bound views, hence
                // the null check.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * On failure, the page shows the error state with the retry button and also raises a toast
     * with the same message.
     */
    private void showResult(boolean success, String message) {
        if (success) {
            // 数据加载成功
            if (progress != null) {
                progress.showContent();
            }
        } else {
            if (progress != null) {
                progress.showError(message, retryListener);
            }
            activity.showToastAuto(message);
        }
    }

    // 列表显示搜索结果
    public void showHouses(boolean isRefresh, List<UhouseSearchEntity> list) {
        if (adapter != null) {
            if (isRefresh) {
                // A refresh replaces all rows; the empty check reads the adapter's data
                // afterwards, not the incoming list.
                adapter.setNewData(list);
                if (progress != null) {
                    if (adapter.getData().size() <= 0) {
                        progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty), retryListener);
                    } else {
                        progress.showContent();
                    }
                }
            } else if (list != null) {
                adapter.addData(list);
            }
        }
    }

    // 弹窗设置 -- 地铁
    public void loadSubwayLines() {
        // 地铁线
        String city = SearchHouseBean.getInstance().getCity();
        // Without a city no request is sent, so the area popup gets no subway data.
        if (TextUtils.isEmpty(city)) {
            mainActivity.showToastAuto("没有城市信息");
        } else {
            netServer.getLineStationByCityName(city, new BaseCallBackListener<Object>() {

                @Override
                public void onSuccess(Object data) {
                    String json = JsonUtils.toJson(data);

                    LogUtils.info("成功 onSuccess ,data = \n" + json);
                    super.onSuccess(json);

                    SubwayBean subwayBean = JsonUtils.fromJson(json, SubwayBean.class);
                    // Only a zero code fills the popup. Other codes and errors are just logged,
                    // and the popup keeps whatever it had.
                    if (subwayBean != null && subwayBean.getCode() == 0) {
                        areaPopup.setSubwayData(subwayBean);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LogUtils.error(e.getMessage());
                }
            });
        }
    }

    // 弹窗设置 -- 楼盘标签
    public void loadCondoTags() {
        // 楼盘标签
        netServer.getAllCondoTags(new BaseCallBackListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);

                LogUtils.info("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);

                SearchTagsBean tagsBean = JsonUtils.fromJson(json, SearchTagsBean.class);
                // As with subway lines, only a zero code updates the more popup's tag choices.
                if (tagsBean != null && tagsBean.getCode() == 0) {
                    morePopup.setBrands(tagsBean.getData());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
            }
        });
    }

    // 更新并搜索关键字
    public void applyKeyword() {
        // The trimmed text becomes the keyword, and the search restarts from page 1.
        String key = search_key.getText().toString().trim();
        SearchHouseBean.getInstance().selectKeyword(key);

        searchHouses(true);
    }

    @OnClick(R.id.search_key)
    public void search_key() {
        // Tapping the keyword box opens SearchActivity through MainActivity rather than editing
        // text here.
        Intent intent = new Intent(mainActivity, SearchActivity.class);
        mainActivity.launchIntent(intent);
    }

    @OnClick(R.id.ll_type)
    void typeClick() {
        // Each filter header opens its popup under search_list_line, then redraws all labels and
        // shows the mask.
        typePopup.showAtAnchor(search_list_line);
        updateFilterViews(true);
    }

    @OnClick(R.id.ll_area)
    void areaClick() {
        areaPopup.showDropDown(search_list_line);
        updateFilterViews(true);
    }


    @OnClick(R.id.ll_price)
    void priceClick() {
        pricePopup.showAsDropDown(search_list_line);
        updateFilterViews(true);
    }

    @OnClick(R.id.ll_more)
    void moreClick() {
        morePopup.showAsDropDown(search_list_line);
        updateFilterViews(true);
    }

    private void initPopups() {
        // Screen width and height in pixels are passed to every popup. The area popup is prepared
        // with initPopup, while the other three use show.
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;

        // 合整租
        typePopup = new SearchTypePopup(this, width, height);
        typePopup.show();
        // 区域
        areaPopup = new AreaFilterPopup(this, width, height);
        areaPopup.initPopup();
        // 价格
        pricePopup = new PricePopup(this, width, height);
        pricePopup.show();
        // 更多
        morePopup = new MoreFilterPopup(this, width, height);
        morePopup.show();
    }

    public void setMaskVisible(boolean visible) {
        if (visible) {
            // GONE, not INVISIBLE, so the mask takes no layout space while hidden.
            bg_popup.setVisibility(View.VISIBLE);
        } else {
            bg_popup.setVisibility(View.GONE);
        }
    }

    // 更新筛选选项显示
    public void updateFilterViews(boolean visible) {
        // Type values: null gives the default grey label, 2 gives 合租, and 1 gives 整租. Any other
        // value leaves the previous label, colour and icon unchanged.
        Integer type = SearchHouseBean.getInstance().getType();
        LogUtils.debug("tupe:" + type);

        // 合整租
        if (type == null) {
            type_tv.setText("合/整租");
            type_tv.setTextColor(activity.getResources().getColor(R.color.colorTextG3));
            type_iv.setImageResource(R.mipmap.renting_trilateral_normal);
        } else if (type == 2) {
            type_tv.setText("合租");
            type_tv.setTextColor(activity.getResources().getColor(R.color.F39800));
            type_iv.setImageResource(R.mipmap.renting_trilateral_click);
        } else if (type == 1) {
            type_tv.setText("整租");
            type_tv.setTextColor(activity.getResources().getColor(R.color.F39800));
            type_iv.setImageResource(R.mipmap.renting_trilateral_click);
        }

        // 地铁
        Double range = SearchHouseBean.getInstance().getRange();
        String line = SearchHouseBean.getInstance().getLine();
        String station = SearchHouseBean.getInstance().getStation();
        // A positive range wins over line and station. The cast truncates it, so 1500.7 shows as
        // 1500米.
        if (range != null && range > 0) {
            int tempRange = (int) (double) range;
            area_tv.setText(tempRange + "米");
            area_tv.setTextColor(activity.getResources().getColor(R.color.F39800));
            area_iv.setImageResource(R.mipmap.renting_trilateral_click);
        } else if (!TextUtils.isEmpty(line) || !TextUtils.isEmpty(station)) {
            String areaLabel = null;
            if (!TextUtils.isEmpty(line)) {
                areaLabel = line;
            }
            // When both are set, the station replaces the line as the label.
            if (!TextUtils.isEmpty(station)) {
                areaLabel = station;
            }
            area_tv.setText(areaLabel);
            area_tv.setTextColor(activity.getResources().getColor(R.color.F39800));
            area_iv.setImageResource(R.mipmap.renting_trilateral_click);
        } else {
            area_tv.setText("区域");
            area_tv.setTextColor(activity.getResources().getColor(R.color.colorTextG3));
            area_iv.setImageResource(R.mipmap.renting_trilateral_normal);
        }

        // 价格
        Integer minPrice = SearchHouseBean.getInstance().getMinPrice();
        Integer maxPrice = SearchHouseBean.getInstance().getMaxPrice();
        // Prices are divided by 100 using integer division. For example, min 150000 and max 300000
        // show as 1500-3000, and a min of 99 alone shows as 0以上.
        if (minPrice != null || maxPrice != null) {
            String priceLabel = null;
            if (minPrice != null && maxPrice == null) {
                priceLabel = minPrice / 100 + "以上";
            }
            if (minPrice == null && maxPrice != null) {
                priceLabel = maxPrice / 100 + "以下";
            }
            if (minPrice != null && maxPrice != null) {
                priceLabel = minPrice / 100 + "-" + maxPrice / 100;
            }
            price_tv.setText(priceLabel);
            price_tv.setTextColor(activity.getResources().getColor(R.color.F39800));
            price_iv.setImageResource(R.mipmap.renting_trilateral_click);
        } else {
            price_tv.setText("价格");
            price_tv.setTextColor(activity.getResources().getColor(R.color.colorTextG3));
            price_iv.setImageResource(R.mipmap.renting_trilateral_normal);
        }


        // 更多
        List<String> tags = SearchHouseBean.getInstance().getTags();
        List<Integer> checkIn = SearchHouseBean.getInstance().getCheckIn();
        Integer sort = SearchHouseBean.getInstance().getSort();
        // Any non-null value highlights 更多, including an empty tags or checkIn list.
        if (tags == null && checkIn == null && sort == null) {
            more_tv.setTextColor(activity.getResources().getColor(R.color.colorTextG3));
            more_iv.setImageResource(R.mipmap.renting_trilateral_normal);
        } else {
            more_tv.setTextColor(activity.getResources().getColor(R.color.F39800));
            more_iv.setImageResource(R.mipmap.renting_trilateral_click);
        }

        // 关键字显示
        String keyword = SearchHouseBean.getInstance().getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            search_key.setText(keyword);
        } else {
            search_key.setText("");
        }

        // The mask is shown while a popup is open; callers pass false to hide it.
        setMaskVisible(visible);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound views are null. That is why the search callbacks check progress,
        // refreshLayout and adapter before using them.
        unbinder.unbind();
    }
}
