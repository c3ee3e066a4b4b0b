/*
 * Event that makes an open OrderListActivity reload its orders by calling loadOrders(true, false).
 * Other contexts and types are ignored.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.OrderListActivity;

public class OrderListEvent extends UiEvent {
    //刷新界面
    public final static int TYPE_REFRESH = 1;
    /**
     * Defaults to 0, which matches no constant.
     */
    private int type = 0;

    public OrderListEvent(int type) {
        this.type = type;
    }

    @Override
    public void onActivity(Context activity) {
        if (activity instanceof OrderListActivity && type == TYPE_REFRESH) {
            ((OrderListActivity) activity).loadOrders(true,false);
        }

    }
}
