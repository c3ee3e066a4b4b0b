/*
 * Launch screen that, on API 23 and above, first requests whichever of four runtime permissions
 * are not yet granted, then fades in the logo and the slogan. When the slogan animation ends it
 * routes the user. With a saved login response it checks the stored token's expiry: a fresh token
 * is saved and the main screen opens, while a missing, unparseable or stale token starts
 * LoginTokenFetcher, whose success and failure callbacks both go to routeToNextPage. Without a
 * login response, routeToNextPage picks the landing page, the city list or the main screen.
 * Denying the first requested permission sends the user to the app settings and closes this
 * screen.
 */
package com.dorrora.uhouse.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.LoginTokenFetcher;
import com.dorrora.uhouse.account.TokenStore;
import com.dorrora.uhouse.auth.view.TokenView;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.MyToken;
import com.dorrora.uhouse.model.SettingInfo;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements TokenView {

    @BindView(R.id.mySlogan)
    LinearLayout mySlogan;
    @BindView(R.id.mylogo)
    ImageView mylogo;
    /**
     * Read when the animation starts. false routes to the landing page, while true routes to the
     * city list or the main screen.
     */
    private boolean isFirstLogin;
    private final int defaultState = 0x0;
    private LoginResponse loginResponse;
    /**
     * Reports back through onLoginSuccess and onLoginFailure, and is detached in onDestroy.
     */
    LoginTokenFetcher presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        presenter = new LoginTokenFetcher(this, this);
        List<String> permissionList = new ArrayList<>();
        // Below API 23 permissions are granted at install time, so the screen proceeds straight to
        // the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtils.info("在过渡页，需要申请权限");
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            // When all four are already granted, no dialog is shown.
            if (permissionList.size() == 0) {
                proceedAfterPermissions();
            } else {
                // Request code 0x0 matches the case handled in onRequestPermissionsResult.
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 0x0);
            }

        } else {
            proceedAfterPermissions();
        }
    }

    /**
     * 重载请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0x0:
                try {
                    // The decision rests on grantResults[0], the first permission requested. An
                    // empty result array throws here, and the catch also sends the user to
                    // settings.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        proceedAfterPermissions();
                    } else {
                        openAppSettings();// 前往设置页面赋予权限
                    }
                } catch (Exception e) {
                    openAppSettings();// 前往设置页面赋予权限
                    e.printStackTrace();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 前往设置页面赋予权限
     */
    private void openAppSettings() {
        showToastAuto(getString(R.string.permissions_tip));
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        finish();
    }

    private void proceedAfterPermissions() {
        playSplashAnimation();
    }

    private void playSplashAnimation() {
        // Both values are read before the animation starts, so routing uses this snapshot rather
        // than re-reading them.
        loginResponse = MyApplication.getInstance().getLoginResponse();
        isFirstLogin = SettingInfo.getInstance().getIsFirstLogin(this);

        AlphaAnimation logoAlpha = new AlphaAnimation(0f, 1f);
        logoAlpha.setDuration(1000);
        mylogo.startAnimation(logoAlpha);

        // The slogan moves up 100 px while fading in over 1800 ms. fillAfter keeps it at its final
        // position.
        TranslateAnimation trans = new TranslateAnimation(0, 0, 0, -100);
        AlphaAnimation sloganAlpha = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.setDuration(1800);
        set.addAnimation(trans);
        set.addAnimation(sloganAlpha);
        mySlogan.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.info("结束动画");
                try {
                    // Holds the thread delivering the callback for 800 ms after the animation
                    // before routing.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                checkLoginAndRoute();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void checkLoginAndRoute() {
        if (loginResponse != null) {
            LogUtils.info("个人信息不为空，进入首页");
            String jsonString = TokenStore.getInstance().loadToken(this);
            MyToken token = JsonUtils.fromJson(jsonString, MyToken.class);
            if (token != null) {
                MyToken.DataEntity data = token.getData();
                if (data != null) {
                    // A token counts as stale when expires_in is more than 100000 below the
                    // current epoch milliseconds. With now = 1,000,000, expires_in 850,000 is
                    // below 900,000 and triggers a fetch, while 950,000 reuses the token.
                    if (data.getExpires_in() < new Date().getTime() - 100000) {
                        presenter.fetchToken(loginResponse);
                    } else {
                        MyApplication.getInstance().saveToken(token);
                        gotoMainActivity();
                        finish();
                    }
                } else {
                    // A token without a data section is treated like a missing token and fetched
                    // again.
                    presenter.fetchToken(loginResponse);
                }
            } else {
                presenter.fetchToken(loginResponse);
            }
        } else {
            routeToNextPage();
        }
    }


    private void routeToNextPage() {
        if (!isFirstLogin) {
            Intent landingIntent = new Intent(SplashActivity.this, LandingPageActivity.class);
            launchIntent(landingIntent);
            finish();
        } else {
            Intent intent;

            // 未设置所在城市时先进入城市选择
            Boolean hasLocalCity = !TextUtils.isEmpty(SettingInfo.getInstance().getLocal(this));
            if (!hasLocalCity) {
                intent = new Intent(SplashActivity.this, CityListActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, MainActivity.class);
            }
            launchIntent(intent);
            finish();
        }
    }

    private void routeToLogin() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        launchIntent(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onLoginSuccess() {
        routeToNextPage();
    }

    @Override
    public void onLoginFailure(String errorMessage) {
        routeToNextPage();
    }
}
