/*
 * Customer service screen that fetches a hotline number and a chat link from the server as soon as
 * it opens, then uses them when the user taps the call or online-chat card. The two requests run
 * independently and store their results in serviceTel and chatWindowUrl. The click handlers read
 * those fields at tap time and toast when a value is missing or empty. Every failure path ends in
 * showError, which only shows a toast.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.PhoneBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;

import io.reactivex.annotations.NonNull;

public class CustomerActivity extends BaseActivity {
    /**
     * Stays null until loadServiceTel gets a "200" response; a tap on the call card before that
     * reply arrives shows the no-contact toast.
     */
    String serviceTel = null;
    /**
     * Filled by loadChatUrl in the same way; cv_online opens it in BannerWebActivity once it is
     * set.
     */
    String chatWindowUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        ButterKnife.bind(this);
        loadServiceInfo();
    }

    /**
     * Both requests are started without waiting on each other, so their replies can arrive in
     * either order.
     */
    void loadServiceInfo() {
        //获取服务热线
        loadServiceTel();

        //获取客服链接
        loadChatUrl();
    }

    @OnClick(R.id.im_back)
    void im_back() {
        finish();
    }

    /**
     * 点击拨打客服热线
     */
    @OnClick(R.id.cv_tel)
    void cv_tel() {
        if (TextUtils.isEmpty(serviceTel)) {
            showError(false, "没有联系方式");
        } else {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call,
            // so the user still confirms it.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + serviceTel));
            startActivity(dialIntent);
        }
    }

    /**
     * 点击在线客服
     */
    @OnClick(R.id.cv_online)
    void cv_online() {
        if (TextUtils.isEmpty(chatWindowUrl)) {
            showError(false, "没有客服链接");
        } else {
            Intent intent = new Intent(CustomerActivity.this, BannerWebActivity.class);
            intent.putExtra("url", chatWindowUrl);
            // The title extra uses the same key as CultureListActivity; no img extra is sent from
            // here.
            intent.putExtra("title", "");
            startActivity(intent);
        }
    }

    void loadServiceTel() {
        netServer.getServiceTel(new BaseCallBackListener() {
            String emptyTelMessage = "";

            @Override
            public void onSuccess(Object t) {
                String data = JsonUtils.toJson(t);
                LogUtils.debug("添加成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                PhoneBean baseData = JsonUtils.fromJson(data,PhoneBean.class);
                // Success here is the string code "200" compared with equals, so a null code or
                // null bean falls through without throwing.
                if (null != baseData && "200".equals(baseData.getCode())) {
                    serviceTel = baseData.getData();
                }
                // The emptiness check runs after any reply, so a failed code or an empty data
                // field both end in a toast.
                if (TextUtils.isEmpty(serviceTel)) {
                    showError(false, emptyTelMessage);
                }
            }


            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showError(false, emptyTelMessage);
            }
        });
    }


    void loadChatUrl() {
        netServer.getChatWindowUrl(new BaseCallBackListener() {
            String chatErrorMessage = "聊天窗口获取失败";

            @Override
            public void onSuccess(Object t) {
                String data = JsonUtils.toJson(t);
                LogUtils.debug("添加成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                PhoneBean baseData = JsonUtils.fromJson(data,PhoneBean.class);
                if (null != baseData && "200".equals(baseData.getCode())) {
                    chatWindowUrl = baseData.getData();
                }
                // Same rule as the hotline: any reply that leaves the link unset or empty shows
                // the chat error toast.
                if (TextUtils.isEmpty(chatWindowUrl)) {
                    showError(false, chatErrorMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showError(false, chatErrorMessage);
            }
        });
    }

    /**
     * Only the false branch does anything, and every caller in this class passes false.
     */
    private void showError(boolean isSuccess, String errorMessage) {
        if (!isSuccess) {
            //出错显示
            showToastAuto(errorMessage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
