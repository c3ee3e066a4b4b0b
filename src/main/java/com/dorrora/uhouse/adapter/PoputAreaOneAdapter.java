/*
 * Binds a popup list of subway lines, showing each line name. The line whose name equals
 * selectedLineName is colored F39800 and the others colorTextG3. The selection is stored in this
 * adapter as a name, not in the LinesEntity beans. The setter only stores the value, so the
 * highlight moves only when the caller refreshes the list.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SubwayBean;

public class PoputAreaOneAdapter extends BaseQuickAdapter<SubwayBean.DataEntity.LinesEntity, BaseViewHolder> {

    private String selectedLineName;

    public PoputAreaOneAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubwayBean.DataEntity.LinesEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, SubwayBean.DataEntity.LinesEntity item) {
        if (item != null) {
            String title = item.getLineName();
            TextView tv = helper.getView(R.id.tv_title);
            tv.setText(title);
            // A null selectedLineName never equals a name, so every row starts grey. Two lines
            // with the same name would both be highlighted, because matching is by text, not by
            // position.
            if (title.equals(selectedLineName)) {
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.F39800));
            } else {
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.colorTextG3));
            }
        }
    }

    public String getSelectedLineName() {
        return selectedLineName;
    }

    public void setSelectedLineName(String selectedLineName) {
        this.selectedLineName = selectedLineName;
    }
}
