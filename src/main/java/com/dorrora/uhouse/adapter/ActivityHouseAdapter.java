/*
 * Binds one search result into a list row: a title, area and floor, monthly rent, address, a
 * thumbnail, and a row of tag chips. convert casts each untyped item to UhouseSearchEntity and
 * hands it to bindSearchEntity, so the adapter's data list must hold only that type. The activity
 * passed to the constructor supplies the inflater for the tag chips. refreshItem asks the
 * RecyclerView to rebind the single row at a position.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseSearchEntity;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.views.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

public class ActivityHouseAdapter extends BaseQuickAdapter {
    private BaseActivity activity;
    private String keyword;

    String[] periodLabels = {"月", "季", "半年", "年"};

    public ActivityHouseAdapter(BaseActivity activity, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindSearchEntity(holder, (UhouseSearchEntity) o);
    }

    protected void bindSearchEntity(BaseViewHolder holder, UhouseSearchEntity item) {
        if (item != null) {
            Integer type = item.getUcType();
            // The title joins the condo title, the room count and the bedroom title with dots, so
            // "A", 3 and "B" show as "A.3.B".
            holder.setText(R.id.tv_title, item.getUcTitle()+ "." + item.getUcRooms() + "."+ item.getUbTitle());
            String sq = item.getUbSq();
            String storey = item.getUcStorey();
            // The floor part is added only when storey is non-null: area "20" with storey "5"
            // shows "20㎡ | 5 楼", and with no storey just "20㎡".
            holder.setText(R.id.tv_floor, sq + "㎡" + (storey == null ? "" : " | " + storey + " 楼"));
            // Rent is divided by 100 and cast to int, which drops the fraction, so 123456 shows as
            // "1234 元/月".
            holder.setText(R.id.tv_price, (int) (item.getUbMonthlyRent() / 100f) + " 元/月");
            holder.setText(R.id.tv_address, item.getUcAddress());

            String url = item.getUrl();
            SimpleDraweeView itemIv = holder.getView(R.id.iv_item);
            ImageUtils.load(itemIv, url, 150, 150);

            String uTags = item.getUcTags();
            // Tags are split on semicolons, so "a;b" gives two chips.
            List<String> testVals = Arrays.asList(uTags.split(";"));
            TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.id_flowlayout);
            // An empty tag string still splits into one empty element, so it is the isEmpty check
            // that hides the layout in that case.
            if (!uTags.isEmpty() && testVals.size() > 0) {
                flowLayout.setVisibility(View.VISIBLE);
                flowLayout.setAdapter(new TagAdapter<String>(testVals) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) activity.getLayoutInflater()
                                .inflate(R.layout.item_search_list_key, flowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            } else {
                // Both branches set the visibility so that a recycled row does not keep the
                // previous item's state; INVISIBLE keeps the space the tag row takes up.
                flowLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
