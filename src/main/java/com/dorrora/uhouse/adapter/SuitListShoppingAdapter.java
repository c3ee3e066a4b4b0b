/*
 * Lists the SKUs of a suit being bought, with image, title and a count line built from one shared
 * quantity. Image and title taps are reported through the adapter's child-click listener. Both
 * setImageBaseUrl and setQuantity should run before data is set, since each row reads them when it
 * binds.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;

public class SuitListShoppingAdapter extends BaseQuickAdapter {

    private String imageBaseUrl;
    /**
     * One quantity for the whole list, i.e. the number of suits; every row shows the same value.
     */
    private Integer quantity;

    public SuitListShoppingAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected void bindShoppingItem(BaseViewHolder helper, SolrBeanDto item){
        if (item != null){
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), imageBaseUrl + item.getSkuMasterAppImage());
            helper.setText(R.id.tv_title, item.getProdTitle());
            // Example: unit name "box" and quantity 2 give "1box/套 x2". Before setQuantity is
            // called, the text ends in "xnull".
            helper.setText(R.id.tv_num, "1" + item.getUnitCodeName() + "/套 x" + quantity);
            // Taps on these views go to the adapter's child-click listener; no handler is attached
            // here.
            helper.addOnClickListener(R.id.iv_item);
            helper.addOnClickListener(R.id.tv_title);
        }
    }

    public void setImageBaseUrl(String baseUrl) {
        imageBaseUrl = baseUrl;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item){
        bindShoppingItem(helper, (SolrBeanDto)item);
    }
}
