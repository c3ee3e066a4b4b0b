/*
 * Shows a vertical list of culture items fetched from the server, with pull-to-refresh, a
 * loading/empty/error state view, and a tap that opens the item's page in BannerWebActivity.
 * onCreate binds the views and calls initViews, which wires the refresh listener and the adapter,
 * shows the loading state and starts the first load through loadCultureList. The server callback
 * parses the response, hands the list to updateData and then calls showStatus. showStatus picks
 * the empty, content or error state from the adapter's current data. The retry listener shared by
 * the empty and error states restarts the same load path.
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
import com.dorrora.uhouse.adapter.CultureListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.UhouseCulture;
import com.dorrora.uhouse.model.UhouseCultureListBean;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitle;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class CultureListActivity extends BaseActivity {
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;

    /**
     * The adapter owns the displayed list, and showStatus and the item click handler both read its
     * data, so it must exist before any load completes; initViews builds it before the first
     * request.
     */
    CultureListActivityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_culture_list);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout; ttHead is used on the very next line.
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViews();
    }

    void initViews() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.btn_blue);
        // A pull gesture always reloads from scratch (isFresh true), so the list is replaced
        // rather than appended to.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCultureList(true);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false);
        rlContentLayout.setLayoutManager(manager);
        adapter = new CultureListActivityAdapter(R.layout.item_culture_activity_list);
        adapter.bindToRecyclerView(rlContentLayout);
        // 上拉加载
        adapter.setEnableLoadMore(false);
        // Load-more is switched off and marked complete, so the adapter never asks for a further
        // page, and every call to loadCultureList in this class passes isFresh true.
        adapter.loadMoreComplete();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the activity's adapter field instead of the callback parameter; position
                // indexes straight into that data list.
                List<UhouseCulture> data = CultureListActivity.this.adapter.getData();
                UhouseCulture model = data.get(position);

                // BannerWebActivity receives the url, img and title extras; CustomerActivity uses
                // the same url and title keys.
                Intent intent = new Intent(CultureListActivity.this, BannerWebActivity.class);
                intent.putExtra("url", model.getUrl());
                intent.putExtra("img", model.getImage());
                intent.putExtra("title", model.getTitle());
                launchIntent(intent);
            }
        });

        // The loading state covers the page until the first response arrives and showStatus
        // replaces it.
        progress.showLoading();

        loadCultureList(true);
    }

    /**
     * isFresh is passed through to updateData to choose between replacing and appending the list.
     */
    void loadCultureList(final boolean isFresh) {
        netServer.culture_list(new BaseCallBackListener() {
            // 默认错误提示
            String defaultErrorMessage = "文化列表获取失败";

            @Override
            public void onSuccess(Object t) {
                // The result is turned back into JSON and parsed as UhouseCultureListBean, so the
                // bean's field names must match the server payload.
                String data = JsonUtils.toJson(t);
                LogUtils.debug("获取成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                UhouseCultureListBean baseData = JsonUtils.fromJson(data,UhouseCultureListBean.class);
                if (null != baseData) {
                    // Code 0 means success; any other code shows the error state with the server's
                    // msg appended directly to the default text.
                    if (0 == baseData.getCode()) {
                        // updateData runs before showStatus so the empty-or-content choice sees
                        // the new list size.
                        updateData(isFresh, baseData.getData());
                        showStatus(true, null);
                    } else {
                        showStatus(false, defaultErrorMessage + "" + baseData.getMsg());
                    }
                } else {
                    showStatus(false, defaultErrorMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showStatus(false, defaultErrorMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The null check keeps this from failing once the bound views are cleared;
                // stopping the spinner here covers both success and error, since onComplete is the
                // shared end step.
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    //显示加载状态
    private void showStatus(boolean isSuccess, String errorMessage) {
        // On success, a list of size 0 shows the empty state with the retry listener; one item or
        // more shows the list.
        if (isSuccess) {
            if (null != progress) {
               if (adapter.getData().size()<=0){
                   progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty), retryListener);
               }else {
                   progress.showContent();
               }
            }
        } else {
            //出错显示 重新加载界面
            if (null != progress) {
                // An error both swaps the page to the error state and shows a toast with the same
                // message.
                progress.showError(errorMessage, retryListener);
            }
            showToastAuto(errorMessage);
        }
    }

    /**
     * Used by both the empty and error states. When offline it only toasts and leaves the current
     * state as is; otherwise it shows loading again and reloads from scratch.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadCultureList(true);
            }
        }
    };

    /**
     * Replaces the whole list when isFresh is true and otherwise appends data after the existing
     * items; nothing happens if the adapter has not been created yet.
     */
    public void updateData(boolean isFresh, List<UhouseCulture> data) {
        if (null != adapter) {
            if (isFresh) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
