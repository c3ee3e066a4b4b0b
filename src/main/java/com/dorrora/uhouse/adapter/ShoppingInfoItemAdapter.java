/*
 * Binds each cart entry as an image-only item, loading the product's master app image under the
 * configured base URL.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.CarInfo;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;

public class ShoppingInfoItemAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {
    /**
     * Prefix for the relative image path. It must be set before rows bind.
     */
    private String imageBaseUrl;
    
    public ShoppingInfoItemAdapter( @LayoutRes int layoutResId) {
        super(layoutResId);
    }
    
    @Override
    protected void convert( BaseViewHolder helper, CarInfo item ) {
        bindItem(helper, item);
    }
    
    protected void bindItem( BaseViewHolder holder, CarInfo data) {
        // Null data, or data without product info, leaves the image view untouched.
        if (data != null) {
            SolrBeanDto prodInfo = data.getProdInfo();
            SimpleDraweeView itemImage = holder.getView(R.id.iv_item);
            if (prodInfo != null) {
                ImageUtils.loadImage(itemImage, imageBaseUrl + prodInfo.getSkuMasterAppImage());
            }
        }
    }

    public void setImageBaseUrl( String imageBaseUrl ) {
        this.imageBaseUrl = imageBaseUrl;
    }
}
