/*
 * Drives a drop-down filter panel for SearchListActivity: a list of filter groups, each holding
 * selectable values, plus footer fields for a price range. show() builds the window once, then on
 * each call creates a new adapter, wires the reset and confirm buttons and appends the footers;
 * setFilterList and setSelectedBrands fill and preselect the adapter's data, so they must follow
 * show(). Confirm routes every selected value into per-type lists and passes them with the price
 * texts to applyFilterParams; reset clears changeable selections and prices. Both reload and
 * dismiss.
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.SearchFilterAdapter;
import com.dorrora.uhouse.model.FilterListBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.SearchListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterPopup {
    protected SearchListActivity activity;
    protected PopupWindow popupWindow;
    private View popupView;
    /**
     * Screen size from the caller; the window spans the width and 75% of the height, e.g. a height
     * of 1920 gives (int)(1920*0.75) = 1440.
     */
    private int width,height;
    private List<FilterListBean> filterList;
    private SearchFilterAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressActivity progressLayout;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    private LinearLayout footerLayout;

    public FilterPopup(SearchListActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    public void show(List<String> mList)
    {
        if(popupWindow==null)
        {
            popupView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_brand_list,null);

            popupWindow = new PopupWindow(popupView,width,(int)(height*0.75),true);

        }
        // Lets the soft keyboard open for the price fields and resizes the popup so they stay in
        // view.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        progressLayout = (ProgressActivity)popupView.findViewById(R.id.progress);
        recyclerView = (RecyclerView)popupView.findViewById(R.id.rl_content_layout);

        // The ids do not match the roles: btnReset is bound to R.id.brand_cancel and resets.
        // btnConfirm is bound to R.id.brand_sure and applies the filters.
        TextView btnReset = (TextView)popupView.findViewById(R.id.brand_cancel);
        TextView btnConfirm = (TextView)popupView.findViewById(R.id.brand_sure);



        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("重置");
                // Values marked isNotChange keep their selection; every other selected value is
                // cleared and its name removed from the group's name map, so the flags and the map
                // stay in step.
                List<FilterListBean> datas = adapter.getData();
                for(FilterListBean listBean : datas) {
                    Map<String,String> map = listBean.getStringMap();
                    List<FilterListBean.ValueEntity> entities = listBean.getValues();
                    for (FilterListBean.ValueEntity entity : entities) {
                        if (entity.isSel() && !entity.isNotChange()) {
                            entity.setSel(false);
                            String name = entity.getName();
                            // A group whose map was never set still has its flags cleared; only
                            // the map upkeep is skipped.
                            if(map!=null){
                                map.remove(name);
                            }
                        }
                    }
                }
                minPriceEdit.setText("");
                maxPriceEdit.setText("");
                // The activity refreshes its brand popup and reloads before the window closes; the
                // adapter is redrawn last so the cleared state shows when the popup is opened
                // again.
                activity.refreshBrandPopup();
                activity.loadData(true,false);
                if(popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                adapter.notifyDataSetChanged();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected value is routed by its parent string: 分类, 厂商 and 品牌 contribute
                // ids, while 车型 and any other parent contribute names. For example, a selected
                // value with parent 品牌 and id 12 adds "12" to brandList.
                List<FilterListBean> datas = adapter.getData();
                List<String> categoryList = new ArrayList<>();
                List<String> manufacturerList = new ArrayList<>();
                List<String> brandList = new ArrayList<>();
                List<String> carTypeList = new ArrayList<>();
                List<String> styleList = new ArrayList<>();
                for(FilterListBean listBean : datas) {
                    List<FilterListBean.ValueEntity> entities = listBean.getValues();
                    for (FilterListBean.ValueEntity entity : entities) {
                        String type = entity.getParent();
                        String name = entity.getName();
                        String id = entity.getId();

                        LogUtils.log("parent:"+type);
                        LogUtils.log("name1:"+name);
                        LogUtils.log("id:"+id);
                        LogUtils.log("-------------------------------------:");
                        if(entity.isSel()){
                            switch(type){
                                case "分类":
                                    categoryList.add(id);
                                    break;
                                case "厂商":
                                    manufacturerList.add(id);
                                    break;
                                case "品牌":
                                    brandList.add(id);
                                    break;
                                case "车型":
                                    carTypeList.add(name);
                                    break;
                                default:
                                    styleList.add(name);
                                    break;
                            }
                        }
                    }
                }
                // Price bounds are passed as raw text, empty when left blank; nothing here parses
                // them or checks that min is below max.
                String minPrice = minPriceEdit.getText().toString();
                String maxPrice = maxPriceEdit.getText().toString();
                // The argument order is category, brand, manufacturer, which differs from the
                // order the lists are declared in.
                activity.applyFilterParams(categoryList,brandList,manufacturerList,carTypeList,styleList,minPrice,maxPrice);
                activity.loadData(true,false);
                if(popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));


        // 初始化Adapter数据
        adapter = new SearchFilterAdapter(activity,R.layout.item_filter_list);
        // Since a new adapter is made on each show(), any data set earlier is lost and must be
        // supplied again after show().
        adapter.bindToRecyclerView(recyclerView);
        // Load-more is off; the whole filter list arrives through setNewData.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row click only logs the group name.
                FilterListBean filterListBean = FilterPopup.this.adapter.getData().get(position);
                if(filterListBean!=null)
                    LogUtils.log("点击："+filterListBean.getName());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FilterListBean filterListBean = FilterPopup.this.adapter.getData().get(position);
                // Tapping the image or the label of a group flips whether all of its values are
                // shown.
                switch(view.getId()) {
                    case R.id.iv_content:
                    case R.id.tv_content:
                        FilterPopup.this.adapter.setItemShowAll(position, !filterListBean.isShowAll());
                        break;
                    default:
                        break;
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Tells the activity the panel is closed, however it was dismissed.
                activity.setBrandPopupVisible(false);
            }
        });
        // Runs after the button handlers are wired; those handlers read minPriceEdit and
        // maxPriceEdit, which are only assigned in addFooters.
        addFooters();
    }

    /**
     * Adds two footers below the groups: first the price range row with its two EditTexts, then a
     * bottom spacer. Both are inflated against the RecyclerView's parent without attaching, so
     * their layout params fit that parent.
     */
    private void addFooters(){
        footerLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_filter_footer,(ViewGroup)recyclerView.getParent(),false);
        adapter.addFooterView(footerLayout);
        minPriceEdit = (EditText)footerLayout.findViewById(R.id.min_price);
        maxPriceEdit = (EditText)footerLayout.findViewById(R.id.max_price);
        ///////////////////////////////显示底部空间
        LinearLayout bottomLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_filter_footer_bottom,(ViewGroup)recyclerView.getParent(),false);
        adapter.addFooterView(bottomLayout);
    }

    public void scrollToBottom() {
        // With n groups and no header, the footers sit at positions n and n+1, so n+1 scrolls to
        // the last footer.
        recyclerView.smoothScrollToPosition(adapter.getData().size()+1);
    }

    public void showAsDropDown(View view)
    {
        popupWindow.showAsDropDown(view, 0,0);
    }

    /**
     * Returns the list last passed to setFilterList, or null before that.
     */
    public List<FilterListBean> getFilterList() {
        return filterList;
    }

    /**
     * filterList must not be null, since its size is logged before use.
     */
    public void setFilterList(List<FilterListBean> filterList) {
        LogUtils.log("设置值："+filterList.size());
        this.filterList = filterList;
        adapter.setNewData(filterList);
    }

    /**
     * Selects the brand values whose id is in ids; a null ids list leaves everything unchanged.
     */
    public void setSelectedBrands(List<String> ids) {// 按品牌id选中对应的品牌项
        if(ids!=null){
            LogUtils.log("设置值："+ids.size());
            try {
                List<FilterListBean> datas = adapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    FilterListBean listBean = datas.get(i);
                    String type = listBean.getType();
                    LogUtils.log("type" + type);
                    // First pass: every 品牌 group gets a fresh empty name map and all its values
                    // deselected, so brands picked earlier but missing from ids end up cleared.
                    if ("品牌".equals(type)) {//品牌
                        listBean.setStringMap(new HashMap<>());//初始化名称map
                        List<FilterListBean.ValueEntity> entities = listBean.getValues();
                        for (int j = 0; j < entities.size(); j++) {
                            FilterListBean.ValueEntity entity = entities.get(j);
                            LogUtils.log("valueEntity " + entity.getName());
                            entity.setSel(false);
                        }
                    }
                }
                // Second pass: for each id, every 品牌 value with an equal id is selected and its
                // name stored as both key and value in the group's map. Example: ids ["12"] and a
                // value with id 12 named A leave only A selected and the map {A=A}. The work grows
                // with ids times brand values.
                for (int j = 0; j < ids.size(); j++) {
                    String brandId = ids.get(j);
                    LogUtils.log("s   " + brandId);

                    for (int i = 0; i < datas.size(); i++) {
                        FilterListBean listBean = datas.get(i);
                        String type = listBean.getType();
                        Map<String,String> map = listBean.getStringMap();
                        LogUtils.log("type   " + type);
                        if ("品牌".equals(type)) {//品牌
                            List<FilterListBean.ValueEntity> entities = listBean.getValues();
                            for (int k = 0; k < entities.size(); k++) {
                                FilterListBean.ValueEntity entity = entities.get(k);
                                String valueId = entity.getId();
                                String valueName = entity.getName();
                                LogUtils.log("valueEntity " + entity.getName());
                                if (valueId.equals(brandId)) {//相等
                                    entity.setSel(true);
                                    map.put(valueName,valueName);
                                }
                            }
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // Redraws from the list given to setFilterList.
            adapter.setNewData(filterList);
        }
    }
}
