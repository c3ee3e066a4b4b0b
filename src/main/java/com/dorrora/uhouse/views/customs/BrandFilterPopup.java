/*
 * Shows brands in a two-column grid inside a drop-down, where the user toggles brands and then
 * either resets or confirms. Selection is held in each FilterDto.Brand's sel flag, and brands
 * marked isNotChange cannot be toggled by a click or cleared by reset. Confirming collects the ids
 * of all selected brands, including locked ones, passes them to SearchListActivity, reloads its
 * data and closes. Resetting clears the changeable picks and asks the activity to restore its
 * initial brand ids. initPopup must run before showDropDown, setBrands or selectBrandIds.
 */
package com.dorrora.uhouse.views.customs;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.SearchBrandFilterAdapter;
import com.dorrora.uhouse.model.FilterDto;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.SearchListActivity;

import java.util.ArrayList;
import java.util.List;

public class BrandFilterPopup {
    protected PopupWindow popupWindow;
    private View popupView;
    private ProgressActivity progressView;
    private RecyclerView brandRecycler;

    private SearchBrandFilterAdapter brandAdapter;
    protected SearchListActivity activity;
    private int width;
    private int height;
    private List<FilterDto.Brand> brands;

    public BrandFilterPopup(SearchListActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    /**
     * 初始化弹窗
     */
    public void initPopup() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.popup_brand_list, null);
            // The height is 40% of the passed height, so 2000 gives 800; the window is created
            // once and reused.
            popupWindow = new PopupWindow(popupView, width, (int) (height * 0.4), true);

        }
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        progressView = (ProgressActivity) popupView.findViewById(R.id.progress);
        brandRecycler = (RecyclerView) popupView.findViewById(R.id.rl_content_layout);
        TextView cancel = (TextView) popupView.findViewById(R.id.brand_cancel);
        TextView sure = (TextView) popupView.findViewById(R.id.brand_sure);
        //两列网格
        brandRecycler.setLayoutManager(new GridLayoutManager(activity, 2));

        // A new adapter is built on each initPopup call, so brands must be set again through
        // setBrands after a repeat call.
        brandAdapter = new SearchBrandFilterAdapter(R.layout.item_search_filter_grid);
        brandAdapter.bindToRecyclerView(brandRecycler);
        brandAdapter.setEnableLoadMore(false);
        brandAdapter.loadMoreComplete();

        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterDto.Brand brand = brandAdapter.getData().get(position);
                // Locked brands ignore clicks; any other brand flips its flag and redraws only its
                // own cell.
                if (!brand.isNotChange()) {
                    boolean flag = brand.isSel();
                    LogUtils.log("点击：" + position + flag);
                    brand.setSel(!flag);
                    brandAdapter.notifyItemChanged(position);
                }

            }
        });

        // Tells the activity the filter closed, whatever closed it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.toggleBrandFilter(false);
            }
        });

        //重置
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LogUtils.log("重置");
                // Only selected brands that are changeable are cleared, so locked brands keep
                // their selected state.
                List<FilterDto.Brand> data = brandAdapter.getData();
                for (FilterDto.Brand brand : data) {
                    if (brand.isSel() && !brand.isNotChange()) {
                        brand.setSel(false);
                    }
                }
                //告诉activity还原为最开始时候的状态
                activity.resetBrandIds();

                // The data is reloaded before the popup is dismissed, and the grid is refreshed
                // last so the cleared cells show the next time it opens.
                activity.loadData(true, false);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                brandAdapter.notifyDataSetChanged();
            }
        });

        //确定
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<FilterDto.Brand> data = brandAdapter.getData();
                // Every selected brand counts, locked or not, and an empty list is passed when
                // nothing is selected.
                List<String> brandIds = new ArrayList<>();
                for (FilterDto.Brand brand : data) {
                    if (brand.isSel()) {
                        brandIds.add(brand.getId());
                    }
                }
                //把选中的品牌传给activity
                activity.applyBrandIds(brandIds);

                activity.loadData(true, false);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 展开品牌过滤弹窗
     */
    public void showDropDown(View view) {
        // Requires initPopup to have run first.
        popupWindow.showAsDropDown(view, 0, 0);
    }

    public List<FilterDto.Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<FilterDto.Brand> brands) {
        // The list must be non-null because its size is logged first; it is kept in brands and
        // shown in the grid.
        LogUtils.log("设置值：" + brands.size());
        this.brands = brands;
        brandAdapter.setNewData(brands);
    }

    public void selectBrandIds(List<String> brandIds) {
        LogUtils.log("设置值：" + (brandIds != null ? brandIds.size() : 0));
        // A null list changes nothing. Otherwise every flag is cleared, locked brands included,
        // and each id then selects the first brand with an equal id, ignoring ids with no match.
        // Example: ids [b2] over brands b1 and b2 leave only b2 selected.
        if (brandIds != null) {
            try {
                List<FilterDto.Brand> data = brandAdapter.getData();
                //先全部清除
                for (int i = 0; i < data.size(); i++) {
                    FilterDto.Brand brand = data.get(i);
                    brand.setSel(false);
                }
                for (int i = 0; i < brandIds.size(); i++) {
                    String s = brandIds.get(i);
                    LogUtils.log("s   " + s);
                    for (int j = 0; j < data.size(); j++) {
                        FilterDto.Brand brand = data.get(j);
                        if (brand.getId().equals(s)) {
                            brand.setSel(true);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            brandAdapter.setNewData(brands);
        }

    }

}
