/*
 * Feedback form that checks a title and a body entered by the user and posts them to the server.
 * btn_sure applies the rules in order and stops with a toast at the first that fails; otherwise
 * submitFeedback builds the request map and sends it. The callback shows a progress HUD before the
 * request and, through showResult, a success or error HUD afterwards, clearing both fields on
 * success. The HUD is created lazily, is shared by the callback and showResult, and is dismissed
 * in onDestroy.
 */
package com.dorrora.uhouse.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.BaseUhouseModel;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.TemplateTitle;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;

import io.reactivex.disposables.Disposable;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;
    @BindView(R.id.info_title)
    EditText info_title;
    @BindView(R.id.info_content)
    EditText info_content;
    /**
     * Created on first use by whichever of onBefore or showResult runs first; onDestroy dismisses
     * it if it exists.
     */
    private SVProgressHUD progressHud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @OnClick(R.id.btn_sure)
    void btn_sure() {
        // Checks run in order: title empty, title over 25 characters, content empty, content over
        // 250 characters. For example, a 26-character title stops at the second check and the
        // content is never read.
        String title = info_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToastAuto("");
            return;
        }
        if (title.length() > 25) {
            showToastAuto("");
            return;
        }
        String content = info_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToastAuto("");
            return;
        }
        // length counts Java chars, so a 250-char body passes and one of 251 is refused.
        if (content.length() > 250) {
            showToastAuto("内容最多输入250个字符");
            return;
        }
        submitFeedback(title, content);

    }


    void submitFeedback(String title, String content) {
        //创建一个集合，传入必要参数
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        netServer.feedback(map, new BaseCallBackListener() {
            String emptyMessage = "";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                if (null == progressHud) {
                    progressHud = new SVProgressHUD(FeedbackActivity.this);
                }
                progressHud.showWithStatus("");
            }

            @Override
            public void onSuccess(Object t) {
                String data = JsonUtils.toJson(t);
                LogUtils.debug("添加成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                BaseUhouseModel baseData = JsonUtils.fromJson(data,BaseUhouseModel.class);
                if (null != baseData) {
                    // Code 0 is success; another code puts the server's msg into the error HUD.
                    if (0 == baseData.getCode()) {
                        showResult(true, "");
                    } else {
                        showResult(false, emptyMessage + "" + baseData.getMsg());
                    }
                } else {
                    showResult(false, emptyMessage);
                }
            }


            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showResult(false, emptyMessage);
            }
        });
    }


    public void showResult(boolean isSuccess, String msg) {
        // Repeats the lazy creation so this method also works when onBefore never ran; after it,
        // the null checks below always pass.
        if (null == progressHud) {
            progressHud = new SVProgressHUD(FeedbackActivity.this);
        }
        if (isSuccess) {
            if (null != progressHud) {
                progressHud.showSuccessWithStatus(msg);
            }
            // The form is cleared only on success, so a failed submit keeps the user's text for
            // another try.
            info_title.setText("");
            info_content.setText("");
        } else {
            if (null != progressHud) {
                progressHud.showErrorWithStatus(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The HUD is dismissed without waiting so it does not outlive the activity it was created
        // with.
        if (null != progressHud) {
            progressHud.dismissImmediately();
        }
    }
}
