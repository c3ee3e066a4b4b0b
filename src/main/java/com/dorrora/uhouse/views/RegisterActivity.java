/*
 * Registers a user by phone number, SMS code and password, then logs that user in. The code button
 * validates the phone, asks the server to send a code and starts a countdown on the button. The
 * register button validates all three inputs and calls registerUser. On a success code, that
 * method builds a LoginResponse and passes it to LoginTokenFetcher, which reports back through the
 * TokenView callbacks. onLoginSuccess then stores the login, publishes it to the application,
 * posts a refresh event and closes the screen. One shared progress HUD shows the state of both
 * requests.
 */
package com.dorrora.uhouse.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.account.LoginTokenFetcher;
import com.dorrora.uhouse.auth.view.TokenView;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.MeEvent;
import com.dorrora.uhouse.model.BaseUhouseModel;
import com.dorrora.uhouse.model.BindWecharBean;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.utils.ActivityCleaner;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.KeyboardUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.views.customs.TemplateTitle;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;

import io.reactivex.disposables.Disposable;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements TokenView {
    @BindView(R.id.btn_requireCheckCode_hostLogin)
    Button btn_requireCheckCode_hostLogin;
    @BindView(R.id.phoneNumber_hostLogin)
    EditText phoneNumber_hostLogin;
    @BindView(R.id.checkCode_hostLogin)
    EditText checkCode_hostLogin;
    @BindView(R.id.reg_phone_pass)
    EditText reg_phone_pass;
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;
    /**
     * Hold the trimmed input from the last button press; each click handler reads them again from
     * the edit texts.
     */
    private String phone, checkCode, password;
    /**
     * Receives this activity both as context and as the TokenView that gets onLoginSuccess or
     * onLoginFailure.
     */
    LoginTokenFetcher presenter = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        progressHud = new SVProgressHUD(this);
        presenter = new LoginTokenFetcher(this, this);
    }
    @OnClick(R.id.btn_requireCheckCode_hostLogin)
    public void clickbtn_requireCheckCode_hostLogin() {

        phone = phoneNumber_hostLogin.getText().toString().trim();


        // The number is checked against the "+86" country code before any request is sent; an
        // invalid number only shows a toast and starts no countdown.
        if (!ActivityCleaner.isPhoneNumber("+86", phone)) {
            showToastAuto(getResources().getString(R.string.phonenum_errorone));
        } else {

            //发送验证码
            sendCheckCode(phone);

            // The countdown runs on the code button with the "get" and "reget" labels and the
            // arguments 60 and 1.
            ActivityCleaner.startCountDown(btn_requireCheckCode_hostLogin, getResources().getString(R.string.phonenum_get),
                    getResources().getString(R.string.phonenum_reget), 60, 1);
        }
    }
    /**
     * Checks run in order and stop at the first failure: phone format, non-empty code, then
     * password length. The password must be 6 to 18 characters after trimming, so 5 characters is
     * rejected, and both 6 and 18 are accepted, but 19 is rejected.
     */
    @OnClick(R.id.btn_hostLogin)
    public void clickbtn_hostLogin() {
        LogUtils.debug("login");

        phone = phoneNumber_hostLogin.getText().toString().trim();
        checkCode = checkCode_hostLogin.getText().toString().trim();
        password = reg_phone_pass.getText().toString().trim();

        LogUtils.debug("countrycode  " + phone);
        if (!ActivityCleaner.isPhoneNumber("+86", phone)) {
            showToastAuto(getResources().getString(R.string.phonenum_errorone));
        } else if (checkCode.trim().length() == 0) {
            showToastAuto(getResources().getString(R.string.phonenum_verification));
        } else if (password.length() < 6) {
            showToastAuto(getString(R.string.input_pass_len));
        }else if (password.length() > 18) {
            showToastAuto(getString(R.string.input_pass_len_max));
        } else {
            //验证成功
            registerUser(phone, checkCode, password);//注册
            //网络不可用时提示
            if(!NetworkUtils.isNetworkAvailable(this)){
                // The register request is already sent before this check, so a missing network
                // only adds a toast and the request's own error path still runs.
                showToastAuto(getString(R.string.watchinfo_network_error));
            }

        }
    }
    /**
     * Asks the server to send a code to the phone. The HUD shows progress while the request runs
     * and then shows the server's message as success or error.
     */
    public void sendCheckCode(final String phone) {
        LogUtils.debug("手机哈："  + phone);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        netServer.sendCodeMessage(map, new BaseCallBackListener() {
            String failMessage = "获取失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                // onDestroy sets the HUD to null, so a callback that arrives later creates a new
                // one instead of throwing.
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(RegisterActivity.this);
                }
                progressHud.showWithStatus("正在获取");
            }

            @Override
            public void onSuccess(Object data) {

                String json = com.dorrora.uhouse.utils.JsonUtils.toJson(data);
                LogUtils.info("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);

                BaseUhouseModel result = com.dorrora.uhouse.utils.JsonUtils
                        .fromJson(json, BaseUhouseModel.class);

                if (result != null) {
                    //获得了返回的数据
                    double returnCode = result.getCode();

                    // A code of 0 counts as success; any other value shows the server message as
                    // an error.
                    if (returnCode == 0.0) {

                        // On success, focus moves to the code field and the keyboard opens so the
                        // user can type the code they received.
                        if (!checkCode_hostLogin.isFocused()) {
                            checkCode_hostLogin.requestFocus();
                            KeyboardUtils.showKeyboard(RegisterActivity.this, checkCode_hostLogin);
                        }
                        showResultHud(true, result.getMsg());

                    } else {
                        showResultHud(false, result.getMsg());
                    }
                } else {
                    showResultHud(false, failMessage);
                }


            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showResultHud(false, failMessage);
            }
        });
    }

    /**
     * Shows msg as a success or error state on the shared HUD, creating it first if onDestroy has
     * cleared it.
     */
    public void showResultHud(boolean isSuccess, String msg){
        if (progressHud == null) {
            progressHud = new SVProgressHUD(this);
        }
        if (isSuccess) {
            progressHud.showSuccessWithStatus(msg);

        } else {
            progressHud.showErrorWithStatus(msg);
        }
    }

    /**
     * Sends phone, code and password to the server. On success, the returned user becomes the data
     * of a new LoginResponse for the token fetch, and the screen closes only after onLoginSuccess.
     */
    public void registerUser(final String phone, String code, String password) {
        LogUtils.debug("手机哈："  + phone);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        netServer.bindUser(map, new BaseCallBackListener() {
            String failMessage = "注册失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(RegisterActivity.this);
                }
                progressHud.showWithStatus("注册中");

            }

            @Override
            public void onSuccess(Object data) {

                String json = com.dorrora.uhouse.utils.JsonUtils.toJson(data);
                LogUtils.info("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);

                BindWecharBean result = com.dorrora.uhouse.utils.JsonUtils
                        .fromJson(json, BindWecharBean.class);

                if (result != null) {
                    //获得了返回的数据
                    double returnCode = result.getCode();

                    // On a success code, no message is shown here; the success HUD and finish come
                    // from onLoginSuccess after the token fetch.
                    if (returnCode == 0.0) {
                        //同时登陆并关闭

                        loginResponse = new LoginResponse();
                        // The same loginResponse field is read later by onLoginSuccess, so it must
                        // be set before fetchToken is called.
                        loginResponse.setData(result.getUser());
                        presenter.fetchToken(loginResponse);

                    } else {
                        showResultHud(false, result.getMsg());
                    }
                } else {
                    showResultHud(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showResultHud(false, failMessage);
            }


        });
    }


    @Override
    public void onDestroy() {

        // Cleanup is wrapped so that an exception from the HUD or the countdown still lets
        // super.onDestroy run.
        try {
            if (progressHud != null) {
                if (progressHud.isShowing()) {
                    progressHud.dismiss();
                }
                progressHud = null;
            }

            // Stops the code-button countdown started in clickbtn_requireCheckCode_hostLogin.
            ActivityCleaner.cancelCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Set in registerUser's success callback and saved in onLoginSuccess; it is null until a
     * registration succeeds.
     */
    private LoginResponse loginResponse;
    /**
     * Saves the login as JSON in LoginCache, sets it on the application and posts a MeEvent of
     * TYPE_REFRESH_COUNT before closing the screen.
     */
    @Override
    public void onLoginSuccess() {
        LoginCache.getInstance().save(this, JsonUtils.toJson(loginResponse));
        MyApplication.getInstance().setLoginResponse(loginResponse);
        EventBusHelper.post(new MeEvent(MeEvent.TYPE_REFRESH_COUNT));

        showResultHud(true, "注册成功");
        finish();
    }

    @Override
    public void onLoginFailure(String errorMessage) {


    }
    /**
     * Created in onCreate and again on demand, and set to null in onDestroy.
     */
    private SVProgressHUD progressHud;
}
