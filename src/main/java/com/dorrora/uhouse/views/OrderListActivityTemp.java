/*
 * Shows orders in swipeable tabs, one tab for each group of order statuses. onCreate binds the
 * views. initHeaders then builds the fixed list of header beans, each a title with its status
 * codes, and reads the start tab from the "position" extra. initViews wires the back button, pager
 * and tab strip, and its refreshTabs call creates one OrderListFragment per header and selects the
 * start tab. The inner adapter reads the shared fragments and headerBeans lists, so initHeaders
 * has to run before initViews.
 */
package com.dorrora.uhouse.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.OrderListHeaderBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.MyViewPager;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;
import com.dorrora.uhouse.views.fragments.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页
 */
public class OrderListActivityTemp extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these four view fields; they are null until then.
     */
    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    /**
     * Pages backing the adapter, in the same order as headerBeans once refreshTabs has run.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the tab to open first, from the "position" intent extra.
     */
    private int selectedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_temp);
        // Binding has to follow setContentView so the ids resolve, and precede initViews, which
        // uses the views.
        ButterKnife.bind(this);

        // Order matters: refreshTabs, reached through initViews, reads headerBeans, which
        // initHeaders creates.
        initHeaders();
        initViews();
    }

    /**
     * Serves pages straight from the outer fragments list, so its count changes only when that
     * list is refilled and notifyDataSetChanged is called.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Position 0 always reads "全部" (All); other positions take the matching header's title,
         * and an index past headerBeans falls back to "未知" (Unknown). For example, position 2
         * gives "待收货".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String pageTitle = "未知";
            try {
                if (position == 0) {
                    pageTitle = "全部";
                } else if (headerBeans != null && headerBeans.size() > position) {
                    pageTitle = headerBeans.get(position).getTitle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pageTitle;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Created in initViews; refreshTabs uses it, so refreshTabs must not run earlier.
     */
    private OrderPagerAdapter pagerAdapter;

    void initViews() {
        // The loading state stays until refreshTabs calls showContent.
        progress.showLoading();
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderListActivityTemp.this.finish();
            }
        });

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // The tab strip reads its tabs from the pager's adapter, so the adapter is set first.
        slidingTabLayout.setViewPager(viewPager);

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.debug("tabLayout1 position = " + position);
            }

            @Override
            public void onTabReselect(int position) {
                LogUtils.debug("tabLayout1 position = " + position);
            }
        });
        refreshTabs();
    }

    /**
     * Rebuilds the page list from headerBeans, one fragment per header built from its status
     * codes, then redraws and selects selectedPosition. If headerBeans is null, the old pages stay
     * and only the redraw and selection run.
     */
    void refreshTabs() {
        if (headerBeans != null) {
            fragments.clear();
            for (int i = 0; i < headerBeans.size(); i++) {
                fragments.add(OrderListFragment.newInstance(headerBeans.get(i).getListStatus()));
            }
        }
        pagerAdapter.notifyDataSetChanged();
        slidingTabLayout.notifyDataSetChanged();

        LogUtils.debug("position:" + selectedPosition);
        // With the five headers from initHeaders, the tab indexes run from 0 to 4.
        slidingTabLayout.setCurrentTab(selectedPosition);
        progress.showContent();
    }

    /**
     * Tab definitions, one per page in order; initHeaders fills the list and the adapter reads
     * titles from it.
     */
    List<OrderListHeaderBean> headerBeans;

    private void initHeaders() {
        selectedPosition = getIntent().getIntExtra("position", 0);

        headerBeans = new ArrayList<>();

        // The All tab lists every code used by the other four tabs, plus 2501 and 2600.
        ArrayList<String> allCodes = new ArrayList<>();
        allCodes.add("2100");
        allCodes.add("2200");
        allCodes.add("2201");
        allCodes.add("2203");
        allCodes.add("2501");
        allCodes.add("2500");
        allCodes.add("2600");
        allCodes.add("2400");
        allCodes.add("2401");
        headerBeans.add(new OrderListHeaderBean("全部", allCodes));

        // Each later tab gets its own code list: awaiting payment, awaiting receipt, pending
        // review, cancelled.
        ArrayList<String> payCodes = new ArrayList<>();
        payCodes.add("2100");
        headerBeans.add(new OrderListHeaderBean("待付款", payCodes));

        ArrayList<String> receiptCodes = new ArrayList<>();
        receiptCodes.add("2200");
        receiptCodes.add("2201");
        receiptCodes.add("2203");
        headerBeans.add(new OrderListHeaderBean("待收货", receiptCodes));

        ArrayList<String> auditCodes = new ArrayList<>();
        auditCodes.add("2400");
        auditCodes.add("2401");
        headerBeans.add(new OrderListHeaderBean("待审核", auditCodes));

        ArrayList<String> cancelCodes = new ArrayList<>();
        cancelCodes.add("2500");
        headerBeans.add(new OrderListHeaderBean("已取消", cancelCodes));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
