/*
 * Shows the details of a single announcement, identified by the "uuid" extra in the starting
 * intent. On start it shows the loading view and fetches the announcement with that id as
 * dictionaryUuid. A response with code "200" fills the title, time and content views and switches
 * to the content view. Any other code, a parse failure or a network error shows an error view
 * whose retry listener fetches again. The retry first checks the network and only shows a toast
 * when it is unavailable.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.ReportedInfoBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import java.util.HashMap;
import java.util.Map;

public class ReportedInfoActivity extends BaseActivity {
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    @BindView(R.id.progress)
    ProgressActivity progress;

    @BindView(R.id.info_title)
    TextView info_title;
    @BindView(R.id.info_time)
    TextView info_time;
    @BindView(R.id.info_content)
    TextView info_content;

    private String dictionaryUuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reported_info);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    /**
     * The id is read before the request, since fetchAnnouncement puts it in the parameters. A
     * missing extra is sent as null.
     */
    void initData() {
        Intent intent = getIntent();
        dictionaryUuid = intent.getStringExtra("uuid");//快报的id
        progress.showLoading();
        fetchAnnouncement(true);
    }

    void fetchAnnouncement(final boolean showProgress) {
        // The parameter map has one key, dictionaryUuid, taken from the field set in initData.
        Map params = new HashMap<>();
        params.put("dictionaryUuid", dictionaryUuid);
        netServer.getAnnouncement(params, new BaseCallBackListener() {
            String failMessage = "快报详情获取失败";

            @Override
            public void onSuccess(Object o) {
                // The response is turned into JSON and parsed back as ReportedInfoBean. Only the
                // string code "200" counts as success. Otherwise the error view shows the fixed
                // message, followed by the server message when there is one.
                String data = JsonUtils.toJson(o);
                LogUtils.debug("获取快报详情成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                ReportedInfoBean bean = JsonUtils.fromJson(data, ReportedInfoBean.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        showReportDetail(showProgress, bean.getData());
                        showStatus(true, null);
                    } else {
                        showStatus(false, failMessage + "：" + bean.getMessage());
                    }
                } else {
                    showStatus(false, failMessage);
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showStatus(false, failMessage);
            }
        });
    }

    /**
     * Used by both the error and empty views. Without a network connection it only shows a toast
     * and leaves the current view. With one, it shows loading and repeats the same request.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                ToastUtils.showToast(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                fetchAnnouncement(true);
            }
        }
    };

    /**
     * The null checks on progress guard callbacks that arrive after the views are no longer bound.
     */
    private void showStatus(boolean success, String message) {
        if (success) {
            if (progress != null) {
                progress.showContent();
            }
        } else {
            if (progress != null) {
                progress.showError(message, retryListener);
            }
        }
    }

    /**
     * When data is present, title, creation date and content are written to their views. When data
     * is null, the empty view is shown with the same retry listener.
     */
    public void showReportDetail(boolean showProgress, final ReportedInfoBean.DataEntity bean) {
        if (bean != null) {
            info_title.setText(bean.getTitle());
            info_time.setText(bean.getCreateDate());
            info_content.setText(bean.getContent());
        } else {
            progress.showEmpty("空空如也", retryListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
