/*
 * Builds the home tab as one vertical list: recommended houses sit below five header views,
 * stacked in the order they are added (page banner with search entry, nearby houses, activity
 * banner, culture articles, whole/mixed-rent toggle). onCreateView binds the views and shows the
 * stored local city. initViews then wires every header and fires three independent requests: the
 * home page (banners and cultures), nearby houses and mixed-rent recommendations. localCity is the
 * shared state that the nearby, recommended and nearby "more" actions all read; setLocationAddress
 * replaces it and reloads the city-dependent parts. The host must be MainActivity, whose city and
 * coordinates decide when range searches are used.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.HomeChildCultureFragmentAdapter;
import com.dorrora.uhouse.adapter.HomeChildIndexFragmentAdapter;
import com.dorrora.uhouse.adapter.HomeChildNearFragmentAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.SearchEvent;
import com.dorrora.uhouse.model.SearchHouseBean;
import com.dorrora.uhouse.model.SearchHouseUtil;
import com.dorrora.uhouse.model.SettingInfo;
import com.dorrora.uhouse.model.UhouseBanner;
import com.dorrora.uhouse.model.UhouseCulture;
import com.dorrora.uhouse.model.UhouseHomePage;
import com.dorrora.uhouse.model.UhouseRecommendHouse;
import com.dorrora.uhouse.model.UhouseSearchBean;
import com.dorrora.uhouse.model.UhouseSearchEntity;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.BannerWebActivity;
import com.dorrora.uhouse.views.CityListActivity;
import com.dorrora.uhouse.views.CultureListActivity;
import com.dorrora.uhouse.views.MainActivity;
import com.dorrora.uhouse.views.SearchActivity;
import com.dorrora.uhouse.views.SnappedListActivity;
import com.dorrora.uhouse.views.customs.BannerImageHolder;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitle;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeChildIndexFragment extends BaseFragment {

    @BindView(R.id.tt_head)
    TemplateTitle ttHead;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    Unbinder unbinder;
    @BindView(R.id.progress)
    ProgressActivity progress;
    /**
     * Auto-turning banner in the first header; fillBanners starts it, and onHiddenChanged stops or
     * restarts it.
     */
    private ConvenientBanner pagerBanner;//分页轮播
    /**
     * Banners of type 0, kept in the same order as the image URLs given to pagerBanner, so a click
     * index maps straight back to its banner.
     */
    List<UhouseBanner> pagerBanners = new ArrayList<>();
    /**
     * Banners of any type other than 0, index-aligned in the same way with the URLs given to
     * activityBanner.
     */
    List<UhouseBanner> activityBanners = new ArrayList<>();
    private boolean hidden;

    LinearLayout indexHeader, nearHeader;
    private LinearLayout activityHeader;
    private LinearLayout cultureHeader, recommendHeader;

    HomeChildIndexFragmentAdapter indexAdapter;
    /**
     * Host screen cast in onAttach; it supplies the current city, latitude and longitude that
     * localCity is compared against.
     */
    private MainActivity mainActivity;

    private ProgressActivity nearProgress;
    private RecyclerView nearRecycler;
    HomeChildNearFragmentAdapter nearAdapter;

    private ConvenientBanner activityBanner;
    //活动大图
    private ImageView activityImage;

    private ProgressActivity cultureProgress;
    private RecyclerView cultureRecycler;
    HomeChildCultureFragmentAdapter cultureAdapter;

    private TextView wholeRentText;
    private TextView mixRentText;
    /**
     * City searched by the nearby, recommended and nearby "more" actions; read from SettingInfo in
     * onCreateView and replaced by setLocationAddress. It is compared with equals, so it must not
     * be null when those run.
     */
    private String localCity;
    private ProgressActivity listProgress;
    /**
     * Type of the latest recommended request (1 from the whole-rent toggle, 2 from the mixed-rent
     * toggle); responses for any other type are dropped.
     */
    private int recommendType;

    /**
     * Returns the fragment with an empty argument Bundle attached.
     */
    public static HomeChildIndexFragment newInstance(String str) {
        Bundle args = new Bundle();
        HomeChildIndexFragment fragment = new HomeChildIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //获取主界面
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_child_index, container, false);
        // Binding must come before showCity, because showCity writes into the bound ttHead view.
        unbinder = ButterKnife.bind(this, view);
        localCity = SettingInfo.getInstance().getLocal(mainActivity);
        showCity(localCity);
        // initViews runs after localCity is set because it immediately starts the nearby and
        // recommended loads, which send that city.
        initViews();
        return view;
    }

    void initViews() {
        // The location area of the title bar opens the city list, passing a "flag" extra.
        ttHead.setLocalListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CityListActivity.class);
                intent.putExtra("flag", "flag");
                activity.launchIntent(intent);
            }
        });
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        //禁止滑动刷新
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // The outer list scrolls vertically; the near and culture lists scroll horizontally inside
        // their headers.
        rlContentLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        indexAdapter = new HomeChildIndexFragmentAdapter(mainActivity, R.layout.item_near_house_list);
        indexAdapter.bindToRecyclerView(rlContentLayout);
        // Load-more is off and marked complete, so the list holds only what a single recommended
        // request returns.
        indexAdapter.setEnableLoadMore(false);
        indexAdapter.loadMoreComplete();
        indexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UhouseSearchEntity house = indexAdapter.getData().get(position);
                activity.gotoHouseInfo(house.getUbUuid(), house.getUbCondoUuid(), house.getUcCommunityId());
            }
        });
        // The calls add headers in this order, which is the order they appear on the page. All
        // five must run before any load starts, because the load callbacks touch the adapters and
        // views created here.
        initIndexHeader();
        initNearHeader();
        initActivityHeader();
        initCultureHeader();
        initRecommendHeader();

        // Content is shown at once; each section fills in as its own request returns, in whatever
        // order that happens.
        progress.showContent();
        loadHomePage();
        loadNearHouses();
        // Starts with type 2, the same request the mixed-rent toggle sends.
        loadRecommendedHouses(2);
    }

    public void showCity(String city) {
        // An empty or null city is only logged, leaving the header text and the SearchHouseBean
        // city unchanged.
        if (TextUtils.isEmpty(city)) {
            LogUtils.debug("空的");
        } else {
            ttHead.setLocalText(city);
            // Keeps the shared search criteria on the same city the header shows.
            SearchHouseBean.getInstance().setCity(city);
        }
    }

    /**
     * 城市列表选中的城市：作为本地城市显示，并重新加载附近房源和推荐房源
     */
    public void setLocationAddress(String address) {
        // The city is stored before the reloads so that loadNearHouses and the recommended request
        // read the new value.
        localCity = address;
        showCity(localCity);
        loadNearHouses();
        // A simulated tap on the mixed-rent toggle recolors both toggles and reloads type 2
        // recommendations for the new city; it needs the views from onCreateView to exist.
        mixRentText.performClick();
    }

   /**
    * Opens SnappedListActivity with the uuid as its "uuid" extra.
    */
   public void openSnappedList(String uuid, String Str) {
        Intent intent = new Intent(activity, SnappedListActivity.class);
        intent.putExtra("uuid", uuid);

        activity.launchIntent(intent);
    }

    //头布局
    private void initIndexHeader() {
        // Each header is inflated against the list's parent with attachToRoot false, so its layout
        // params resolve while the adapter, not the parent, attaches it.
        indexHeader = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_home_child_index_header, (ViewGroup) rlContentLayout.getParent(), false);
        indexAdapter.addHeaderView(indexHeader);
        pagerBanner = indexHeader.findViewById(R.id.vp_pager);
        // The search bar in this header opens the search screen.
        indexHeader.findViewById(R.id.home_rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.debug("查找");
                Intent intent = new Intent(activity, SearchActivity.class);
                activity.launchIntent(intent);
            }
        });
    }

    private void initNearHeader() {
        nearHeader = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_home_child_near_header, (ViewGroup) rlContentLayout.getParent(), false);
        indexAdapter.addHeaderView(nearHeader);

        LinearLayout nearMore = nearHeader.findViewById(R.id.near_ll_more);//附近列表 更多布局按钮
        nearProgress = nearHeader.findViewById(R.id.nearProgress);
        nearRecycler = nearHeader.findViewById(R.id.near_content_layout);
        // Nearby houses scroll horizontally; a tap opens house details with the same three ids the
        // main list uses.
        nearRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        nearAdapter = new HomeChildNearFragmentAdapter(R.layout.item_home_near_list);
        nearAdapter.bindToRecyclerView(nearRecycler);
        nearAdapter.setEnableLoadMore(false);
        nearAdapter.loadMoreComplete();
        nearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UhouseSearchEntity house = nearAdapter.getData().get(position);
                activity.gotoHouseInfo(house.getUbUuid(), house.getUbCondoUuid(), house.getUcCommunityId());
            }
        });
        nearMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // localCity must be non-null here. A range search runs only when the chosen city is
               // the one in mainActivity.city and a location fix exists, using the same 3000.0 range
               // as loadNearHouses; otherwise the city is searched by name.
               if (localCity.equals(mainActivity.city) && mainActivity.latitude > 0) {
                    //搜索距离内的房子
                    SearchHouseBean.getInstance().selectRange(3000.0, mainActivity.latitude, mainActivity.longitude);
                } else {
                    //选择其他城市则 获取当前城市的房子
                    SearchHouseBean.getInstance().selectCity(localCity);
                }
                // The range or city is stored in SearchHouseBean before classLinear runs and
                // before the events are posted, and the search event goes out before the cancel
                // event.
                mainActivity.classLinear();
                EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_SEARCH));
                EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_CANCEL));
            }
        });
    }

    private void initActivityHeader() {
        // Holds the activity image and the second banner; fillActivityBanners fills the banner
        // from banners whose type is not 0.
        activityHeader = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_home_child_activity_header, (ViewGroup) rlContentLayout.getParent(), false);
        indexAdapter.addHeaderView(activityHeader);
        activityImage = activityHeader.findViewById(R.id.home_activity_iv);
        activityBanner = activityHeader.findViewById(R.id.home_activity_pager);
    }

    private void initCultureHeader() {
        cultureHeader = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_home_child_culture_header, (ViewGroup) rlContentLayout.getParent(), false);
        indexAdapter.addHeaderView(cultureHeader);
        LinearLayout cultureMore = cultureHeader.findViewById(R.id.culture_ll_more);//文化列表 更多布局按钮
        cultureProgress = cultureHeader.findViewById(R.id.cultureProgress);
        cultureRecycler = cultureHeader.findViewById(R.id.culture_content_layout);
        cultureRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        cultureAdapter = new HomeChildCultureFragmentAdapter(R.layout.item_home_culture_list);
        cultureAdapter.bindToRecyclerView(cultureRecycler);
        cultureAdapter.setEnableLoadMore(false);
        cultureAdapter.loadMoreComplete();
        // A culture tap opens its url in BannerWebActivity with its title and image, the same
        // route banner taps take.
        cultureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UhouseCulture culture = cultureAdapter.getData().get(position);
                openBannerWeb(culture.getUrl(), culture.getTitle(), culture.getImage());
            }
        });
        // "More" opens the full culture list through the host's launchIntent.
        cultureMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mainActivity, CultureListActivity.class);
                mainActivity.launchIntent(intent);
            }
        });
    }

    private void initRecommendHeader() {
        recommendHeader = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_home_child_recommended_header, (ViewGroup) rlContentLayout.getParent(), false);
        indexAdapter.addHeaderView(recommendHeader);
        wholeRentText = recommendHeader.findViewById(R.id.whole_rent_tv);
        mixRentText = recommendHeader.findViewById(R.id.mix_rent_tv);
        // The two toggles act as a pair: the tapped one turns btn_blue, the other colorTextG3, and
        // the matching type (1 whole, 2 mixed) is requested.
        wholeRentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wholeRentText.setTextColor(mainActivity.getResources().getColor(R.color.btn_blue));
                mixRentText.setTextColor(mainActivity.getResources().getColor(R.color.colorTextG3));
                loadRecommendedHouses(1);
            }
        });
        mixRentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mixRentText.setTextColor(mainActivity.getResources().getColor(R.color.btn_blue));
                wholeRentText.setTextColor(mainActivity.getResources().getColor(R.color.colorTextG3));
                loadRecommendedHouses(2);
            }
        });
    }

    private void loadHomePage() {
        LogUtils.info("获取首页数据");
        // The response arrives as a generic object; it is serialized to JSON and parsed again as
        // UhouseHomePage so that its code, message and data can be read.
        netServer.homepage(new BaseCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.info("获取首页数据成功 onSuccess ,data = \n" + json);
                // Content is shown on both success and error, so the loading state set by
                // emptyClickListener is cleared either way.
                progress.showContent();
                super.onSuccess(json);
                UhouseHomePage homeResult = JsonUtils.fromJson(json, UhouseHomePage.class);
                if (homeResult != null) {
                    // Code 0 means success, and both the banners and the cultures come from the
                    // same data object; any other code toasts the server message.
                    if (homeResult.getCode() == 0) {
                        fillBanners(homeResult.getData());
                        showCultures(homeResult.getData().getUhouseCultures());
                    } else
                        activity.showToastAuto("获取失败：" + homeResult.getMsg());
                } else
                    activity.showToastAuto("获取失败");

            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                progress.showContent();
                activity.showToastAuto("获取失败");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 当主页面开始或结束时，轮播图相应的开始或者结束播放
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug("homefragment   hidden" + hidden);
        this.hidden = hidden;
        // Hidden stops the page banner; shown restarts it with the same 5000 ms interval
        // fillBanners uses.
        if (hidden) {
            pagerBanner.stopTurning();
        } else {
            pagerBanner.startTurning(5000);
        }
    }

    public void fillBanners(UhouseHomePage.DataEntity data) {
        LogUtils.debug("pager 开始填充");
        List<String> pagerImgUrls = new ArrayList<>();
        List<String> activityImgUrls = new ArrayList<>();
        // Both lists are cleared first so that a reload replaces the old banners instead of
        // appending to them.
        pagerBanners.clear();
        activityBanners.clear();
        if (data != null) {
            List<UhouseBanner> banners = data.getUhouseBanners();
            // Example: banners with types [0, 1, 0] and images a, b, c give pager URLs and
            // pagerBanners [a, c] and activity [b]. A click on pager index 1 then resolves to c.
            for (UhouseBanner banner : banners) {
                String url = banner.getImage();
                if (banner.getType() == 0) {
                    pagerImgUrls.add(url);
                    pagerBanners.add(banner);
                } else {
                    activityImgUrls.add(url);
                    activityBanners.add(banner);
                }
            }
        }
        // The activity banner is filled first, from the URLs collected above; the page banner is
        // configured after it.
        fillActivityBanners(activityImgUrls);

        //设置指示器样式
        pagerBanner.setPageIndicator(new int[]{R.drawable.unselect_radius, R.drawable.select_radius});
        //设置点击事件
        pagerBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                LogUtils.debug("点击：" + index);
                onBannerClick(index);
            }
        });
        // Keeps up to four pages on each side of the current one alive in the banner's ViewPager.
        pagerBanner.getViewPager().setOffscreenPageLimit(4);
        CBViewHolderCreator<BannerImageHolder> holderCreator = new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        };
        // With no type-0 banners, setPages is skipped and the banner keeps whatever pages it had;
        // turning still starts.
        if (pagerImgUrls != null && pagerImgUrls.size() > 0)
            pagerBanner.setPages(holderCreator, pagerImgUrls);
        pagerBanner.startTurning(5000);
    }

    public void fillActivityBanners(List<String> data) {
        LogUtils.debug("pager 开始填充");
        //设置指示器样式
        activityBanner.setPageIndicator(new int[]{R.drawable.unselect_radius, R.drawable.select_radius});
        //设置点击事件
        activityBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                LogUtils.debug("点击：" + index);
                onActivityBannerClick(index);
            }
        });
        CBViewHolderCreator<BannerImageHolder> holderCreator = new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        };
        if (data != null && data.size() > 0)
            activityBanner.setPages(holderCreator, data);
        // The activity banner turns every 3000 ms, faster than the page banner's 5000 ms.
        activityBanner.startTurning(3000);
    }

    /**
     * The click index is looked up in pagerBanners; any exception, such as an index beyond the
     * list after a reload, is caught and printed, and the tap then does nothing.
     */
    public void onBannerClick(int position) {
        try {
            UhouseBanner banner = pagerBanners.get(position);
            openBannerWeb(banner.getUrl(), banner.getTitle(), banner.getImage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as onBannerClick, but in activityBanners.
     */
    public void onActivityBannerClick(int position) {
        try {
            UhouseBanner banner = activityBanners.get(position);
            openBannerWeb(banner.getUrl(), banner.getTitle(), banner.getImage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     /**
      * Unlike the other navigation here, this uses the fragment's own startActivity rather than
      * activity.launchIntent; the page gets url, img and title extras.
      */
     public void openBannerWeb(String url, String title, String img) {
        Intent intent = new Intent(activity, BannerWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("img", img);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    public void loadNearHouses() {
        // Requests the first page of at most 10 houses in localCity.
        SearchHouseUtil houseUtil = new SearchHouseUtil();
        houseUtil.setLimit(10);
        houseUtil.setPage(1);
         houseUtil.setCity(localCity);
        // Example: when localCity equals mainActivity.city and latitude is 31.2, a 3000.0 range
        // around the host's coordinates is added. When latitude is 0, or another city is chosen,
        // only the city is searched.
        if (localCity.equals(mainActivity.city) && mainActivity.latitude > 0) {
            houseUtil.setRange(3000.0);
            houseUtil.setLatitude(mainActivity.latitude);
            houseUtil.setLongitude(mainActivity.longitude);
        }
        netServer.search_house(houseUtil, new BaseCallBackListener<Object>() {
            // Prefix for the toasts; with a non-zero code the server message is appended directly
            // after it.
            String errorMsg = "附近房源获取失败";

            @Override
            public void onSuccess(Object uhouseSearchData) {
                String json = JsonUtils.toJson(uhouseSearchData);
                LogUtils.info(errorMsg + "成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                UhouseSearchBean bean = JsonUtils.fromJson(json, UhouseSearchBean.class);
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        // On code 0 the returned records replace the nearby list.
                        showNearHouses(bean.getData().getRecords());
                    } else {
                        activity.showToastAuto(errorMsg + bean.getMsg());
                    }
                } else {
                    activity.showToastAuto(errorMsg);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                activity.showToastAuto(errorMsg);
            }
        });
    }

    /**
     * setNewData replaces the list. An empty result shows the empty view with emptyClickListener
     * as a retry; the null checks make a call before the header exists do nothing.
     */
    public void showNearHouses(List<UhouseSearchEntity> data) {
        if (nearAdapter != null) {
            nearAdapter.setNewData(data);
            if (nearProgress != null) {
                if (nearAdapter.getData().size() <= 0) {
                    nearProgress.showEmpty(getContext().getResources().getString(R.string.content_empty), emptyClickListener);
                } else {
                    nearProgress.showContent();
                }
            }
        }
    }

    /**
     * Works like showNearHouses, but the empty view has no retry listener.
     */
    public void showCultures(List<UhouseCulture> data) {
        if (cultureAdapter != null) {
            cultureAdapter.setNewData(data);
            if (cultureProgress != null) {
                if (cultureAdapter.getData().size() <= 0) {
                    cultureProgress.showEmpty(getContext().getResources().getString(R.string.content_empty));
                } else {
                    cultureProgress.showContent();
                }
            }
        }
    }

    void loadRecommendedHouses(final int type) {
        // Recorded before the request so the guard in onSuccess works. Example: tap whole (1),
        // then mixed (2), and recommendType is 2. A late type 1 response fails 1 != 2 and is
        // dropped, so it cannot overwrite the mixed list.
        recommendType = type;
        Map<String, Object> search = new HashMap<>();
        search.put("type", type);
        search.put("cityName", localCity);
        netServer.getRecommendedHouse(search, new BaseCallBackListener<Object>() {
            String errorMsg = "推荐房源获取失败";

            @Override
            public void onSuccess(Object uhouseSearchData) {
                if (type != recommendType) {
                    return;
                }
                String json = JsonUtils.toJson(uhouseSearchData);
                LogUtils.info(" onSuccess ,data = \n" + json);
                super.onSuccess(json);
                UhouseRecommendHouse bean = JsonUtils.fromJson(json, UhouseRecommendHouse.class);
                if (bean != null) {
                    // Non-zero codes and errors are only logged or ignored, so the list keeps its
                    // previous items.
                    if (bean.getCode() == 0) {
                        //成功
                        showRecommendedHouses(bean.getData());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
            }
        });
    }

    public void showRecommendedHouses(List<UhouseSearchEntity> data) {
        if (indexAdapter != null) {
            // Replaces the recommended items shown below the five headers.
            indexAdapter.setNewData(data);
        }
        if (listProgress != null) {
            if (indexAdapter.getData().size() <= 0) {
                listProgress.showEmpty(getContext().getResources().getString(R.string.content_empty));
            } else {
                listProgress.showContent();
            }
        }
    }

    /**
     * With no network, only a toast is shown. Otherwise the whole-page progress goes to loading
     * and the home page data and the nearby list are requested again, not the recommended list.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retrying without a network only shows a toast, which avoids putting the page into a
            // loading state that no response would clear.
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadHomePage();
                loadNearHouses();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound views should not be
        // touched after this.
        unbinder.unbind();
    }
}
