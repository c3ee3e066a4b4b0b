/*
 * Event that makes an open BilltListActivity reload its bills. It ignores other contexts and any
 * type other than TYPE_REFRESH.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.BilltListActivity;

public class BilltListEvent extends UiEvent {
    //刷新界面
    public final static int TYPE_REFRESH = 1;
    /**
     * Defaults to 0, which matches no action constant.
     */
    private int type = 0;

    public BilltListEvent(int type) {
        this.type = type;
    }

    @Override
    public void onActivity(Context activity) {
        if (activity instanceof BilltListActivity && type == TYPE_REFRESH) {
            ((BilltListActivity) activity).loadBills(true);
        }

    }
}
