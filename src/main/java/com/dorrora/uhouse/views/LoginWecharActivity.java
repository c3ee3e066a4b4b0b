/*
 * Runs the WeChat sign-in screen: a tap on the WeChat row sends an authorization request through
 * the API registered in onCreate, and loginByCode exchanges a returned code with the server. A
 * reply with code 0 and bind status 0 is cached and leads to registration, while another bind
 * status hands the reply to the token fetcher, which is built with this activity as its TokenView.
 * The parsed reply is kept in loginResponse so onLoginSuccess can cache it later. The progress HUD
 * is created lazily by whichever of onBefore or showResult runs first.
 */
package com.dorrora.uhouse.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.account.LoginTokenFetcher;
import com.dorrora.uhouse.auth.view.TokenView;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.MeEvent;
import com.dorrora.uhouse.model.LoginResponse;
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

public class LoginWecharActivity extends BaseActivity implements TokenView {

  /**
   * Kept as a field so onDestroy can destroy it.
   */
  protected ImmersionBar immersionBar;

  ShareDialogManager pageHelper;
  private SVProgressHUD progressHud;
  private IWXAPI wxApi;
  private LoginTokenFetcher tokenFetcher;
  /**
   * Set by the success handler in loginByCode and read again in onLoginSuccess; null until a reply
   * has been parsed.
   */
  private LoginResponse loginResponse;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_wechar);
    ButterKnife.bind(this);

    immersionBar = ImmersionBar.with(this);
    immersionBar.init();
    immersionBar.statusBarView(R.id.top_view).statusBarColor(R.color.black).addTag("PicAndColor").init();
    immersionBar.statusBarDarkFont(true, 0.2f);
    requestPhonePermissions();

    // Registration must happen before rl_wechar can send a request through wxApi.
    registerWechat();
    pageHelper = new ShareDialogManager(this);

    tokenFetcher = new LoginTokenFetcher(this, this);
  }

  private void registerWechat() {
    // 注册到微信
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
  }

  @OnClick(R.id.menu_return)
  public void menu_return() {
    finish();
  }

  @OnClick(R.id.rl_wechar)
  public void rl_wechar() {
    SendAuth.Req req = new SendAuth.Req();
    // Asks for the user-info scope; the state value travels with the request so the reply can echo
    // it.
    req.scope = "snsapi_userinfo";
    req.state = "wechat_sdk_微信登录";
    wxApi.sendReq(req);
  }

  @Override
  public void onBackPressed() {
    // An open share dialog takes the first back press; the activity closes only when none is
    // showing.
    if (pageHelper != null && pageHelper.isShowing()) {
      pageHelper.dismiss();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onDestroy() {
    // Cleanup sits in a try so a failing step is only printed and super.onDestroy still runs.
    try {
      if (pageHelper != null) {
        pageHelper.dismiss();
        pageHelper.release();
        pageHelper = null;
      }
      if (progressHud != null) {
        progressHud.dismiss();
      }
      if (immersionBar != null) {
        immersionBar.destroy();
        immersionBar = null;
      }
      ActivityCleaner.finishAll();
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  private final int requestCode = 0;

  //获取权限
  void requestPhonePermissions() {
    List<String> permissionsList = new ArrayList<>();
    // Runtime permissions exist only from API 23; on older releases nothing is requested here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        permissionsList.add(Manifest.permission.READ_PHONE_STATE);
      }
      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
      //权限不全，则获取权限
      String[] permissions = new String[permissionsList.size()];
      if (permissions.length != 0) {
        requestPermissions(permissionsList.toArray(permissions), requestCode);
      }
    }
  }

  //调到注册
  public void goToRegister() {
    launchIntent(new Intent(this, RegisterActivity.class));
  }

  public void loginByCode(String code) {

    Map<String, Object> map = new HashMap<>();
    map.put("code", code);

    netServer.saveUserByMobile(map, new BaseCallBackListener() {

      // Shown when the reply cannot be parsed or the request fails.
      String failMessage = "获取失败";

      @Override public void onBefore(Disposable d) {
        super.onBefore(d);
        if (progressHud == null) {
          progressHud = new SVProgressHUD(LoginWecharActivity.this);
        }
        progressHud.show("正在" + "登录");
      }

      @Override public void onSuccess(Object t) {
        String data = JsonUtils.toJson(t);
        // 登录返回的数据不写入日志
        LogUtils.info("成功 onSuccess");
        super.onSuccess(data);

        // Stored in the field, not a local, because onLoginSuccess reads it after the token fetch.
        loginResponse = JsonUtils.fromJson(data, LoginResponse.class);
        if (loginResponse != null) {
          // Code 0 with bind status 0 caches and goes to registration; code 0 with another status
          // fetches a token; any other code shows the server message.
          if (loginResponse.getCode() == 0) {
            if (loginResponse.getData().getBindStatus() == 0) {
              LoginCache.getInstance().save(LoginWecharActivity.this, data);
              MyApplication.getInstance().setLoginResponse(loginResponse);
              EventBusHelper.post(new MeEvent(MeEvent.TYPE_REFRESH_COUNT));
              gotoRegister();
              finish();
            } else {
              // Caching and finishing are left to onLoginSuccess on this path.
              tokenFetcher.fetchToken(loginResponse);
            }
          } else {
            showResult(false, loginResponse.getMsg());
          }
        } else {
          showResult(false, failMessage);
        }
      }

      @Override public void onError(@NonNull Throwable e) {
        LogUtils.error(e.getMessage());
        showResult(false, failMessage);
      }
    });
  }

  /**
   * Creates the HUD on demand, so a result can be shown even if onBefore never ran.
   */
  public void showResult(boolean success, String message) {
    if (progressHud == null) {
      progressHud = new SVProgressHUD(this);
    }
    if (success) {
      if (progressHud != null) {
        progressHud.showSuccess(message);
      }
    } else {
      if (progressHud != null) {
        progressHud.showError(message);
      }
    }
  }

  @Override public void onLoginSuccess() {
    // Serializes the reply kept by loginByCode, so that call must have parsed one first.
    LoginCache.getInstance().save(this, JsonUtils.toJson(loginResponse));
    MyApplication.getInstance().setLoginResponse(loginResponse);
    EventBusHelper.post(new MeEvent(MeEvent.TYPE_REFRESH_COUNT));
    showResult(true, "登录成功");
    finish();
  }

  @Override public void onLoginFailure(String msg) {

  }
}
