/*
 * Settings screen: shows the cache size and app version and routes taps to the about page, cache
 * clearing, an upgrade check, sharing, a market search, logout and the dialer. One
 * ShareDialogManager, made in onCreate and remade on demand, serves both confirm prompts and the
 * share sheet. Back presses close that dialog first, and onDestroy releases it. Both confirm
 * prompts do their work in the LoginCallback's onCancel and leave onComplete empty.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.account.TokenStore;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.MainEvent;
import com.dorrora.uhouse.utils.AppInfoUtils;
import com.dorrora.uhouse.utils.CacheUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.LineControllerView;
import com.dorrora.uhouse.views.customs.TemplateTitle;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;

    @BindView(R.id.set_clear)
    LineControllerView set_clear;

    @BindView(R.id.set_upgrade)
    LineControllerView set_upgrade;

    /**
     * Shared by the clear, logout and share actions; null checks in each handler make a new one if
     * it is missing.
     */
    ShareDialogManager dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.finish();
            }
        });
        dialog = new ShareDialogManager(this);

        refreshInfo();
    }

    private void refreshInfo() {
        refreshCacheSize();
        String currentVersion = AppInfoUtils.getVersionName(this);
        // Shows the version name from AppInfoUtils with a "V" in front.
        set_upgrade.setContent("V" + currentVersion);
    }

    private void refreshCacheSize() {
        // A null size shows "0"; an exception is only logged and leaves the old label text in
        // place.
        try {
            String cacheSize = CacheUtils.getCacheSize(this);
            set_clear.setContent(cacheSize == null ? "0" : cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.set_we)
    public void set_we() {
        Intent intent = new Intent(this, BannerWebActivity.class);
        // BannerWebActivity receives the page address and the title as extras named "url" and
        // "title".
        intent.putExtra("url", "https://rentals.example/about.html");
        intent.putExtra("title", "关于我们");
        startActivity(intent);
    }

    @OnClick(R.id.set_clear)
    public void set_clear() {
        if (dialog == null) {
            dialog = new ShareDialogManager(this);
        }
        dialog.showTwoButtonTip("是否清除缓存？", new LoginCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
                // Clears first and then reads the size again, so the label shows what is left.
                CacheUtils.clearCache(SettingActivity.this);
                showToastAuto("清除成功");
                refreshCacheSize();
            }
        });
    }

    @OnClick(R.id.set_upgrade)
    public void set_upgrade() {
        //显示升级弹窗
        Beta.checkUpgrade();
    }

    @OnClick(R.id.set_recommend)
    public void set_recommend() {
        if (dialog == null) {
            dialog = new ShareDialogManager(this);
        }
        // Shares in webpage mode with a thumbnail link, a page link and a title.
        dialog.showShareDialog(ShareDialogManager.MODE_WEBPAGE, "https://mp.weixin.qq.com/wxopen/basicprofile?action=get_headimg&token=YOUR_TOKEN&t=20180828170529", "https://rentals.example/describes.html", "Nestly品质租房");
    }

    @OnClick(R.id.set_score)
    public void set_score() {
        try {
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            // Searches app markets for this package; if no app can open the market: link,
            // startActivity throws and the catch shows a toast.
            marketIntent.setData(Uri.parse("market://search?q=" + getPackageName()));
            startActivity(marketIntent);
        } catch (Exception e) {
            Toast.makeText(this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @OnClick(R.id.logout_btn)
    public void logout_btn() {
        if (dialog == null) {
            dialog = new ShareDialogManager(this);
        }
        dialog.showTwoButtonTip("确认退出？", new LoginCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
                // Clears the stored login and the in-memory copy, then the stored token and the
                // in-memory token, before telling the main screen to show home and closing this
                // screen.
                LoginCache.getInstance().clear(SettingActivity.this);
                MyApplication.getInstance().setLoginResponse(null);
                TokenStore.getInstance().clearToken(SettingActivity.this);
                MyApplication.getInstance().saveToken(null);
                showToastAuto("退出成功");
                EventBusHelper.post(new MainEvent(MainEvent.TYPE_HOME));
                SettingActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.set_phone)
    public void set_phone() {
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000")));
    }

    @Override
    public void onBackPressed() {
        // A showing dialog takes the first back press; the screen closes only on a later one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Release errors are caught so that super.onDestroy still runs.
        try {
            if (dialog != null) {
                dialog.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
