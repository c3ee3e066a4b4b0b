/*
 * Shows the drop-down extra-filter panel for SearchFragment, with three tag groups: hot tags,
 * check-in status and sort order. show() builds the window once and binds the layouts and buttons;
 * setBrands must follow it to fill the three groups. Confirming turns selected tag positions into
 * values stored in the shared SearchHouseBean singleton, and clearing sets all three to null; both
 * then post a search event through EventBusHelper and dismiss. Closing the panel calls
 * fragment.updateFilterViews(false).
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.SearchEvent;
import com.dorrora.uhouse.model.SearchHouseBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.fragments.SearchFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MoreFilterPopup {
    protected SearchFragment fragment;
    protected PopupWindow popupWindow;
    private View popupView;
    private int width,height;
    private List<String> brandList;
    private TagFlowLayout brandFlow;
    private TagFlowLayout statusFlow;
    private TagFlowLayout sortFlow;

    private  TagAdapter<String> brandAdapter;
    private TagAdapter<String> statusAdapter;
    private TagAdapter<String> sortAdapter;

    private ArrayList<String> statusOptions;
    private ArrayList<String> sortOptions;

    public MoreFilterPopup(SearchFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    public void show()
    {
        if(popupWindow==null)
        {
            popupView = ((LayoutInflater)fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_more_list,null);

            // The window takes the given width and 60% of the height, e.g. a height of 1920 gives
            // (int)(1920*0.6) = 1152.
            popupWindow = new PopupWindow(popupView,width,(int)(height*0.6),true);
        }
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        brandFlow = (TagFlowLayout)popupView.findViewById(R.id.id_flowlayout);
        statusFlow = (TagFlowLayout)popupView.findViewById(R.id.status_flowlayout);
        sortFlow = (TagFlowLayout)popupView.findViewById(R.id.order_flowlayout);
        // Only one sort tag can be chosen, so the sort loop in the confirm handler runs at most
        // once.
        sortFlow.setMaxSelectCount(1);

        TextView btnClean = (TextView)popupView.findViewById(R.id.brand_clean);
        TextView btnSure = (TextView)popupView.findViewById(R.id.brand_sure);


        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear refreshes each tag group, then sets tags, check-in and sort in
                // SearchHouseBean to null before the search is triggered.
                brandFlow.onChanged();
                statusFlow.onChanged();
                sortFlow.onChanged();
                SearchHouseBean.getInstance().selectTags(null);
                SearchHouseBean.getInstance().selectCheckIn(null);
                SearchHouseBean.getInstance().selectSort(null);
                EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_SEARCH));
                popupWindow.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedList returns positions, which only make sense against the lists
                // setBrands built the adapters from; the order of statusOptions and sortOptions
                // fixes which code each position yields.
                Set<Integer> brandChecked =  brandFlow.getSelectedList();
                Set<Integer> statusChecked =  statusFlow.getSelectedList();
                Set<Integer> sortChecked =  sortFlow.getSelectedList();
                List<String> tags = new ArrayList<>();
                for(Integer i:brandChecked){
                    tags.add(brandList.get(i));
                }
                List<Integer> checkIns = new ArrayList<>();
                // Status labels map to check-in codes: 可立即入住 gives 0 and 可预定 gives 2, so selecting
                // both adds both codes.
                for(Integer i:statusChecked){
                    String statusOption = statusOptions.get(i);
                    if("可立即入住".equals(statusOption)) {
                        checkIns.add(0);
                    }
                    if("可预定".equals(statusOption)) {
                        checkIns.add(2);
                    }
                }
                // 价格从低到高 gives sort 0, 价格从高到低 gives 1, and 智能排序 gives null. With no sort tag
                // selected, selectSort is not called and the previously stored sort stays.
                for(Integer i:sortChecked){
                    String sortOption = sortOptions.get(i);
                    if("价格从低到高".equals(sortOption)) {
                        SearchHouseBean.getInstance().selectSort(0);
                    }
                    if("价格从高到低".equals(sortOption)) {
                        SearchHouseBean.getInstance().selectSort(1);
                    }
                    if("智能排序".equals(sortOption)) {
                        SearchHouseBean.getInstance().selectSort(null);
                    }
                }
                // Tags and check-ins are always stored, as empty lists when nothing in that group
                // is selected.
                SearchHouseBean.getInstance().selectTags(tags==null?null:tags);
                SearchHouseBean.getInstance().selectCheckIn(checkIns==null?null:checkIns);

                EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_SEARCH));
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fragment.updateFilterViews(false);
            }
        });
    }

    public void showAsDropDown(View view)
    {
        popupWindow.showAsDropDown(view, 0,0);
    }


    /**
     * Only the first call takes effect; once brandList is set, later calls change nothing. It must
     * follow show(), which finds the flow layouts. hotTags must not be null, since its size is
     * logged. It also builds the fixed status and sort lists that the confirm handler reads.
     */
    public void setBrands(List<String> hotTags) {
        if(brandList==null) {
            brandList = hotTags;
            LogUtils.log("设置值：" + hotTags.size());
            // Every tag, here and in the two groups below, is inflated from the same item layout
            // with its flow layout as parent but not attached.
            brandFlow.setAdapter(brandAdapter = new TagAdapter<String>(hotTags) {
                @Override
                public View getView(FlowLayout parent, int position, String hotTag) {

                    TextView tv = (TextView) fragment.getLayoutInflater().inflate(R.layout.item_snapped_list_key,
                            brandFlow, false);
                    tv.setText(hotTag);
                    return tv;
                }
            });
            // Status and sort choices are fixed labels; their positions, not the shown text, are
            // what getSelectedList reports.
            statusOptions = new ArrayList<>();
            statusOptions.add("可立即入住");
            statusOptions.add("可预定");
            statusFlow.setAdapter(statusAdapter = new TagAdapter<String>(statusOptions) {
                @Override
                public View getView(FlowLayout parent, int position, String status) {
                    TextView tv = (TextView) fragment.getLayoutInflater().inflate(R.layout.item_snapped_list_key,
                            statusFlow, false);
                    tv.setText(status);
                    return tv;
                }
            });

            sortOptions = new ArrayList<>();
            sortOptions.add("价格从低到高");
            sortOptions.add("价格从高到低");
            sortOptions.add("智能排序");
            sortFlow.setAdapter(sortAdapter = new TagAdapter<String>(sortOptions) {
                @Override
                public View getView(FlowLayout parent, int position, String sortOption) {
                    TextView tv = (TextView) fragment.getLayoutInflater().inflate(R.layout.item_snapped_list_key,
                            sortFlow, false);
                    tv.setText(sortOption);
                    return tv;
                }
            });
        }
    }
}
