/*
 * Event that finishes an open ShoppingInfoActivity when its type is TYPE_CLOSE. It ignores any
 * other context or type.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.ShoppingInfoActivity;

public class ShoppingInfoEvent extends UiEvent {
    public final static int TYPE_CLOSE = 1;
    private int type = 0;

    public ShoppingInfoEvent(int type) {
        this.type = type;
    }

    @Override
    public void onActivity(Context activity) {
        if (type == TYPE_CLOSE && activity instanceof ShoppingInfoActivity) {
            ((ShoppingInfoActivity) activity).finish();
        }
    }
}
