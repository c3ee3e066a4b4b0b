/*
 * Binds the bedroom rows of a house, each showing a title, area, occupancy, monthly rent and an
 * action label. The currentRoomId given to the constructor marks the room already being viewed.
 * That row's action is labelled as current and disabled. On every other row the action is enabled
 * only when the room is not checked in. Taps on the action view are reported through the adapter's
 * child click listener.
 */
package com.dorrora.uhouse.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseBedroomStatus;

public class ActivityHouseRoomAdapter extends BaseQuickAdapter {

    private Long currentRoomId = 0L;

    public ActivityHouseRoomAdapter(Long currentRoomId, int layoutResId) {
        super(layoutResId);
        this.currentRoomId = currentRoomId;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindRoom(holder, (UhouseBedroomStatus) o);

    }

    protected void bindRoom(BaseViewHolder holder, UhouseBedroomStatus item) {
        if (item != null) {
            Integer checkedIn = item.getCheckedIn();
            holder.setText(R.id.title, item.getTitle());
            holder.setText(R.id.sq, item.getSq()+"㎡");
            TextView statusTv = holder.getView(R.id.status);
            // A value of 1 means checked in; any other value shows as vacant.
            if (checkedIn == 1) {
                statusTv.setText("已入住");
            } else {
                statusTv.setText("未入住");
            }
            holder.setText(R.id.price,"¥"+ (item.getMonthlyRent() / 100) + "/月");
            statusTv = (TextView) holder.getView(R.id.other_status);
            // Because equals is used, a match needs getUuid to return a Long with the same value
            // as currentRoomId.
            if (item.getUuid().equals(currentRoomId)) {
                statusTv.setText("当前房源");
                statusTv.setEnabled(false);
            } else {
                if(checkedIn == 1) {
                    statusTv.setText(" 已入住 ");
                    statusTv.setEnabled(false);
                } else {
                    statusTv.setText("查看房间");
                    statusTv.setEnabled(true);
                }
            }
            // The listener is registered on every row, and the setEnabled(false) calls above are
            // what stop the current or occupied room's label from firing a click.
            holder.addOnClickListener(R.id.other_status);
        }
    }
}
