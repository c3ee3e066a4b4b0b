/*
 * Binds promotion suit cells. Each Suit shows its name and the images of its first two SKUs, with
 * each URL built from imageBaseUrl plus the SKU's master app image path. The base URL starts with
 * a default set in the constructor, and setImageBaseUrl can replace it before rows are bound.
 */
package com.dorrora.uhouse.adapter;

import android.net.Uri;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;

import java.util.List;

public class ProSuitGridAdapter extends BaseQuickAdapter<PromotionsExtDto.DataEntity.Suit, BaseViewHolder> {

    private String imageBaseUrl;

    public ProSuitGridAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        // This default applies unless setImageBaseUrl is called.
        imageBaseUrl = "https://img.shop.example";
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionsExtDto.DataEntity.Suit item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PromotionsExtDto.DataEntity.Suit item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getSuitName());
            List<SolrBeanDto> skuList = item.getSkuList();
            // Only the SKUs at index 0 and 1 are shown: a suit with 5 SKUs still shows two images,
            // and a suit with 0 or 1 SKUs shows none. The else branch clears both images with a
            // null Uri so a recycled cell does not show the previous suit's pictures.
            if (skuList.size() >= 2) {
                String firstImageUrl = imageBaseUrl + skuList.get(0).getSkuMasterAppImage();
                ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item_one), firstImageUrl);
                String secondImageUrl = imageBaseUrl + skuList.get(1).getSkuMasterAppImage();
                ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item_two), secondImageUrl);
            } else {
                ((SimpleDraweeView) helper.getView(R.id.iv_item_one)).setImageURI((Uri) null);
                ((SimpleDraweeView) helper.getView(R.id.iv_item_two)).setImageURI((Uri) null);
            }
        }
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }
}
