/*
 * Binds each house search result to a card: a dotted title, area and floor, monthly rent, address,
 * a 150 by 150 thumbnail and a row of tag chips. BaseQuickAdapter calls convert per row, which
 * hands off to bindEntity. The activity passed in supplies the layout inflater for the chips, so
 * the adapter must not outlive it. refreshItem lets callers rebind a single card.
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

public class SearchFragmentAdapter extends BaseQuickAdapter<UhouseSearchEntity, BaseViewHolder> {
    String[] periodUnits = {"月","季","半年","年"};
    private String period;
    private BaseActivity activity;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, UhouseSearchEntity uhouseSearchEntity) {
        bindEntity(baseViewHolder, uhouseSearchEntity);
    }


    public SearchFragmentAdapter(BaseActivity activity, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }


    protected void bindEntity(BaseViewHolder baseViewHolder, UhouseSearchEntity uhouse) {
        if (uhouse != null) {
            Integer    uc_shared  = uhouse.getUcType();
            StringBuffer stringBuffer = new StringBuffer();
            String uc_title= uhouse.getUcTitle();
            String ucRooms = uhouse.getUcRooms();
            String ubTitle = uhouse.getUbTitle();
            // Parts are joined with "." and no null check, so a missing part shows as "null", for
            // example "A.2室.B".
            stringBuffer.append(uc_title).append(".").append(ucRooms).append(".").append(ubTitle);
            baseViewHolder.setText(R.id.tv_title, stringBuffer.toString());

            String ubSq= uhouse.getUbSq();


            String ucStorey = uhouse.getUcStorey();

            // The area always gets the ㎡ suffix; the floor part is added only when present, giving
            // for example "80㎡ | 5 楼".
            ubSq = ubSq + "㎡";
            ucStorey = ucStorey== null ? "" :" | "+ucStorey+" 楼";
            baseViewHolder.setText(R.id.tv_floor,ubSq + ucStorey);

            // getUbMonthlyRent must not be null; the value is divided by 100 and then truncated,
            // so 350050 shows as "3500 元/月".
            float ubMonthlyRent = uhouse.getUbMonthlyRent().floatValue() / 100F;

            baseViewHolder.setText(R.id.tv_price,(int)ubMonthlyRent+" 元/月");
            baseViewHolder.setText(R.id.tv_address,uhouse.getUcAddress());
            SimpleDraweeView sdvItem = baseViewHolder.getView(R.id.iv_item);
            ImageUtils.loadResizedImage(sdvItem, uhouse.getUrl(),150,150);

            String ucTags = uhouse.getUcTags();
            // ucTags must not be null. The chips hide when the string is empty or holds nothing
            // but semicolons.
            final List<String> tagList = Arrays.asList(ucTags.split(";"));
            TagFlowLayout id_flowlayout = baseViewHolder.getView(R.id.id_flowlayout);

            // Splitting an empty string yields one empty element, so the isEmpty check is what
            // hides the chips in that case.
            if (!ucTags.isEmpty() && tagList.size() > 0) {
                id_flowlayout.setVisibility(View.VISIBLE);
                id_flowlayout.setAdapter(new TagAdapter<String>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each chip is inflated from item_search_list_key with the flow layout as
                        // parent but not attached, so the layout params fit the flow layout.
                        TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.item_search_list_key, id_flowlayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            } else {
                // INVISIBLE keeps the chip row's space, so cards with and without tags keep the
                // same height.
                id_flowlayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Rebinds one card through notifyItemChanged, which runs convert again with that position's
     * entity.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
