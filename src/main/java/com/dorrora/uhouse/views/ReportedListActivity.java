/*
 * Shows a pull-to-refresh list of announcements fetched from the server, and opens a detail screen
 * when an item is tapped. onCreate binds the views and calls setupViews, which configures the
 * refresh layout and adapter, shows the loading state and sends the first request through
 * loadAnnouncements. The network callback parses the reply, passes the list to updateList and
 * reports the outcome through showStatus. showStatus switches the progress view between its
 * content and error states. A swipe and the error view's retry listener both run the same request
 * again.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.ReportedListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.ReportedListBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * * 快报列表
 */

public class ReportedListActivity extends BaseActivity {

    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    ReportedListActivityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reported_list);

        // ButterKnife.bind fills every @BindView field, so it must run before ttHead and
        // setupViews touch those fields.
        ButterKnife.bind(this);

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //初始化
        setupViews();
    }


    //初始化
    void setupViews() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads with refresh set to true, so the whole list is replaced rather
                // than appended to.
                loadAnnouncements(true);
            }
        });

        rlContentLayout.setLayoutManager(
                new LinearLayoutManager(MyApplication.getAppContext(), OrientationHelper.VERTICAL, false));
        adapter = new ReportedListActivityAdapter(R.layout.item_reported_list);
        adapter.bindToRecyclerView(rlContentLayout);
        // Load-more is switched off and any pending load-more state is closed; the list comes back
        // whole from one request.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from this activity's adapter field, not the callback parameter,
                // by the tapped position; its dictionary uuid goes to ReportedInfoActivity under
                // the "uuid" key.
                String dictionaryUuid = ReportedListActivity.this.adapter.getData().get(position).getDictionaryUuid();

                Intent intent = new Intent(ReportedListActivity.this, ReportedInfoActivity.class);
                intent.putExtra("uuid", dictionaryUuid);
                launchIntent(intent);
            }
        });
        //进度条
        progress.showLoading();
        loadAnnouncements(true);
    }

    //请求接口 获取快报数据
    void loadAnnouncements(final boolean refresh) {
        // netServer comes from BaseActivity. The anonymous callback captures refresh, so the
        // success path knows whether to replace or append.
        netServer.selectListAnnouncement(new BaseCallBackListener() {
            String failMessage = "";

            @Override
            public void onSuccess(Object data) {
                // The reply object is turned into JSON and parsed again as ReportedListBean, so
                // whatever type the callback delivers is read through the bean class.
                String json = JsonUtils.toJson(data);
                LogUtils.d("获取快报成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);

                ReportedListBean info = JsonUtils.fromJson(json, ReportedListBean.class);
                if (info != null) {
                    // Only the code string "200" counts as success; any other code shows the
                    // server's message in both the error view and a toast.
                    if ("200".equals(info.getCode())) {
                        updateList(refresh, info.getData());
                        showStatus(true, null);
                    } else {
                        showStatus(false, failMessage + "" + info.getMessage());
                    }
                } else {
                    // A reply that cannot be parsed shows the error state with failMessage, which
                    // is the empty string.
                    showStatus(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showStatus(false, failMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // onComplete runs after either outcome, so the swipe spinner stops in one place;
                // the field is null-checked before use.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the device is offline, retry only shows a toast and leaves the error view in
            // place, without sending a request.
            if (!NetworkUtils.isConnected(MyApplication.getAppContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
                return;
            }
            progress.showLoading();
            loadAnnouncements(true);
        }
    };

    /**
     * On success the content is shown. On failure the tip goes both into the error view, with the
     * retry listener, and into a toast. progress is null-checked on both paths.
     */
    private void showStatus(boolean success, String tip) {
        if (success) {
            if (progress != null) {
                progress.showContent();
            }
        } else {
            //进度条
            if (progress != null) {
                progress.showError(tip, retryClickListener);
            }
            showToastAuto(tip);
        }
    }

    //更新列表
    public void updateList(boolean refresh, List<ReportedListBean.DataEntity> data) {
        // With refresh, setNewData replaces the list; an empty result (size 0) shows the empty
        // view with the content_empty text and the retry listener. Without refresh, the data is
        // appended and the progress view is left alone.
        if (adapter != null) {
            if (refresh) {
                adapter.setNewData(data);
                if (progress != null) {
                    if (adapter.getData().size() <= 0) {
                        progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty),
                                retryClickListener);
                    } else {
                        progress.showContent();
                    }
                }
            } else {
                adapter.addData(data);
            }
        }
    }


    @Override
    public void onDestroy() {
        // No own teardown; everything is left to BaseActivity.
        super.onDestroy();
    }

}
