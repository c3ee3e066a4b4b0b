/*
 * Home screen that fetches a list of groups and turns it into sliding tabs over a view pager.
 * initView links the tab strip to the pager and starts loadGroups behind a loading state. A "200"
 * response rebuilds parentClasses with a blank entry at index 0, and refreshTabs then creates one
 * page per entry: the index page at 0 and a HomeChildFragment for each group after it. fragments
 * and parentClasses are shared state that TabPagerAdapter reads for its count, pages and titles.
 * Any failure shows an error state whose retry button runs loadGroups again.
 */
package com.dorrora.uhouse.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.ParentClassBean;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.MyViewPager;
import com.dorrora.uhouse.views.customs.ProgressActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.progress)
    ProgressActivity progress;
    private TabPagerAdapter pagerAdapter;//适配器
    /**
     * Backing list for the pager; index i holds the page built from parentClasses at index i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<ParentClassBean.DataEntity.ListEntity> parentClasses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /*
     * 初始化布局
     */
    void initView() {

        // Uses the child fragment manager, so the tab pages live inside this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current tab alive.
        viewPager.setOffscreenPageLimit(1);

        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.i("tabLayout1 position = " + position);
            }

            @Override
            public void onTabReselect(int position) {
                LogUtils.i("tabLayout1 position = " + position);
            }
        });
        // The loading state stays until showLoadState or refreshTabs switches to content or error.
        progress.showLoading();
        loadGroups();
    }

    /*
     * 查询分组
     */
    void loadGroups() {
        netServer.selectGroups(new BaseCallBackListener() {

            // Shared prefix for every failure message in this request.
            String failMessage = "首页信息获取失败";

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                String result = JsonUtils.toJson(o);
                ParentClassBean parentClassBean = JsonUtils.fromJson(result, ParentClassBean.class);
                LogUtils.i("获取：" + result);
                if (parentClassBean != null) {
                    if ("200".equals(parentClassBean.getCode())) {
                        ParentClassBean.DataEntity dataEntity = parentClassBean.getData();
                        if (dataEntity != null) {
                            List<ParentClassBean.DataEntity.ListEntity> list = dataEntity.getList();
                            // Clearing first means a retry rebuilds the tabs and does not append
                            // to them. For example, three groups give four entries and four tabs.
                            parentClasses.clear();
                            // 首位占位，对应首页标签
                            parentClasses.add(0, new ParentClassBean.DataEntity.ListEntity());
                            // The placeholder only fills index 0, so the home tab stays without
                            // groups. refreshTabs and getPageTitle never take the fragment or tab
                            // title from it.
                            if (list != null) {
                                parentClasses.addAll(list);
                            }
                        }
                        // Also runs when data is null; parentClasses is then unchanged and the
                        // tabs are rebuilt from its current contents.
                        refreshTabs();
                        showLoadState(true, null);
                    } else {
                        showLoadState(false, failMessage + "：" + parentClassBean.getMessage());
                    }
                } else {
                    showLoadState(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                showLoadState(false, failMessage + ":" + e.getMessage());
            }
        });
    }

    /**
     * The null checks cover callbacks that arrive after onDestroyView has cleared progress.
     */
    private void showLoadState(boolean success, String message) {
        if (success) {
            if (progress != null)
                progress.showContent();
        } else {
            if (progress != null)
                progress.showError(message, retryClickListener);
        }
    }

    /*
     * 刷新TabLayout
     */
    void refreshTabs() {
        if (parentClasses != null) {
            fragments.clear();
            for (int i = 0; i < parentClasses.size(); i++) {
                if (i == 0) {

                    HomeChildIndexFragmentBack fragment = HomeChildIndexFragmentBack.newInstance("首页");
                    fragments.add(fragment);
                } else {
                    ParentClassBean.DataEntity.ListEntity listEntity = parentClasses.get(i);
                    HomeChildFragment fragment = HomeChildFragment.newInstance(listEntity.getPname(), listEntity.getUuid());
                    fragments.add(fragment);
                }
            }
        }

        // After the view is destroyed, the fragments list is still rebuilt but the pager and tabs
        // are left alone.
        if (slidingTabLayout == null || progress == null) return;
        pagerAdapter.notifyDataSetChanged();
        slidingTabLayout.notifyDataSetChanged();
        // Always returns the selection to the first, index-based tab after a rebuild.
        switchTab(0);
        progress.showContent();
    }

    /*
     * 跳转标签
     */
    public void switchTab(int index) {
        LogUtils.i("跳转：" + index);
        slidingTabLayout.setCurrentTab(index);
    }


    private View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a network, the retry click only shows a toast; otherwise it shows loading
            // and fetches the groups again.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadGroups();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 适配器
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from fragments, not parentClasses, so it matches what getItem
            // can return.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 always shows the fixed home title. Other positions use the group's pname,
            // and an out-of-range position or any exception gives "未知".
            String tabName;
            try {
                LogUtils.e(parentClasses != null && parentClasses.size() > position ? parentClasses.get(position).getPname() : "未知");
                if (position == 0) tabName = "首页";
                else {
                    tabName = parentClasses != null && parentClasses.size() > position ? parentClasses.get(position).getPname() : "未知";
                }
            } catch (Exception e) {
                e.printStackTrace();
                tabName = "未知";
            }
            return tabName;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance that refreshTabs built for this position.
            return fragments.get(position);
        }
    }
}
