/*
 * Shows a paged list of orders filtered by one of five status tabs, and lets each row be opened,
 * cancelled, deleted, paid, re-bought, received, traced or re-uploaded. initTabHeaders builds the
 * table that maps each tab to its status codes. initViews wires the list and its buttons.
 * selectTab stores the chosen codes in statusFilter and calls loadOrders, which sends the page
 * request and passes the reply to showLoadState and showOrders; these share pageIndex, the adapter
 * and the progress view. Each confirmed row action calls the server and reloads page 1 on a 200
 * code.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.OrderListFragmentAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.MainEvent;
import com.dorrora.uhouse.event.ShoppingEvent;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.OrderListBean;
import com.dorrora.uhouse.model.OrderListHeaderBean;
import com.dorrora.uhouse.model.OrderRequestBean;
import com.dorrora.uhouse.model.PayAgain;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps list state between requests: pageIndex is the last page asked for, statusFilter holds the
 * selected tab's codes, and confirmDialog is one prompt reused by every confirmed row action until
 * onDestroy releases it.
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;

    /**
     * Switches the area around the list between loading, content, empty and error views; the empty
     * and error views both carry retryListener.
     */
    @BindView(R.id.progress)
    ProgressActivity progress;//占位符
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_receipt)
    TextView tv_receipt;
    @BindView(R.id.tv_audit)
    TextView tv_audit;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Index of the selected tab, 0 to 4, first read from the launching intent's "position" extra;
     * it must stay within headerList's five entries or selectTab throws.
     */
    private int position;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Backs the RecyclerView, holds the loaded rows that every row action reads by position, and
     * drives the load-more footer.
     */
    OrderListFragmentAdapter orderAdapter;
    /**
     * Last page number requested; a refresh sets it to 1, each load-more adds one, and a failed
     * load-more takes that step back.
     */
    private int pageIndex = 0;
    /**
     * Rows asked for per page, and also the end-of-list test: a reply shorter than this stops
     * load-more. Example: 20 rows keep paging open, 15 rows close it.
     */
    private int pageSize = 20;
    ShareDialogManager confirmDialog;

    /**
     * One entry per tab, in tab order, each pairing a label with the status codes that tab
     * requests.
     */
    List<OrderListHeaderBean> headerList;
    /**
     * Status codes sent as the request's listStatus; only selectTab sets it, so it is null until
     * the first tab is chosen.
     */
    private ArrayList<String> statusFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // The tab table must be built before initViews, because initViews ends by calling
        // selectTab, which indexes headerList.
        initTabHeaders();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with a new "position" extra (default 0, the all-orders tab) switches tab and
        // reloads page 1 with the loading view.
        position = intent.getIntExtra("position", 0);
        selectTab(position);
        loadOrders(true, true);
    }

    private void initTabHeaders() {
        // Defaults to 0, the all-orders tab, when the launching intent carries no "position"
        // extra.
        position = getIntent().getIntExtra("position", 0);
        headerList = new ArrayList<>();
        ArrayList<String> allCodes = new ArrayList<>();
        // The all-orders tab sends nine codes: every code of the four other tabs, plus 2501 and
        // 2600, which no single tab covers.
        allCodes.add("2100");allCodes.add("2200");allCodes.add("2201");allCodes.add("2203");allCodes.add("2501");allCodes.add("2500");allCodes.add("2600");allCodes.add("2400");allCodes.add("2401");
        // The order of these adds fixes the tab index: 0 all, 1 awaiting payment, 2 awaiting
        // receipt, 3 awaiting audit, 4 cancelled. It matches the cases in selectTab and the ll_*
        // click handlers.
        headerList.add(new OrderListHeaderBean("全部", allCodes));

        ArrayList<String> payCodes = new ArrayList<>();
        payCodes.add("2100");
        headerList.add(new OrderListHeaderBean("待付款", payCodes));

        ArrayList<String> receiptCodes = new ArrayList<>();
        receiptCodes.add("2200");receiptCodes.add("2201");receiptCodes.add("2203");
        headerList.add(new OrderListHeaderBean("待收货", receiptCodes));

        ArrayList<String> auditCodes = new ArrayList<>();
        auditCodes.add("2400");auditCodes.add("2401");
        headerList.add(new OrderListHeaderBean("待审核", auditCodes));

        ArrayList<String> cancelCodes = new ArrayList<>();
        cancelCodes.add("2500");
        headerList.add(new OrderListHeaderBean("已取消", cancelCodes));
    }

    void initViews() {
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ttHead.setMoreImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择更多
                EventBusHelper.post(new MainEvent(MainEvent.TYPE_CLASSIFY));
                // The more button posts a MainEvent of TYPE_CLASSIFY to the event bus and then
                // closes this screen.
                finish();
            }
        });

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 without the loading view, so the current rows
                // stay visible until the reply replaces them.
                loadOrders(true, false);
            }
        });

        rlContentLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderAdapter = new OrderListFragmentAdapter(R.layout.item_order_list_fragment, this);
        orderAdapter.bindToRecyclerView(rlContentLayout);
        orderAdapter.setEnableLoadMore(true);
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more request keeps the current rows, asks for pageIndex plus one, and
                // appends the reply in showOrders.
                loadOrders(false, false);
            }
        }, rlContentLayout);

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row body opens the detail screen for that row, while taps on the
                // row's buttons go to the child listener below.
                openOrderInfo(position);
            }
        });

        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Four buttons (cancel, delete, rebuy, receipt) ask for confirmation first. The
                // logistics, pay and upload buttons open another screen straight away.
                switch (view.getId()) {
                    case R.id.tv_cancel_btn:
                        LogUtils.i(position + "---取消订单");
                        // The prompt is created on first use, then shared by the cancel, delete,
                        // rebuy and receipt prompts.
                        if (confirmDialog == null) {
                            confirmDialog = new ShareDialogManager(OrderListActivity.this);
                        }
                        // The request is sent from the callback's onCancel; onComplete is empty,
                        // so only that answer reaches the server.
                        confirmDialog.showTwoButtonTip("是否取消订单", new LoginCallback() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onCancel() {
                                // rowAt reads the row again when the answer arrives. A null
                                // result, for example when the list shrank in a reload, skips the
                                // request.
                                OrderListBean.DataEntity.ResponseResultEntity.RowsEntity rowsBean = rowAt(position);
                                if (rowsBean != null) {
                                    // The row's uuid goes to the server under the map key
                                    // saleUuid.
                                    cancelOrder(rowsBean.getUuid());
                                }
                            }
                        });
                        break;
                    case R.id.tv_delete_btn:
                        LogUtils.i(position + "---删除订单");
                        if (confirmDialog == null) {
                            confirmDialog = new ShareDialogManager(OrderListActivity.this);
                        }
                        confirmDialog.showTwoButtonTip("是否删除订单", new LoginCallback() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onCancel() {
                                OrderListBean.DataEntity.ResponseResultEntity.RowsEntity rowsBean = rowAt(position);
                                if (rowsBean != null) {
                                    deleteOrder(rowsBean.getUuid());
                                }
                            }
                        });
                        break;
                    case R.id.tv_logistics_btn:
                        LogUtils.i(position + "---查看物流");
                        // This reads the row straight from the adapter at tap time; no prompt
                        // stands between the tap and the lookup.
                        OrderListBean.DataEntity.ResponseResultEntity.RowsEntity rowsBean = orderAdapter.getData().get(position);
                        Intent intent = new Intent(OrderListActivity.this, LogisticsListActivity.class);
                        intent.putExtra("saleId", rowsBean.getUuid());
                        launchIntent(intent);
                        break;
                    case R.id.tv_pay_btn:
                        OrderListBean.DataEntity.ResponseResultEntity.RowsEntity payRow = orderAdapter.getData().get(position);
                        LogUtils.i(position + "---去支付");
                        // PayListActivity receives the row's uuid, payOrderId, saleId and both
                        // money amounts as extras.
                        Intent payIntent = new Intent(OrderListActivity.this, PayListActivity.class);
                        payIntent.putExtra("uuid", payRow.getUuid());
                        payIntent.putExtra("payOrderId", payRow.getPayOrderId());
                        payIntent.putExtra("saleId", payRow.getSaleId());
                        payIntent.putExtra("totalMoney", payRow.getTotalMoney());
                        payIntent.putExtra("providerMoney", payRow.getProviderMoney());
                        launchIntent(payIntent);
                        break;

                    case R.id.tv_price_btn:
                        LogUtils.i(position + "---再次购买");
                        if (confirmDialog == null) {
                            confirmDialog = new ShareDialogManager(OrderListActivity.this);
                        }
                        confirmDialog.showTwoButtonTip("是否加入购物车", new LoginCallback() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onCancel() {
                                OrderListBean.DataEntity.ResponseResultEntity.RowsEntity rowsBean = rowAt(position);
                                if (rowsBean != null) {
                                    // Rebuying sends the row's saleId, whereas cancel, delete and
                                    // receipt send its uuid.
                                    rejoinOrder(rowsBean.getSaleId());
                                }
                            }
                        });
                        break;
                    case R.id.tv_receipt_btn:
                        LogUtils.i(position + "---确认收货");
                        if (confirmDialog == null) {
                            confirmDialog = new ShareDialogManager(OrderListActivity.this);
                        }
                        confirmDialog.showTwoButtonTip("是否确认收货", new LoginCallback() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onCancel() {
                                OrderListBean.DataEntity.ResponseResultEntity.RowsEntity rowsBean = rowAt(position);
                                if (rowsBean != null) {
                                    confirmReceipt(rowsBean.getUuid());
                                }
                            }
                        });
                        break;
                    case R.id.tv_upload_btn:
                        LogUtils.i(position + "---重新上传");
                        OrderListBean.DataEntity.ResponseResultEntity.RowsEntity uploadRow = orderAdapter.getData().get(position);
                        // Re-upload opens PayDesActivity with the row's uuid, saleId and both
                        // amounts, plus a type extra of 1.
                        Intent uploadIntent = new Intent(OrderListActivity.this, PayDesActivity.class);
                        uploadIntent.putExtra("uuid", uploadRow.getUuid());
                        uploadIntent.putExtra("saleId", uploadRow.getSaleId());
                        uploadIntent.putExtra("totalMoney", uploadRow.getTotalMoney());
                        uploadIntent.putExtra("providerMoney", uploadRow.getProviderMoney());
                        uploadIntent.putExtra("type", 1);
                        launchIntent(uploadIntent);
                        break;
                }
            }
        });


        // The loading view shows at once; selectTab then stores the start tab's codes and sends
        // the first request.
        progress.showLoading(); //显示加载动画
        selectTab(position);
        loadOrders(true, true);
    }

    /**
     * 查看订单详情
     */
    public void openOrderInfo(int position) {
        // The detail screen receives the row's saleId under the extra key "saleUuid", along with
        // the uuid and both amounts.
        OrderListBean.DataEntity.ResponseResultEntity.RowsEntity rowsBean = orderAdapter.getData().get(position);
        Intent intent = new Intent(this, OrderInfoActivity.class);
        intent.putExtra("uuid", rowsBean.getUuid());
        intent.putExtra("saleUuid", rowsBean.getSaleId());
        intent.putExtra("totalMoney", rowsBean.getTotalMoney());
        intent.putExtra("providerMoney", rowsBean.getProviderMoney());
        launchIntent(intent);
    }

    /**
     * 按条件检索订单列表
     *
     * @param refresh     是否从第一页重新加载
     * @param showLoading 是否显示加载动画
     */
    public void loadOrders(final boolean refresh, boolean showLoading) {
        OrderRequestBean requestBean = new OrderRequestBean();
        requestBean.setListStatus(statusFilter);
        // Paging step. Example: after pages 1 and 2, pageIndex is 2; a load-more makes it 3, while
        // a refresh increments it and then resets it to 1.
        pageIndex++;
        if (refresh) {
            pageIndex = 1;
            if (showLoading) {
                progress.showLoading(); //显示加载动画
                // Only a refresh that shows the loading view clears the rows; a swipe refresh
                // leaves them until the reply arrives.
                orderAdapter.setNewData(null);
            }
            if (netServer != null) {
                // Called only for refreshes, before the new request is sent; load-more requests
                // don't touch netServer's disposables here.
                netServer.removeDisposable();
            }
        }
        requestBean.setPage("" + pageIndex);
        requestBean.setRows("" + pageSize);
        // The anonymous callback captures refresh, so each reply is handled as the kind of load
        // that sent it.
        netServer.selectOrderByStatus(requestBean, new BaseCallBackListener() {

            String failMessage = "订单列表获取失败";

            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.d("订单列表获取成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                OrderListBean orderListBean = JsonUtils.fromJson(data, OrderListBean.class);
                if (orderListBean != null) {
                    // Only the string code "200" counts as success; any other code shows
                    // failMessage followed by the server's message.
                    if ("200".equals(orderListBean.getCode())) {
                        if (refresh && orderAdapter != null) {
                            // A refresh turns load-more back on, undoing any loadMoreEnd left from
                            // the previous list or tab.
                            orderAdapter.setEnableLoadMore(true);
                        }
                        if (orderAdapter != null) {
                            orderAdapter.loadMoreComplete();
                        }
                        List<OrderListBean.DataEntity.ResponseResultEntity.RowsEntity> items = orderListBean.getData().getResponseResult().getRows();
                        // A null or short page means nothing is left. Example with pageSize 20: 7
                        // rows end paging; exactly 20 rows leave it open, and an empty next page
                        // ends it then.
                        if (items == null || (items != null && items.size() < pageSize)) {
                            if (orderAdapter != null) {
                                orderAdapter.loadMoreEnd(true);
                            }
                        }

                        // The content view goes up first; showOrders may then replace it with the
                        // empty view when a refresh brings no rows.
                        showLoadState(refresh, true, null);
                        showOrders(refresh, orderListBean.getData());
                    } else {
                        showLoadState(refresh, false, failMessage + "：" + orderListBean.getMessage());
                    }

                } else {
                    showLoadState(refresh, false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                // A network error takes the same path as a bad code, so a failed load-more also
                // steps pageIndex back and marks the footer failed.
                showLoadState(refresh, false, failMessage + e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The swipe spinner is stopped only when a refresh request completes; load-more
                // completions leave it alone.
                if (refresh && refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The row at position, looked up again when a prompt is answered, since the list may have
     * reloaded while the prompt was open; null when the index is past the end.
     */
    private OrderListBean.DataEntity.ResponseResultEntity.RowsEntity rowAt(int position) {
        List<OrderListBean.DataEntity.ResponseResultEntity.RowsEntity> rows = orderAdapter.getData();
        return rows != null && rows.size() > position ? rows.get(position) : null;
    }

    /**
     * On a refresh, a failure replaces the page with an error view that has a retry button. On a
     * load-more, a failure shows a toast and steps the page back, so the rows already loaded stay
     * and a tap on the footer asks for the page again. A successful
     * load-more changes nothing here.
     */
    private void showLoadState(boolean refresh, boolean success, String data) {
        if (refresh) {
            if (success) {
                if (progress != null) {
                    progress.showContent();
                }
            } else {
                if (progress != null) {
                    progress.showError(data, retryListener);
                }
            }
        } else if (!success) {
            // Example: a failed request for page 3 leaves pageIndex at 2, so the next load-more
            // asks for page 3 again.
            pageIndex--;
            if (orderAdapter != null) {
                orderAdapter.loadMoreFail();
            }
            showToastAuto("加载失败：" + data);
        }
    }

    /**
     * Shared by the error and empty views. With no network it only shows a toast and leaves the
     * current view in place.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //判断网络
            if (!NetworkUtils.isNetworkConnected(OrderListActivity.this)) {
                ToastUtils.showToast(R.string.watchinfo_network_error);
            } else {
                progress.showLoading(); //显示加载动画
                //重新获取数据
                loadOrders(true, true);
            }
        }
    };

    /**
     * 更新展示订单列表数据
     */
    public void showOrders(boolean refresh, OrderListBean.DataEntity responseResult) {
        if (orderAdapter != null) {
            if (refresh) {
                // The image base URL comes from refresh replies only, so pages appended later use
                // the value from page 1.
                orderAdapter.setImageBaseUrl(responseResult.getImgUrl());
                List<OrderListBean.DataEntity.ResponseResultEntity.RowsEntity> items = responseResult.getResponseResult().getRows();
                orderAdapter.setNewData(items);
                if (progress != null) {
                    // Zero rows after the replace show the empty view, whose button retries
                    // through retryListener.
                    if (orderAdapter.getData().size() <= 0) {
                        progress.showEmpty(getResources().getString(R.string.content_empty), retryListener);
                    } else {
                        progress.showContent();
                    }
                }
            } else if (responseResult.getResponseResult().getRows() != null) {
                // A load-more page whose row list is null adds nothing; the footer state was
                // already set in loadOrders.
                orderAdapter.addData(responseResult.getResponseResult().getRows());
            }
        }
    }

    /**
     * 点击全部订单
     */
    @OnClick(R.id.ll_all)
    void ll_all() {
        // Each tab click reloads page 1, even when that tab is already selected, because selectTab
        // always calls loadOrders.
        selectTab(0);
    }

    /**
     * 点击待付款
     */
    @OnClick(R.id.ll_pay)
    void ll_pay() {
        selectTab(1);
    }

    /**
     * 点击待收货
     */
    @OnClick(R.id.ll_receipt)
    void ll_receipt() {
        selectTab(2);
    }

    /**
     * 点击待审核
     */
    @OnClick(R.id.ll_audit)
    void ll_audit() {
        selectTab(3);
    }

    /**
     * 点击已取消
     */
    @OnClick(R.id.ll_cancel)
    void ll_cancel() {
        selectTab(4);
    }

    public void selectTab(int position) {
        // Every tab is reset to white before the chosen one gets the bottom_order_list_item
        // background, so for 0 to 4 exactly one tab stays marked.
        tv_all.setBackgroundColor(getResources().getColor(R.color.white));
        tv_audit.setBackgroundColor(getResources().getColor(R.color.white));
        tv_cancel.setBackgroundColor(getResources().getColor(R.color.white));
        tv_pay.setBackgroundColor(getResources().getColor(R.color.white));
        tv_receipt.setBackgroundColor(getResources().getColor(R.color.white));
        switch (position) {
            case 0:
                tv_all.setBackgroundResource(R.drawable.bottom_order_list_item);
                break;
            case 1:
                tv_pay.setBackgroundResource(R.drawable.bottom_order_list_item);
                break;
            case 2:
                tv_receipt.setBackgroundResource(R.drawable.bottom_order_list_item);
                break;
            case 3:
                tv_audit.setBackgroundResource(R.drawable.bottom_order_list_item);
                break;
            case 4:
                tv_cancel.setBackgroundResource(R.drawable.bottom_order_list_item);
                break;
        }
        // headerList.get throws for a position outside 0 to 4, and by then the tab backgrounds
        // have already changed.
        statusFilter = headerList.get(position).getListStatus();
        // Switching tabs always reloads from page 1 with the loading view, so rows from the old
        // filter are cleared first.
        loadOrders(true, true);
    }

    /**
     * 删除订单
     *
     * @param saleUuid 订单uuid
     */
    void deleteOrder(String saleUuid) {
        Map<String, String> map = new HashMap<>();
        map.put("saleUuid", saleUuid);
        // A 200 code toasts and reloads page 1 quietly. A different code, an unparsable reply or
        // an error each toast a failure text, and the list stays as it was.
        netServer.delOrder(map, new BaseCallBackListener() {

            String failMessage = "删除失败";

            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.d("获取成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                BaseModel bean = JsonUtils.fromJson(data, BaseModel.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        showMessage(true, "删除成功");
                        // Page 1 of the current tab reloads without the loading view, so the list
                        // shows the server's state after the delete.
                        loadOrders(true, false);
                    } else {
                        showMessage(false, failMessage + "：" + bean.getMessage());
                    }

                } else {
                    showMessage(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showMessage(false, failMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 再次加入
     *
     * @param saleId 订单的saleId
     */
    void rejoinOrder(String saleId) {
        netServer.rejoinBySaleId(saleId, new BaseCallBackListener() {

            String failMessage = "加入失败";

            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.d("获取成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                PayAgain bean = JsonUtils.fromJson(data, PayAgain.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        // An empty data string gets a fixed success text; otherwise the server's
                        // own data text is shown.
                        if (TextUtils.isEmpty(bean.getData())) {
                            showMessage(true, "加入成功");
                        } else {
                            showMessage(true, "" + bean.getData());
                        }
                        // After a successful rebuy, a ShoppingEvent with code 2001 goes out on the
                        // event bus before the list reloads.
                        EventBusHelper.post(new ShoppingEvent(2001));
                        loadOrders(true, false);
                    } else {
                        showMessage(false, failMessage + "：" + bean.getMessage());
                    }

                } else {
                    showMessage(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showMessage(false, failMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 取消订单
     *
     * @param saleUuid 订单uuid
     */
    void cancelOrder(String saleUuid) {
        Map<String, String> map = new HashMap<>();
        map.put("saleUuid", saleUuid);
        // Reply handling matches deleteOrder: a 200 code toasts and reloads page 1 without the
        // loading view; any failure toasts failMessage.
        netServer.cancelOrder(map, new BaseCallBackListener() {

            String failMessage = "取消失败";

            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.d("获取成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                BaseModel bean = JsonUtils.fromJson(data, BaseModel.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        showMessage(true, "取消成功");
                        loadOrders(true, false);
                    } else {
                        showMessage(false, failMessage + "：" + bean.getMessage());
                    }

                } else {
                    showMessage(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showMessage(false, failMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 确认收货
     *
     * @param saleUuid 订单uuid
     */
    void confirmReceipt(String saleUuid) {
        Map<String, String> map = new HashMap<>();
        map.put("saleUuid", saleUuid);
        // Reply handling matches deleteOrder: a 200 code toasts and reloads page 1 without the
        // loading view; any failure only toasts.
        netServer.confirmOrder(map, new BaseCallBackListener() {

            String failMessage = "确认收货失败";

            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.d("获取成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                BaseModel bean = JsonUtils.fromJson(data, BaseModel.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        showMessage(true, "确认成功");
                        loadOrders(true, false);
                    } else {
                        showMessage(false, failMessage + "：" + bean.getMessage());
                    }

                } else {
                    showMessage(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showMessage(false, failMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Success and failure are shown the same way, as a toast through showToastAuto.
     */
    private void showMessage(boolean success, String data) {
        if (success) {
            showToastAuto(data);
        } else {
            showToastAuto(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared prompt, which exists only if some row action opened it.
        if (confirmDialog != null) {
            confirmDialog.release();
        }
    }
}
