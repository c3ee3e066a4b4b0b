/*
 * Event that finishes an open OrderInfoActivity when its type is TYPE_CLOSE.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.OrderInfoActivity;

public class OrderInfoEvent extends UiEvent {
    public final static int TYPE_CLOSE = 1;
    /**
     * Defaults to 0, which matches no constant.
     */
    private int type = 0;

    public OrderInfoEvent(int type) {
        this.type = type;
    }

    @Override
    public void onActivity(Context activity) {
        if (type == TYPE_CLOSE && activity instanceof OrderInfoActivity) {
            ((OrderInfoActivity) activity).finish();
        }
    }
}
