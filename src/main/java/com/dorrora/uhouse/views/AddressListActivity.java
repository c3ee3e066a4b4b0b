/*
 * Shows the user's saved addresses in a swipe-to-refresh list loaded from the network service, and
 * lets each row set a default, be deleted or open an edit screen. onCreate binds the views, reads
 * the int "result" extra into requestCode and calls initView, which wires the adapter and starts
 * the first load. loadAddresses passes its outcome to updateList and updateProgress. Delete and
 * set-default requests reload the list with loadAddresses(true) on success and close the shared
 * loadingDialog in finishOperation. When the screen is launched with
 * ShoppingInfoActivity.ADDRESS_REQUEST_CODE, tapping a row returns that address to the caller.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.AddressListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.model.AddressListBean;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ListDividerDecoration;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListActivity extends BaseActivity {
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    /**
     * Created in initView. The click callbacks read rows from it by the adapter position, so that
     * position indexes straight into getData().
     */
    AddressListActivityAdapter adapter;

    /**
     * Created lazily by the first delete tap or request that needs it, then reused. onBackPressed
     * dismisses it and onDestroy releases it.
     */
    private ShareDialogManager loadingDialog;
    /**
     * Holds the int "result" extra, or 0 when it is absent. It is only compared against
     * ShoppingInfoActivity.ADDRESS_REQUEST_CODE to decide whether a row tap picks an address.
     */
    private int requestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same "result" key carries an int on the way in and the chosen DataEntity on the way
        // out.
        requestCode = getIntent().getIntExtra("result", 0);
        LogUtils.debug("result:" + requestCode);
        initView();
    }


    /**
     * Must run after ButterKnife.bind, because every bound view is used here. It ends by showing
     * the loading state and requesting the first load.
     */
    void initView() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddresses(true);
            }
        });

        // The layout manager gets the application context rather than the activity.
        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new AddressListActivityAdapter(R.layout.item_address_list);
        rlContentLayout.addItemDecoration(new ListDividerDecoration(this, R.color.line, 0.02f));//设置分割线
        adapter.bindToRecyclerView(rlContentLayout);

        // The whole list arrives in one response, so load-more is turned off and any pending
        // load-more state is cleared.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.debug("" + position + "---" + requestCode);
                // In any other launch mode the tap is ignored; editing goes through the row's edit
                // button instead.
                if (requestCode == ShoppingInfoActivity.ADDRESS_REQUEST_CODE) {
                    LogUtils.debug("");
                    AddressListBean.DataEntity dataEntity = AddressListActivity.this.adapter.getData().get(position);
                    // The launching intent is reused as the result intent, so its other extras
                    // travel back too. The result code is requestCode rather than RESULT_OK.
                    Intent intent = getIntent();
                    intent.putExtra("result", dataEntity);
                    setResult(requestCode, intent);
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_default_btn://默认按钮
                        AddressListBean.DataEntity dataEntity = AddressListActivity.this.adapter.getData().get(position);
                        setDefaultAddress(dataEntity.getUuid());
                        break;

                    case R.id.ll_delete_btn://删除按钮
                        if (loadingDialog == null) {
                            loadingDialog = new ShareDialogManager(AddressListActivity.this);
                        }
                        AddressListBean.DataEntity address = AddressListActivity.this.adapter.getData().get(position);
                        // The delete request runs from the onCancel callback of the two-button
                        // tip, and onComplete does nothing. The row is captured before the dialog
                        // opens, so the uuid is fixed at the moment of the tap.
                        loadingDialog.showTwoButtonTip("是否确定删除",
                                new LoginCallback() {

                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onCancel() {
                                        showToastAuto("");
                                        deleteAddress(address.getUuid());
                                    }
                                });

                        break;

                    case R.id.ll_edit_btn://编辑按钮
                        Intent intent = new Intent(AddressListActivity.this, AddressOperationActivity.class);
                        // Passes the row's DataEntity under "address"; AddressOperationActivity
                        // treats a non-null value as edit mode.
                        intent.putExtra("address", AddressListActivity.this.adapter.getData().get(position));
                        launchIntent(intent);
                        break;
                }
            }
        });

        progress.showLoading();
        loadAddresses(true);
    }

    /**
     * Asks netServer for the address list. update true replaces the adapter data and false appends
     * to it. Example: a "200" reply with three entries and update true gives a three-row list and
     * the content view. A reply with any other code shows the error view with the fixed prefix
     * plus the server message. Every caller shown passes true.
     */
    public void loadAddresses(final boolean update) {
        netServer.selectAddressInfo(new BaseCallBackListener() {

            String errorMessage = "地址获取失败";

            @Override
            public void onSuccess(Object data) {
                // The response object is serialized back to JSON text and parsed as
                // AddressListBean, so the typed model depends on the JSON field names.
                String json = JsonUtils.toJson(data);
                LogUtils.info("获取地址成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                AddressListBean addressListBean = JsonUtils.fromJson(json, AddressListBean.class);
                // A null parse result counts as a failure and shows only the prefix message.
                if (addressListBean != null) {
                    if ("200".equals(addressListBean.getCode())) { //获取数据成功
                        updateList(update, addressListBean.getData());
                        updateProgress(true, null);
                    } else {
                        updateProgress(false, errorMessage + "" + addressListBean.getMessage());
                    }
                } else {
                    updateProgress(false, errorMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                updateProgress(false, errorMessage);
            }

            // Stops the swipe spinner whether or not the request came from a pull. The null check
            // covers a callback that arrives after the views are unbound.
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
     * 引导条
     *
     * @param successfully 是否获取成功
     * @param msg          失败信息
     */
    private void updateProgress(boolean successfully, String msg) {
        // Failure shows the error view with the retry listener and also toasts the same message.
        // The null checks allow for callbacks that arrive late.
        if (successfully) {
            if (progress != null) {
                progress.showContent();
            }
        } else {
            if (progress != null) {
                progress.showError(msg, retryClickListener);
            }
            showToastAuto(msg);
        }
    }

    /**
     * With update true, the progress view switches to the empty page (with retry) or to the
     * content. Appending leaves the progress view as it is.
     */
    public void updateList(boolean update, List<AddressListBean.DataEntity> addressList) {
        if (adapter != null) {
            if (update) {
                adapter.setNewData(addressList);
                if (progress != null) {
                    // Checks the adapter's data after setNewData rather than the argument that was
                    // passed in.
                    if (adapter.getData().size() <= 0) {
                        progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty), retryClickListener);
                    } else {
                        progress.showContent();
                    }
                }
            } else {
                adapter.addData(addressList);
            }
        }
    }

    /**
     * Sends addressUuid to the delete endpoint behind the loading dialog. On "200" it reloads the
     * list, then toasts and closes the dialog through finishOperation.
     */
    void deleteAddress(String addressUuid) {
        if (loadingDialog == null) {
            loadingDialog = new ShareDialogManager(this);
        }
        loadingDialog.showLoading("", false);
        Map<String, Object> params = new HashMap<>();
        params.put("addressUuid", addressUuid);
        netServer.deleteAddressInfo(params, new BaseCallBackListener() {
            // Empty here, so a reply with a non-"200" code toasts only the server message.
            String errorMessage = "";

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.info("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                BaseModel baseModel = JsonUtils.fromJson(json, BaseModel.class);
                if (baseModel != null) {
                    if ("200".equals(baseModel.getCode())) {
                        loadAddresses(true);
                        finishOperation(true, "");
                    } else {
                        finishOperation(false, errorMessage + "" + baseModel.getMessage());
                    }
                } else {
                    finishOperation(false, errorMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                finishOperation(false, errorMessage);
            }
        });
    }

    /**
     * 结束操作
     *
     * @param successfully 是否提交成功
     * @param msg          失败信息
     */
    private void finishOperation(boolean successfully, String msg) {
        // Both outcomes toast msg. The dialog is then dismissed only if it is still showing, so a
        // call with the dialog already closed just toasts.
        if (successfully) {
            showToastAuto(msg);
        } else {
            showToastAuto(msg);
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Same request flow as deleteAddress, but against the set-default endpoint. The list reload on
     * success shows the new default from server data rather than changing rows locally.
     */
    public void setDefaultAddress(String addressUuid) {
        if (loadingDialog == null) {
            loadingDialog = new ShareDialogManager(this);
        }
        loadingDialog.showLoading("", false);
        Map<String, Object> params = new HashMap<>();
        params.put("addressUuid", addressUuid);
        netServer.updateDefaultAddressInfo(params, new BaseCallBackListener() {
            String errorMessage = "";

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.info("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                BaseModel baseModel = JsonUtils.fromJson(json, BaseModel.class);
                if (baseModel != null) {
                    if ("200".equals(baseModel.getCode())) {
                        loadAddresses(true);
                        finishOperation(true, "");
                    } else {
                        finishOperation(false, errorMessage + "" + baseModel.getMessage());
                    }
                } else {
                    finishOperation(false, errorMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                finishOperation(false, errorMessage);
            }
        });
    }

    /**
     * Used by both the error page and the empty page. When offline it only toasts and leaves the
     * current page; otherwise it shows loading and reloads with update true.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isConnected(MyApplication.getAppContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadAddresses(true);
            }
        }
    };

    /**
     * Bound by AddressListActivity_ViewBinding. Opens AddressOperationActivity without an
     * "address" extra, which puts that screen in create mode.
     */
    @OnClick(R.id.btn_add_address)
    void btn_add_address() { // 新增地址
        Intent intent = new Intent(this, AddressOperationActivity.class);
        launchIntent(intent);
    }


    /**
     * While the loading dialog is up, back closes it and keeps the activity open; only a second
     * press leaves.
     */
    @Override
    public void onBackPressed() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * release runs only if a dialog was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.release();
        }
    }

}
