/*
 * Shows product parameters as key/value rows. Because the adapter is typed to ProductParamDto,
 * convert gets each item without a cast and passes it to bindParam.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.ProductParamDto;

public class GoodsInfoPramaAdapter extends BaseQuickAdapter<ProductParamDto, BaseViewHolder> {

    private String paramTag;

    public GoodsInfoPramaAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setParamTag(String paramTag) {
        this.paramTag = paramTag;
    }


    /**
     * A null item leaves the recycled row showing its previous key and value.
     */
    protected void bindParam(BaseViewHolder helper, ProductParamDto item) {
        if (item != null) {
            helper.setText(R.id.tv_key, item.getKeyPname());
            helper.setText(R.id.tv_value, item.getValue());

        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProductParamDto item) {
        bindParam(baseViewHolder, item);

    }
}
