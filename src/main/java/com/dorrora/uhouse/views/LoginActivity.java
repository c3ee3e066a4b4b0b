/*
 * Runs the phone-and-password login screen. onCreate builds a LoginPresenter and a
 * LoginTokenFetcher, both given this activity, then requests runtime permissions and checks for a
 * cached login. The login button validates the input, shows the shared loading dialog and passes
 * the credentials to the presenter. Results come back through the callback methods below: success
 * opens the main screen, while failures and messages replace the loading dialog with a tip.
 * onDestroy detaches the presenter and releases the dialog.
 */
package com.dorrora.uhouse.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.account.LoginPresenter;
import com.dorrora.uhouse.account.LoginTokenFetcher;
import com.dorrora.uhouse.auth.view.MessageView;
import com.dorrora.uhouse.auth.view.TokenView;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.utils.ActivityCleaner;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements MessageView, TokenView {
    private static final String TAG = "LoginActivity";

    private static final int PERMISSION_REQUEST_CODE = 101;

    private LoginPresenter loginPresenter;
    private LoginTokenFetcher tokenFetcher;

    private EditText phoneEdit;
    private EditText passwordEdit;

    /**
     * Shared by the login button flow and the callbacks below, and set to null in onDestroy.
     */
    ShareDialogManager loadingDialog;

    @BindView(R.id.ic_login_eyes)
    ImageView ic_login_eyes;
    @BindView(R.id.login_pass_eye)
    ImageView login_pass_eye;


    private Button loginButton;

    private String phone;
    private String password;

    private LoginResponse loginResponse;
    /**
     * Flipped on each ic_login_eyes tap. true means the password is currently shown as plain text.
     */
    private boolean passwordVisible;

    private final int initialMode = 0;

    /**
     * Prefixed to the phone number when it is validated. Nothing in this class changes it.
     */
    private String countryCode = "+86";

    int eyeState = 0;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        LogUtils.logWithTag(TAG, "LoginActivity onCreate");
        loginPresenter = new LoginPresenter(this, this);
        tokenFetcher = new LoginTokenFetcher(this, this);
        // The permission request is asynchronous, so onCreate carries on to the view lookups
        // without waiting for the user's answer.
        requestPhonePermissions();
        findInputViews();

        loadingDialog = new ShareDialogManager(this);
        checkAutoLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void checkAutoLogin() {
        // hasNoCachedLogin also fills loginResponse as a side effect, and the next check reads it.
        // With cached data present but no network, a toast is shown and no login is started here.
        if (!hasNoCachedLogin()) {
            if (loginResponse != null && loginResponse.getData() != null) {
                LogUtils.logWithTag(TAG, "LoginActivity onCreate");
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showToastAuto(getResources().getString(R.string.watchinfo_network));
                }
            }
        }
    }

    private void findInputViews() {
        phoneEdit = (EditText) findViewById(R.id.phoneNumber_hostLogin);//手机号
        passwordEdit = (EditText) findViewById(R.id.checkCode_hostLogin);//登陆密码
        loginButton = (Button) findViewById(R.id.btn_hostLogin);//登陆按钮
    }

    @OnClick(R.id.login_not_pass)
    public void clickBack() {
    }

    @OnClick(R.id.ic_login_eyes)
    public void ic_login_eyes() {
        // Example: on the first tap passwordVisible is false, so the else branch reveals the text
        // and the flag becomes true. The next tap masks it again.
        if (passwordVisible) {
            ic_login_eyes.setImageResource(R.mipmap.ic_login_eyesn);
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            ic_login_eyes.setImageResource(R.mipmap.ic_login_eyesh);
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Changing the input type moves the caret, so the selection is put back at the end of the
        // current text.
        String text = passwordEdit.getText().toString();
        passwordEdit.setSelection(text.length());
        passwordVisible = !passwordVisible;
    }

    @OnClick(R.id.login_pass_eye)
    public void login_pass_eye() {
        if (eyeState == 0) {
        }
    }

    @OnClick(R.id.login_not_pass)
    public void clicklogin_not_pass() {
        LogUtils.log("忘记密码");
        launchIntent(new Intent(LoginActivity.this, ResetPassVerifyActivity.class));
    }

    @OnClick(R.id.btn_regist)
    public void clickbtn_regist() {
        LogUtils.log("注册");
        goToRegister();
    }

    @OnClick(R.id.btn_hostLogin)
    public void clickbtn_hostLogin() {
        LogUtils.log("login");
        // Both inputs are trimmed, so a password made only of spaces becomes empty and is rejected
        // below.
        phone = phoneEdit.getText().toString().trim();//手机号
        password = passwordEdit.getText().toString().trim();//登陆密码

        LogUtils.log("countrycode  " + countryCode + phone);
        // Checks run in order: phone format first, then an empty password, and only then the
        // network and the request. Each failure shows a single toast.
        if (!ActivityCleaner.isValidPhone(countryCode, phone)) {
            //手机号校验失败
            showToastAuto(getResources().getString(R.string.phonenum_errorone));
        } else if (password.length() == 0) {
            //密码输入校验失败
            showToastAuto(getResources().getString(R.string.login_pass_please));
        } else {
            //手机和密码校验通过，提示加载中
            loadingDialog.showLoading(getResources().getString(R.string.phonenum_loading), false);
            //判断网络连接是否正常
            if (!NetworkUtils.isNetworkAvailable(this)) {
                //网络异常
                loadingDialog.dismiss();
                // The loading dialog is dismissed before this toast, so a missing network does not
                // leave the screen blocked.
                showToastAuto(getString(R.string.watchinfo_network_error));
            } else {
                //发起登陆请求
                loginPresenter.login(phone, password);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open loading dialog instead of leaving the screen. Any pending request is
        // not cancelled here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // If one cleanup step throws, the steps after it are skipped, but super.onDestroy still
        // runs because it is outside the try.
        try {
            loginPresenter.detach();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog.release();
                loadingDialog = null;
            }
            ActivityCleaner.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void onLoginSuccess() {
        // Finishing after starting the main screen keeps Back from returning to the login form.
        gotoMainActivity();
        finish();
    }

    @Override
    public void onLoginFailure(String response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog.showTip(response);
    }

    @Override
    public void showLoading() {
        // This callback starts the token fetch for the login response held by MyApplication. It
        // does not show a spinner.
        tokenFetcher.fetchToken(MyApplication.getInstance().getLoginResponse());
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showFailure(String response) {
    }

    @Override
    public void showMessage(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Messages that contain "hostname", as host lookup failures do, are replaced with a
        // login-failed tip saying the server cannot be reached. All other messages are shown as
        // they are.
        if (message.contains("hostname")) {
            loadingDialog.showTip(getString(R.string.login_fail) + ":连接不到服务器");
        } else {
            loadingDialog.showTip(message);
        }
    }

    /**
     * Returns true when the cached login JSON is null or empty, or when it does not parse into a
     * LoginResponse. Otherwise the parsed value is left in loginResponse and the method returns
     * false.
     */
    public boolean hasNoCachedLogin() {
        String loginJson = LoginCache.getInstance().load(this);
        if (TextUtils.isEmpty(loginJson)) {
            return true;
        }
        loginResponse = JsonUtils.fromJson(loginJson, LoginResponse.class);
        return loginResponse == null;
    }

    void requestPhonePermissions() {
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        List<String> needPermissions = new ArrayList<>();
        // Runtime permission checks exist only from Android M on. Below that, permissions are
        // granted at install time and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permission);
                }
            }
            // Only permissions not yet granted are requested. If all are already granted, no
            // dialog appears.
            if (needPermissions.size() != 0) {
                requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), 0);
            }
        }
    }
    /**
     * 显示注册界面
     */
    public void goToRegister() {
        launchIntent(new Intent(this, RegisterActivity.class));
    }
}
