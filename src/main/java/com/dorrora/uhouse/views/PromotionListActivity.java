/*
 * Shows a list of promotion entries fetched from the server and opens a detail list for the vendor
 * of a tapped entry. onCreate binds the views and calls initViews, which sets up the title bar,
 * the refresh layout and the adapter and then starts the first load. loadPromotionList sends the
 * request, and its callback hands the outcome to showLoadResult, which switches the progress view
 * between loading, content and error, and to updateList, which fills the adapter. The progress
 * view, refresh layout and adapter are shared fields that the network callbacks touch after the
 * request returns.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.PromotionListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.PromotionBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class PromotionListActivity extends BaseActivity {
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;

    PromotionListActivityAdapter adapter;
    /**
     * Used as the retry action of the error and empty states. It reloads only when the device
     * reports a network, otherwise it just shows a toast and leaves the current state in place.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkAvailable(PromotionListActivity.this)) {
                ToastUtils.showToast(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadPromotionList(true);
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotion_list);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The swipe gesture is disabled here, so the refresh listener below does not fire from a
        // user pull; loads come from onCreate and the retry listener.
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPromotionList(true);
            }
        });
        //设置内容视图（列表）
        rlContentLayout
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

       //适配器
        adapter = new PromotionListActivityAdapter(R.layout.item_promotion_list);
        //绑定监视器
        adapter.bindToRecyclerView(rlContentLayout);
        // Load-more is off, so the list is filled only by refresh loads that replace the whole
        // data set.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    // Both views lead to the same action. The position indexes adapter.getData().
                    case R.id.tv_title://点击任何选择的标题
                    case R.id.iv_search_add_shopping://选择商品图片
                        //跳转到抢购页面

                        LogUtils.debug(position + "---" + "跳转详情");
                        PromotionBean.DataEntity item = PromotionListActivity.this.adapter.getData().get(position);
                        // Only the vendor uuid is used; the empty second argument is not put into
                        // the intent by openSnappedList.
                        openSnappedList(item.getVendorUuid(), "");
                        break;


                }


            }
        });
        // First load, made as a refresh so the result replaces the adapter data and drives the
        // progress view.
        loadPromotionList(true);

    }

    /**
     * @param warehouseUuid 供应商uuid
     * @param categoryUuid
     */
    public void openSnappedList(String warehouseUuid, String categoryUuid) {
        Intent intent = new Intent(this, SnappedListActivity.class);

        // The receiving activity reads the vendor uuid under the extra key "uuid".
        intent.putExtra("uuid", warehouseUuid);
        launchIntent(intent);
    }


    /**
     * Requests promotions of type "LIMIT". With isRefresh true, the outcome is shown through the
     * progress view and the list is replaced. With false, a failure shows only a toast and the
     * results are appended. Every call in this file passes true.
     */
    public void loadPromotionList(final boolean isRefresh) {
        progress.showLoading();
        String promotionType = "LIMIT";
        netServer.selectPromotionInletList(promotionType, new BaseCallBackListener() {
            String failMessage = "活动列表获取失败";

            @Override
            public void onSuccess(Object data) {

                // The response object is serialized back to JSON and parsed into PromotionBean, so
                // any shape that serializes to the bean's fields is accepted.
                String json = com.dorrora.uhouse.utils.JsonUtils.toJson(data);
                LogUtils.info("活动列表获取成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);

                PromotionBean promotionBean = com.dorrora.uhouse.utils.JsonUtils
                        .fromJson(json, PromotionBean.class);

                // A null bean counts as failure, and the fixed fail message is shown without a
                // server message.
                if (promotionBean != null) {

                    // The status code is compared as the string "200"; any other code shows the
                    // server message after the fail text, for example "活动列表获取失败：" plus that
                    // message.
                    if ("200".equals(promotionBean.getCode())) {
                        // Content is shown before the list is filled, so updateList can still
                        // replace it with the empty state when the returned list is empty.
                        showLoadResult(isRefresh, true, null);
                        updateList(isRefresh, promotionBean.getData());
                    } else {
                        showLoadResult(isRefresh, false, failMessage + "：" + promotionBean.getMessage());
                    }

                } else {
                    showLoadResult(isRefresh, false, failMessage);
                }


            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                // The exception message is appended directly to the fail text with no separator.
                showLoadResult(isRefresh, false, failMessage + e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The null check covers a callback that arrives after the view fields are cleared;
                // only refresh loads stop the spinner.
                if (isRefresh && refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }



    /**
     * For refresh loads, success shows the content and failure shows the error state with the
     * retry button. For other loads, only failures are reported, as a toast, and success changes
     * nothing here.
     */
    private void showLoadResult(boolean isRefresh, boolean success, String failMessage) {

        if (isRefresh) {
            if (success) {
                if (progress != null) {
                    progress.showContent();
                }
            } else {
                if (progress != null) {
                    progress.showError(failMessage, retryListener);
                }
            }
        } else if (!success) {
            showToastAuto("加载失败：" + failMessage);
        }
    }

    /**
     * A refresh replaces the adapter data and then picks the empty or content state from the new
     * size. Otherwise the items are appended, and the progress view is left as it is.
     */
    public void updateList(final boolean isRefresh, List<PromotionBean.DataEntity> promotions) {
        if (adapter != null) {
            if (isRefresh) {
                adapter.setNewData(promotions);
                if (progress != null) {
                    // An empty result shows the empty state, with the same retry listener as the
                    // error state so the user can reload.
                    if (adapter.getData().size() <= 0) {
                        progress.showEmpty(
                                getResources().getString(R.string.content_empty),
                                retryListener);
                    } else {
                        progress.showContent();
                    }
                }
            } else {
                adapter.addData(promotions);
            }

        }
    }




    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
