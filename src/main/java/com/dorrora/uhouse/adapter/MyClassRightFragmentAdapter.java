/*
 * Binds each OrganizationChildBean.DataEntity.ListEntity row to an item layout. The row's title is
 * the entity's pname, and its picture URL is the stored image base URL followed by the entity's
 * picture path. The base URL comes from outside through setImageBaseUrl and is read at every bind,
 * so it must be set before rows appear on screen.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.OrganizationChildBean;
import com.dorrora.uhouse.utils.ImageUtils;

public class MyClassRightFragmentAdapter extends BaseQuickAdapter<OrganizationChildBean.DataEntity.ListEntity, BaseViewHolder> {

    private String imageBaseUrl;

    public MyClassRightFragmentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationChildBean.DataEntity.ListEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, OrganizationChildBean.DataEntity.ListEntity item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getPname());
            // The URL is plain concatenation, so the base must end where the picture path begins.
            // Only rows bound after setImageBaseUrl use the new base.
            String url = imageBaseUrl + item.getPicturepath();
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), url);
        }
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }
}
