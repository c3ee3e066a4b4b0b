/*
 * Lists a suit's SKUs vertically, with image and product title per row. The image URL is built
 * from a base URL that setImageBaseUrl must supply before setNewData. Items are cast from raw
 * Object to SolrBeanDto, so any other type in the list throws ClassCastException.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;

public class SuitListLinearItemAdapter extends BaseQuickAdapter {

    private String imageBaseUrl;

    public SuitListLinearItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected void bindLinearItem(BaseViewHolder helper, SolrBeanDto item){
        if (item != null){
            // The image URL is the base URL followed by the SKU's app image path.
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), imageBaseUrl + item.getSkuMasterAppImage());
            helper.setText(R.id.tv_title, item.getProdTitle());
        }
    }

    public void setImageBaseUrl(String baseUrl) {
        imageBaseUrl = baseUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item){
        bindLinearItem(helper, (SolrBeanDto)item);
    }
}
