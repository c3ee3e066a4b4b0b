/*
 * Renders SKU products inside a logistics entry: title, price converted from hundredths, quantity
 * with an "x" prefix, and an image whose URL is the fixed base prefix plus the item's image path.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.LogisticsBean;
import com.dorrora.uhouse.utils.ImageUtils;

import java.text.DecimalFormat;

public class LogisticsSkuItemAdapter extends BaseQuickAdapter<LogisticsBean.DataEntity.SkuProductObjectListEntity, BaseViewHolder> {

    private String imageBaseUrl = "http://img.rentals.example/";

    public LogisticsSkuItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean.DataEntity.SkuProductObjectListEntity item) {
        bindSku(helper, item);
    }

    protected void bindSku(BaseViewHolder helper, LogisticsBean.DataEntity.SkuProductObjectListEntity item) {
        if (item != null) {
            DecimalFormat moneyFormat = new DecimalFormat("######0.00");
            int money = item.getMoney();
            // The integer amount is in hundredths. The pattern keeps at least one integer digit
            // and exactly two decimals: 1999 gives "19.99" and 5 gives "0.05".
            String moneyStr = moneyFormat.format(money / 100.0);

            helper.setText(R.id.tv_title, item.getSkuProductTitle());
            helper.setText(R.id.tv_price, "¥" + moneyStr);
            // Quantity 3 is shown as "x3".
            helper.setText(R.id.tv_num, "x" + item.getNum());

            // The image path is appended straight to the base string held by imageBaseUrl.
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), imageBaseUrl + item.getSkuMasterAppImage());
        }
    }
}
