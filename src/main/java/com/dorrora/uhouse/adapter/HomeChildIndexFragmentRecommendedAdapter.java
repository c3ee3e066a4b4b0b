/*
 * Shows recommended housing entries with the same row layout logic as the search list. It builds
 * the title, area and storey line, whole-unit monthly price and address, and loads the image at
 * its original size. The semicolon-separated tags go into a TagFlowLayout whose tag views are
 * inflated through the host activity. An empty tag string is mapped to an empty list before the
 * visibility check.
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
import java.util.Collections;
import java.util.List;

public class HomeChildIndexFragmentRecommendedAdapter extends BaseQuickAdapter<UhouseSearchEntity, BaseViewHolder> {
    private BaseActivity hostActivity;

    private String rentPeriod;
    String[] periodNames = new String[]{"月", "季", "半年", "年"};

    public HomeChildIndexFragmentRecommendedAdapter(BaseActivity hostActivity, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.hostActivity = hostActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, UhouseSearchEntity item) {
        bindSearchEntity(helper, item);
    }

    protected void bindSearchEntity(BaseViewHolder helper, UhouseSearchEntity item) {
        if (item != null) {

            Integer ucType = item.getUcType();

            // Title is title, rooms and building joined by dots, e.g. "Park.2.B".
            helper.setText(R.id.tv_title, item.getUcTitle() + "." + item.getUcRooms() + "." + item.getUbTitle());

            String floor = item.getUbSq();
            // A null storey adds nothing; a value such as "5" appends " | 5 楼" after the area and
            // ㎡ sign.
            String ucStorey = item.getUcStorey();
            if (ucStorey == null) {
                ucStorey = "";
            } else {
                ucStorey = " | " + ucStorey + " 楼";
            }
            helper.setText(R.id.tv_floor, floor + "㎡" + ucStorey);
            Float monthlyRent = item.getUbMonthlyRent();
            // The rent value is in hundredths and is truncated to whole units: 180050 becomes
            // 1800.5, shown as "1800 元/月".
            helper.setText(R.id.tv_price, (int) (monthlyRent.floatValue() / 100.0f) + " 元/月");
            helper.setText(R.id.tv_address, item.getUcAddress());

            // Unlike the resized thumbnail path, the image is loaded without explicit dimensions.
            ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), item.getUrl());
            // An empty tag string becomes an empty list here, because splitting "" would give one
            // empty element and a blank tag would be shown. "a;b" gives two tags.
            List datas = item.getUcTags().isEmpty() ? Collections.emptyList()
                    : Arrays.asList(item.getUcTags().split(";"));

            TagFlowLayout tagLayout = helper.getView(R.id.id_flowlayout);
            // With empty strings mapped to an empty list, the size check alone decides visibility.
            if (datas.size() > 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.setAdapter(new TagAdapter<String>(datas) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflated with tagLayout as the parent for layout params and attach
                        // false, so the flow layout can add the returned view itself.
                        TextView tv = (TextView) hostActivity.getLayoutInflater().inflate(R.layout.item_search_list_key,
                                tagLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the tag row's space, so all rows stay the same
                // height.
                tagLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setRentPeriod(String rentPeriod) {
        this.rentPeriod = rentPeriod;
    }

    /**
     * Asks the list to rebind a single position, which calls bindSearchEntity again for that item.
     */
    public void refreshItem(int positionInAdapter) {
        this.notifyItemChanged(positionInAdapter);
    }
}
