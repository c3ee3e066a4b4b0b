/*
 * Event that finishes an open HouseInfoActivity when its type is TYPE_CLOSE.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.views.HouseInfoActivity;

public class HouseInfoEvent extends UiEvent {
    public final static int TYPE_CLOSE = 1;
    private int type = 0;
    /**
     * address, latitude and longitude are public fields that onActivity never reads. No
     * constructor sets latitude or longitude, so they stay 0.0 unless assigned directly.
     */
    public String address;
    public double latitude;
    public double longitude;

    public HouseInfoEvent(int type) {
        this.type = type;
    }

    public HouseInfoEvent(int type, String address) {
        this.type = type;
        this.address = address;
    }

    @Override
    public void onActivity(Context activity) {
        if (type == TYPE_CLOSE && activity instanceof HouseInfoActivity) {
            ((HouseInfoActivity) activity).finish();
        }
    }
}
