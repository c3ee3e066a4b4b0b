/*
 * Shows coupons that can be picked in a checkout popup, drawn from CanCouponListBean. convert
 * casts each item to bindPopupCoupon, which sets the selection icon, amount, source tag, threshold
 * and status styling, then the isEnable() styling, then the validity dates. The isEnable() step
 * runs last, so it overrides the status colours wherever both touch the same view. Unlike the list
 * adapter, this adapter shows no expiry overlay and registers no child clicks.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.CanCouponListBean;
import com.dorrora.uhouse.views.ShoppingInfoActivity;
import com.dorrora.uhouse.views.customs.ImaginaryLineView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponListPopupAdapter extends BaseQuickAdapter {

    private String filterTag;
    private ShoppingInfoActivity activity;
    DecimalFormat priceFormat = new DecimalFormat("######0.00");//价格格式化


    public CouponListPopupAdapter(@LayoutRes int layoutResId, ShoppingInfoActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }


    /**
     * A null item leaves the recycled row unchanged.
     */
    protected void bindPopupCoupon(BaseViewHolder helper, CanCouponListBean.DataEntity.CanUseCouponListEntity item) {
        if (item != null) {
            TextView titleTv = helper.getView(R.id.tv_title);
            TextView tipTv = helper.getView(R.id.tv_tip);
            ImageView iv_left_one = helper.getView(R.id.iv_left_one);//彩色图标
            ImageView iv_default_btn = helper.getView(R.id.iv_default_btn);
            ImaginaryLineView shoppingProductSpecInfoProductEnsGv = helper.getView(R.id.vertical_line);
            shoppingProductSpecInfoProductEnsGv.setDashStyle(0xFF999999, 3, new float[]{8, 8});
            // isSel() picks the filled or the empty selection icon. It is set on every bind so
            // that recycled rows match their data.
            if (item.isSel()) {
                iv_default_btn.setImageResource(R.mipmap.ic_selecth);
            } else {
                iv_default_btn.setImageResource(R.mipmap.ic_selectn);
            }
            //价格
            helper.setText(R.id.tv_money, (int) (item.getCouponMoney() / 100L) + "");


            //tip SYS-摩配券
            if ("SYS".equals(item.getSendOrgType())) {//摩配券
                helper.setText(R.id.tv_tip, "摩配券");
            } else {//厂商券
                helper.setText(R.id.tv_tip, "厂商券");
            }


            //UNUSED-未被使用   USED-已经使用
            float minMoney = item.getMinMoney() / 100L;
            // A stored 5000 becomes 50.0 and shows as 满50.0可用. Zero or below shows 无门槛.
            if (minMoney <= 0) {
                helper.setText(R.id.tv_min, "无门槛");
            } else {
                helper.setText(R.id.tv_min, "满" + minMoney + "可用");
            }

            // Same colour rules as the coupon list, but there is no status text: orange or blue
            // for UNUSED, gray otherwise.
            if ("UNUSED".equals(item.getStatus())) {//未使用
                if (minMoney <= 0) {
                    iv_left_one.setImageResource(R.mipmap.ic_my_coupon_orange);
                    tipTv.setBackgroundResource(R.drawable.bg_coupon_list_item_min);
                    tipTv.setTextColor(mContext.getResources().getColor(R.color.F36407));
                } else {
                    iv_left_one.setImageResource(R.mipmap.ic_my_coupon_blue);
                    tipTv.setBackgroundResource(R.drawable.bg_coupon_list_item);
                    tipTv.setTextColor(mContext.getResources().getColor(R.color.btn_blue));
                }
                titleTv.setTextColor(mContext.getResources().getColor(R.color.black));
            } else if ("USED".equals(item.getStatus())) {//已使用
                titleTv.setTextColor(mContext.getResources().getColor(R.color.des_text_color));
                iv_left_one.setImageResource(R.mipmap.ic_my_coupon_gray);
                tipTv.setBackgroundResource(R.drawable.bg_coupon_list_item_out);
                tipTv.setTextColor(mContext.getResources().getColor(R.color.des_text_color));
            } else {//已到期
                titleTv.setTextColor(mContext.getResources().getColor(R.color.des_text_color));
                iv_left_one.setImageResource(R.mipmap.ic_my_coupon_gray);
                tipTv.setBackgroundResource(R.drawable.bg_coupon_list_item_out);
                tipTv.setTextColor(mContext.getResources().getColor(R.color.des_text_color));
            }


            // When isEnable() is true, the selection icon becomes INVISIBLE, so it still takes up
            // layout space, and the title, icon and tip background turn gray while the tip text
            // keeps its colour from the status step. When it is false, the tip is always blue,
            // even for a coupon with no threshold. The left icon, though, keeps whatever the
            // status step gave it.
            if (item.isEnable()) {//不可用
                iv_default_btn.setVisibility(View.INVISIBLE);
                titleTv.setTextColor(mContext.getResources().getColor(R.color.colorTextG2));
                iv_left_one.setImageResource(R.mipmap.ic_my_coupon_gray);
                tipTv.setBackgroundResource(R.drawable.bg_coupon_list_item_out);
            } else {//可用
                iv_default_btn.setVisibility(View.VISIBLE);
                titleTv.setTextColor(mContext.getResources().getColor(R.color.black));
                tipTv.setBackgroundResource(R.drawable.bg_coupon_list_item);
                tipTv.setTextColor(mContext.getResources().getColor(R.color.btn_blue));
            }
            //标题
            helper.setText(R.id.tv_title, item.getCouponTitle());
            //有效期
            String actStartTime = item.getActivityStartDate();
            String actEndTime = item.getActivityEndDate();

            // If parsing fails, tv_date keeps the text from the row's previous use.
            SimpleDateFormat simpleDateForma = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date StartDate = null; //活动开始时间
            Date endtDate = null; //活动结束时间
            try {
                StartDate = simpleDateForma.parse(actStartTime);
                endtDate = simpleDateForma.parse(actEndTime);
                SimpleDateFormat simpleDateForma2 = new SimpleDateFormat("yyyy.MM.dd");
                helper.setText(R.id.tv_date, "有效期:" + simpleDateForma2.format(StartDate) + "-" + simpleDateForma2.format(endtDate));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Casts the raw item. A wrong type throws ClassCastException; null is skipped.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindPopupCoupon(baseViewHolder, (CanCouponListBean.DataEntity.CanUseCouponListEntity) o);
    }
}
