/*
 * Shared base for the app's screens. On creation it requests content transitions, registers a
 * receiver that finishes the activity on the "bd_sxb_exit" broadcast, registers on the app event
 * bus, takes the NetServer instance and colors the system bars; onDestroy undoes these in reverse.
 * It also gives subclasses single-toast helpers, a press-back-twice exit for MainActivity and
 * intent helpers for common screens.
 */
package com.dorrora.uhouse.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.NetServer;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.UiEvent;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.dialog.AlertView;

public class BaseActivity extends AppCompatActivity {
    public NetServer netServer;
    protected ImmersionBar statusBarHelper;
    /**
     * Time of the previous back press, used for the double-press exit window on MainActivity.
     */
    private long lastBackTime;
    private int mode;
    /**
     * The single toast on screen; each new toast cancels the previous one, so toasts never queue
     * up.
     */
    private Toast toast;
    private BroadcastReceiver exitReceiver;
    public AlertView alertView;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate and before subclasses call setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any live activity derived from this class finishes when the "bd_sxb_exit" action
                // is broadcast, so one broadcast can close every such screen that is still
                // registered.
                if (intent.getAction().equals("bd_sxb_exit")) {
                    finish();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("bd_sxb_exit");
        registerReceiver(exitReceiver, filter);
        // Registration is paired with the unregister call in onDestroy; the onEvent methods below
        // receive posted UiEvents.
        EventBusHelper.getBus().register(this);
        netServer = NetServer.getInstance();
        initStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void initStatusBar() {
        try {
            // The status and navigation bar color calls exist only from API 21, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //添加Flag把状态栏设为可绘制模式
                //设置statusBar颜色
                window.setStatusBarColor(this.getResources().getColor(R.color.black));
                //navigationBarColor
                window.setNavigationBarColor(this.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动一个Intent
     */
    public void launchIntent(Intent intent) {
        this.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is handled here; repeats from a held key go straight
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // An open alert takes the back press and is closed before anything else happens.
            if (alertView != null && alertView.isShowing()) {
                alertView.dismiss();
                return true;
            }
            try {
                if (this instanceof MainActivity) {
                    // Presses less than 1500 ms apart exit: a press at 0 ms shows the hint, a
                    // press at 1200 ms exits, but a press at 2000 ms shows the hint again.
                    if (System.currentTimeMillis() - lastBackTime < 1500) {
                        // 按作后退键，退出应用程序
                        exitApp();
                    } else {
                        showToastAuto(getString(R.string.home_exit));
                    }
                    lastBackTime = System.currentTimeMillis();
                    // Returns without calling the superclass, so on MainActivity the default back
                    // handling is skipped here.
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public void exitApp() {
        try {
            // Sleeps 500 ms on the calling thread, then finishes and ends the whole process with
            // System.exit(0).
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        finish();
        System.exit(0);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws, so the failure is swallowed
            // to let the rest of the teardown run.
            unregisterReceiver(exitReceiver);
        } catch (Exception e) {

        }
        EventBusHelper.getBus().unregister(this);
        if (netServer != null) {
            netServer.removeDisposable();
            netServer = null;
        }
        if (statusBarHelper != null) {
            statusBarHelper.destroy();
        }
        super.onDestroy();
    }

    public void postEvent(UiEvent event) {
        EventBusHelper.post(event);
    }

    public void onEventMainThread(UiEvent event) {
        // Each UiEvent delivered here acts on this activity through its onActivity method; the
        // background variant calls onActivityFinished instead.
        event.onActivity(this);
    }

    public void onEventBackgroundThread(UiEvent event) {
        event.onActivityFinished(this);
    }

    public void onEvent(UiEvent event) {

    }

    public void showToast(final String str, final int time) {
        /* 在主线程内容中执行 */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(MyApplication.getContext(), str,
                        time);
                toast.show();

            }
        });
    }

    public void showToastAuto(String str) {
        if (str != null) {
            // Messages shorter than 10 characters use the short duration, so a 9-character message
            // is short and a 10-character one is long; null shows nothing.
            if (str.length() < 10) {
                showToast(str, Toast.LENGTH_SHORT);
            } else {
                showToast(str, Toast.LENGTH_LONG);
            }
        }
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Returns the version name. Eg. 1.0.0
     */
    public String getVersionName() {
        PackageManager manager = this.getPackageManager();
        // Returns an empty string when the package's own info cannot be found.
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            name = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public void gotoMainActivity() {
        LogUtils.info("启动自身的mainActivity");
        Intent mainIntent = new Intent(this, MainActivity.class);
        launchIntent(mainIntent);
    }

    public void gotoLoginActivity() {
        LogUtils.info("启动自身的mainActivity");
        Intent loginIntent = new Intent(this, LoginWecharActivity.class);
        launchIntent(loginIntent);
    }

    /**
     * 去注册
     */
    public void gotoRegister() {
        LogUtils.info("gotoRegisterActivity");
        Intent registerIntent = new Intent(this, RegisterActivity.class);
        launchIntent(registerIntent);
    }

    /**
     * 打开租房信息
     */
    public void gotoHouseInfo(Long uuid, Long ucUuid,Long umUuid) {
        LogUtils.info("启动自身的mainActivity");
        Intent infoIntent = new Intent(this, HouseInfoActivity.class);
        infoIntent.putExtra("uuid",uuid);
        infoIntent.putExtra("ucUuid",ucUuid);
        infoIntent.putExtra("umUuid",umUuid);
        launchIntent(infoIntent);
    }

}
