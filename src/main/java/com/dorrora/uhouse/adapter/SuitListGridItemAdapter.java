/*
 * Shows a suit's SKUs in a horizontal strip: each cell loads the SKU image from a base URL set by
 * the owning adapter, and hides an add marker when the SKU is selected. Rows are cast from raw
 * Object to SolrBeanDto, so the data list must hold only that type.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;

public class SuitListGridItemAdapter extends BaseQuickAdapter {

    private String imageBaseUrl;

    public SuitListGridItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected void bindGridItem(BaseViewHolder helper, SolrBeanDto item){
        if (item != null){
            if (item.isSel()){//是否选中
                // A selected SKU hides the add marker; an unselected one shows it.
                helper.setVisible(R.id.tv_add, false);
            }else{
                helper.setVisible(R.id.tv_add, true);
            }
            // The URL is the base URL plus the SKU's app image path, so setImageBaseUrl must be
            // called before data is set.
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), imageBaseUrl + item.getSkuMasterAppImage());
        }
    }

    public void setImageBaseUrl(String baseUrl) {
        imageBaseUrl = baseUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item){
        bindGridItem(helper, (SolrBeanDto)item);
    }
}
