/*
 * Builds the filter panel of the search list: each outer row is a filter group with a title, a
 * summary of the picked values and a nested three-column grid of value chips. Tapping a chip flips
 * its selection, updates the picked-name map of every group with the same type, and rebinds the
 * whole outer list so each summary is recomputed. The selection state lives in the FilterListBean
 * and ValueEntity objects themselves. The host activity gets tv_content and iv_content taps
 * through the outer adapter's child click listener and can call setItemShowAll to expand or
 * collapse a group.
 */
package com.dorrora.uhouse.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.FilterListBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.SearchListActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SearchFilterAdapter extends BaseQuickAdapter<FilterListBean, BaseViewHolder> {
    /**
     * Used for color lookups and passed on to every nested chip adapter.
     */
    private SearchListActivity activity;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FilterListBean filterListBean) {
        bindFilter(baseViewHolder, filterListBean);

    }


    public SearchFilterAdapter(SearchListActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }


    /**
     * Rebuilds the nested chip adapter on every bind, so the chips always come from the current
     * bean state and no adapter outlives its row.
     */
    protected void bindFilter(BaseViewHolder baseViewHolder, FilterListBean filterList) {
        if (filterList != null) {
            baseViewHolder.setText(R.id.tv_title, filterList.getName());
            RecyclerView recyclerView = baseViewHolder.getView(R.id.rl_content_layout);
            // getValues must not be null; its size decides whether the group can collapse (more
            // than 3 values) and whether the arrow icon shows.
            int valueSize = filterList.getValues().size();

            List<FilterListBean.ValueEntity> values;
            // An expanded group shows every value with the pull icon; a collapsed group with more
            // than 3 values shows the shorter list from getValuesThree with the down icon, and a
            // group of 3 or fewer always shows all of them.
            if (filterList.isShowAll()) {
                values = filterList.getValues();
                baseViewHolder.setImageResource(R.id.iv_content, R.mipmap.ic_suit_pull);
            } else {
                if (valueSize > 3) {
                    values = filterList.getValuesThree();
                } else {
                    values = filterList.getValues();
                }
                baseViewHolder.setImageResource(R.id.iv_content, R.mipmap.ic_suit_down);
            }
            LogUtils.log("valus:" + valueSize);

            Map<String,String> stringMap = filterList.getStringMap();
            TextView tvContent = baseViewHolder.getView(R.id.tv_content);
            // The summary joins the picked names with a trailing comma each, for example picks "A"
            // and "B" give "A,B,"; a TreeMap created below keeps them in sorted key order.
            if (stringMap != null) {
                StringBuffer stringBuffer = new StringBuffer();

                Set<String> keys = stringMap.keySet();
                for (String key : keys){
                    stringBuffer.append(key + ",");
                }
                // An empty map is treated like a null map: gray text, and "全部" with a visible
                // arrow only when there are more than 3 values, otherwise blank text and no arrow.
                if (TextUtils.isEmpty(stringBuffer.toString())) {
                    tvContent.setTextColor(activity.getResources().getColor(R.color.des_text_color));
                    if (valueSize > 3) {
                        baseViewHolder.setText(R.id.tv_content, "全部");
                        baseViewHolder.setVisible(R.id.iv_content, true);
                    } else {
                        baseViewHolder.setText(R.id.tv_content, "");
                        baseViewHolder.setVisible(R.id.iv_content, false);
                    }
                } else {
                    // With picks present the summary is blue, and the arrow still appears only for
                    // groups with more than 3 values.
                    tvContent.setTextColor(activity.getResources().getColor(R.color.btn_blue));
                    baseViewHolder.setText(R.id.tv_content, stringBuffer.toString());
                    if (valueSize > 3) {
                        baseViewHolder.setVisible(R.id.iv_content, true);
                    } else {
                        baseViewHolder.setVisible(R.id.iv_content, false);
                    }
                }
            } else {
                tvContent.setTextColor(activity.getResources().getColor(R.color.des_text_color));
                if (valueSize > 3) {
                    baseViewHolder.setText(R.id.tv_content, "全部");
                    baseViewHolder.setVisible(R.id.iv_content, true);
                } else {
                    baseViewHolder.setText(R.id.tv_content, "");
                    baseViewHolder.setVisible(R.id.iv_content, false);
                }
            }

            Context context = recyclerView.getContext();

            // The grid uses 3 columns, so a collapsed group of 3 values fills exactly one row.
            recyclerView.setLayoutManager(new GridLayoutManager(context,3));
            FilterListItemAdapter itemAdapter = new FilterListItemAdapter(activity,R.layout.item_filter_key);
            itemAdapter.bindToRecyclerView(recyclerView);
            // The chip grid never pages; loadMoreComplete clears any load-more footer state on the
            // new adapter.
            itemAdapter.setEnableLoadMore(false);
            itemAdapter.loadMoreComplete();
            itemAdapter.setNewData(values);
            itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The item is read from itemAdapter rather than the adapter argument because
                    // the listener is bound to this row's own chip adapter.
                    FilterListBean.ValueEntity valueEntity = (FilterListBean.ValueEntity) itemAdapter.getData().get(position);
                    // Values marked as not changeable ignore taps and keep both their state and
                    // the group maps as they are.
                    if (valueEntity.isNotChange()) {
                        return;
                    }
                    boolean isSel = !valueEntity.isSel();
                    valueEntity.setSel(isSel);

                    String type = valueEntity.getType();
                    String name = valueEntity.getName();
                    // getData here is the outer list of groups, not the chip list; getType must
                    // not return null or the equals call below throws.
                    List<FilterListBean> groups = getData();
                    if (groups != null) {
                        for (int j = 0; j < groups.size(); j++) {
                            FilterListBean group = groups.get(j);
                            if (type.equals(group.getType())) {
                                LogUtils.log(":相同：" + type);
                                Map<String, String> map = group.getStringMap();
                                // Selecting adds the name as both key and value, so picking the
                                // same name twice leaves one entry; a missing map is created and
                                // stored on the group.
                                if (isSel) {
                                    if (map == null) {
                                       map = new TreeMap<>();
                                    }
                                    map.put(name, name);
                                    group.setStringMap(map);
                                } else {
                                    // Deselecting removes the name from the existing map in place;
                                    // a null map has nothing to remove.
                                    if (map != null) {
                                        map.remove(name);
                                    }
                                }
                                // Rebinding the whole outer list recomputes every group's summary
                                // and recreates its chip grid.
                                notifyDataSetChanged();
                            }
                        }
                    }
                    // Refreshes the tapped chip so its own selected look changes.
                    itemAdapter.refreshItem(position);
                }
            });
            // Taps on the summary text and the arrow go to the outer adapter's child click
            // listener instead of being handled here.
            baseViewHolder.addOnClickListener(R.id.tv_content);
            baseViewHolder.addOnClickListener(R.id.iv_content);
        }
    }

    /**
     * Flips a group between its full and shortened value list and rebinds just that row; position
     * must be a valid index into the group list.
     */
    public void setItemShowAll(int position, boolean showAll) {
        FilterListBean filterList = getData().get(position);
        filterList.setShowAll(showAll);
        notifyItemChanged(position);
    }



}
