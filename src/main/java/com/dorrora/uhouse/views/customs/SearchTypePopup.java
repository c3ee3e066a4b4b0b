/*
 * Shows a drop-down list of three rental types and stores the one the user picks in the shared
 * SearchHouseBean, then posts a search event. The constructor fills the fixed type list. show
 * builds the window once and, on every call, wires a fresh adapter with that list plus the click
 * and dismiss listeners. showAtAnchor then displays the window and marks the row that matches the
 * stored type. Picking a row maps its title to a type code, posts a SearchEvent over the event bus
 * and closes the window, and every close calls the fragment's updateFilterViews(false).
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.PoputTypeAdapter;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.SearchEvent;
import com.dorrora.uhouse.model.SearchHouseBean;
import com.dorrora.uhouse.model.TypeBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.fragments.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchTypePopup {
    protected SearchFragment fragment;

    protected PopupWindow popupWindow;
    private View rootView;
    private int width, height;
    private ProgressActivity progressView;
    private ArrayList<TypeBean> types;

    private RecyclerView recyclerView;
    private PoputTypeAdapter adapter;

    public SearchTypePopup(SearchFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        initTypes();
    }

    /**
     * Must run before showAtAnchor. The window is created once with content height, but the
     * adapter and listeners are rebuilt and reloaded with the type list on every call.
     */
    public void show() {
        if(popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.popup_type_list, null);
            popupWindow = new PopupWindow(rootView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        progressView = (ProgressActivity) rootView.findViewById(R.id.progress);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rl_content_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PoputTypeAdapter(R.layout.item_search_type);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();

        // Single selection: the tapped row is flagged and every other row is cleared.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<TypeBean> dataList = SearchTypePopup.this.adapter.getData();

                TypeBean typeBean = dataList.get(position);
                String title = typeBean.getTitle();
                boolean sel = typeBean.isSel();

                LogUtils.debug("选择：" + sel );

                for (int i = 0; i < dataList.size(); i++) {
                    TypeBean item = dataList.get(i);
                    if (position == i) {
                        item.setSel(true);
                    } else {
                        item.setSel(false);
                    }
                }

                // Title to type code: "合租" gives 2, "整租" gives 1, and "不限" or any other title
                // leaves null.
                Integer type = null;

                if ("合租".equals(title)) {
                    type = 2;
                } else if ("整租".equals(title)) {
                    type = 1;
                }

                LogUtils.debug("选择222：" + sel );
                LogUtils.debug("选择333：" + type );

                SearchHouseBean.getInstance().selectType(type);

                EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_SEARCH));

                SearchTypePopup.this.adapter.notifyDataSetChanged();

                popupWindow.dismiss();

            }
        });

        adapter.setNewData(types);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fragment.updateFilterViews(false);

            }
        });

    }

    /**
     * After showing, the selection flags are synced to the stored type: 1 marks index 2, 2 marks
     * index 1, null marks index 0, and any other code clears every flag. These indexes depend on
     * the order built by initTypes.
     */
    public void showAtAnchor(View view) {
        popupWindow.showAsDropDown(view, 0, 0);

        Integer type = SearchHouseBean.getInstance().getType();

        List<TypeBean> dataList = adapter.getData();

        if(type != null) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSel(false);
            }
            if(type.intValue() == 1) {
                dataList.get(2).setSel(true);
            } else if(type.intValue() == 2) {
                dataList.get(1).setSel(true);
            }
        } else {
            dataList.get(0).setSel(true);
        }

    }

    /**
     * Order matters: the click handler maps rows by title, but showAtAnchor maps them by index.
     */
    public void initTypes() {
        types = new ArrayList<>();
        types.add(new TypeBean("不限",true));
        types.add(new TypeBean("合租", false));
        types.add(new TypeBean("整租", false));
    }

}
