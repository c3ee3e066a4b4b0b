/*
 * Shows the product thumbnails inside a multi-product order row. OrderListFragmentAdapter creates
 * one of these per bind, passes in its image base URL and the order's detail list, and listens for
 * item clicks. Each cell only loads an image from the base URL plus the SKU image path and sets no
 * text.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.OrderListBean;
import com.dorrora.uhouse.utils.ImageUtils;

public class OrderListItemAdapter extends BaseQuickAdapter<OrderListBean.DataEntity.ResponseResultEntity.RowsEntity.SaleDetailListEntity, BaseViewHolder> {

    private String imageBaseUrl;

    public OrderListItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataEntity.ResponseResultEntity.RowsEntity.SaleDetailListEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, OrderListBean.DataEntity.ResponseResultEntity.RowsEntity.SaleDetailListEntity item) {
        if (item != null) {
            // The base URL has to be set before data arrives, as OrderListFragmentAdapter does,
            // because each bind reads the field at that moment.
            String url = imageBaseUrl + item.getProductSkuImg();
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), url);
        }
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }
}
