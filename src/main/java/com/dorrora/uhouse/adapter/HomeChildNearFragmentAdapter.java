/*
 * Binds nearby listings into compact cards. bindSearchEntity picks a whole-rent or shared-rent
 * badge from the item's type, then sets the dotted title, the truncated monthly price and a
 * 200×200 image.
 */
package com.dorrora.uhouse.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseSearchEntity;
import com.dorrora.uhouse.utils.ImageUtils;

import java.text.DecimalFormat;

public class HomeChildNearFragmentAdapter extends BaseQuickAdapter<UhouseSearchEntity, BaseViewHolder> {

    private int selectedPosition = 0;
    private String imageBaseUrl = "https://img.rentals.example";
    DecimalFormat moneyFormat = new DecimalFormat("######0.00");

    public HomeChildNearFragmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UhouseSearchEntity item) {
        bindSearchEntity(helper, item);
    }

    protected void bindSearchEntity(BaseViewHolder helper, UhouseSearchEntity item) {
        if (item != null) {
            TextView viewById = helper.getView(R.id.home_near_flag);
            Integer ucType = item.getUcType();
            // The whole-rent badge (整) is used only when ucType is non-null and not 2. Both a null
            // type and 2 get the shared badge (合). Both branches set text and background, because
            // holders are reused across items.
            if (ucType != null && ucType != 2) {
                viewById.setText("整");
                viewById.setBackgroundResource(R.mipmap.home_rent_total);
            } else {
                viewById.setText("合");
                viewById.setBackgroundResource(R.mipmap.home_rent_joint);
            }
            // Same dotted format as the search list, e.g. "Park.2.B".
            helper.setText(R.id.tv_title, item.getUcTitle() + "." + item.getUcRooms() + "." + item.getUbTitle());
            TextView description = helper.getView(R.id.tv_des);
            Float monthlyRent = item.getUbMonthlyRent();
            // The hundredths value is divided by 100 and truncated: 180099 gives "1800月".
            description.setText((int) (monthlyRent.floatValue() / 100.0f) + "月");

            String image = item.getUrl();
            // The image is requested at 200×200, larger than the 150×150 used by the search list
            // rows.
            ImageUtils.loadResizedImage((SimpleDraweeView) helper.getView(R.id.iv_item), image, 200, 200);
        }
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
