/*
 * Binds a popup list of TypeBean range titles and colors the row whose title equals selectedTitle
 * in F39800, with the rest in colorTextG3. The selection is held here as text rather than in the
 * beans. setSelectedTitle does not rebind, so callers refresh the list to show the new choice.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.TypeBean;

public class PoputAreaRangeAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {

    private String selectedTitle;

    public PoputAreaRangeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, TypeBean item) {
        if (item != null) {
            String title = item.getTitle();
            TextView tv = helper.getView(R.id.tv_title);
            tv.setText(title);
            // With no title selected, equals returns false and all rows stay grey. Both color
            // branches run so recycled views lose any old highlight.
            if (title.equals(selectedTitle)) {
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.F39800));
            } else {
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.colorTextG3));
            }
        }
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }
}
