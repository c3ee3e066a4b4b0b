/*
 * Fills culture list rows from UhouseCulture items with a title, a description and an image.
 * convert casts the raw item to bindCulture, which writes the two texts and passes the image value
 * to ImageUtils.loadImage for the SimpleDraweeView.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseCulture;
import com.dorrora.uhouse.utils.ImageUtils;

public class CultureListActivityAdapter extends BaseQuickAdapter {


    public CultureListActivityAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    /**
     * A null item leaves the recycled row's text and image as they were.
     */
    protected void bindCulture(BaseViewHolder helper, UhouseCulture item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_des, item.getDescription());
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_item);
            ImageUtils.loadImage(simpleDraweeView, item.getImage());
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindCulture(baseViewHolder, (UhouseCulture) o);
    }
}
