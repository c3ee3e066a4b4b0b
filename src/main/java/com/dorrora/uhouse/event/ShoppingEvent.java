/*
 * Event sent to fragments that makes ShoppingFragment reload its cart when the type is
 * TYPE_LOGOUT. No other type is handled.
 */
package com.dorrora.uhouse.event;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.fragments.ShoppingFragment;

public class ShoppingEvent extends UiEvent {
    private int type;
    /**
     * data, value1 and value2 are filled by the constructors but never read in onFragment, so only
     * type affects behaviour.
     */
    private String data;
    private String value1;
    private String value2;


    /**
     * Numbered from 2001, apart from the 1001 range used by MeEvent and SearchEvent.
     */
    public final static int TYPE_LOGOUT = 2001;


    @Override
    public void onFragment(Context activity, Fragment fragment) {
        LogUtils.log("进入事件 mefragment");
        if (fragment instanceof ShoppingFragment) {
            if (type == TYPE_LOGOUT) {
                LogUtils.log("退出登录");
                ((ShoppingFragment) fragment).loadCart(true);
            }
        }

    }

    public ShoppingEvent(int type, String value1, String value2) {
        this.type = type;
        this.value1 = value1;
        this.value2 = value2;
    }

    public ShoppingEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public ShoppingEvent(int type) {
        this.type = type;
    }
}
