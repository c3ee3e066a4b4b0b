/*
 * Displays image URL strings in a list. Each row is one URL loaded into a drawee view, and null
 * entries are skipped.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.utils.ImageUtils;

public class LogisticsImgItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LogisticsImgItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    /**
     * 绑定展示数据
     *
     * @param helper
     * @param item
     */
    protected void bindImage(BaseViewHolder helper, String item) {
        // A null string leaves the reused view with its previous image.
        if (item != null) {
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), item);
        }
    }
}
