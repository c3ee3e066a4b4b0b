/*
 * Shows brand rows. convert hands each RowsEntity to bindBrand, which puts the brand name in the
 * title and the same name plus a fixed welcome suffix in the content line, then loads the brand
 * image. The starting list can be passed to the constructor.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.BrandBean;
import com.dorrora.uhouse.utils.ImageUtils;

import java.util.List;

public class HomeChildFragmentAdapter extends BaseQuickAdapter<BrandBean.DataEntity.RowsEntity, BaseViewHolder> {

    private String imageBaseUrl = "https://img.rentals.example";


    public HomeChildFragmentAdapter(@LayoutRes int layoutResId, @Nullable List<BrandBean.DataEntity.RowsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean.DataEntity.RowsEntity item) {
        bindBrand(helper, item);
    }

    protected void bindBrand(BaseViewHolder helper, BrandBean.DataEntity.RowsEntity item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getBrandName());
            helper.setText(R.id.tv_content, item.getBrandName() + "欢迎您选购");
            // The image URL is imageBaseUrl joined directly to the item's image path, with no
            // separator added. setImageBaseUrl changes the prefix for rows bound after the call.
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), imageBaseUrl + item.getBrandImage());
        }
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }
}
