/*
 * Shows each coupon from CouponListBean as a list row. convert casts the raw item and hands it to
 * bindCouponRow, which fills in the amount, source tag, threshold, status styling, expand arrow,
 * near-expiry overlay and validity dates. The details panel follows item.isSel(), so it opens or
 * closes only when the row is bound again after that flag changes. The only view this class makes
 * clickable is tv_info.
 */
package com.dorrora.uhouse.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.CouponListBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.CouponsListActivity;
import com.dorrora.uhouse.views.customs.ImaginaryLineView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponListActivityAdapter extends BaseQuickAdapter {

    private String filterTag;
    private CouponsListActivity activity;
    DecimalFormat priceFormat = new DecimalFormat("######0.00");//价格格式化


    public CouponListActivityAdapter(@LayoutRes int layoutResId, CouponsListActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }


    /**
     * A null item returns at once and leaves the recycled row showing whatever it held before.
     */
    protected void bindCouponRow(BaseViewHolder helper, CouponListBean.DataEntity.RowsEntity item) {
        if (item != null) {
            TextView titleTv = helper.getView(R.id.tv_title);
            TextView tipTv = helper.getView(R.id.tv_tip);
            ImageView timlinessIv = helper.getView(R.id.im_out_time);//红色蒙版
            TextView infoTv = helper.getView(R.id.tv_info);
            ImageView iv_left_one = helper.getView(R.id.iv_left_one);//彩色图标
            TextView tv_status = helper.getView(R.id.tv_status);//状态
            ImaginaryLineView shoppingProductSpecInfoProductEnsGv = helper.getView(R.id.vertical_line);
            ImaginaryLineView il_rightView = helper.getView(R.id.il_right);
            RelativeLayout rl_info_parent = helper.getView(R.id.rl_info_parent);
            // Both dashed divider lines get the same dash settings on every bind, so a recycled
            // row never keeps settings from elsewhere.
            shoppingProductSpecInfoProductEnsGv.setDashStyle(0xFF999999, 3, new float[]{8, 8});
            il_rightView.setDashStyle(0xFF999999, 3, new float[]{8, 8});
            // isSel() controls both the details panel and the arrow beside tv_info.
            // setCompoundDrawables draws nothing without bounds, so each drawable is first given
            // its own minimum size.
            if (item.isSel()) {
                rl_info_parent.setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_my_coupon_pull);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                infoTv.setCompoundDrawables(null, null, drawable, null);
            } else {
                rl_info_parent.setVisibility(View.GONE);
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_my_coupon_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                infoTv.setCompoundDrawables(null, null, drawable, null);
            }


            //价格
            helper.setText(R.id.tv_money, item.getCouponMoney() / 100 + "");


            //tip SYS-摩配券
            if ("SYS".equals(item.getSendOrgType())) {//摩配券
                helper.setText(R.id.tv_tip, "摩配券");
            } else {//厂商券
                helper.setText(R.id.tv_tip, "厂商券");
            }


            //UNUSED-未被使用   USED-已经使用
            float minMoney = item.getMinMoney() / 100;
            // minMoney is the stored amount divided by 100, so a stored 5000 becomes 50.0 and
            // shows as 满50.0可用. Zero or below shows 无门槛 instead.
            if (minMoney <= 0) {
                helper.setText(R.id.tv_min, "无门槛");
            } else {
                helper.setText(R.id.tv_min, "满" + minMoney + "可用");
            }

            // Only UNUSED coupons get colour: orange when there is no threshold, blue when there
            // is one. USED and any other status, including null, fall through to gray styling.
            if ("UNUSED".equals(item.getStatus())) {//未使用
                if (minMoney <= 0) {//橘黄色
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.F36407));
                    iv_left_one.setImageResource(R.mipmap.ic_my_coupon_orange);
                    tipTv.setBackgroundResource(R.drawable.bg_coupon_list_item_min);
                    tipTv.setTextColor(mContext.getResources().getColor(R.color.F36407));
                } else {//蓝色
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.btn_blue));
                    iv_left_one.setImageResource(R.mipmap.ic_my_coupon_blue);
                    tipTv.setBackgroundResource(R.drawable.bg_coupon_list_item);
                    tipTv.setTextColor(mContext.getResources().getColor(R.color.btn_blue));

                }

                titleTv.setTextColor(mContext.getResources().getColor(R.color.black));
                infoTv.setTextColor(mContext.getResources().getColor(R.color.black));
                tv_status.setText("立即使用");
            } else if ("USED".equals(item.getStatus())) {//已使用
                tv_status.setTextColor(mContext.getResources().getColor(R.color.des_text_color));

                titleTv.setTextColor(mContext.getResources().getColor(R.color.des_text_color));
                infoTv.setTextColor(mContext.getResources().getColor(R.color.des_text_color));


                tv_status.setText("已使用");
                iv_left_one.setImageResource(R.mipmap.ic_my_coupon_gray);
                tipTv.setBackgroundResource(R.drawable.bg_coupon_list_item_out);
                tipTv.setTextColor(mContext.getResources().getColor(R.color.des_text_color));
            } else {//已到期
                tv_status.setTextColor(mContext.getResources().getColor(R.color.des_text_color));
                titleTv.setTextColor(mContext.getResources().getColor(R.color.des_text_color));
                // Unlike the USED branch, the expired branch leaves the info text black.
                infoTv.setTextColor(mContext.getResources().getColor(R.color.black));
                tv_status.setText("已过期");
                iv_left_one.setImageResource(R.mipmap.ic_my_coupon_gray);
                tipTv.setBackgroundResource(R.drawable.bg_coupon_list_item_out);
                tipTv.setTextColor(mContext.getResources().getColor(R.color.des_text_color));
            }

            //标题
            helper.setText(R.id.tv_title, item.getCouponTitle());
            helper.setText(R.id.tv_info_content, item.getCouponDescribe());
            //有效期
            String actStartTime = item.getActivityStartDate();
            String actEndTime = item.getActivityEndDate();

            // A fresh formatter is built on every bind. It reads times in the device's default
            // time zone, and both dates must match yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat simpleDateForma = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date StartDate = null; //活动开始时间
            Date endtDate = null; //活动结束时间
            try {
                // If either date fails to parse, the overlay and date steps below are skipped, and
                // the recycled row keeps its old overlay visibility and date text.
                StartDate = simpleDateForma.parse(actStartTime);
                endtDate = simpleDateForma.parse(actEndTime);
                long aet = endtDate.getTime();
                long cut = System.currentTimeMillis();
                // subTime is how long remains until the coupon ends. It is negative once the end
                // time has passed.
                long subTime = aet - cut;
                LogUtils.log("时间：" + aet + "---" + cut + "-----" + subTime);
                if ("UNUSED".equals(item.getStatus())) {//未使用,判断是否显示过期时间
                    // 72 * 60 * 60 * 1000 = 259,200,000 ms. For unused coupons the overlay hides
                    // only when more than 72 hours remain before the end; otherwise it shows.
                    if (subTime > (72 * 60 * 60 * 1000L)) {
                        timlinessIv.setVisibility(View.GONE);
                    } else {
                        timlinessIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Used and expired coupons always hide the overlay, whatever time remains.
                    timlinessIv.setVisibility(View.GONE);
                }

                // The row shows the range as 有效期:yyyy.MM.dd-yyyy.MM.dd, using both parsed dates.
                SimpleDateFormat simpleDateForma2 = new SimpleDateFormat("yyyy.MM.dd");
                helper.setText(R.id.tv_date, "有效期:" + simpleDateForma2.format(StartDate) + "-" + simpleDateForma2.format(endtDate));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Taps on the info text go to the adapter's child-click listener, which is set outside
            // this class.
            helper.addOnClickListener(R.id.tv_info);

        }
    }


    /**
     * The raw Object is cast to RowsEntity. Any other type throws ClassCastException, while null
     * passes the cast and is then skipped.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindCouponRow(baseViewHolder, (CouponListBean.DataEntity.RowsEntity) o);
    }
}
