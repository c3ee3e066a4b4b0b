/*
 * Shows bookings fetched from the server as a paged list with pull-to-refresh and load-more, and
 * lets each entry be cancelled or its bedroom's number dialled. loadBookings is the single loader.
 * A refresh restarts at page 1 and replaces the adapter data, while load-more asks for the next
 * page and appends it, with pageNumber as the shared cursor. Results decide whether the
 * ProgressActivity container shows loading, content, empty or error, the last two with a retry
 * listener. Cancelling goes through a confirmation dialog and a request with a progress HUD, then
 * a full refresh on success; the dialog and HUD are created lazily and released in onDestroy.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.net.Uri;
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
import com.dorrora.uhouse.adapter.BookingListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.model.BaseUhouseModel;
import com.dorrora.uhouse.model.UhouseBedroom;
import com.dorrora.uhouse.model.UhouseBookingListBean;
import com.dorrora.uhouse.model.UhouseBookings;
import com.dorrora.uhouse.model.UhouseCondo;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ListDividerDecoration;
import com.dorrora.uhouse.views.customs.LoadMoreFooterView;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitle;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;

import io.reactivex.disposables.Disposable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookingListActivity extends BaseActivity {
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;
    BookingListActivityAdapter adapter;
    /**
     * Number of the last page requested, 0 before any load. A refresh resets it to 0 and
     * loadBookings then increments it, so a refresh asks for page 1.
     */
    private int pageNumber = 0;
    private SVProgressHUD progressHud;
    /**
     * Shared by the cancel and contact buttons; made on first use and released in onDestroy.
     */
    private ShareDialogManager confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_list);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
    }

    void initViews() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.btn_blue);
        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pulling down always reloads from page 1, replacing any pages appended so far.
                loadBookings(true);
            }
        });
        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new BookingListActivityAdapter(R.layout.item_booking_list);
        rlContentLayout.addItemDecoration(new ListDividerDecoration(this, R.color.line, 0.01f));
        adapter.bindToRecyclerView(rlContentLayout);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Fires when the list scrolls to the footer; it loads the page after pageNumber and
        // appends it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 上拉加载更多
                loadBookings(false);
            }
        }, rlContentLayout);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UhouseBookings item = BookingListActivity.this.adapter.getData().get(position);
                // Item details open only when the bedroom's checked-in flag is 0; any other value
                // shows a toast instead.
                if (item.getBedroom().getCheckedIn() == 0) { // 是否已经租出
                    UhouseCondo condo = item.getCondo();
                    LogUtils.d("condo;" + condo.getUuid());
                    gotoHouseInfo(item.getBedroomUuid(), condo.getUuid(), condo.getCommunityUuid());
                } else {
                    showToastAuto("");
                }
                LogUtils.d("");
            }
        });
        // 点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UhouseBookings item = BookingListActivity.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cancel: {
                        // The id is copied into a final local so the dialog callback can use it
                        // after this handler returns.
                        final Long uuid = item.getUuid();
                        if (confirmDialog == null)
                            confirmDialog = new ShareDialogManager(BookingListActivity.this);
                        // The cancel request is sent from the callback's onCancel; onComplete is
                        // left empty.
                        confirmDialog.showTwoButtonTip("是否确定取消", new LoginCallback() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onCancel() {
                                cancelBooking(uuid);
                            }
                        });
                    }
                    break;
                    case R.id.contact: {
                        final UhouseBedroom bedroom = item.getBedroom();
                        final String mobile = bedroom.getMobile();
                        LogUtils.d("");
                        if (confirmDialog == null)
                            confirmDialog = new ShareDialogManager(BookingListActivity.this);
                        String portrait = bedroom.getPortrait();
                        confirmDialog.showPhoneDialog(mobile, portrait, new LoginCallback() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onCancel() {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + mobile));
                                startActivity(intent);
                            }
                        }, "", "");
                    }
                    break;
                }
            }
        });
        // Shows the full-screen loading state before the first request; showLoadState replaces it
        // when the result arrives.
        progress.showLoading();
        loadBookings(true);
    }

    /**
     * Used by both the empty and error states. With no network it only shows a toast and leaves
     * the current state on screen.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadBookings(true);
            }
        }
    };

    /**
     * A refresh resets the cursor first, and both modes then advance it by one, so pageNumber
     * names the page being requested. For example, with pages 1 and 2 loaded, load-more asks for
     * page 3; if that fails, pageNumber drops back to 2 and the next attempt asks for page 3
     * again.
     */
    public void loadBookings(final boolean refresh) {
        if (refresh) {
            pageNumber = 0;
        }
        pageNumber++;
        Map<String, Object> request = new HashMap<>();
        // Ten records per page.
        request.put("limit", 10);
        request.put("page", pageNumber);
        netServer.selectUhouseBookingsByOpenId(request, new BaseCallBackListener() {

            String fallbackMsg = "";

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.i("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                UhouseBookingListBean model = JsonUtils.fromJson(json, UhouseBookingListBean.class);
                if (model != null) {
                    if (model.getCode() == 0) {
                        // A refresh turns load-more back on, so a list that earlier reached its
                        // last page can page again.
                        if (refresh && BookingListActivity.this.adapter != null)
                            BookingListActivity.this.adapter.setEnableLoadMore(true);
                        if (BookingListActivity.this.adapter != null)
                            BookingListActivity.this.adapter.loadMoreComplete();
                        UhouseBookingListBean.DataEntity pageData = model.getData();
                        // Once the requested page reaches the server's page count, the footer is
                        // put in its end state. For example, with 3 pages, loading page 3 marks
                        // the list as fully loaded.
                        if (pageNumber >= pageData.getPages()) {
                            if (BookingListActivity.this.adapter != null)
                                BookingListActivity.this.adapter.loadMoreEnd(false);
                        }
                        // Data is updated before showLoadState, because that method reads the
                        // adapter's size to choose between the empty and content views.
                        updateBookings(refresh, pageData.getRecords());
                        showLoadState(true, "");
                    } else {
                        showLoadState(false, model.getMsg());
                    }
                } else {
                    showLoadState(false, fallbackMsg);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                // A failed load-more undoes the page increment and only marks the footer failed,
                // so the list stays visible; a failed refresh switches to the error state.
                if (!refresh) {
                    pageNumber--;
                    if (BookingListActivity.this.adapter != null)
                        BookingListActivity.this.adapter.loadMoreFail();
                    return;
                }
                showLoadState(false, fallbackMsg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the pull-down spinner once the request completes. The null checks here and
                // above guard against view fields cleared before the response arrives.
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    private void showLoadState(boolean success, String msg) {
        if (success) {
            if (progress != null) {
                // After a successful load, an adapter holding no records shows the empty view;
                // otherwise the list is shown.
                if (adapter.getData().size() <= 0) {
                    LogUtils.d("");
                    progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty), retryListener);
                } else {
                    progress.showContent();
                }
            }
        } else {
            if (progress != null) {
                // A failure shows the error view with retry and also a toast with the same
                // message.
                progress.showError(msg, retryListener);
            }
            showToastAuto(msg);
        }
    }

    public void updateBookings(boolean refresh, List<UhouseBookings> records) {
        if (adapter != null) {
            // A refresh replaces the data even when records is null, while load-more appends only
            // a non-null list.
            if (refresh) {
                LogUtils.d("shuax ");
                adapter.setNewData(records);
            } else if (records != null) {
                LogUtils.d("");
                adapter.addData(records);
            }
        }
    }

    public void cancelBooking(final Long uuid) {
        // The server takes a list of ids; here each request carries exactly one booking.
        List<Long> ids = new ArrayList<>();
        ids.add(uuid);
        LogUtils.d(uuid + "");
        Map<String, Object> request = new HashMap<>();
        request.put("ids", ids);
        netServer.cancelBooking(request, new BaseCallBackListener() {

            String fallbackMsg = "";

            @Override
            public void onBefore(Disposable disposable) {
                super.onBefore(disposable);
                // Shows the busy HUD before the request; showCancelState later reuses it for the
                // outcome.
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(BookingListActivity.this);
                }
                progressHud.showWithStatus("");
            }

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.i("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                // Parsed the same way as the list response, but only code and msg are read.
                BaseUhouseModel model = JsonUtils.fromJson(json, BaseUhouseModel.class);
                if (model != null) {
                    if (model.getCode() == 0) {
                        showCancelState(true, "");
                    } else {
                        showCancelState(false, fallbackMsg + model.getMsg());
                    }
                } else {
                    showCancelState(false, fallbackMsg);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showCancelState(false, fallbackMsg);
            }
        });
    }

    public void showCancelState(boolean success, String msg) {
        if (progressHud == null) {
            progressHud = new SVProgressHUD(this);
        }
        // On success page 1 is reloaded so the list reflects the server after the cancellation,
        // and the HUD switches to its success display.
        if (success) {
            loadBookings(true);
            if (progressHud != null)
                progressHud.showSuccess(msg);
        } else {
            if (progressHud != null)
                progressHud.showError(msg);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open confirmation or phone dialog; only a second press leaves the
        // screen.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared dialog and dismisses any HUD still showing.
        if (confirmDialog != null)
            confirmDialog.release();
        if (progressHud != null) progressHud.dismiss();
    }
}
