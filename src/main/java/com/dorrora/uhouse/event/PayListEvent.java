/*
 * Event for PayListActivity: TYPE_CLOSE finishes it, and TYPE_REFRESH passes value to
 * startPaySuccess.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.PayListActivity;

public class PayListEvent extends UiEvent {
    public final static int TYPE_CLOSE = 1;
    public final static int TYPE_REFRESH = 2;
    private int type = 0;
    /**
     * Stays 0 with the one-argument constructor. A TYPE_REFRESH event built that way calls
     * startPaySuccess(0).
     */
    private int value;

    public PayListEvent(int type) {
        this.type = type;
    }

    public PayListEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public void onActivity(Context activity) {
        if (activity instanceof PayListActivity) {
            if (type == TYPE_CLOSE){
                ((PayListActivity) activity).finish();
            }
            if(type == TYPE_REFRESH){
                ((PayListActivity) activity).startPaySuccess(value);
            }
        }
    }
}
