/*
 * Event that makes an open AddressListActivity reload its addresses. It does nothing for any other
 * context or type value.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.AddressListActivity;

public class AddressListEvent extends UiEvent {
    //刷新界面
    public final static int TYPE_REFRESH = 1;
    /**
     * Defaults to 0, which matches no action constant.
     */
    private int type = 0;

    public AddressListEvent(int type) {
        this.type = type;
    }

    @Override
    public void onActivity(Context activity) {
        if (activity instanceof AddressListActivity && type == TYPE_REFRESH) {
            ((AddressListActivity) activity).loadAddresses(true);
        }

    }
}
