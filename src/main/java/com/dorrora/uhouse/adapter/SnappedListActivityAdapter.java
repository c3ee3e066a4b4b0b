/*
 * Binds each flash-sale product row: title, current and struck-through original price, note, sold
 * percentage with a read-only bar, image, and a buy button. The button and the date label depend
 * on the layout mode and on the promotion end time. mode is shared adapter state set through
 * setMode, and it applies to every row bound after the change. A few views are routed to the
 * adapter's child-click listener rather than handled here.
 */
package com.dorrora.uhouse.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SnappedBean;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.views.SnappedListActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 特惠抢购
 */

public class SnappedListActivityAdapter extends BaseQuickAdapter<SnappedBean.DataEntity.SnappedListEntity, BaseViewHolder> {

    private SnappedListActivity activity;
    private int mode = 0;//该变量控制界面显示的排版模式
    private String imageBaseUrl = "https://img.shop.example";
    /**
     * Prices arrive as integer hundredths and are divided by 100 before formatting. The pattern
     * always gives two decimals and at least one integer digit, e.g. 1999 → "19.99" and 5 →
     * "0.05".
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");

    public SnappedListActivityAdapter(SnappedListActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    /**
     * Rows are bound in a fixed order. The buy button is first set from the sold percentage and
     * then possibly overwritten by the end-time check, so the last setButtonState call to run
     * decides its look.
     */
    protected void bindSnappedItem(BaseViewHolder helper, SnappedBean.DataEntity.SnappedListEntity item){
        if (item != null){
            helper.setText(R.id.tv_title, item.getProductTitle());//商品名称
            double originalPrice = item.getOriginalPrice();//优惠前价格
            double price = item.getPrice();
            // Example: price 1999 and unit "kg" give "¥19.99/kg".
            helper.setText(R.id.tv_dis_price, "¥" + priceFormat.format(price/100.0) + "/" + item.getUnit());
            TextView originalPriceView = helper.getView(R.id.tv_price);
            originalPriceView.setText("¥" + priceFormat.format(originalPrice/ 100.0) + "/" + item.getUnit());
            // Strike-through is added to the paint flags already set on tv_price.
            originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            String tips = item.getDescription();//优惠信息
            TextView des = helper.getView(R.id.tv_des);
            if (!TextUtils.isEmpty(tips)){
                des.setVisibility(View.VISIBLE);
                des.setText("备注：" + tips);//备注
            }else{
                // INVISIBLE keeps the note's space in the layout, so rows without a note keep the
                // same height.
                des.setVisibility(View.INVISIBLE);
            }
            String soldPercent = item.getSoldPercent();//已售百分比
            helper.setText(R.id.tv_percentage, "已售" + soldPercent + "%");
            SeekBar seekBar = helper.getView(R.id.seekbar);
            // The percentage string is parsed as a float and truncated, e.g. "45.7" → progress 45.
            // Non-numeric or null text throws here and stops the bind.
            seekBar.setProgress(new Float(soldPercent).intValue());
            // Returning true consumes every touch, so the bar moves only through setProgress
            // above.
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;//禁用手动滑动
                }
            });
            // The image URL is the base URL plus the item's image path, so setImageBaseUrl must
            // run before rows bind for a different prefix to apply.
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), imageBaseUrl + item.getImg());//图片地址
            // These ids are reported through the adapter's child-click listener; no handler is
            // attached here.
            helper.addOnClickListener(R.id.iv_search_add_shopping);//加入购物
            helper.addOnClickListener(R.id.tv_title);
            TextView shoppingtv = helper.getView(R.id.iv_search_add_shopping);
            // Mode 0 hides the buy button but keeps its space; any other mode shows it.
            if (mode == 0){
                shoppingtv.setVisibility(View.INVISIBLE);
            }else{
                shoppingtv.setVisibility(View.VISIBLE);
                // The end-time check further down runs after this and can set the button text and
                // background again.
                if (Float.valueOf(soldPercent) >= 100){
                    setButtonState(shoppingtv, "已结束", true);
                }else{
                    setButtonState(shoppingtv, "立即抢购", true);
                }
            }
            String stime = item.getPromotionStartTime();//促销开始时间
            String etime = item.getPromotionEndTime();//促销结束时间
            // formatter renders the short month-day label. format parses the server's full
            // timestamp text.
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = null;//促销结束时间
            Date startDate = null;//开始时间
            try {
                // The end time is parsed first, so an unparsable end time throws before the start
                // time is parsed, and both dates stay null.
                endDate = format.parse(etime);
                startDate = format.parse(stime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A failed parse leaves the label empty, so the text below reads just the suffix.
            String endLabel = endDate != null ? formatter.format(endDate) : "";
            String startLabel = startDate != null ? formatter.format(startDate) : "";
            TextView textView = helper.getView(R.id.tv_item);
            // Mode 0 shows only the start label; the button stays hidden.
            if ( mode == 0){
                textView.setText(startLabel + "开始");
                helper.setVisible(R.id.ll_sb_tv, false);

            }else {
                helper.setVisible(R.id.ll_sb_tv, false);
                if( endDate != null){
                    // A past end time marks the row ended, whatever the sold percentage.
                    if (endDate.getTime() < System.currentTimeMillis()){
                        textView.setText("已结束");
                        setButtonState(shoppingtv, "已结束", true);
                    }else {
                        textView.setText(endLabel + "结束");
                        // The active button is set only below 100 percent sold. At 100 or more,
                        // the ended state set earlier stays. For example, soldPercent "100" with
                        // an end time tomorrow shows the end label but keeps the ended button.
                        if (Float.valueOf(soldPercent) < 100) setButtonState(shoppingtv, "立即抢购", false);
                    }
                }else {
                    // With no parsed end date the row counts as running, and the label has an
                    // empty date part.
                    textView.setText(endLabel + "结束");
                    if (Float.valueOf(soldPercent) < 100) setButtonState(shoppingtv, "立即抢购", false);
                }
            }
        }
    }

    /**
     * The end flag alone picks the background, and the text is set as given. A call with active
     * text and true therefore shows that text on the stopped background until a later call changes
     * it.
     */
    public void setButtonState(TextView view, String state, boolean end){
        if (end){//当前界面已结束
            view.setText(state);
            view.setBackgroundResource(R.drawable.bg_snapped_stop_btn);
        }else {
            view.setText(state);
            view.setBackgroundResource(R.drawable.bg_snapped_btn);
        }
    }

    /**
     * Maps a promotion type code to its display label. Any code not listed gives an empty string,
     * and a null type throws from the string switch.
     */
    private String getTypeLabel(String type) {
        String promotionType = "";
        switch (type) {
            case "PROMOTION_CUT":
                promotionType = "满减";
                break;
            case "PROMOTION_GIVE":
                promotionType = "满赠";
                break;
            case "PROMOTION_CUT_GIVE":
                promotionType = "满减赠";
                break;
            case "PROMOTION_DISCOUNT":
                promotionType = "满折";
                break;
            case "PROMOTION_DISCOUNT_GIVE":
                promotionType = "满折赠";
                break;
            case "COUPON":
                promotionType = "优惠券";
                break;
            case "SUIT":
                promotionType = "套装";
                break;
            case "LIMIT":
                promotionType = "秒杀";
                break;
        }
        return promotionType;
    }

    public void setImageBaseUrl(String baseUrl) {
        imageBaseUrl = baseUrl;
    }

    private void init(){

    }

    private void release(){

    }

    /**
     * 0 is the start-time layout; any other value is the end-time layout with a buy button.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The data list must hold SnappedListEntity objects, or the generic cast throws.
     */
    @Override
    protected void convert(BaseViewHolder helper, SnappedBean.DataEntity.SnappedListEntity item){
        // The framework calls convert for each visible row, and all binding goes to
        // bindSnappedItem.
        bindSnappedItem(helper, item);
    }

}
