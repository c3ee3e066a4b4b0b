/*
 * Event for LoginWecharActivity, where the type chooses the action. TYPE_OPEN runs goToRegister,
 * TYPE_BIND logs in with the code, and TYPE_CHECK shows a result with false and the code.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.LoginWecharActivity;

public class WechatLoginEvent extends UiEvent {
    public final static int TYPE_OPEN = 1;
    public final static int TYPE_BIND = 2;
    public final static int TYPE_CHECK = 3;
    private int type = 0;
    /**
     * Null when the one-argument constructor is used, so TYPE_BIND and TYPE_CHECK events built
     * that way pass null on to the activity.
     */
    private String wechatCode;

    public WechatLoginEvent(int type) {
        this.type = type;
    }

    public WechatLoginEvent(int type, String wechatCode) {
        this.type = type;
        this.wechatCode = wechatCode;
    }


    @Override
    public void onActivity(Context activity) {
        if (activity instanceof LoginWecharActivity) {
            if(type == TYPE_OPEN){
                ((LoginWecharActivity) activity).goToRegister();
            }
            if(type == TYPE_BIND){
                ((LoginWecharActivity) activity).loginByCode(wechatCode);
            }
            if(type == TYPE_CHECK){
                ((LoginWecharActivity) activity).showResult(false, wechatCode);
            }
        }

    }
}
