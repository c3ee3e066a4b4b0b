/*
 * Shows the user's saved listings as a paged list with pull-to-refresh and load-more, 10 records
 * per request. loadCollections keeps the page number in pageNum: a refresh restarts it at page 1,
 * and a failed load-more steps it back. A tap on an item opens the house details only when the
 * item is not checked in. The delete icon asks for confirmation and then calls cancelCollection.
 * That call shows a progress HUD, and on success showHudMessage reloads the list from page 1.
 */
package com.dorrora.uhouse.views;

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
import com.dorrora.uhouse.adapter.CollectListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.model.BaseUhouseModel;
import com.dorrora.uhouse.model.CollectListBean;
import com.dorrora.uhouse.model.UhouseCollectionInfo;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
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

/**
 * 我的收藏列表
 */
public class CollectListActivity extends BaseActivity {


    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;

    /**
     * Holds UhouseCollectionInfo items, which is why the click handlers cast to that type.
     */
    CollectListActivityAdapter adapter;
    /**
     * Created on the first delete click and reused after that. onBackPressed dismisses it, and
     * onDestroy releases it.
     */
    private ShareDialogManager dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initList();
    }


    /**
     * 初始化列表
     */
    void initList() {

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);

        // 设置下拉刷新的按钮的颜色
        refreshLayout.setColorSchemeResources(R.color.btn_blue);
        // A pull refresh reloads from page 1; the spinner is stopped in the request's onComplete.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCollections(true);
            }
        });

        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CollectListActivityAdapter(R.layout.item_collect_list);
        adapter.bindToRecyclerView(rlContentLayout);
        // Load-more is on, and a scroll to the end calls loadCollections(false). The response
        // handler ends it with loadMoreEnd once the last page is reached.
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCollections(false);
            }
        }, rlContentLayout);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UhouseCollectionInfo item = (UhouseCollectionInfo) CollectListActivity.this.adapter.getData().get(position);
                // 可预订房源，跳转详情
                if (item.getUbCheckedIn()==0){
                    gotoHouseInfo(item.getBedroomUuid(),item.getCondo().getUuid(),item.getCondo().getCommunityUuid());
                }else {
                    showToastAuto("已被预订");
                }
                LogUtils.info("跳转详情");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final UhouseCollectionInfo item = (UhouseCollectionInfo) CollectListActivity.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.del_iv:
                        LogUtils.info("删除");
                        // Read before the dialog opens and kept final, so the delete uses the uuid
                        // of the row that was clicked.
                        final Long bedroomUuid = item.getBedroomUuid();
                        if (dialog == null) {
                            dialog = new ShareDialogManager(CollectListActivity.this);
                        }
                        // The delete runs in the onCancel callback of this dialog; onComplete does
                        // nothing.
                        dialog.showTwoButtonTip("是否确定删除", new LoginCallback() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onCancel() {
                                showToastAuto("删除");

                                cancelCollection(bedroomUuid);

                            }
                        });


                        break;
                }
            }
        });


        // The loading view is shown first; showLoadState replaces it once the first page answers.
        progress.showLoading();
        loadCollections(true);

    }


    /**
     * The last page requested. It is 0 before the first load, and a refresh resets it.
     */
    int pageNum = 0;

    /**
     * 获取列表数据
     *
     * @param refresh 是否刷新
     */
    public void loadCollections(final boolean refresh) {

        if (refresh) {
            pageNum = 0;
        }
        // Refresh: 0 is incremented to 1, so page 1 is requested. Each load-more then asks for the
        // next page, 2, 3 and so on.
        pageNum++;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("limit", 10);
        map.put("page", pageNum);


        netServer.selectUhouseCollectionByOpenId(map, new BaseCallBackListener() {
            String failText = "获取失败";

            @Override
            public void onSuccess(Object response) {
                String data = JsonUtils.toJson(response);
                LogUtils.debug("成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);

                CollectListBean entity = JsonUtils.fromJson(data, CollectListBean.class);
                if (entity != null) {
                    // The code is compared with 0.0, and only a zero code counts as success.
                    if (entity.getCode() == 0.0) {
                        if (refresh && adapter != null) {
                            // A refresh turns load-more on again, in case the previous list had
                            // reached its end.
                            adapter.setEnableLoadMore(true);
                        }
                        if (adapter != null) {
                            adapter.loadMoreComplete();
                        }
                        CollectListBean.DataEntity collectItemData = entity.getData();
                        // For example, with 3 pages, loading page 3 makes pageNum 3 >= 3, so the
                        // footer is set to its end state and no more pages are asked for. With 0
                        // pages, page 1 also ends it.
                        if (pageNum >= collectItemData.getPages()) {
                            if (adapter != null) {
                                adapter.loadMoreEnd(false);
                            }
                        }

                        // The records are added before showLoadState, so its empty check counts
                        // them.
                        updateData(refresh, collectItemData.getRecords());
                        showLoadState(true, "获取成功");
                    } else {
                        showLoadState(false, entity.getMsg());
                    }
                } else {
                    showLoadState(false, failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                // A failed load-more rolls pageNum back: page 3 fails, pageNum returns to 2, and
                // the next try asks for page 3 again. The footer shows the failure, and the list
                // stays in place. A failed refresh leaves pageNum at 1 and shows the error view.
                if (!refresh) {
                    pageNum--;
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                    return;
                }
                showLoadState(false, failText);
            }

            @Override
            public void onComplete() {
                // Only onComplete stops the refresh spinner; onError does not.
                super.onComplete();
                //刷新结束
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }
        });
    }


    /**
     * On success it shows the empty view when the adapter has no records, and the content
     * otherwise. On failure it shows the error view with msg plus a toast. Both views retry
     * through retryListener.
     */
    private void showLoadState(boolean success, String msg) {
        if (success) {
            if (progress != null) {
                if (adapter.getData().size() <= 0)
                    progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty), retryListener);
                else
                    progress.showContent();
            }

        } else {
            if (progress != null) {
                progress.showError(msg, retryListener);
            }
            showToastAuto(msg);
        }
    }

    /**
     * 更新数据
     *
     * @param refresh 是否刷新
     */
    public void updateData(boolean refresh, List<UhouseCollectionInfo> list) {

        if (!(adapter != null)) {
            return;
        }
        // A refresh hands the list, even a null one, to setNewData. A load-more appends only a
        // non-null list.
        if (refresh) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
    }

    /**
     * Sends a single-element list of bedroom uuids under "ids". The HUD shows while the call runs,
     * and its result is handed to showHudMessage.
     */
    public void cancelCollection(Long id) {
        List<Long> uuids = new ArrayList<Long>();
        uuids.add(id);
        LogUtils.info("uuids "+id);


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ids", uuids);
        netServer.cancelCollection(map, new BaseCallBackListener() {
            String failText = "取消收藏失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                // The HUD is created here or in showHudMessage, whichever runs first, and shared
                // through the loadingHud field.
                if (null == loadingHud) {
                    loadingHud = new SVProgressHUD(CollectListActivity.this);
                }
                loadingHud.showWithStatus("删除中");
            }

            @Override
            public void onSuccess(Object response) {
                String data = JsonUtils.toJson(response);
                LogUtils.debug("成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                BaseUhouseModel entity = JsonUtils.fromJson(data, BaseUhouseModel.class);
                if (entity != null) {
                    // A zero code counts as success; any other code shows the failure text
                    // followed by the server message.
                    if (entity.getCode() == 0.0) {
                        showHudMessage(true, "删除成功");
                    } else {
                        showHudMessage(false, failText+"："+entity.getMsg());
                    }
                } else {
                    showHudMessage(false, failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showHudMessage(false, failText);
            }

        });
    }


    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {

                progress.showLoading();
                loadCollections(true);
            } else {
                ToastUtils.show(R.string.watchinfo_network_error);
            }
        }
    };

    /**
     * Shared between the delete request and showHudMessage. onDestroy dismisses it at once.
     */
    private SVProgressHUD loadingHud;

    /**
     * On success the list is reloaded from page 1, so the deleted item disappears, and the HUD
     * then shows msg as a success. On failure it only shows msg as an error, and the list is left
     * as it was.
     */
    public void showHudMessage(boolean success, String msg) {

        if (null == loadingHud) {
            loadingHud = new SVProgressHUD(this);
        }
        if (success) {
            loadCollections(true);
            if (loadingHud != null) {
                loadingHud.showSuccessWithStatus(msg);
            }
        } else {
            if (loadingHud != null) {
                loadingHud.showErrorWithStatus(msg);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open confirmation dialog takes the back key first; otherwise the activity closes as
        // usual.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.release();
        }
        if (loadingHud != null) {
            loadingHud.dismissImmediately();
        }
    }
}
