/*
 * Form screen where the user enters a name and phone number to bind as a tenant. On creation it
 * sets up an immersive status bar, asks for missing phone-state and storage permissions and
 * creates a share dialog helper. The confirm button checks both fields and submitBinding sends
 * them through netServer. A response with code 0 posts a bill list refresh, opens the bill list
 * and closes this screen; any other outcome shows an error in progressHud. loginByCode runs a
 * similar request flow for a login code. progressHud is created lazily and shared by every
 * callback and status method.
 */
package com.dorrora.uhouse.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.BilltListEvent;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.MeEvent;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.UhouseBillListBean;
import com.dorrora.uhouse.utils.ActivityCleaner;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillBindingActivity extends BaseActivity {
    private final int bindType = 0;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    /**
     * Separate from the base class's statusBarHelper; this screen destroys it itself in onDestroy.
     */
    protected ImmersionBar statusBar; //沉浸式布局
    private SVProgressHUD progressHud;
    ShareDialogManager helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_binding);
        ButterKnife.bind(this);
        //初始化沉浸式状态栏
        statusBar = ImmersionBar.with(this);
        statusBar.init();
        // Attaches the status bar to the top_view spacer with a black color.
        statusBar.statusBarView(R.id.top_view).statusBarColor(R.color.black).addTag("PicAndColor").init();
        statusBar.statusBarDarkFont(true, 0.2f);
        //授权
        requestPhonePermissions();
        //设置其它的view
        setupViews();
        helper = new ShareDialogManager(this);
    }

    private void setupViews() {

    }

    @OnClick(R.id.menu_return)
    public void menu_return() {
        finish();
    }

    @OnClick({R.id.btn_sure})
    void btn_sure() {
        // Input is trimmed, so a field holding only spaces counts as empty; the name is checked
        // before the phone number, and only the first missing field is reported.
        String enteredName = name.getText().toString().trim();
        if (TextUtils.isEmpty(enteredName)) {
            showToastAuto("请填写姓名");
            return;
        }
        String enteredPhoneNumber = phoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(enteredPhoneNumber)) {
            showToastAuto("请填写手机号码");
            return;
        }
        //申请绑定
        submitBinding(enteredName,enteredPhoneNumber);
    }

    /**
     * 提交绑定账号
     */
    public void submitBinding(String name,String phoneNumber) {
        // The request carries exactly the keys "name" and "phoneNumber".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", name);
        params.put("phoneNumber", phoneNumber);
        netServer.bindTenant(params, new BaseCallBackListener(){
            // Prefix for every failure message of this request.
            String bindErrorText = "绑定失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                // Created on first use and reused by later requests and by showBindStatus.
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(BillBindingActivity.this);
                }
                progressHud.showWithStatus("绑定中");
            }

            @Override
            public void onSuccess(Object data) {
                // The untyped response is written back to JSON and then read as
                // UhouseBillListBean, so any structure the JSON library can map is accepted.
                String json = JsonUtils.toJson(data);
                LogUtils.debug("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                UhouseBillListBean uhouseBillListBean = JsonUtils.fromJson(json, UhouseBillListBean.class);
                if (uhouseBillListBean != null) {
                    // Only code 0 counts as bound; any other code shows the prefix, a colon and
                    // the server's msg.
                    if (uhouseBillListBean.getCode() == 0) {
                        showBindStatus(true, "绑定成功");
                        // The bill list is told to refresh, then opened, and this screen finishes
                        // last.
                        EventBusHelper.post(new BilltListEvent(BilltListEvent.TYPE_REFRESH));
                        Intent billListIntent = new Intent(BillBindingActivity.this, BilltListActivity.class);
                        launchIntent(billListIntent);
                        finish();
                    } else {
                        showBindStatus(false, bindErrorText + ":" + uhouseBillListBean.getMsg());
                    }
                } else {
                    showBindStatus(false, bindErrorText);
                }
            }


            @Override
            public void onError(@NonNull Throwable e) {
                //失败，提示信息
                LogUtils.error(e.getMessage());
                // Network or parse failures append the exception message to the same prefix.
                showBindStatus(false, bindErrorText + ":" + e.getMessage());
            }
        });
    }

    /**
     * 绑定的状态展示
     */
    public void showBindStatus(boolean status, String text) {
        // The HUD is created here as well, so this method works even when no request has shown it
        // yet.
        if (progressHud == null) {
            progressHud = new SVProgressHUD(this);
        }
        if (status) {
            if (progressHud != null) {
                progressHud.showSuccessWithStatus(text);
            }
        } else {
            if (progressHud != null) {
                progressHud.showErrorWithStatus(text);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open share dialog takes the back press before the screen may close.
        if (helper != null && helper.isShowing()) {
            helper.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Teardown runs inside try so that a failure in it still lets super.onDestroy run.
        try {
            if (helper != null) {
                helper.dismiss();
                helper.release();
                helper = null;
            }
            if (progressHud != null) {
                progressHud.dismissImmediately();
            }
            if (statusBar != null) {
                statusBar.destroy();
                statusBar = null;
            }
            ActivityCleaner.clearAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    void requestPhonePermissions() {
        List<String> permissions = new ArrayList<>();
        // Runtime permission checks apply only from API 23; only permissions not yet granted are
        // requested, together in one dialog with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                requestPermissions(permissions
                                .toArray(new String[permissions.size()]),
                        0);
            }
        }

    }

    //进入注册页面
    public void gotoRegister2() {
        Intent registerIntent = new Intent(this, RegisterActivity.class);
        launchIntent(registerIntent);
    }


    /**
     * 通过code登录
     */
    public void loginByCode(String code) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", code);
        netServer.saveUserByMobile(params, new BaseCallBackListener(){
            String loadErrorText = "获取失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(BillBindingActivity.this);
                }
                progressHud.showWithStatus("正在登录");
            }

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.debug("成功 onSuccess");
                super.onSuccess(json);
                LoginResponse loginResponse = JsonUtils.fromJson(json, LoginResponse.class);
                if (loginResponse != null) {
                    if (loginResponse.getCode() == 0) {//登录成功
                        // A bind status of 0 sends the user to registration; any other value
                        // stores the raw JSON in LoginCache, sets the app's login response, posts
                        // a count refresh and finishes.
                        if (loginResponse.getData().getBindStatus() == 0) {//未绑定
                            //转到注册界面
                            Intent registerIntent = new Intent(BillBindingActivity.this, RegisterActivity.class);
                            launchIntent(registerIntent);
                        } else {//已绑定
                            LoginCache.getInstance().save(BillBindingActivity.this, json);
                            MyApplication.getInstance().setLoginResponse(loginResponse);
                            //刷新
                            EventBusHelper.post(new MeEvent(MeEvent.TYPE_REFRESH_COUNT));
                            finish();
                        }
                        // The success message is shown in both branches, after the navigation has
                        // started.
                        showLoginStatus(true, loginResponse.getMsg());
                    } else {
                        showLoginStatus(false, loginResponse.getMsg());
                    }
                } else {
                    showLoginStatus(false, loadErrorText);
                }
            }


            @Override
            public void onError(@NonNull Throwable e) {
                //失败，提示信息
                LogUtils.error(e.getMessage());
                // Unlike binding, login failures show only the fixed text and not the exception
                // message.
                showLoginStatus(false, loadErrorText);
            }
        });
    }

    /**
     * 登录的状态展示
     */
    public void showLoginStatus(boolean status, String text) {
        if (progressHud == null) {
            progressHud = new SVProgressHUD(this);
        }
        if (status) {
            if (progressHud != null) {
                progressHud.showSuccessWithStatus(text);
            }
        } else {
            if (progressHud != null) {
                progressHud.showErrorWithStatus(text);
            }
        }
    }
}
