/*
 * Home-page grid of organizations in four columns, refreshed by a swipe gesture, with a list
 * header that holds an advertisement carousel, a rolling announcement strip and two shortcut
 * entries. initView sets up the refresh gesture and the grid adapter, then inflates the header,
 * which starts the banner and announcement requests, and then requests the organizations. Each
 * request goes through netServer with a BaseCallBackListener. The listener turns the response back
 * into JSON, parses it into a bean and uses the data only when the bean's code is the string
 * "200". When the organization request fails, restoreProgressView shows an empty state with a
 * retry button if the grid still has no rows.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorrora.uhouse.adapter.HomeChildIndexFragmentAdapterBack;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.AnnouncementBean;
import com.dorrora.uhouse.model.BannerBean;
import com.dorrora.uhouse.model.OrganizationBean;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.BannerWebActivity;
import com.dorrora.uhouse.views.PromotionListActivity;
import com.dorrora.uhouse.views.ReportedListActivity;
import com.dorrora.uhouse.views.SearchListActivity;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.UPMarqueeView;
import com.dorrora.uhouse.views.customs.BannerImageHolder;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class HomeChildIndexFragmentBack extends BaseFragment {

    /**
     * Kept from ButterKnife.bind so that onDestroyView can clear the three bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;

    private ConvenientBanner banner;
    private UPMarqueeView marqueeView;
    LinearLayout headerView;//列表头布局

    HomeChildIndexFragmentAdapterBack adapter;

    /**
     * Builds the fragment with an empty arguments Bundle; HomeFragment's getPageTitle supplies the
     * tab title for this page, not par1.
     */
    public static HomeChildIndexFragmentBack newInstance(String par1) {

        HomeChildIndexFragmentBack fragment = new HomeChildIndexFragmentBack();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_child_index, container, false);
        // Binding has to come before initView, because initView uses refreshLayout,
        // rlContentLayout and progress straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /*
     * 初始化布局
     */
    void initView() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // A pull reloads the organizations with refresh=true, which replaces the grid contents.
        // loadOrganizations stops the spinner in both onComplete and onError.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrganizations(true);
            }
        });
        //创建网格布局
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rlContentLayout.setLayoutManager(manager);

        //创建适配器
        adapter = new HomeChildIndexFragmentAdapterBack(R.layout.item_review_fragment_in_grid);
        // The adapter has to exist before initHeader runs, since initHeader adds the header view
        // to it.
        adapter.bindToRecyclerView(rlContentLayout);
        // Load-more is switched off, and every call in this class passes refresh=true, so
        // setOrganizationData only ever takes its replace branch from here.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        //列表点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the organization uuid through the outer adapter field, not the callback
                // parameter, and sends it to SearchListActivity as the "vendorID" extra.
                String uuid = HomeChildIndexFragmentBack.this.adapter.getData().get(position).getUuid();
                Intent intent = new Intent(activity, SearchListActivity.class);
                intent.putExtra("vendorID", uuid);
                activity.launchIntent(intent);
            }
        });

        // The header is added before the content state is shown, so the banner, announcements and
        // shortcuts appear while the organizations are still loading.
        initHeader();
        progress.showContent();
        loadOrganizations(true);
    }

    /*
     * 初始化列表头
     */
    private void initHeader() {
        // Inflated with the list's parent for layout params but not attached to it; the adapter
        // owns the header as its header view.
        headerView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_home_child_index_header_back, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(headerView);
        banner = (ConvenientBanner) headerView.findViewById(R.id.vp_pager);

        marqueeView = ((UPMarqueeView) headerView.findViewById(R.id.verticalRollingView));

        //已报修
        headerView.findViewById(R.id.ll_reported).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startReportedList();
            }
        });
        //优惠信息
        headerView.findViewById(R.id.iv_snapped).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PromotionListActivity.class);
                activity.launchIntent(intent);
            }
        });


        //获取广告栏数据
        loadBanners();

        //获取快报信息
        loadAnnouncements();

    }

    /*
     * 进入已报修列表界面
     */
    private void startReportedList() {
        Intent intent = new Intent(activity, ReportedListActivity.class);
        activity.launchIntent(intent);
    }

    /*
     * 获取banner数据
     */
    private void loadBanners() {
        LogUtils.d("获取广告图");
        // Success path: the response object is serialized to JSON and parsed as a BannerBean. Code
        // "200" goes to setBannerData, any other code shows a toast with the server message, and a
        // null parse shows a generic toast. Errors only log and show a toast, with no retry.
        netServer.selectAdvertisement(new BaseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.d("获取广告图成功 onSuccess ,data = \n" + data);
                // The parent listener receives the JSON string, not the raw response object.
                super.onSuccess(data);
                BannerBean bannerBean = JsonUtils.fromJson(data, BannerBean.class);
                if (bannerBean != null) {
                    if ("200".equals(bannerBean.getCode())) {
                        setBannerData(bannerBean.getData());
                    } else {
                        activity.showToastAuto("广告图获取失败：" + bannerBean.getMessage());
                    }
                } else {
                    activity.showToastAuto("广告图获取失败");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                activity.showToastAuto("广告图获取失败");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /*
     *获取公告栏信息
     */
    private void loadAnnouncements() {
        LogUtils.d("获取快报");
        // Same flow as loadBanners: a "200" AnnouncementBean hands its data list to
        // setMarqueeData, and every other outcome only shows a toast.
        netServer.selectListAnnouncementTitle(new BaseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.d("获取广告图成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                AnnouncementBean announcementBean = JsonUtils.fromJson(data, AnnouncementBean.class);
                if (announcementBean != null) {
                    if ("200".equals(announcementBean.getCode())) {
                        List<AnnouncementBean.DataEntity> announcements = announcementBean.getData();
                        setMarqueeData(announcements);
                    } else {
                        activity.showToastAuto("快报获取失败：" + announcementBean.getMessage());
                    }
                } else {
                    activity.showToastAuto("快报获取失败");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                activity.showToastAuto("快报获取失败");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /*
     * 设置公告栏数据
     */
    private void setMarqueeData(List<AnnouncementBean.DataEntity> announcements) {
        // One view per announcement, in list order; an empty list hands the marquee an empty view
        // list.
        List<View> views = new ArrayList<View>();
        for (AnnouncementBean.DataEntity announcement : announcements) {
            String title = announcement.getTitle();
            LinearLayout ll_item = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_marquee_view, null);
            TextView tv_title = (TextView) ll_item.findViewById(R.id.title_tv);
            tv_title.setText(title);
            // The marquee receives the title TextView itself; the inflated row layout is only the
            // way to create it.
            views.add(tv_title);
        }
        marqueeView.setViews(views);
    }

    private boolean hidden;//fragment是否处于后台

    /*
     * fragment是否处于后台状态，若隐藏则停止自动轮播图
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.i("homefragment   hidden" + hidden);
        this.hidden = hidden;
        if (hidden) {
            banner.stopTurning();
        } else {
            banner.startTurning(5000L);//start turning 开始轮播图

        }
    }


    /**
     * Kept so that onBannerClick can map a clicked page index back to its list entry and link.
     */
    private BannerBean.DataEntity bannerData;//广告图数据

    /*
     * 设置轮播图
     */
    public void setBannerData(BannerBean.DataEntity bannerData) {
        LogUtils.i("pager 开始填充");
        this.bannerData = bannerData;
        List networkImages = new ArrayList();
        if (bannerData != null) {
            String url = bannerData.getImgUrl();
            for (BannerBean.DataEntity.ListEntity listEntity : bannerData.getList()) {
                networkImages.add(url + listEntity.getPictureUrl());
            }
        }
        //设置小圆点图标
        banner.setPageIndicator(new int[]{R.drawable.unselect_radius, R.drawable.select_radius});

        //设置广告图监听
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.i("点击：" + position);
                onBannerClick(position);
            }
        });
        //设置缓存数量
        banner.getViewPager().setOffscreenPageLimit(4);
        //创建广告图Pager
        CBViewHolderCreator<BannerImageHolder> creator = new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        };
        if (networkImages != null && networkImages.size() > 0) {
            banner.setPages(creator, networkImages);
        }
        // Auto-turning advances one page every 5000 ms.
        banner.startTurning(5000L);//start turning 开始轮播图
    }

    /**
     * The position indexes bannerData.getList(), the same order used to build the image list. Any
     * exception, such as an index out of range, is caught and printed, so the click does nothing.
     * When bannerData is null, a toast is shown only if the fragment still has its activity.
     */
    public void onBannerClick(int position) {

        if (bannerData != null) {
            try {
                BannerBean.DataEntity.ListEntity listEntity = bannerData.getList().get(position);
                String accessAddress = listEntity.getAccessAddress();
                // A link opens only when accessAddress is non-null, non-empty and not "#"; for
                // example, "#" opens nothing.
                if (!"#".equals(accessAddress) && accessAddress != null && !"".equals(accessAddress)) {
                    Intent intent = new Intent(activity, BannerWebActivity.class);
                    intent.putExtra("url", accessAddress);
                    intent.putExtra("title", listEntity.getTitle());
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (activity != null) {
                activity.showToastAuto("广告栏信息丢失");
            }
        }
    }

    /*
     * 查询厂商数据
     */
    void loadOrganizations(final boolean refresh) {

        // The refresh flag is passed through to setOrganizationData, where true replaces the grid
        // rows and false appends to them.
        netServer.selectOrganization(new BaseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.d("获取厂商成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                OrganizationBean organizationBean = JsonUtils.fromJson(data, OrganizationBean.class);

                if (organizationBean != null) {
                    if ("200".equals(organizationBean.getCode())) {
                        setOrganizationData(refresh, organizationBean.getData());
                    } else {
                        activity.showToastAuto("厂商获取失败：" + organizationBean.getMessage());
                        // On a failed response, rows already shown stay; an empty grid switches to
                        // the empty state with retry.
                        restoreProgressView();
                    }
                } else {
                    activity.showToastAuto("厂商获取失败");
                    restoreProgressView();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                activity.showToastAuto("厂商获取失败");
                restoreProgressView();
                // Null once onDestroyView has unbound the views, so a late error must not touch
                // the spinner.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Returns early when the views are unbound, the adapter is missing or the fragment has no
     * context. Otherwise it shows the empty state with retryClickListener when the grid has zero
     * rows, and the content otherwise.
     */
    private void restoreProgressView() {
        if (progress == null || adapter == null || getContext() == null) {
            return;
        }
        if (adapter.getData().size() <= 0) {
            progress.showEmpty(getContext().getResources().getString(R.string.content_empty), retryClickListener);
        } else {
            progress.showContent();
        }
    }

    /*
     * 厂商数据填充
     */
    public void setOrganizationData(boolean refresh, OrganizationBean.DataEntity data) {
        // On refresh, the image base URL is set before setNewData so the new rows use the current
        // prefix. restoreProgressView then shows the empty state if the new list is empty.
        if (adapter != null) {
            if (refresh) {
                String url = data.getImgUrl();
                adapter.setImageBaseUrl(url);
                adapter.setNewData(data.getList());
                restoreProgressView();
            } else {
                adapter.addData(data.getList());
            }
        }
    }

    /*
     * 重新加载数据监听
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a network, the retry click only shows a toast. With one, it shows the
            // loading state and requests a full refresh.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadOrganizations(true);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rlContentLayout, refreshLayout and progress, which is why the later callbacks
        // null-check them.
        unbinder.unbind();
    }
}
