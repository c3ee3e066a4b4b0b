/*
 * Binds report entries as a title and a creation time, shown as received. convert casts each
 * untyped item to ReportedListBean.DataEntity, so the list must hold only that type.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.ReportedListBean;

public class CompanyInfoActivityAdapter extends BaseQuickAdapter {

    public CompanyInfoActivityAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindReport(helper, (ReportedListBean.DataEntity) item);
    }

    protected void bindReport(BaseViewHolder holder, ReportedListBean.DataEntity reportBean) {
        if (reportBean != null) {
            holder.setText(R.id.tv_title, reportBean.getTitle());
            // The creation date is already a string and is set without any formatting.
            holder.setText(R.id.tv_time, reportBean.getCreateDate());
        }
    }
}
