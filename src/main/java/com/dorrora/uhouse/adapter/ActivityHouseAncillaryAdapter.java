/*
 * Binds facility rows that show a name and an icon loaded through ImageUtils. convert casts each
 * untyped item to UhouseAncillary, so the list must hold only that type.
 */
package com.dorrora.uhouse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseAncillary;
import com.dorrora.uhouse.utils.ImageUtils;

public class ActivityHouseAncillaryAdapter extends BaseQuickAdapter {

    public ActivityHouseAncillaryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindAncillary(holder, (UhouseAncillary) o);
    }

    protected void bindAncillary(BaseViewHolder holder, UhouseAncillary item) {
        if (item != null) {
            holder.setText(R.id.title, item.getName());
            SimpleDraweeView icon = holder.getView(R.id.iv_item);
            // The icon is loaded without an explicit size, unlike the sized thumbnail calls in the
            // other adapters.
            ImageUtils.load(icon, item.getIcon());
        }
    }
}
