/*
 * Fills list rows with UhouseCulture items. For each row, the adapter library calls convert, which
 * passes the item to bindCulture. bindCulture writes the title and description and loads the
 * item's image into the row's drawee view.
 */
package com.dorrora.uhouse.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseCulture;
import com.dorrora.uhouse.utils.ImageUtils;

import java.text.DecimalFormat;

public class HomeChildCultureFragmentAdapter extends BaseQuickAdapter<UhouseCulture, BaseViewHolder> {

    private int selectedPosition = 0;
    private String imageBaseUrl = "https://img.rentals.example";
    DecimalFormat moneyFormat = new DecimalFormat("######0.00");

    public HomeChildCultureFragmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UhouseCulture item) {
        bindCulture(helper, item);
    }

    protected void bindCulture(BaseViewHolder helper, UhouseCulture item) {
        // A null item skips all binding, so a reused holder keeps whatever its previous row set.
        if (item != null) {
            helper.setText(R.id.tv_title, item.getTitle());
            TextView description = helper.getView(R.id.tv_des);
            description.setText("" + item.getDescription());

            String image = item.getImage();
            // The item's image string goes to ImageUtils exactly as returned, with no base URL put
            // in front of it.
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), image);
        }
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
