/*
 * Binds viewing-appointment rows from each booking's condo and bedroom. A row shows a
 * whole-or-shared flag, rent, title, area and floor, the first image, the bedroom's portrait and
 * remark, the appointment time and whether the room is available. getCondo and getBedroom are both
 * dereferenced, so every booking needs both set. The contact and cancel views are registered as
 * child click targets for the hosting screen.
 */
package com.dorrora.uhouse.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseBedroom;
import com.dorrora.uhouse.model.UhouseBookings;
import com.dorrora.uhouse.model.UhouseCondo;
import com.dorrora.uhouse.model.UhouseImages;
import com.dorrora.uhouse.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookingListActivityAdapter extends BaseQuickAdapter<UhouseBookings, BaseViewHolder> {

    private String filterKey;

    public BookingListActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, UhouseBookings item) {
        bindBooking(holder, item);
    }

    protected void bindBooking(BaseViewHolder holder, UhouseBookings item) {
        if (item != null) {
            TextView nearFlag = (TextView) holder.getView(R.id.home_near_flag);
            UhouseCondo uhouseCondo = item.getCondo();
            UhouseBedroom uhouseBedroom = item.getBedroom();
            Integer condoType = uhouseCondo.getType();
            // A type of 2, or null, shows the shared flag "合"; any other type shows the whole flag
            // "整", with the matching background.
            if (condoType != null && condoType != 2) {
                nearFlag.setText("整");
                nearFlag.setBackgroundResource(R.mipmap.home_rent_total);

            } else {
                // 合
                nearFlag.setText("合");
                nearFlag.setBackgroundResource(R.mipmap.home_rent_joint);
            }
            // Rent is divided by 100f and then truncated to int, so 123456 shows as "¥1234".
            int realPrice = (int) (uhouseBedroom.getMonthlyRent() / 100f);
            holder.setText(R.id.tv_price, "¥" + realPrice + " 元/"
                    + " 月");
            holder.setText(R.id.tv_title, uhouseCondo.getTitle() + "." + uhouseCondo.getRooms() + "." + uhouseBedroom.getTitle());
            String sq = uhouseBedroom.getSq();
            String storey = uhouseCondo.getStorey();
            // The storey part appears only when storey is non-null, the same way the search
            // adapter builds its floor text.
            holder.setText(R.id.tv_floor, sq + "㎡" + (storey == null ? "" : " | " + storey + " 楼"));

            // Only the first image is used. With no images, url stays null and is still passed to
            // ImageUtils.load, so the image view is updated on every bind.
            List<UhouseImages> imgList = item.getImgList();
            String url = null;
            if (imgList != null && imgList.size() > 0) {
                url = imgList.get(0).getUrl();
            }
            SimpleDraweeView itemImage = (SimpleDraweeView) holder.getView(R.id.iv_item);
            ImageUtils.load(itemImage, url,200,200);

            // The portrait is requested at 100x100, smaller than the 200x200 thumbnail.
            SimpleDraweeView profileAvatar = (SimpleDraweeView) holder.getView(R.id.profile_avatar);
            String portrait = uhouseBedroom.getPortrait();
            ImageUtils.load(profileAvatar, portrait,100,100);

            // The name line shows the bedroom's remark field.
            holder.setText(R.id.profile_name, uhouseBedroom.getRemark());

            Long seeTime = item.getSeeTime();
            // A null seeTime shows a fixed "unknown" label. Otherwise the value is read as epoch
            // milliseconds and formatted down to the minute in the device time zone.
            if (seeTime == null) {
                holder.setText(R.id.look_time, "约看时间：未知");
            } else {
                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                holder.setText(R.id.look_time, "约看时间：" + ft.format(new Date(seeTime)));
            }

            TextView statusTv = holder.getView(R.id.tv_status);
            Context context = statusTv.getContext();
            // A checked-in value of 0 reads as available; any other value reads as booked. Each
            // case sets its own text colour, so recycled rows are reset.
            if(uhouseBedroom.getCheckedIn() == 0) {
                statusTv.setText("可出租");
                statusTv.setTextColor(context.getResources().getColor(R.color.colorTextG4));

            } else {
                statusTv.setText("已被预订");
                statusTv.setTextColor(context.getResources().getColor(R.color.colorTextG2));

            }
            holder.addOnClickListener(R.id.contact);
            holder.addOnClickListener(R.id.cancel);
        }
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }
}
