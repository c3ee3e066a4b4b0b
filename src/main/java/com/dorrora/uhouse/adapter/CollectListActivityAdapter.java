/*
 * Binds saved-listing rows by mixing data from the collection item with data from its condo. A row
 * shows a whole-or-shared flag, rent, title, area and floor, the first image, and whether the room
 * is available. convert casts each untyped item to UhouseCollectionInfo. getCondo is dereferenced,
 * so every item needs a condo. The delete icon is registered as a child click target for the
 * hosting screen.
 */
package com.dorrora.uhouse.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseCollectionInfo;
import com.dorrora.uhouse.model.UhouseCondo;
import com.dorrora.uhouse.model.UhouseImages;
import com.dorrora.uhouse.utils.ImageUtils;

import java.util.List;

public class CollectListActivityAdapter extends BaseQuickAdapter {

    private String filterKey;

    public CollectListActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindCollection(holder, (UhouseCollectionInfo) o);
    }

    protected void bindCollection(BaseViewHolder holder, UhouseCollectionInfo item) {
        if (item != null) {
            TextView nearFlag = (TextView) holder.getView(R.id.home_near_flag);
            UhouseCondo uhouseCondo = item.getCondo();
            Integer condoType = uhouseCondo.getType();
            // A type of 2, or null, is drawn as shared; any other value as whole. Both branches
            // set the text and the background so recycled rows are reset.
            if (condoType != null && condoType != 2) {
                // 整租
                nearFlag.setText("整");
                nearFlag.setBackgroundResource(R.mipmap.home_rent_total);

            } else {
                // 合
                nearFlag.setText("合");
                nearFlag.setBackgroundResource(R.mipmap.home_rent_joint);
            }
            // Dividing by 100 and casting to int drops any fraction, so 123456 shows as "¥1234".
            int realPrice = (int) (item.getUbMonthlyRent() / 100);
            holder.setText(R.id.tv_price, "¥" + realPrice + " 元/"
                    + " 月");
            // The condo supplies the title and room count, while the collection item supplies the
            // bedroom title and the area below.
            holder.setText(R.id.tv_title, uhouseCondo.getTitle() + "." + uhouseCondo.getRooms() + "." + item.getUbTitle());
            String sq = item.getUbSq();
            String storey = uhouseCondo.getStorey();
            holder.setText(R.id.tv_floor, sq + "㎡" + (storey == null ? "" : " | " + storey + " 楼"));

            List<UhouseImages> imgList = item.getImgList();
            String url = null;
            // Only the first image's URL is used. An empty or null list leaves url null, which is
            // still passed to the loader.
            if (imgList != null && imgList.size() > 0) {
                url = imgList.get(0).getUrl();
            }
            SimpleDraweeView itemImage = (SimpleDraweeView) holder.getView(R.id.iv_item);
            ImageUtils.load(itemImage, url,200,200);

            TextView statusTv = holder.getView(R.id.tv_status);
            Context context = statusTv.getContext();
            // A value of 0 reads as available; any other value reads as booked, each with its own
            // text colour.
            if(item.getUbCheckedIn() == 0) {
                statusTv.setText("可出租");
                statusTv.setTextColor(context.getResources().getColor(R.color.colorTextG4));

            } else {
                statusTv.setText("已被预订");
                statusTv.setTextColor(context.getResources().getColor(R.color.colorTextG2));

            }

            // Taps on the delete icon go to the adapter's child click listener, which decides what
            // to remove.
            holder.addOnClickListener(R.id.del_iv);
        }
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }
}
