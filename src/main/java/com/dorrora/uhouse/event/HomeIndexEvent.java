/*
 * Event sent to fragments that passes a located address to HomeChildIndexFragment when the type is
 * TYPE_LOCATE. It leaves every other fragment untouched.
 */
package com.dorrora.uhouse.event;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.fragments.HomeChildIndexFragment;

public class HomeIndexEvent extends UiEvent {
    private int type;
    /**
     * Stays null when built with the one-argument constructor, so setLocationAddress would then
     * receive null.
     */
    private String address;
    public final static int TYPE_LOCATE = 1001;


    @Override
    public void onFragment(Context activity, Fragment fragment) {
        // Logged on every call, before either the fragment or the type is checked.
        LogUtils.log("进入事件 HomeChildIndexFragment");
        if (fragment instanceof HomeChildIndexFragment&&(type == TYPE_LOCATE)) {
            LogUtils.log("定位地址");
            ((HomeChildIndexFragment) fragment).setLocationAddress(address);
        }
    }

    public HomeIndexEvent(int type, String address) {
        this.type = type;
        this.address = address;
    }

    public HomeIndexEvent(int type) {
        this.type = type;
    }
}
