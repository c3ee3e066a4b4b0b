/*
 * Builds and drives a drop-down for picking a location filter: a top list with "不限", "附近" and
 * "地铁", a distance list shown under "附近", and a two-level subway list of lines and then stations
 * shown under "地铁". Clicks write the choice into the shared SearchHouseBean singleton, and final
 * choices post a SearchEvent of type TYPE_SEARCH through EventBusHelper before closing the popup.
 * The constructor fills the fixed option lists, and initPopup must run before showDropDown or
 * setSubwayData, since both use the adapters and window it creates. showDropDown rebuilds the
 * on-screen selection from the singleton, so reopening shows what was last applied.
 */
package com.dorrora.uhouse.views.customs;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.PoputAreaAdapter;
import com.dorrora.uhouse.adapter.PoputAreaOneAdapter;
import com.dorrora.uhouse.adapter.PoputAreaRangeAdapter;
import com.dorrora.uhouse.adapter.PoputAreaTwoAdapter;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.SearchEvent;
import com.dorrora.uhouse.model.SearchHouseBean;
import com.dorrora.uhouse.model.SubwayBean;
import com.dorrora.uhouse.model.TypeBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.fragments.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public class AreaFilterPopup {
    /**
     * Created by the first initPopup call and reused on every later call.
     */
    protected PopupWindow popupWindow;
    private View popupView;
    private ProgressActivity progressView;
    private RecyclerView mainRecycler;
    private RecyclerView oneRecycler;
    private RecyclerView twoRecycler;
    private RecyclerView rangeRecycler;

    private PoputAreaAdapter areaAdapter;
    private PoputAreaOneAdapter oneAdapter;
    private PoputAreaTwoAdapter twoAdapter;
    private PoputAreaRangeAdapter rangeAdapter;
    protected SearchFragment searchFragment;
    private int popupWidth;
    private int popupHeight;
    private ArrayList<TypeBean> defaultTypes;
    /**
     * Distance options; showDropDown reads entries 0, 1 and 2 by index to map 1000, 2000 and 3000
     * metres back to a title, so their order must stay matched to those values.
     */
    private ArrayList<TypeBean> rangeTypes;
    /**
     * Kept from setSubwayData so a line click can look up that line's stations; while it is null,
     * a line click shows the station list without loading new stations.
     */
    private SubwayBean subwayBean;

    public AreaFilterPopup(SearchFragment fragment, int width, int height) {
        this.searchFragment = fragment;
        this.popupWidth = width;
        this.popupHeight = height;
        // Fills the fixed option lists here so that initPopup can hand them to the adapters.
        initData();
    }

    /**
     * 初始化弹窗
     */
    public void initPopup() {
        // Inflation and window creation happen only once. The window wraps the height of its
        // visible lists, and the final true makes it focusable.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) searchFragment.getContext()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.popup_area_list, null);
            popupWindow = new PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        }

        // Outside touches dismiss the window; the fully transparent ColorDrawable gives it the
        // background that outside-touch dismissal relies on.
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        progressView = (ProgressActivity) popupView.findViewById(R.id.progress);
        mainRecycler = (RecyclerView) popupView.findViewById(R.id.rl_content_layout);
        oneRecycler = (RecyclerView) popupView.findViewById(R.id.rl_content_layout_one);
        twoRecycler = (RecyclerView) popupView.findViewById(R.id.rl_content_layout_two);
        rangeRecycler = (RecyclerView) popupView.findViewById(R.id.rl_content_layout_range);

        //纵向列表
        mainRecycler.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(),
                LinearLayoutManager.VERTICAL, false));
        oneRecycler.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(),
                LinearLayoutManager.VERTICAL, false));
        twoRecycler.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(),
                LinearLayoutManager.VERTICAL, false));
        rangeRecycler.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(),
                LinearLayoutManager.VERTICAL, false));

        // Each adapter is built fresh on every initPopup call and bound to its list, with
        // load-more off because the options are fixed. Data set earlier, such as subway lines,
        // must be set again after a repeat call.
        areaAdapter = new PoputAreaAdapter(R.layout.item_search_type);
        areaAdapter.bindToRecyclerView(mainRecycler);
        areaAdapter.setEnableLoadMore(false);
        areaAdapter.loadMoreComplete();


        oneAdapter = new PoputAreaOneAdapter(R.layout.item_search_type);
        oneAdapter.bindToRecyclerView(oneRecycler);
        oneAdapter.setEnableLoadMore(false);
        oneAdapter.loadMoreComplete();


        twoAdapter = new PoputAreaTwoAdapter(R.layout.item_search_type);
        twoAdapter.bindToRecyclerView(twoRecycler);
        twoAdapter.setEnableLoadMore(false);
        twoAdapter.loadMoreComplete();

        rangeAdapter = new PoputAreaRangeAdapter(R.layout.item_search_type);
        rangeAdapter.bindToRecyclerView(rangeRecycler);
        rangeAdapter.setEnableLoadMore(false);
        rangeAdapter.loadMoreComplete();

        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked title is marked selected before branching, so the highlight updates
                // even on the paths that close the popup.
                List<TypeBean> data = areaAdapter.getData();
                final String title = data.get(position).getTitle();
                //设置选中
                areaAdapter.setSelectedTitle(title);
                LogUtils.log("选择333：");
                //如果不限，那么重置范围并刷新搜索
                if ("不限".equals(title)) {
                    SearchHouseBean.getInstance().selectRange(null, null, null);
                    EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_SEARCH));
                }

                //设置显示
                if ("附近".equals(title)) {
                    //如果选择的附近，显示距离列表
                    rangeRecycler.setVisibility(View.VISIBLE);
                    oneRecycler.setVisibility(View.GONE);
                    twoRecycler.setVisibility(View.GONE);

                } else if ("地铁".equals(title)) {
                    //如果选择的地铁，显示地铁线路列表
                    rangeRecycler.setVisibility(View.GONE);
                    oneRecycler.setVisibility(View.VISIBLE);
                } else {
                    //否则就直接关闭弹窗
                    popupWindow.dismiss();
                    oneRecycler.setVisibility(View.GONE);
                    twoRecycler.setVisibility(View.GONE);
                    rangeRecycler.setVisibility(View.GONE);

                }
                //刷新界面
                areaAdapter.notifyDataSetChanged();
            }
        });

        rangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<TypeBean> data = rangeAdapter.getData();
                final String title = data.get(position).getTitle();
                rangeAdapter.setSelectedTitle(title);
                // Maps the title to metres, so "2K 米" gives 2000; a title matching none of the
                // three leaves range at 0.
                double range = 0;
                if ("1K 米".equals(title)) {
                    range = 1000;
                } else if ("2K 米".equals(title)) {
                    range = 2000;
                } else if ("3K 米".equals(title)) {
                    range = 3000;
                }
                LogUtils.log("选择333：");
                // Stores the radius together with the latitude and longitude currently held by the
                // fragment's mainActivity, so the search is centred on that position.
                SearchHouseBean.getInstance().selectRange(range, searchFragment.mainActivity.latitude, searchFragment.mainActivity.longitude);

                EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_SEARCH));
                popupWindow.dismiss();
                rangeAdapter.notifyDataSetChanged();
            }
        });

        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Picking a line stores it in the singleton without searching; the station list
                // decides when a search runs.
                List<SubwayBean.DataEntity.LinesEntity> data = oneAdapter.getData();
                final String lineName = data.get(position).getLineName();

                oneAdapter.setSelectedLineName(lineName);
                SearchHouseBean.getInstance().selectLine(lineName);
                oneAdapter.notifyDataSetChanged();
                //显示二级地铁
                twoRecycler.setVisibility(View.VISIBLE);
                //加载地铁
                if (subwayBean != null) {
                    List<SubwayBean.DataEntity.LinesEntity> lines = subwayBean.getData().getLines();
                    //更新子地铁站
                    for (int i = 0; i < lines.size(); i++) {
                        SubwayBean.DataEntity.LinesEntity entity = lines.get(i);
                        String name = entity.getLineName();
                        if (lineName.equals(name)) {
                            List<String> stations = entity.getStations();
                            List<TypeBean> stationTypes = new ArrayList<>();
                            stationTypes.add(new TypeBean("不限", false));
                            for (int j = 0; j < stations.size(); j++) {
                                String stationName = stations.get(j);
                                stationTypes.add(new TypeBean(stationName, false));
                            }
                            twoAdapter.setNewData(stationTypes);
                            break;
                        }
                    }
                }

            }
        });


        twoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<TypeBean> data = twoAdapter.getData();
                final String title = data.get(position).getTitle();
                twoAdapter.setSelectedTitle(title);

                // "不限" clears the station but keeps the chosen line, so the search covers the
                // whole line; any other title selects that station.
                if (!"不限".equals(title)) {
                    SearchHouseBean.getInstance().selectStation(title);
                } else {
                    SearchHouseBean.getInstance().selectStation(null);
                }
                EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_SEARCH));
                twoAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        //设置默认数据
        areaAdapter.setNewData(defaultTypes);

        areaAdapter.setSelectedTitle("不限");
        rangeAdapter.setNewData(rangeTypes);

        // Tells the fragment the popup closed, whether a pick or an outside touch closed it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                searchFragment.updateFilterViews(false);
            }
        });
    }

    /**
     * 展开过滤弹窗
     */
    public void showDropDown(View view) {
        // Requires initPopup to have run. Shows the popup with all sub-lists hidden, then restores
        // the selection from the singleton: a positive range takes precedence over a line, and
        // with neither set only "不限" is highlighted.
        popupWindow.showAsDropDown(view, 0, 0);
        rangeRecycler.setVisibility(View.GONE);
        oneRecycler.setVisibility(View.GONE);
        twoRecycler.setVisibility(View.GONE);

        //设置选项
        Double range = SearchHouseBean.getInstance().getRange();
        String line = SearchHouseBean.getInstance().getLine();
        String station = SearchHouseBean.getInstance().getStation();

        // Every highlight is reset first so that picks from an earlier opening do not remain.
        areaAdapter.setSelectedTitle("不限");
        rangeAdapter.setSelectedTitle(null);
        oneAdapter.setSelectedLineName(line);
        twoAdapter.setSelectedTitle(station);
        //如果有附近值，那么就是附近
        if (range != null && range > 0) {
            rangeRecycler.setVisibility(View.VISIBLE);
            oneRecycler.setVisibility(View.GONE);
            twoRecycler.setVisibility(View.GONE);

            areaAdapter.setSelectedTitle("附近");
            if (range == 1000) {
                rangeAdapter.setSelectedTitle(rangeTypes.get(0).getTitle());
            } else if (range == 2000) {
                rangeAdapter.setSelectedTitle(rangeTypes.get(1).getTitle());
            } else if (range == 3000) {
                rangeAdapter.setSelectedTitle(rangeTypes.get(2).getTitle());
            }
            rangeAdapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(line)) {
            rangeRecycler.setVisibility(View.GONE);
            oneRecycler.setVisibility(View.VISIBLE);
            twoRecycler.setVisibility(View.VISIBLE);
            areaAdapter.setSelectedTitle("地铁");
            oneAdapter.setSelectedLineName(line);
            List<SubwayBean.DataEntity.LinesEntity> data = oneAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                SubwayBean.DataEntity.LinesEntity entity = data.get(i);
                String lineName = entity.getLineName();
                if (lineName.equals(line)) {
                    LogUtils.log("设置为选择：" + line);
                    List<TypeBean> stationTypes = new ArrayList<>();
                    List<String> stations = entity.getStations();
                    stationTypes.add(new TypeBean("不限", false));
                    for (int j = 0; j < stations.size(); j++) {
                        String stationName = stations.get(j);
                        stationTypes.add(new TypeBean(stationName, false));
                    }
                    twoAdapter.setNewData(stationTypes);
                    break;
                }
            }
        } else {
            rangeRecycler.setVisibility(View.GONE);
            oneRecycler.setVisibility(View.GONE);
            twoRecycler.setVisibility(View.GONE);
        }
        // All four adapters are refreshed because any of their highlights may have changed above.
        areaAdapter.notifyDataSetChanged();
        rangeAdapter.notifyDataSetChanged();
        oneAdapter.notifyDataSetChanged();
        twoAdapter.notifyDataSetChanged();
    }

    public void initData() {
        // "不限" comes first and is created selected; these titles must match the strings the click
        // handlers compare against.
        defaultTypes = new ArrayList<>();
        defaultTypes.add(new TypeBean("不限", true));
        defaultTypes.add(new TypeBean("附近", false));
        defaultTypes.add(new TypeBean("地铁", false));

        rangeTypes = new ArrayList<>();
        rangeTypes.add(new TypeBean("1K 米", false));
        rangeTypes.add(new TypeBean("2K 米", false));
        rangeTypes.add(new TypeBean("3K 米", false));
    }


    /**
     * Needs initPopup first and a non-null bean. Keeps the bean for station lookups and shows its
     * lines in the first subway list.
     */
    public void setSubwayData(SubwayBean subwayBean) {
        this.subwayBean = subwayBean;
        List<SubwayBean.DataEntity.LinesEntity> lines = subwayBean.getData().getLines();
        oneAdapter.setNewData(lines);
    }
}
