/*
 * Renders each brand filter option as a row whose title is the brand name and whose look shows
 * whether it is selected. BaseQuickAdapter calls convert for each visible row, which hands off to
 * bindBrand. The selection state is read from the brand itself, so changing it and rebinding the
 * row is enough to update the display.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.FilterDto;

public class SearchBrandFilterAdapter extends BaseQuickAdapter<FilterDto.Brand, BaseViewHolder> {

    private String keyword;


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FilterDto.Brand brand) {
       bindBrand(baseViewHolder, brand);
    }


    public SearchBrandFilterAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);

    }


    /**
     * Both branches set the text color and the background, so a recycled view never keeps the
     * highlight of an earlier brand.
     */
    protected void bindBrand(BaseViewHolder baseViewHolder, FilterDto.Brand brand) {
        if (brand != null) {
            baseViewHolder.setText(R.id.tv_title,brand.getName());
            TextView textView = baseViewHolder.getView(R.id.tv_title);
            // A selected brand gets the highlighted background and the F97219 text color; an
            // unselected one gets black text on white.
            if (brand.isSel()){
                textView.setBackgroundResource(R.drawable.bg_search_list_brand_item);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.F97219));
            }else {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.color.white);
            }
        }
    }



    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
