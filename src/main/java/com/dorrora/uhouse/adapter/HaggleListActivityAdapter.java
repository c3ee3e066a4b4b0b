/*
 * Lists the bedrooms in a haggle campaign. Each row shows how much has been haggled and how much
 * remains, the first image, the campaign's end time and a haggle button that is enabled only
 * before the end. Button taps go to the adapter's item-child click listener for the host to
 * handle.
 */
package com.dorrora.uhouse.adapter;

import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseHaggleBedroom;
import com.dorrora.uhouse.model.UhouseImages;
import com.dorrora.uhouse.utils.ImageUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HaggleListActivityAdapter extends BaseQuickAdapter<UhouseHaggleBedroom, BaseViewHolder> {

    private String keyword;

    public HaggleListActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UhouseHaggleBedroom item) {
        bindBedroom(helper, item);
    }

    protected void bindBedroom(BaseViewHolder helper, UhouseHaggleBedroom item) {
        if(item != null){
            BigDecimal concessionsPrice = item.getConcessionsPrice();
            BigDecimal quotaPrice = item.getQuotaPrice();
            double aDouble = 0.0;
            if(concessionsPrice != null){
                aDouble = concessionsPrice.doubleValue();
            }
            // Both amounts are in hundredths. With 5000 haggled of a 20000 quota, the row reads
            // "已砍50.0元，还差150.0元", and a null concession counts as 0.
            helper.setText(R.id.tv_title, "已砍" + (aDouble/100.0) + "元，还差" + (quotaPrice.doubleValue() - aDouble)/100.0 + "元");

            List<UhouseImages> imgList = item.getImgList();
            String imgUrl = null;
            if(imgList != null && imgList.size()>0){
                UhouseImages uhouseImages = imgList.get(0);
                imgUrl = uhouseImages.getUrl();
            }
            // Only the first image is shown, loaded at 180 by 180. With no images, a null URL is
            // passed.
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), imgUrl, 180, 180);

            Long activityEndTime = item.getActivityEndTime();
            Date date = new Date(activityEndTime);
            // The end time is epoch milliseconds, formatted in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.tv_time, format.format(date)+"后结束");

            Button btn = helper.getView(R.id.haggle_btn);
            // The haggle button is disabled once the activity has ended
            if(System.currentTimeMillis() > activityEndTime){
                btn.setEnabled(false);
                btn.setBackgroundResource(R.drawable.bg_haggle_item_btn_end_bg);
            } else {
                btn.setEnabled(true);
                btn.setBackgroundResource(R.drawable.bg_haggle_item_btn_bg);
            }
            helper.addOnClickListener(R.id.haggle_btn);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
