/*
 * Binds a popup list of PriceBean titles, coloring a title F39800 when its bean's sel flag is set
 * and colorTextG3 otherwise. Unlike the title-matched area lists, the selection lives in each
 * bean, so several rows can be highlighted at once if several beans are flagged.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.PriceBean;

public class PoputPriceAdapter extends BaseQuickAdapter<PriceBean, BaseViewHolder> {

    public PoputPriceAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PriceBean item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getTitle());
            TextView tv = helper.getView(R.id.tv_title);
            // Both branches set a color so a recycled view drops a highlight left from another
            // row.
            if (item.isSel()) {
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.F39800));
            } else {
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.colorTextG3));
            }
        }
    }
}
