/*
 * Lets a signed-in user change their password, then signs them out. clickbtn_hostLogin reads the
 * old, new and repeated passwords and checks them in order. It then shows the loading dialog,
 * checks the network and calls updatePassword. That method sends both passwords through
 * netServer.updateUserPass and passes the outcome to handleUpdateResult, which shows a toast,
 * hides the dialog and, on success, calls logout. logout clears the cached login, the token and
 * the in-memory login response, and opens LoginActivity only when the server answers "200".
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

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.account.TokenStore;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPassActivity extends BaseActivity {

    /**
     * clickbtn_hostLogin reads this field as the new password.
     */
    @BindView(R.id.phoneNumber_hostLogin)
    EditText phoneNumber_hostLogin;
    /**
     * clickbtn_hostLogin reads this field as the repeated new password, which must equal the new
     * one.
     */
    @BindView(R.id.checkCode_hostLogin)
    EditText checkCode_hostLogin;

    @BindView(R.id.old_pass)
    EditText old_pass;

    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;

    ShareDialogManager loadingDialog;   //加载loading框

    private String newPassword;
    private String repeatPassword;
    private String uuid;
    private String oldPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pass);
        ButterKnife.bind(this);

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModifyPassActivity.this.finish();
            }
        });


        loadingDialog = new ShareDialogManager(ModifyPassActivity.this);

        // getStringExtra gives null when the extra is absent.
        uuid = getIntent().getStringExtra("uuid");

    }

    @OnClick(R.id.btn_hostLogin)
    public void clickbtn_hostLogin() {



        LogUtils.info("login");

        // All three values are trimmed, so leading and trailing spaces are neither checked nor
        // sent.
        oldPassword = old_pass.getText().toString().trim();
        newPassword = phoneNumber_hostLogin.getText().toString().trim();
        repeatPassword = checkCode_hostLogin.getText().toString().trim();

        LogUtils.info("countrycode");

        // Checks run in this order: old password empty, new or repeat empty, mismatch, then
        // length. For example, "abc12" typed twice passes the equality check but fails the length
        // check, because it has 5 characters and at least 6 are needed.
        if (TextUtils.isEmpty(oldPassword) ) {
            showToastAuto("请输入原密码");
        }else if(TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(repeatPassword)){
            showToastAuto(getString(R.string.input_pass));
        }else {

            if(!newPassword.equals(repeatPassword)){
                showToastAuto(getString(R.string.input_pass_not));
            }else if(newPassword.length() < 6){
                showToastAuto(getString(R.string.input_pass_len));
            }else {
                loadingDialog.showLoading(getResources().getString(R.string.input_pass_load), false);

                // The dialog is already showing, so it is dismissed here when there is no network.
                if (!NetworkUtils.isNetworkAvailable(ModifyPassActivity.this)) {
                    loadingDialog.dismiss();
                    showToastAuto(getString(R.string.watchinfo_network_error));
                }else {
                    //修改密码
                    updatePassword(newPassword,oldPassword);
                }
            }


        }
    }

    /**
     * 修改密码
     */
    void updatePassword(String newPassword,String oldPassword){
        // The server receives the new password as "passWord" and the old one as "oldPassWord".
        Map<String, String> params = new HashMap<>();
        params.put("passWord",newPassword);
        params.put("oldPassWord",oldPassword);
        netServer.updateUserPass(params, new BaseCallBackListener() {

            // On a server-side failure, the server's message is added after this text, separated
            // by "：".
            String failureText = "修改失败";

            @Override
            public void onSuccess(Object o) {
                // The response object is turned into JSON and parsed again as a BaseModel. Only
                // the string code "200" counts as success; a null model counts as failure.
                String info = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess ,data = \n" + info);
                super.onSuccess(info);
                BaseModel baseModel = JsonUtils.fromJson(info, BaseModel.class);
                if (baseModel != null){
                    if ("200".equals(baseModel.getCode())){
                        //成功
                        handleUpdateResult(true, null);
                    }else {
                        //失败
                        handleUpdateResult(false, failureText + "：" + baseModel.getMessage());
                    }
                }else {
                    handleUpdateResult(false, failureText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                handleUpdateResult(false, failureText);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * The dialog is dismissed in both cases. On success, logout only starts its request here, so
     * the dialog closes before sign-out finishes.
     */
    private void handleUpdateResult(boolean success, String failureText){
        if (success){
            showToastAuto("修改成功");
            //编辑成功之后，退出登录
            logout();
        }else {
            showToastAuto(failureText);
        }

        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

    }

    /**
     * 退出登录
     */
    public void logout(){
        // Nothing happens when no login response is held in memory. In that case the activity
        // stays open after a successful change.
        LoginResponse response = MyApplication.getInstance().getLoginResponse();
        if (response != null){
            final String nickname = response.getData().getNickname();
            Map<String, String> params = new HashMap<>();
            // The nickname from the stored login data is sent as the "username".
            params.put("username", nickname);
            netServer.logout(params, new BaseCallBackListener() {
                @Override
                public void onSuccess(Object o) {
                    String data = JsonUtils.toJson(o);
                    LogUtils.debug("退出登录成功 onSuccess ,data = \n" + data);
                    super.onSuccess(data);
                    // The caches are cleared whatever code the server returns, so the local
                    // session ends even when sign-out reports a failure.
                    BaseModel baseModel = JsonUtils.fromJson(data, BaseModel.class);
                    //清除用户登录信息缓存
                    LoginCache.getInstance().clear(ModifyPassActivity.this);
                    //清除token缓存
                    TokenStore.getInstance().clearToken(ModifyPassActivity.this);
                    //清除内存缓存信息
                    MyApplication.getInstance().setLoginResponse(null);
                    if (baseModel != null){
                        if ("200".equals(baseModel.getCode())){
                            //回调成功
                            //跳转到登录界面
                            Intent intent = new Intent(ModifyPassActivity.this, LoginActivity.class);
                            // LoginActivity is started before this activity finishes, so only the
                            // success branch leaves this screen.
                            launchIntent(intent);
                            ModifyPassActivity.this.finish();

                        }else {
                            //失败
                            showToastAuto("退出登录失败：" + baseModel.getMessage());
                        }
                    }else {
                        showToastAuto("退出登录失败");
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // On a network error the local session is also cleared, but the user stays on
                    // this screen.
                    LogUtils.error(e.getMessage());
                    showToastAuto("退出登录失败");
                    //清除用户登录信息缓存
                    LoginCache.getInstance().clear(ModifyPassActivity.this);
                    //清除token缓存
                    TokenStore.getInstance().clearToken(ModifyPassActivity.this);
                    //清除内存缓存信息
                    MyApplication.getInstance().setLoginResponse(null);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // While the loading dialog is showing, Back only dismisses it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed, released and set to null inside try, so a failure is printed
        // and super.onDestroy still runs.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog.release();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
