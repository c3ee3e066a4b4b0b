/*
 * Binds payment option rows. Each PayListBean supplies an icon resource, a title and a
 * description, and its sel flag picks between the selected and unselected check mark images. The
 * selection lives in the beans, so to move the mark the caller changes sel and refreshes the list.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.PayListBean;

public class PayListActivityAdapter extends BaseQuickAdapter<PayListBean, BaseViewHolder> {

    public PayListActivityAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PayListBean item) {
        if (item != null) {
            helper.setImageResource(R.id.icon, item.getIcon());
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_des, item.getDes());
            // Both branches set the image, so a recycled row never keeps the other state's mark.
            if (item.isSel()) {
                helper.setImageResource(R.id.ic_sel, R.mipmap.ic_selecth);
            } else {
                helper.setImageResource(R.id.ic_sel, R.mipmap.ic_selectn);
            }
        }
    }
}
