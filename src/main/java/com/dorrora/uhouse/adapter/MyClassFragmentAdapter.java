/*
 * Binds parent class entries as a selectable category list. An item whose choose value is 1 gets a
 * white background, highlighted title colour and a visible underline, and every other item gets
 * the grey style with the underline hidden. refreshItem rebinds one row after its choose value
 * changes.
 */
package com.dorrora.uhouse.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.ParentClassBean;

public class MyClassFragmentAdapter extends BaseQuickAdapter<ParentClassBean.DataEntity.ListEntity, BaseViewHolder> {

    private String imageBaseUrl;

    public MyClassFragmentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentClassBean.DataEntity.ListEntity item) {
        bindClass(helper, item);
    }

    protected void bindClass(BaseViewHolder helper, ParentClassBean.DataEntity.ListEntity item) {
        if (item != null) {
            View view = helper.getView(R.id.rl_layout);
            Context context = view.getContext();
            Resources resources = context.getResources();
            // Only the value 1 counts as chosen. Every style property is set in both branches,
            // because holders are reused across items with different states.
            if (item.getChoose() == 1) {
                helper.setBackgroundRes(R.id.rl_layout, R.color.white);
                helper.setTextColor(R.id.tv_title,resources.getColor(R.color.btn_blue));
                helper.setVisible(R.id.view_line,true);
            } else {
                helper.setBackgroundRes(R.id.rl_layout, R.color.F3F3F3);
                helper.setTextColor(R.id.tv_title,resources.getColor(R.color.a445266));
                helper.setVisible(R.id.view_line,false);
            }
            helper.setText(R.id.tv_title, item.getPname());
        }
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    /**
     * After changing one item's choose value, calling this with its position rebinds just that
     * row. Other rows keep their current styling until they are rebound.
     */
    public void refreshItem(int positionInAdapter) {
        this.notifyItemChanged(positionInAdapter);
    }
}
