/*
 * Lists the user's coupons for one of three statuses chosen by tab. selectTab stores the tab in
 * currentTab, restyles the three tab labels and calls loadCoupons. loadCoupons maps the tab to a
 * status string and requests every row in a single page, and its callback routes the result
 * through showLoadState and setCoupons. Because initViews ends with selectTab, creating the
 * activity already triggers the first load. Tapping an item's info child flips that row's
 * selection flag and redraws only that row.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.CouponListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.CouponListBean;
import com.dorrora.uhouse.model.OrderListHeaderBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ListDividerDecoration;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsListActivity extends BaseActivity {
    ShareDialogManager requestManager;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_receipt)
    TextView tv_receipt;
    CouponListActivityAdapter adapter;
    /**
     * Index into statusTypes, from 0 to 2. It persists across onNewIntent, so the same tab is
     * shown again.
     */
    private int currentTab = 0;
    List<OrderListHeaderBean> orders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_list);
        ButterKnife.bind(this);
        initData();
        initViews();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused with a new intent, the stored tab is restyled and its
        // coupons are fetched again.
        selectTab(currentTab);
        loadCoupons(true);
    }

    private void initData() {
    }

    void initViews() {
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // A pull-to-refresh replaces the whole list, and the callback's onComplete stops the
        // spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCoupons(true);
            }
        });
        rlContentLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlContentLayout.addItemDecoration(new ListDividerDecoration(this, R.color.line, 0.02f));
        adapter = new CouponListActivityAdapter(R.layout.item_coupon_list_activity, this);
        adapter.bindToRecyclerView(rlContentLayout);
        // All coupons come back in one page, so load-more is turned off.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_info :
                        // Toggles the row's sel flag in place and notifies only that position, so
                        // the adapter redraws the row in its new state. The click sends nothing to
                        // the server.
                        CouponListBean.DataEntity.RowsEntity rowsEntity = (CouponListBean.DataEntity.RowsEntity) CouponsListActivity.this.adapter.getData().get(position);
                        rowsEntity.setSel(!rowsEntity.isSel());
                        CouponsListActivity.this.adapter.notifyItemChanged(position);

                        break;
                }
            }
        });
        selectTab(currentTab);
    }

    // Coupon status sent to the server, indexed by the selected tab
    String[] statusTypes = new String[]{"UNUSED", "USED", "EXPIRED"};

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Offline, only a toast appears and the error screen stays. Otherwise the current tab
            // is reloaded.
            if (!NetworkUtils.isNetworkAvailable(CouponsListActivity.this)) {
                ToastUtils.showShort(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadCoupons(true);
            }
        }
    };

    public void loadCoupons(final boolean needClear) {
        // The loading screen is shown on every request, pull-to-refresh included.
        progress.showLoading();
        // The tab picks the status: tab 0 sends "UNUSED", tab 1 sends "USED" and tab 2 sends
        // "EXPIRED".
        String type = statusTypes[currentTab];
        LogUtils.d("type:"+type);
        final Map<String,Object> param = new HashMap<>();
        param.put("type",type);
        param.put("page", "1");
        // This value equals Integer.MAX_VALUE, so page 1 asks for as many rows as the server will
        // return.
        param.put("rows", "2147483647");
        netServer.selectCoupon(param, new BaseCallBackListener() {
            final String failMessage = "列表获取失败";

            @Override
            public void onSuccess(Object response) {
                String jsonString = JsonUtils.toJson(response);
                LogUtils.i("列表获取成功 onSuccess ,data = \n" + jsonString);
                super.onSuccess(jsonString);
                CouponListBean bean = JsonUtils.fromJson(jsonString, CouponListBean.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        CouponListBean.DataEntity data = bean.getData();
                        // Content is revealed before the rows are set, so setCoupons can still
                        // switch to the empty view when no rows arrive.
                        showLoadState(needClear, true, null);
                        setCoupons(needClear, data.getRows());
                    } else {
                        showLoadState(needClear, false, failMessage + "：" + bean.getMessage());
                    }
                } else {
                    showLoadState(needClear, false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                LogUtils.e(t.getMessage());
                // The thrown message is appended directly after the failure text, with no
                // separator.
                showLoadState(needClear, false, failMessage + t.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The spinner is stopped only for a replacing load.
                if (needClear) if (refreshLayout != null) refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * With needProgress true, the full-screen progress view shows either the content or an error
     * with retry. With false, the list stays shown and only failures are reported, as a toast.
     */
    private void showLoadState(boolean needProgress, boolean success, String message) {
        if (needProgress) {
            if (success) {
                if (progress != null) progress.showContent();
            } else {
                if (progress != null)
                    progress.showError(message, retryClickListener);
            }
        } else {
            if (!success) {
                showToastAuto("加载失败：" + message);
            }
        }
    }

    /**
     * With needClear true, the rows are replaced and the new size picks between the empty view
     * (with its icon and retry) and the content. With false, the rows are appended and the
     * progress view is left alone. Nothing happens before the adapter exists.
     */
    public void setCoupons(boolean needClear, List<CouponListBean.DataEntity.RowsEntity> data) {
        if (adapter != null) {
            if (needClear) {
                adapter.setNewData(data);
                if (progress != null)
                    if (adapter.getData().size() <= 0)
                        progress.showEmpty("暂时没有优惠券！", getResources().getDrawable(R.mipmap.ic_my_coupon_empty), retryClickListener);
                    else
                        progress.showContent();
            } else {
                adapter.addData(data);
            }
        }
    }

    /**
     * Each label selects its tab: tv_all selects 0 ("UNUSED"), tv_pay selects 1 ("USED") and
     * tv_receipt selects 2 ("EXPIRED").
     */
    @OnClick(R.id.tv_all)
    void ll_receipt() {
        selectTab(0);
    }

    @OnClick(R.id.tv_pay)
    void ll_audit() {
        selectTab(1);
    }

    @OnClick(R.id.tv_receipt)
    void ll_cancel() {
        selectTab(2);
    }

    /**
     * Resets all three labels to white and grey, highlights the chosen one and reloads. The tab
     * must be 0 to 2: any other value highlights nothing, and the status lookup in loadCoupons
     * throws ArrayIndexOutOfBoundsException.
     */
    public void selectTab(int tab) {
        currentTab = tab;
        tv_all.setBackgroundColor(getResources().getColor(R.color.white));
        tv_pay.setBackgroundColor(getResources().getColor(R.color.white));
        tv_receipt.setBackgroundColor(getResources().getColor(R.color.white));
        tv_all.setTextColor(getResources().getColor(R.color.colorTextG4));
        tv_pay.setTextColor(getResources().getColor(R.color.colorTextG4));
        tv_receipt.setTextColor(getResources().getColor(R.color.colorTextG4));
        switch (tab) {
            case 0:
                tv_all.setBackgroundResource(R.drawable.bottom_order_list_item);
                tv_all.setTextColor(getResources().getColor(R.color.btn_blue));
                break;
            case 1:
                tv_pay.setBackgroundResource(R.drawable.bottom_order_list_item);
                tv_pay.setTextColor(getResources().getColor(R.color.btn_blue));
                break;
            case 2:
                tv_receipt.setBackgroundResource(R.drawable.bottom_order_list_item);
                tv_receipt.setTextColor(getResources().getColor(R.color.btn_blue));
                break;
        }
        loadCoupons(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestManager != null) requestManager.release();
    }
}
