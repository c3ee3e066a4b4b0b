/*
 * Shows limited-time promotion products in two tabs, not-started and started, both filled from a
 * single request. onCreate binds the views and reads the "uuid" extra used as the request filter.
 * setupViews then wires the title bar, refresh and adapter, selects tab 0 and starts the first
 * load, and initPopupWindow builds the brand filter popup afterwards. The load callback stores
 * both lists and uses currentTab to choose which one setListData hands to the adapter. ll_all and
 * ll_pay switch the tab and the adapter mode and redisplay the stored list. The callback calls
 * filterPopup, so the popup must exist by the time a response arrives.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.SnappedListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.SnappedBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.SnappedBrandPopup;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SnappedListActivity extends BaseActivity {

    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.all_img)
    ImageView all_img;
    @BindView(R.id.pay_img)
    ImageView pay_img;
    @BindView(R.id.search_list_line)
    View search_list_line;
    @BindView(R.id.panel_view)
    View panel_view;

    /**
     * Only read in onDestroy, which releases it when it is non-null.
     */
    ShareDialogManager resourceReleaser;

    /**
     * 0 means the not-started tab and 1 the started tab. Only selectTab writes it, and the load
     * callback reads it to pick which list to show.
     */
    private int currentTab;
    private SnappedBrandPopup filterPopup;

    SnappedListActivityAdapter snappedAdapter;

    /**
     * Each successful load replaces both list references with the ones from the response, so
     * either list may become null. ll_all and ll_pay check for that.
     */
    private List<SnappedBean.DataEntity.SnappedListEntity> notStartedList = new ArrayList<SnappedBean.DataEntity.SnappedListEntity>();//未开始
    private List<SnappedBean.DataEntity.SnappedListEntity> startedList = new ArrayList<SnappedBean.DataEntity.SnappedListEntity>();//进行中
    /**
     * Sent as the filter argument of selectPromotionProductList. onCreate overwrites the empty
     * default with the intent extra, which is null when the extra is absent.
     */
    private String uuid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapped_list);
        ButterKnife.bind(this);
        uuid = getIntent().getStringExtra("uuid");
        setupViews();
        // Built after setupViews has already started the first load, so the brand map reaches the
        // popup only through the load callback.
        initPopupWindow();
    }


    void setupViews() {
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ttHead.setMoreImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 下拉品牌列表选择
                filterPopup.showDropDown(search_list_line);
            }
        });
        ttHead.setMoreImg(true, R.mipmap.logo); // 选择按钮设定
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // The pull gesture is off, so this listener runs only if the layout is enabled elsewhere.
        refreshLayout.setEnabled(false);
        // A refresh always reloads the first page ("") with refresh=true, which resets the adapter
        // rather than appending.
        refreshLayout.setOnRefreshListener(() -> {
                    // 刷新
                    loadSnappedList(true, "");
                }
        );
        // 内容列表
        rlContentLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 初始化adapter
        snappedAdapter = new SnappedListActivityAdapter(SnappedListActivity.this, R.layout.item_snapped_list);
        snappedAdapter.bindToRecyclerView(rlContentLayout);
        // Load-more is off, so loads from this screen call setListData with refresh=true.
        snappedAdapter.setEnableLoadMore(false);
        snappedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Both the title and the add button open the detail page. position indexes the adapter's
        // current data, which is whichever tab's list was set last.
        snappedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_title://跳转详情页
                    case R.id.iv_search_add_shopping://跳转详情页
                        LogUtils.info(position + "---跳转详情");
                        SnappedBean.DataEntity.SnappedListEntity snappedListEntity = snappedAdapter.getData().get(position);
                        String skuUuid = snappedListEntity.getSkuUuid();
                        String productUuid = snappedListEntity.getProductUuid();
                        // The product uuid is passed as the "uuid" extra, and orgUuid is always
                        // empty from this screen.
                        openGoodsInfo(skuUuid, productUuid, "");
                        break;
                }
            }
        });
        // Tab 0 is set before the first load so that the callback takes its not-started branch.
        selectTab(0);//默认显示 未开始列表
        loadSnappedList(true, "");// 默认加载 限时特价
    }


    public void openGoodsInfo(String skuUUID, String uuid, String orgUuid) {
        Intent intent = new Intent(this, GoodsInfoActivity.class);
        intent.putExtra("skuUUID", skuUUID);
        intent.putExtra("uuid", uuid);
        intent.putExtra("orgUuid", orgUuid);
        launchIntent(intent);
    }

    // 初始化筛选弹窗
    private void initPopupWindow() {
        // The full screen width and height in pixels are handed to the popup for its sizing.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        filterPopup = new SnappedBrandPopup(this, screenWidth, screenHeight);
        filterPopup.initPopup();
    }

    public void setPanelVisibility(int visibility) {
        panel_view.setVisibility(visibility);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * 加载限时特价列表
     */
    public void loadSnappedList(final boolean refresh, String page) {

        progress.showLoading();  // 加载中

        // The same fixed promotion type is used for every request. refresh only changes how the
        // result is shown.
        String promotionType = "LIMIT";
        netServer.selectPromotionProductList(promotionType, uuid, page, new BaseCallBackListener() {
            final String errorPrefix = "活动列表获取失败";

            @Override
            public void onSuccess(Object result) {
                // 数据解析
                String data = JsonUtils.toJson(result);
                LogUtils.debug("活动列表获取成功 onSuccess ,data = \n" + data);
                // The parent is given the JSON string rather than the raw result object.
                super.onSuccess(data);
                SnappedBean bean = JsonUtils.fromJson(data, SnappedBean.class);
                // A response that does not parse into SnappedBean is reported as a failed load.
                if (bean == null) {
                    showLoadResult(refresh, false, errorPrefix);
                } else {
                    // The code is compared as the string "200". Any other code shows an error that
                    // includes the server message.
                    if ("200".equals(bean.getCode())) {
                        // 获取进行中的列表
                        startedList = bean.getData().getStartedList();
                        // 获取未开始的列表
                        notStartedList = bean.getData().getNotStartedList();
                        // 显示
                        showLoadResult(refresh, true, null);

                        // On tab 0 with no not-started items, the screen falls back to the started
                        // tab. For example, 0 not-started and 3 started items show tab 1 with
                        // those 3 items. On tab 1 the adapter mode is left as the last tab switch
                        // set it.
                        if (currentTab == 0) {
                            // 显示未开始的列表
                            if (notStartedList != null && notStartedList.size() != 0) {
                                ll_all();
                            } else {
                                // 如果未开始的列表为空，则展示进行中的
                                selectTab(1);
                                ll_pay();
                            }
                        }else {
                            // 显示进行中的列表
                            setListData(refresh, startedList);
                        }

                        // 品牌筛选列表
                        filterPopup.setBrandKeys(bean.getData().getBrandMap());
                    } else {
                        showLoadResult(refresh, false, errorPrefix + "：" + bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                // The exception message is appended to the prefix with no separator.
                showLoadResult(refresh, false, errorPrefix + e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The spinner is stopped only for refresh loads, once success or error handling
                // has finished.
                if (refresh && refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * 加载结果反馈，数据加载只会出现两个场景：1、刷新 2、加载更多
     */
    private void showLoadResult(boolean refresh, boolean success, String message) {
        // A refresh switches the whole progress view between content and error. A non-refresh load
        // keeps the list and only shows a toast on failure.
        if (refresh) {// 刷新，状态切换
            if (success) {
                if (progress != null) {
                    // On success this content state may be replaced right away by the empty view,
                    // when setListData finds no items.
                    progress.showContent();// 切换到正常状态
                    // 隐藏选择器
                    setPanelVisibility(View.GONE);
                }
            } else {
                if (progress != null)
                    progress.showError(message, retryClickListener);// 加载失败，切换到错误状态
            }
        } else { // 加载更多，直接提示
            if (!success) {
                showToastAuto("加载失败：" + message);
            }
        }
    }

    /**
     * 重试
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Connectivity is checked before retrying, so an offline retry only shows a toast and
            // leaves the error view in place.
            if (!NetworkUtils.isConnected(SnappedListActivity.this)) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadSnappedList(true, "");
            }
        }
    };

    /**
     * refresh=true replaces the adapter data and switches to either the empty view or content
     * based on the new size. refresh=false appends without touching the progress state.
     */
    public void setListData(final boolean refresh, List<SnappedBean.DataEntity.SnappedListEntity> snappedItems) {
        if (null == snappedAdapter) {
            return;
        }

        // 新数据加载
        if (refresh) {
            snappedAdapter.setNewData(snappedItems);// 刷新数据重置Adapter
            if (progress != null) {
                // The size is read back from the adapter after the reset, so an empty list shows
                // the empty view with a retry button.
                if (snappedAdapter.getData().size() <= 0) {
                    progress.showEmpty(getResources().getString(R.string.content_empty), retryClickListener);
                } else {
                    progress.showContent();// 切换到正常状态
                    // 隐藏选择器
                    setPanelVisibility(View.GONE);
                }
            }
        } else {
            snappedAdapter.addData(snappedItems);// 加载更多，数据追加
        }
    }

    /**
     * Called both from tab taps and from the load callback. It only redisplays the stored list and
     * never fetches.
     */
    @OnClick(R.id.ll_all)
    void ll_all() {
        selectTab(0);
        if (snappedAdapter != null) {
            snappedAdapter.setMode(0);
        }
        // When the list is null the empty page is shown, but the adapter keeps its previous items
        // underneath.
        if (null != notStartedList) {
            setListData(true, notStartedList);
        } else {
            progress.showEmpty(getResources().getString(R.string.content_empty), retryClickListener);//空页面
        }
    }

    @OnClick(R.id.ll_pay)
    void ll_pay() {
        selectTab(1);
        if (snappedAdapter != null) {
            snappedAdapter.setMode(1);
        }
        if (null != startedList) {
            setListData(true, startedList);
        } else {
            progress.showEmpty(getResources().getString(R.string.content_empty), retryClickListener);//空页面
        }
    }

    /**
     * Both labels are reset to the normal color before one is highlighted. A position other than 0
     * or 1 leaves both plain, with currentTab and the indicator images unchanged.
     */
    public void selectTab(int position) {
        tv_all.setTextColor(getResources().getColor(R.color.des_text_color));
        tv_pay.setTextColor(getResources().getColor(R.color.des_text_color));
        switch (position) {
            case 0:
                currentTab = 0;
                tv_all.setTextColor(getResources().getColor(R.color.EB0100));
                all_img.setVisibility(View.VISIBLE);
                pay_img.setVisibility(View.INVISIBLE);
                break;
            case 1:
                currentTab = 1;
                tv_pay.setTextColor(getResources().getColor(R.color.EB0100));
                all_img.setVisibility(View.INVISIBLE);
                pay_img.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != resourceReleaser) {
            resourceReleaser.release();
        }
    }

}
