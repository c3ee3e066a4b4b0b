/*
 * Shows each reported entry as one list row in a BaseQuickAdapter list, putting its title and
 * creation date into the row layout passed to the constructor.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.ReportedListBean;

public class ReportedListActivityAdapter extends BaseQuickAdapter<ReportedListBean.DataEntity, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportedListBean.DataEntity dataEntity) {
        bindItem(baseViewHolder, dataEntity);
    }


    public ReportedListActivityAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Rows with a null entry are left untouched, so a recycled view keeps the text it showed
     * before.
     */
    protected void bindItem(BaseViewHolder baseViewHolder, ReportedListBean.DataEntity dataBean) {
        if (dataBean != null) {
            baseViewHolder.setText(R.id.tv_title,dataBean.getTitle());
            baseViewHolder.setText(R.id.tv_time,dataBean.getCreateDate());
        }
    }

}
