/*
 * Adapter for a list of ReportedListBean.DataEntity rows. convert hands each row to bindItem,
 * which sets no view contents, so each row keeps its layout exactly as inflated.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.model.ReportedListBean;

public class OrderInfoDialogAdapter extends BaseQuickAdapter<ReportedListBean.DataEntity, BaseViewHolder> {

    public OrderInfoDialogAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportedListBean.DataEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ReportedListBean.DataEntity item) {

    }
}
