/*
 * Shows the options of a search filter as selectable labels for SearchListActivity. convert casts
 * each FilterListBean.ValueEntity to bindFilterItem, which writes the name and styles tv_title as
 * checked or normal by isSel(). refreshItem rebinds a single position once its selection has
 * changed.
 */
package com.dorrora.uhouse.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.FilterListBean;
import com.dorrora.uhouse.views.SearchListActivity;

public class FilterListItemAdapter extends BaseQuickAdapter {

    private String filterTag;
    private SearchListActivity searchActivity;

    public FilterListItemAdapter(SearchListActivity searchActivity, int layoutResId) {
        super(layoutResId);
        this.searchActivity = searchActivity;
    }

    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }


    protected void bindFilterItem(BaseViewHolder helper, FilterListBean.ValueEntity item) {
        if (item != null) {
            item.getParent();

            helper.setText(R.id.tv_title, item.getName());
            TextView tv_checkbox = helper.getView(R.id.tv_title);
            // Checked labels get a blue text colour and the checked background; the rest get a
            // gray colour and the normal background. Both are set on every bind, because rows are
            // recycled.
            if (item.isSel()) {
                tv_checkbox.setBackgroundResource(R.drawable.checked_bg);
                tv_checkbox.setTextColor(tv_checkbox.getContext().getResources().getColor(R.color.btn_blue));
            } else {
                tv_checkbox.setTextColor(tv_checkbox.getContext().getResources().getColor(R.color.colorTextG4));
                tv_checkbox.setBackgroundResource(R.drawable.normal_bg);

            }
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindFilterItem(baseViewHolder, (FilterListBean.ValueEntity) o);
    }

    /**
     * notifyItemChanged runs convert again for this position only, so the item's selected flag
     * must already be updated when this is called.
     */
    public void refreshItem(int pos) {

        notifyItemChanged(pos);
    }
}
