/*
 * Event sent to fragments and acted on only by MeFragment. Of the three types, only
 * TYPE_REFRESH_COUNT changes anything, by reloading the user info. The other two types only log.
 */
package com.dorrora.uhouse.event;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.fragments.MeFragment;

public class MeEvent extends UiEvent {
    private int type;
    /**
     * These values overlap with other event classes such as HomeIndexEvent and SearchEvent. Each
     * class compares only its own type field, so the overlap causes no cross-talk.
     */
    public final static int TYPE_LOGOUT = 1001;
    public final static int TYPE_REFRESH_ORDER = 1002;

    public final static int TYPE_REFRESH_COUNT = 1003;

    /**
     * data, title and content are stored by the constructors but never read in onFragment.
     */
    private String data;
    private String title;
    private String content;

    @Override
    public void onFragment(Context activity, Fragment fragment) {
        LogUtils.log("进入事件 mefragment");
        if (fragment instanceof MeFragment) {
            // TYPE_LOGOUT and TYPE_REFRESH_ORDER produce log lines only. They call nothing on the
            // fragment.
            if (type == TYPE_LOGOUT) {
                LogUtils.log("退出登录");
            }
            if (type == TYPE_REFRESH_ORDER) {
                LogUtils.log("刷新订单数量");
            }
            if (type == TYPE_REFRESH_COUNT) {
                LogUtils.log("刷新订单数量");
                ((MeFragment) fragment).loadUserInfo();
            }
        }

    }

    public MeEvent(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public MeEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public MeEvent(int type) {
        this.type = type;
    }
}
