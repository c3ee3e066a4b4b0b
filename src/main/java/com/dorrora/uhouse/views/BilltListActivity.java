/*
 * Lists the user's bills from the server and opens BilltInfoActivity for the bill whose pay button
 * is tapped. setupViews wires the pull-to-refresh, the RecyclerView and its adapter, then starts
 * the first load. loadBills also runs on a pull and on the retry button of the progress view. Each
 * reply goes through showStatus, which switches the progress view between content, empty and error
 * states based on the adapter's current data, and onComplete stops the refresh spinner.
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
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.BillListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.UhouseBill;
import com.dorrora.uhouse.model.UhouseBillListBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ListDividerDecoration;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitle;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class BilltListActivity extends BaseActivity {

    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;

    @BindView(R.id.tt_head)
    TemplateTitle ttHead;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.progress)
    ProgressActivity progress;

    BillListActivityAdapter adapter;


    private ShareDialogManager backPressHelper;

    private SVProgressHUD progressHud;


    /**
     * Serves as the retry action for both the empty and the error states. With no network it only
     * shows a toast and leaves the current state as it is.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadBills(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        ButterKnife.bind(this);

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BilltListActivity.this.finish();
            }
        });

        setupViews();
    }

    void setupViews() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.btn_blue);
        // 刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // do refreshing
                loadBills(true);
            }
        });

        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new BillListActivityAdapter(R.layout.item_bill_list);
        rlContentLayout.addItemDecoration(new ListDividerDecoration(this, R.color.colorGray1, 0.01f));
        adapter.bindToRecyclerView(rlContentLayout);
        // Load-more is switched off and marked complete, so the list changes only through a full
        // reload.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        //add item child click listener
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data list, so the item is the bill shown
                // in the tapped row.
                UhouseBill item = (UhouseBill) BilltListActivity.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.haggle_btn:

                        LogUtils.info("缴费");
                        Intent intent = new Intent(BilltListActivity.this, BilltInfoActivity.class);
                        // The bill is stored under the key "bill" through the Serializable
                        // overload, which is what BilltInfoActivity reads back with
                        // getSerializableExtra.
                        intent.putExtra("bill",item);
                        launchIntent(intent);
                        return;
                }
            }
        });

        // The loading state is shown before the first request so that the screen is not blank
        // until the reply arrives.
        progress.showLoading();
        loadBills(true);
    }


    /**
     * overwrite is passed through to setBills, where true replaces the list and false appends to
     * it; every call here passes true.
     */
    public void loadBills(final boolean overwrite) {
        netServer.selectUhouseBillByOpenId(new BaseCallBackListener() {
            String failMessage = "获取失败";

            @Override
            public void onSuccess(Object object) {
                String data = JsonUtils.toJson(object);
                LogUtils.debug("成功 onSuccess ,data = \n" + data);

                super.onSuccess(data);

                UhouseBillListBean billListBean = JsonUtils.fromJson(data, UhouseBillListBean.class);

                if (billListBean != null) {
                    // Code 0 carries the bills. Code 3000 opens BillBindingActivity and finishes
                    // this screen without updating the progress view, and any other code shows the
                    // server's message as an error.
                    if (billListBean.getCode() == 0) {
                        List<UhouseBill> bills = billListBean.getData();
                        setBills(overwrite, bills);
                        // setBills runs first so that showStatus sees the new item count; an empty
                        // list therefore leads to the empty state.
                        showStatus(true, "获取成功");

                    } else if (billListBean.getCode() == 3000) {
                        Intent intent = new Intent(BilltListActivity.this, BillBindingActivity.class);
                        launchIntent(intent);
                        finish();

                    } else {
                        showStatus(false, billListBean.getMsg());
                    }
                } else {
                    showStatus(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showStatus(false, failMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the spinner started by a pull, guarded in case the view reference is
                // already gone.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void showStatus(boolean success, String msg) {
        if (success) {
            if (progress != null) {
                if (adapter.getData().size() <= 0) {
                    progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty), retryClickListener);
                } else {
                    progress.showContent();
                }
            }
        } else {
            if (progress != null) {
                progress.showError(msg, retryClickListener);
            }

            // A failure shows the message both in the error view and as a toast.
            showToastAuto(msg);
        }
    }

    public void setBills(boolean overwrite, List<UhouseBill> bills) {
        if (adapter != null) {
            if (overwrite) {
                // setNewData swaps in the given list, while addData appends it after the current
                // items. Before setupViews creates the adapter, this method does nothing.
                adapter.setNewData(bills);
            } else {
                adapter.addData(bills);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // A showing dialog takes the first back press; a later press leaves the screen.
        if (backPressHelper != null && backPressHelper.isShowing()) {
            backPressHelper.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backPressHelper != null) {
            backPressHelper.release();
        }
        // Each helper is cleaned up only if it was created.
        if (progressHud != null) {
            progressHud.destroy();
        }
    }
}
