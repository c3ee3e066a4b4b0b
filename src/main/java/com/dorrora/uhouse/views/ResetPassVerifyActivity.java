/*
 * First step of the password reset: checks a phone number, asks for an SMS code and verifies it
 * before moving on to ResetPassActivity. The code button checks the number as a +86 phone, calls
 * presenter.sendCode and starts a countdown on the button. The verify button checks both fields
 * and calls presenter.verifyCode. Results come back through StatusView: reset focuses the code
 * field, showTipText and showServerError report failures, and showNetworkError receives a uuid and
 * hands it to ResetPassActivity. onDestroy detaches the presenter, releases the dialog and clears
 * the ActivityCleaner state.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.PasswordResetPresenter;
import com.dorrora.uhouse.auth.view.StatusView;
import com.dorrora.uhouse.utils.ActivityCleaner;
import com.dorrora.uhouse.utils.KeyboardUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.TemplateTitle;

/**
 * * 密码重设验证
 */

public class ResetPassVerifyActivity extends BaseActivity implements StatusView {
    private String phone;//登录账号
    private String checkCode;//验证码
    ShareDialogManager dialog;

    @BindView(R.id.phoneNumber_hostLogin)
    EditText phoneNumber_hostLogin;
    @BindView(R.id.checkCode_hostLogin)
    EditText checkCode_hostLogin;
    @BindView(R.id.btn_requireCheckCode_hostLogin)
    Button btn_requireCheckCode_hostLogin;
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;

    private PasswordResetPresenter presenter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_verify);

        ButterKnife.bind(this);

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        presenter = new PasswordResetPresenter(this, this);
        dialog = new ShareDialogManager(this);

    }

    @OnClick(R.id.btn_requireCheckCode_hostLogin)
    public void clickbtn_requireCheckCode_hostLogin() {//请求验证码点击事件
        // Unlike the verify click, the number here is not trimmed before it is checked.
        phone = phoneNumber_hostLogin.getText().toString();
        if (!ActivityCleaner.isPhoneValid("+86", phone)) {
            showToastAuto(getResources().getString(R.string.phonenum_errorone));
        } else {
            presenter.sendCode(phone);

            // The countdown starts as soon as the request is sent, with 60 and 1 as its arguments,
            // and does not wait for the reply; showTipText cancels it.
            ActivityCleaner.startCountdown(btn_requireCheckCode_hostLogin, getResources().getString(R.string.phonenum_get),
                    getResources().getString(R.string.phonenum_reget), 60, 1);
        }
    }

    @OnClick(R.id.btn_hostLogin)
    public void clickbtn_hostLogin() {   //验证点击事件
        LogUtils.i("login");
        phone = phoneNumber_hostLogin.getText().toString().trim();
        checkCode = checkCode_hostLogin.getText().toString().trim();
        LogUtils.i("countrycode  " + phone);

        // The number is checked first, then that the code is not empty; only after both pass are
        // the dialog and the connectivity check reached.
        if (!ActivityCleaner.isPhoneValid("+86", phone)) {
            showToastAuto(getResources().getString(R.string.phonenum_errorone));
        } else if (checkCode.length() == 0) {
            showToastAuto(getResources().getString(R.string.phonenum_verification));
        } else {
            // The dialog is shown before the connectivity check and dismissed when offline, so
            // verifyCode only runs while it is visible.
            dialog.showLoading("", false);

            if (!NetworkUtils.isConnected(this)) {
                dialog.dismiss();

                showToastAuto(getString(R.string.watchinfo_network_error));
                return;
            }
            //访问网络
            presenter.verifyCode(phone, checkCode);
        }
    }

    public void onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    public void onDestroy() {
        try {
            presenter.detach();
            if (dialog != null) {
                dialog.dismiss();
                dialog.release();
                dialog = null;
            }
            // ActivityCleaner.clear is inside the try, so a failure there still lets
            // super.onDestroy run.
            ActivityCleaner.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void reset() {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Focus and the soft keyboard are moved to the code field only when it does not already
        // have focus.
        if (!checkCode_hostLogin.isFocused()) {
            checkCode_hostLogin.requestFocus();
            KeyboardUtils.showSoftInput(this, checkCode_hostLogin);
        }
        showToastAuto(getResources().getString(R.string.phonenum_verification_send));
    }

    @Override
    public void showTipText(String message) {
        // Cancels the countdown started by the code click.
        ActivityCleaner.cancelCountdown();

        if (dialog != null) {
            dialog.dismiss();
        }

        //hostname相关异常显示为连接不到服务器
        if (message.contains("hostname")){
            showToast(getString(R.string.code_error) + "连接不到服务器", Toast.LENGTH_LONG);
        } else {
            // Any other message is shown after the code_error text in a long toast.
            showToast(getString(R.string.code_error) + message, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void showNetworkError(String uuid) {
        LogUtils.i("uuid：" + uuid);
        // The uuid is passed on under "uuid" and this screen finishes, so going back from the
        // reset screen does not return here.
        Intent intent = new Intent(this, ResetPassActivity.class);
        intent.putExtra("uuid", uuid);
        launchIntent(intent);
        finish();
    }

    @Override
    public void showServerError(String message) {
        // The server message is shown in a long toast, then the loading dialog is closed.
        showToast(message, Toast.LENGTH_LONG);

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showAuthError(String message) {
    }

    @Override
    public void showDataError(String message) {
    }
}
