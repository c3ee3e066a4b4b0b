/*
 * Shows a paged, pull-to-refresh list of orders filtered by the status strings passed to
 * newInstance, fetching each page through netServer.selectOrderByStatus. initViews connects the
 * swipe gesture, the adapter's load-more trigger and item clicks to loadOrders. loadOrders sets
 * the shared page counter and hands each response to showData for the rows and to showState for
 * the progress view or a toast. A refresh resets page to 1 and replaces the adapter's rows, while
 * load-more appends the next page. A failed load-more steps page back so the same page is
 * requested again. Tapping a row opens OrderInfoActivity, and some row buttons open confirmation
 * dialogs.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.OrderListFragmentAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.model.OrderListBean;
import com.dorrora.uhouse.model.OrderRequestBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.OrderInfoActivity;
import com.dorrora.uhouse.views.OrderListActivity;
import com.dorrora.uhouse.views.customs.ProgressActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance, which writes the status list, and onCreate, which reads it
     * back.
     */
    private final static String listStatusKey = "listStatus";
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    Unbinder binder;
    OrderListFragmentAdapter adapter;
    /**
     * Status filter sent with every request; stays null when the fragment was created without
     * arguments.
     */
    private ArrayList<String> listStatus;
    /**
     * Number of the last requested page, counted from 1; loadOrders advances it before each
     * request and showState rolls it back when a load-more fails.
     */
    private int page=0;
    /**
     * Rows asked for per page; a response with fewer rows than this is treated as the last page.
     */
    private int pageSize=20;
    /**
     * Created on the first row-button tap that needs a dialog, reused afterwards, and released in
     * onDestroyView.
     */
    ShareDialogManager loadingDialog;
    OrderListActivity orderListActivity;

    /**
     * Keeping the list in the arguments Bundle rather than in a field lets it survive the system
     * recreating the fragment, because onCreate reads it back from there.
     */
    public static OrderListFragment newInstance(ArrayList<String> listStatus) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(listStatusKey, listStatus);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other activity throws ClassCastException here. orderListActivity
        // supplies the dialogs and toasts.
        orderListActivity = (OrderListActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: the value is whatever newInstance stored under listStatusKey.
        if (getArguments() != null) {
            listStatus = (ArrayList<String>) getArguments().getSerializable(listStatusKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_child, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        binder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    void initViews() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadOrders(true);
            }
        });

        rlContentLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts with no rows; data arrives through showData after the first loadOrders.
        adapter = new OrderListFragmentAdapter(R.layout.item_order_list_fragment,null);
        adapter.bindToRecyclerView(rlContentLayout);

        adapter.setEnableLoadMore(true);

        // Passing rlContentLayout ties the load-more trigger to this list, so reaching its end
        // calls loadOrders(false) for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadOrders(false);
            }
        }, rlContentLayout);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the fragment's adapter field rather than the callback parameter; position
                // indexes its current data list.
                OrderListBean.DataEntity.ResponseResultEntity.RowsEntity entity = OrderListFragment.this.adapter.getData().get(position);
                Intent intent = new Intent(activity, OrderInfoActivity.class);
                // The order's uuid and sale id are the only data handed to OrderInfoActivity.
                intent.putExtra("uuid", entity.getUuid());
                intent.putExtra("saleUuid", entity.getSaleId());
                activity.launchIntent(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row buttons are told apart by view id; every case logs the position, and the
                // delete, buy-again and receipt cases also ask for confirmation through the shared
                // loadingDialog.
                switch (view.getId()){
                    case R.id.tv_delete_btn:
                        LogUtils.info(position+"---删除订单");
                        // The dialog manager is built with orderListActivity, which onAttach set,
                        // so it lives in the host activity's context.
                        if(loadingDialog == null ){
                            loadingDialog =new ShareDialogManager(orderListActivity);
                        }
                        loadingDialog.showTwoButtonTip("是否删除订单", new LoginCallback() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onCancel() {
                                orderListActivity.showToastAuto("删除订单");
                            }
                        });
                        break;
                    case R.id.tv_price_btn:
                        LogUtils.info(position+"---再次购买");
                        adapter.getItem(position);
                        if(loadingDialog == null ){
                            loadingDialog =new ShareDialogManager(orderListActivity);
                        }
                        loadingDialog.showTwoButtonTip("是否加入购物车", new LoginCallback() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onCancel() {
                                orderListActivity.showToastAuto("加入购物车");
                            }
                        });
                        break;
                    case R.id.tv_cancel_btn:
                        LogUtils.info(position+"---取消订单");
                        break;
                    case R.id.tv_receipt_btn:
                        LogUtils.info(position+"---确认收货");
                        if(loadingDialog == null ){
                            loadingDialog =new ShareDialogManager(orderListActivity);
                        }
                        loadingDialog.showTwoButtonTip("是否确认收货", new LoginCallback() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onCancel() {
                                orderListActivity.showToastAuto("确认收货");
                            }
                        });
                        break;
                    case R.id.tv_pay_btn:
                        LogUtils.info(position+"---去支付");

                        break;
                    case R.id.tv_upload_btn:
                        LogUtils.info(position+"---重新上传");
                        break;
                }
            }
        });


        //初始化数据
        progress.showLoading();
        // The full-screen loading state shows until the first refresh result replaces it through
        // showData or showState.
        loadOrders(true);
    }


    /**
     * With refresh true it reloads from page 1 and replaces the list; with false it requests the
     * next page. Example: after pages 1 and 2 have loaded, page is 2 and a load-more raises it to
     * 3; if that fails, showState lowers it back to 2, so the next attempt asks for page 3 again.
     * A refresh sets page to 1 whatever the increment produced.
     */
    void loadOrders(final boolean refresh) {
        OrderRequestBean requestBean = new OrderRequestBean();
        requestBean.setListStatus(listStatus);
        page++;
        if(refresh){
            page = 1;
        }
        // The request carries the page number and row count as strings.
        requestBean.setPage(""+page);
        requestBean.setRows(""+pageSize);

        // onComplete clears the swipe spinner only for refreshes, since a load-more does not start
        // it.
        netServer.selectOrderByStatus(requestBean,new BaseCallBackListener() {

            String errorMessage = "订单列表获取失败";

            @Override
            public void onSuccess(Object o) {
                // The untyped result is serialized back to JSON and parsed as OrderListBean, so
                // every field below is read through that model.
                String data = JsonUtils.toJson(o);
                LogUtils.debug("订单列表获取成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                OrderListBean orderBean = JsonUtils.fromJson(data, OrderListBean.class);

                if(orderBean != null){
                    // Only code "200" counts as success; any other code shows the server's message
                    // appended to errorMessage.
                    if("200".equals(orderBean.getCode())){
                        // A refresh turns load-more back on, since a short page loaded earlier may
                        // have switched it off.
                        if(refresh){
                            if (adapter != null) {
                                adapter.setEnableLoadMore(true);
                            }
                        }
                        if (adapter != null) {
                            // Stops the load-more spinner before deciding whether further pages
                            // exist.
                            adapter.loadMoreComplete();
                        }
                        List<OrderListBean.DataEntity.ResponseResultEntity.RowsEntity> rows = orderBean.getData().getResponseResult().getRows();
                        // Fewer than pageSize rows means no further page. With pageSize 20, a
                        // reply of 7 rows calls loadMoreEnd, so the footer stops asking. Exactly
                        // 20 rows keeps load-more on, so the next request may come back empty.
                        if(rows == null || ( rows != null && rows.size() < pageSize)){
                            if (adapter != null) {
                                adapter.loadMoreEnd(true);
                            }

                        }
                        showData(refresh, orderBean.getData());

                        // For a load-more success this changes nothing; for a refresh it switches
                        // the progress view to content.
                        showState(refresh, true, null);

                    }else{
                        showState(refresh, false, errorMessage + "："+orderBean.getMessage());
                    }
                }else{
                    showState(refresh, false, errorMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Network and parse failures take the same path as a bad response code, but carry
                // only the generic message.
                LogUtils.error(e.getMessage());
                showState(refresh , false,errorMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (refresh) {
                    // Null check covers a callback that arrives after onDestroyView has unbound
                    // the views.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * isRefresh means the load was a refresh. Refresh results switch the full-screen progress
     * view. A failed load-more toasts and steps the page back, and a successful one changes nothing here.
     */
    private void showState(boolean isRefresh, boolean isSucceed, String msg) {
        if (isRefresh) {
            if (isSucceed) {
                if (progress != null) {
                    progress.showContent();
                }
            } else {
                if (progress != null) {
                    // A refresh failure replaces the whole screen with an error view whose retry
                    // button runs retryListener.
                    progress.showError(msg, retryListener);
                }
            }
        } else {
            if (!isSucceed) {
                page--;
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
                orderListActivity.showToastAuto("加载失败：" + msg);
            }
        }
    }

    /**
     * isRestore true replaces every row and the image base URL, then picks the empty or content
     * view from the adapter's row count. False appends the rows, and a null row list adds nothing.
     */
    public void showData(boolean isRestore, OrderListBean.DataEntity data) {
        if(adapter != null){
            if(isRestore){
                // The image base URL is updated only from refreshed data; appended pages keep the
                // one already set.
                adapter.setImageBaseUrl(data.getImgUrl());
                List<OrderListBean.DataEntity.ResponseResultEntity.RowsEntity> rows = data.getResponseResult().getRows();
                adapter.setNewData(rows);
                if(progress != null){
                    if (adapter.getData().size() <= 0 ) {
                        progress.showEmpty(getContext().getResources().getString(R.string.content_empty), retryListener);
                    } else {
                        progress.showContent();
                    }
                }
            }else if (data.getResponseResult().getRows() != null) {
                adapter.addData(data.getResponseResult().getRows());
            }
        }

    }

    /**
     * Shared by the error and empty views. With no network it only shows a toast; otherwise it
     * shows loading and refreshes from page 1.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadOrders(true);
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder is null if onCreateView never ran. Unbinding nulls refreshLayout, progress and
        // rlContentLayout, which is why the load callbacks check those views for null.
        if(binder != null){
            binder.unbind();
        }
        if(loadingDialog != null){
            // The dialog manager holds the activity context, so it is released together with the
            // view.
            loadingDialog.release();
        }
    }
}
