/*
 * Shows a drop-down price filter for a SearchFragment, with fixed price rows plus a range slider
 * in the footer. Both paths write a min and max to the shared SearchHouseBean singleton, post a
 * search event and dismiss the popup, and the dismiss listener then resets the fragment's filter
 * views. Row labels and slider values are whole units, while the bounds stored in SearchHouseBean
 * are a hundred times larger, and null means no bound. show must run before showAsDropDown,
 * because show builds the window, the adapter and the footer.
 */
package com.dorrora.uhouse.views.customs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.jaygoo.widget.RangeSeekBar;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.PoputPriceAdapter;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.SearchEvent;
import com.dorrora.uhouse.model.PriceBean;
import com.dorrora.uhouse.model.SearchHouseBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.fragments.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public class PricePopup {
    protected SearchFragment fragment;
    protected PopupWindow popupWindow;
    private View popupView;
    private ProgressActivity loadingView;
    private int width;
    private int height;
    private RecyclerView recyclerView;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    private PoputPriceAdapter priceAdapter;
    /**
     * Built once in the constructor and bound again on each show. The same PriceBean objects are
     * reused, so each row's selected flag carries over from one opening to the next.
     */
    private ArrayList<PriceBean> priceList;
    /**
     * Slider bounds are in whole displayed units, and 0 and 10000 are the slider ends meaning no
     * bound. Either may be null after a confirm until the slider moves again or is rebuilt.
     */
    private Integer minPrice = 0;
    private Integer maxPrice = 10000;
    private LinearLayout footerView;

    public PricePopup(SearchFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;

        initPriceList();
    }

    public void show() {
        // The window and view are inflated once. Later calls reuse them but rebuild the adapter,
        // the listeners and the footer.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) fragment.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.popup_price_list, null);
            popupWindow = new PopupWindow(popupView, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        loadingView = (ProgressActivity) popupView.findViewById(R.id.progress);
        recyclerView = (RecyclerView) popupView.findViewById(R.id.rl_content_layout);
        minPriceEdit = (EditText) popupView.findViewById(R.id.price_min);
        maxPriceEdit = (EditText) popupView.findViewById(R.id.price_max);
        TextView tvSure = (TextView) popupView.findViewById(R.id.brand_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slider ends mean no bound, so confirming with both thumbs untouched at 0 and
                // 10000 sends null and null.
                if (minPrice != null && minPrice == 0) {
                    minPrice = null;
                }
                if (maxPrice != null && 10000 == maxPrice) {
                    maxPrice = null;
                }
                // Converts whole units to the stored scale. A slider range of 1500 to 3000 becomes
                // 150000 and 300000, the same scale as the preset rows in initPriceList.
                Integer min = minPrice != null ? minPrice * 100 : null;
                Integer max = maxPrice != null ? maxPrice * 100 : null;
                SearchHouseBean.getInstance().selectPrice(min, max);
                EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_SEARCH));
                List<PriceBean> data = priceAdapter.getData();
                // A custom range replaces any preset, so every row is unselected, the first row
                // included.
                for (int i = 0;i < data.size();i++){
                    PriceBean priceBean = data.get(i);
                    priceBean.setSel(false);
                }
                priceAdapter.notifyDataSetChanged();

                popupWindow.dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), OrientationHelper.VERTICAL, false));

        priceAdapter = new PoputPriceAdapter(R.layout.item_search_type);
        priceAdapter.bindToRecyclerView(recyclerView);
        priceAdapter.setEnableLoadMore(false);
        priceAdapter.loadMoreComplete();
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PriceBean> data = priceAdapter.getData();
                PriceBean priceBean = data.get(position);
                String title = priceBean.getTitle();
                Integer selmax;
                Integer selmin;
                boolean sel = priceBean.isSel();
                LogUtils.log("选择："+sel);
                // Exactly one row, the tapped one, ends up selected.
                for (int i = 0;i < data.size();i++){
                    PriceBean row = data.get(i);
                    if (position == i){
                        row.setSel(true);
                    }else {
                        row.setSel(false);
                    }
                }
                // The first row, titled "不限", sends null for both bounds whatever it stores. Any
                // other row sends its stored bounds, which are already on the stored scale, for
                // example 150000 and 200000 for "1500-2000".
                if (!"不限".equals(title)){
                    selmin = priceBean.getMinPrice();
                    selmax = priceBean.getMaxPrice();
                }else {
                    selmin = null;
                    selmax = null;
                }
                LogUtils.log("选择222："+sel);
                LogUtils.log("选择333："+selmin);
                // The bounds are written before the search event is posted, in the same order as
                // the confirm button. The selection marks are then redrawn.
                SearchHouseBean.getInstance().selectPrice(selmin, selmax);
                EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_SEARCH));
                priceAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        // Each new adapter is given the same priceList.
        priceAdapter.setNewData(priceList);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fragment.updateFilterViews(false);
            }
        });

        // Runs after setNewData on the new adapter, so each adapter gets exactly one footer.
        addFooter();
    }

    private void addFooter() {
        // Inflated against the RecyclerView's parent to get layout params, but not attached to it.
        // The adapter places the footer below the rows.
        footerView = (LinearLayout) fragment.mainActivity.getLayoutInflater().inflate(R.layout.footer_search_price, (ViewGroup) recyclerView.getParent(), false);
        priceAdapter.addFooterView(footerView);
        RangeSeekBar rangeSeekBar = (RangeSeekBar) footerView.findViewById(R.id.rangeSeekBar);
        TextView tvPrice = (TextView) footerView.findViewById(R.id.price);
        /*设置颜色*/
        rangeSeekBar.setProgressDefaultColor(Color.LTGRAY);
        rangeSeekBar.setProgressColor(0xfff39800);
        /*设置range*/
        rangeSeekBar.setRange(0, 10000);
        rangeSeekBar.setRangeInterval(100);
        /*设置初始值*/
        rangeSeekBar.setValue(0F, 10000F);
        // The slider starts at both ends, 0 and 10000, which the confirm button reads as no bound.
        // The fields are reset to match, which clears any nulls left by an earlier confirm.
        minPrice = 0;
        maxPrice = 10000;
        rangeSeekBar.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                LogUtils.log("value:" + leftValue + "   rightValue " + rightValue);
                // The float values are truncated toward zero, so 1499.7 becomes 1499.
                maxPrice = (int) rightValue;
                minPrice = (int) leftValue;
                // A right thumb at the end shows as an open upper bound, for example "¥2000-不限".
                // Otherwise both numbers are shown, for example "¥2000-5000".
                if (maxPrice == 10000) {
                    tvPrice.setText("¥" + String.valueOf(minPrice) + "-不限");
                } else {
                    tvPrice.setText("¥" + String.valueOf(minPrice) + "-" + String.valueOf(maxPrice));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });
    }


    /**
     * Needs show first. The popup drops down directly under v.
     */
    public void showAsDropDown(View v) {
        popupWindow.showAsDropDown(v, 0, 0);
        Integer minPrice = SearchHouseBean.getInstance().getMinPrice();
        Integer maxPrice = SearchHouseBean.getInstance().getMaxPrice();
        String priceLabel = "";
        if (minPrice != null || maxPrice != null) {
            if (minPrice != null && maxPrice == null) {
                priceLabel = minPrice / 100 + "以上";
            }
            if (minPrice == null && maxPrice != null) {
                priceLabel = maxPrice / 100 + "以下";
            }
            if (minPrice != null && maxPrice != null) {
                priceLabel = minPrice / 100 + "-" + maxPrice / 100;
            }

        }
    }

    /**
     * Called once from the constructor. The last two arguments are the lower and upper bound, at
     * 100 times the label's amount, and null marks an open side. So "1500以下" has no lower bound
     * and an upper bound of 150000. Only the first row starts selected.
     */
    public void initPriceList() {
        priceList = new ArrayList<>();
        priceList.add(new PriceBean("不限", true, null, null));
        priceList.add(new PriceBean("1500以下", false, null, 150000));
        priceList.add(new PriceBean("1500-2000", false, 150000, 200000));
        priceList.add(new PriceBean("2000-2500", false, 200000, 250000));
        priceList.add(new PriceBean("2500-3000", false, 250000, 300000));
        priceList.add(new PriceBean("3000以上", false, 300000, null));
    }

}
