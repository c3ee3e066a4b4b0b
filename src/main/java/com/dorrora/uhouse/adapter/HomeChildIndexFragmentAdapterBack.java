/*
 * Binds organization list entries. convert forwards each ListEntity to bindOrganization, which
 * sets the organization name as the title and loads the picture whose URL is imageBaseUrl followed
 * by the item's picture path.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.OrganizationBean;
import com.dorrora.uhouse.utils.ImageUtils;

public class HomeChildIndexFragmentAdapterBack extends BaseQuickAdapter<OrganizationBean.DataEntity.ListEntity, BaseViewHolder> {

    /**
     * Has no initial value. It holds whatever setImageBaseUrl last stored and is read again each
     * time a row is bound.
     */
    private String imageBaseUrl;

    public HomeChildIndexFragmentAdapterBack(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationBean.DataEntity.ListEntity item) {
        bindOrganization(helper, item);
    }

    protected void bindOrganization(BaseViewHolder helper, OrganizationBean.DataEntity.ListEntity item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getPname());
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), imageBaseUrl+item.getPicturePath());
        }
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }
}
