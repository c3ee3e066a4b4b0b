/*
 * Binds promotion rows with a title, an optional marketing description and a logo built from
 * imageBaseUrl plus the item's logo path. The add-to-cart icon and the title are registered for
 * child clicks through the adapter's item-child listener. The base URL starts with a default from
 * the constructor and can be replaced through setImageBaseUrl. A selected position is held for
 * callers through its getter and setter, and binding does not read it.
 */
package com.dorrora.uhouse.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.PromotionBean;
import com.dorrora.uhouse.utils.ImageUtils;

import java.text.DecimalFormat;

public class PromotionListActivityAdapter extends BaseQuickAdapter<PromotionBean.DataEntity, BaseViewHolder> {

    /**
     * Starts at 0, the first row, until a caller sets it.
     */
    private int selectedPosition = 0;
    private String imageBaseUrl;
    DecimalFormat priceFormat = new DecimalFormat("######0.00");

    public PromotionListActivityAdapter(int layoutResId) {
        super(layoutResId);
        imageBaseUrl = "https://img.shop.example";
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionBean.DataEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PromotionBean.DataEntity item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getTitle());
            String desStr = item.getMarketingDesc();
            TextView des = helper.getView(R.id.tv_des);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the description.
            // INVISIBLE, rather than GONE, keeps the view's space so rows keep the same height.
            if (!TextUtils.isEmpty(desStr)) {
                des.setVisibility(View.VISIBLE);
                des.setText(desStr);
            } else {
                des.setVisibility(View.INVISIBLE);
            }
            String url = imageBaseUrl + item.getLogo();
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), url);
            // Both views report taps through the item-child listener, so the caller tells the add
            // icon from the title by view id.
            helper.addOnClickListener(R.id.iv_search_add_shopping);
            helper.addOnClickListener(R.id.tv_title);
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
