/*
 * Lets the user type a new password twice and submits it together with the uuid received from the
 * verification step. onCreate binds the views, creates the presenter and the loading dialog, and
 * reads the "uuid" extra. The confirm click checks the input locally before calling
 * presenter.resetPassword. The presenter answers through the StatusView methods, of which only
 * showAuthError and showDataError do anything here. onDestroy detaches the presenter and releases
 * the dialog.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.PasswordResetPresenter;
import com.dorrora.uhouse.auth.view.SimpleCallback;
import com.dorrora.uhouse.auth.view.StatusView;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.TemplateTitle;

/**
 * * 密码重设
 */

public class ResetPassActivity extends BaseActivity implements StatusView {
    private String newPassword;//新密码
    private String repeatPassword;//确认密码
    ShareDialogManager dialog;
    /**
     * Read from the "uuid" intent extra that ResetPassVerifyActivity sets; it stays null if the
     * extra is absent.
     */
    private String uuid;//验证码uuid

    /**
     * The ids are shared with the login layouts: this field holds the new password, and
     * checkCode_hostLogin holds the repeated one.
     */
    @BindView(R.id.phoneNumber_hostLogin)
    EditText phoneNumber_hostLogin;
    @BindView(R.id.checkCode_hostLogin)
    EditText checkCode_hostLogin;
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;

    private PasswordResetPresenter presenter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);

        ButterKnife.bind(this);

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This activity is passed both as the context and as the StatusView that receives the
        // results.
        presenter = new PasswordResetPresenter(this, this);
        dialog = new ShareDialogManager(this);

        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");

    }

    @OnClick(R.id.btn_hostLogin)
    public void clickbtn_hostLogin() {   //确认点击事件
        LogUtils.i("login");
        newPassword = phoneNumber_hostLogin.getText().toString().trim();
        repeatPassword = checkCode_hostLogin.getText().toString().trim();

        // The inputs are trimmed, then checked in order: both filled, equal, at least 6
        // characters. For example, "abc12" typed twice passes the first two checks and fails the
        // length check.
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(repeatPassword)) {
            showToastAuto(getString(R.string.input_pass));
        } else if (!newPassword.equals(repeatPassword)) {
            showToastAuto(getString(R.string.input_pass_not));
        } else if (newPassword.length() < 6) {
            showToastAuto(getString(R.string.input_pass_len));
        } else {
            // The loading dialog goes up before the connectivity check and is dismissed again when
            // offline, so a request is only sent while the dialog shows.
            dialog.showLoading(getResources().getString(R.string.input_pass_load), false);

            if (!NetworkUtils.isConnected(this)) {
                dialog.dismiss();

                showToastAuto(getString(R.string.watchinfo_network_error));
                return;
            }
            //访问网络
            presenter.resetPassword(uuid, newPassword);
        }
    }

    /**
     * Back first closes a visible dialog instead of leaving the screen.
     */
    public void onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    public void onDestroy() {
        // Teardown sits inside try so that an exception from detach or from the dialog cannot skip
        // super.onDestroy.
        try {
            presenter.detach();
            if (dialog != null) {
                dialog.dismiss();
                dialog.release();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void reset() {
    }

    @Override
    public void showTipText(String message) {

    }

    @Override
    public void showNetworkError(String message) {

    }

    @Override
    public void showServerError(String message) {

    }

    @Override
    public void showAuthError(String message) {
        // Shows a tip with empty text, not the message, and closes the screen once the user acts
        // on it.
        dialog.showTipWithCallback("", new SimpleCallback() {
            @Override
            public void onAction() {
                finish();
            }
        });
    }

    @Override
    public void showDataError(String message) {
        // Prefixing "" turns a null message into the text "null" instead of passing null on.
        showToastAuto("" + message);
    }
}
