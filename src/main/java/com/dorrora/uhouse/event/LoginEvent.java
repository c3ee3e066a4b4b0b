/*
 * On TYPE_LOGIN, makes a LoginActivity run goToRegister. Other contexts and type values are
 * ignored.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.LoginActivity;

public class LoginEvent extends UiEvent {
    public final static int TYPE_LOGIN = 1;
    /**
     * Defaults to 0, which matches no constant.
     */
    private int type = 0;

    public LoginEvent(int type) {
        this.type = type;
    }

    @Override
    public void onActivity(Context activity) {
        if (activity instanceof LoginActivity && type == TYPE_LOGIN) {
            ((LoginActivity) activity).goToRegister();
        }

    }
}
