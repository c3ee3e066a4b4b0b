/*
 * Shows a list of brands under a horizontal header strip of child groups. newInstance stores a
 * table name and uuid in the arguments, onCreate reads them back, and onCreateView binds the views
 * and calls setupViews, which starts loadGroups. A successful group load fills the strip, selects
 * the first group and calls loadBrands for it. Tapping another group, pulling to refresh and
 * retrying also go through loadBrands, which records the group in categoryId. The outer progress
 * view reports the group request, and progress_content reports the brand request.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.HomeChildFragmentAdapter;
import com.dorrora.uhouse.adapter.HomeChildTitleFragmentAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.BrandBean;
import com.dorrora.uhouse.model.OrganizationChildBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.SearchListActivity;
import com.dorrora.uhouse.views.customs.ListDividerDecoration;
import com.dorrora.uhouse.views.customs.ProgressActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeChildFragment extends BaseFragment {

    private static final String TABLE_NAME_KEY = "TABLE_NAME";
    private static final String UUID_KEY = "uuid";
    Unbinder unbinder;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.progress_content)
    ProgressActivity progress_content;
    HomeChildFragmentAdapter adapter;
    HomeChildTitleFragmentAdapter titleAdapter;
    /**
     * Created in onCreate and handed to the brand adapter in setupViews, so onCreate must run
     * before onCreateView.
     */
    List<BrandBean.DataEntity.RowsEntity> dataList;

    @BindView(R.id.rl_content_layout)
    RecyclerView rl_content_layout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private RelativeLayout headerLayout;
    private RecyclerView headerRecycler;

    private String tableName;
    private String uuid;

    /**
     * Uuid of the group whose brands were last requested. It is reused by pull-to-refresh, the
     * content retry button and brand clicks, and is null until the first loadBrands.
     */
    private String categoryId;

    public HomeChildFragment() {
        // Required empty public constructor
    }

    public static HomeChildFragment newInstance(String tableName, String uuid) {
        HomeChildFragment fragment = new HomeChildFragment();
        Bundle args = new Bundle();
        // Both values are read back in onCreate. A fragment built without newInstance leaves
        // tableName and uuid null, and they go into the selectNextGroups map as null.
        args.putSerializable(TABLE_NAME_KEY, tableName);
        args.putSerializable(UUID_KEY, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tableName = (String) getArguments().getSerializable(TABLE_NAME_KEY);
            uuid = (String) getArguments().getSerializable(UUID_KEY);
        }
        dataList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_child, container, false);

        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    void setupViews() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the brands of the current group, not the group strip.
                loadBrands(categoryId, true);
            }
        });

        rl_content_layout.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        //设置分隔线
        rl_content_layout.addItemDecoration(new ListDividerDecoration(activity, R.color.line, 0.001f));

        adapter = new HomeChildFragmentAdapter(R.layout.item_home_child_fragment, dataList);
        adapter.bindToRecyclerView(rl_content_layout);
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrandBean.DataEntity.RowsEntity item = HomeChildFragment.this.adapter.getData().get(position);
                if (item != null) {
                    String id = item.getBrandId();
                    Intent intent = new Intent(activity, SearchListActivity.class);
                    intent.putExtra("brandId", id);
                    // Opens SearchListActivity with the tapped brand's id and the last requested
                    // group id, under the extras brandId and categorysId.
                    intent.putExtra("categorysId", categoryId);
                    activity.launchIntent(intent);
                }
            }
        });

        // The outer progress view stays in its loading state until loadGroups reports back. The
        // header must be built first, because setGroupsData does nothing while titleAdapter is
        // null.
        progress.showLoading();
        setupHeader();
        loadGroups(true);
    }

    private void setupHeader() {
        // Inflated against the list's parent without attaching, then added as the brand adapter's
        // header, so the group strip sits in the brand list itself.
        headerLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.fragment_home_child_header,
                (ViewGroup) rl_content_layout.getParent(), false);
        adapter.addHeaderView(headerLayout);
        headerRecycler = (RecyclerView) headerLayout.findViewById(R.id.rl_content_layout_header);
        headerRecycler.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        titleAdapter = new HomeChildTitleFragmentAdapter(R.layout.item_home_child_title_fragment_grid);
        titleAdapter.bindToRecyclerView(headerRecycler);
        titleAdapter.setEnableLoadMore(false);
        titleAdapter.loadMoreComplete();

        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrganizationChildBean.DataEntity.ListEntity entity = titleAdapter.getData().get(position);
                String childUuid = entity.getUuid();
                // loadBrands with fromClean empties the brand list and shows the content loader
                // before the highlight moves to the tapped group.
                loadBrands(childUuid, true);
                titleAdapter.selectItem(position);
            }
        });

        LogUtils.debug("头部高度为：" + headerLayout.getMeasuredHeight());
    }

    void loadGroups(boolean fromClean) {
        Map<String, String> map = new HashMap<>();
        map.put("tableName", tableName);
        map.put("uuid", uuid);
        // Requests the child groups of tableName and uuid; fromClean is passed on to setGroupsData
        // to choose between replacing and appending.
        netServer.selectNextGroups(map, new BaseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                //获取到相应数据
                String data = JsonUtils.toJson(o);
                LogUtils.info("获取二级列表成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                OrganizationChildBean bean = JsonUtils.fromJson(data,
                        OrganizationChildBean.class);
                if (null != bean) {
                    // The code is compared as a string. Any other value, e.g. code "500" with
                    // message "timeout", shows an error ending in "：timeout" whose retry button
                    // reruns loadGroups.
                    if ("200".equals(bean.getCode())) {
                        setGroupsState(true, null);
                        setGroupsData(fromClean, bean.getData());
                    } else {
                        setGroupsState(false, "二级列表获取失败：" + bean.getMessage());
                    }
                } else {
                    setGroupsState(false, "二级列表获取失败");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                setGroupsState(false, "二级列表获取失败");
            }
        });
    }

    //设置状态
    private void setGroupsState(boolean isSuccess, String errorMsg) {
        // progress is null once onDestroyView has unbound the views, so a late response only skips
        // the UI update.
        if (isSuccess) {
            if (progress != null) {
                progress.showContent();
            }
        } else {
            if (progress != null) {
                progress.showError(errorMsg, retryHeaderListener);
            }
        }
    }

    private View.OnClickListener retryHeaderListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retries only when a connection is reported; otherwise a toast is shown and the error
            // view stays.
            if (NetworkUtils.isConnected(getContext())) {
                progress.showLoading();
                loadGroups(true);
            } else {
                ToastUtils.show(R.string.watchinfo_network_error);
            }
        }
    };

    public void setGroupsData(boolean fromClean, OrganizationChildBean.DataEntity data) {
        if (titleAdapter != null) {
            if (fromClean) {
                // The base URL for group images comes from the same response and is set on the
                // adapter before its rows.
                String listPath = data.getImgUrl();
                titleAdapter.setImageBaseUrl(listPath);
                List<OrganizationChildBean.DataEntity.ListEntity> rows = data.getList();

                titleAdapter.setNewData(rows);
                // 有分类时默认选中并加载第一个
                if (rows != null && !rows.isEmpty()) {
                    // Picks the first group: rows [A, B] loads A's brands and highlights index 0.
                    // With no rows, no brand request is made.
                    loadBrands(rows.get(0).getUuid(), true);

                    titleAdapter.selectItem(0);
                }
                if (progress != null) {
                    // Emptiness is judged from the adapter's data after setNewData, and the empty
                    // view offers the same retry as the error view.
                    if (titleAdapter.getData().size() <= 0) {
                        progress.showEmpty(getContext().getResources().getString(R.string.content_empty), retryHeaderListener);
                    } else {
                        progress.showContent();
                    }
                }
            } else {
                titleAdapter.addData(data.getList());
            }

        }
    }

    //请求内容数据
    void loadBrands(String categorysId, boolean fromClean) {
        if (fromClean) {

            // On a clean load the old brands are cleared and the content loader is shown first, so
            // the previous group's rows are not left visible during the request.
            if (progress_content != null) {
                progress_content.showLoading();
            }
            if (adapter != null) {
                adapter.setNewData(null);
            }

            if (netServer != null) {
                netServer.removeDisposable();
            }
        }
        // Recorded before the request, so refresh and retry reload this group even if the request
        // fails.
        categoryId = categorysId;

        // The brands of the selected group: one search row per brand.
        Map<String, Object> params = new HashMap<>();
        params.put("categorysId", categorysId);
        params.put("group", "brandId");
        netServer.search(params, new BaseCallBackListener() {
            // One message prefix shared by both failure paths; a failed code appends the server
            // message after a full-width colon.
            String errorText = "品牌列表获取失败";

            @Override
            public void onSuccess(Object o) {
                //获取到相应数据
                String data = JsonUtils.toJson(o);
                LogUtils.info("获取品牌列表成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                BrandBean bean = JsonUtils.fromJson(data,
                        BrandBean.class);
                if (null != bean) {
                    if ("200".equals(bean.getCode())) {
                        setBrandsState(true, null);
                        setBrandData(fromClean, bean.getData());
                    } else {
                        setBrandsState(false, errorText + "：" + bean.getMessage());
                    }
                } else {
                    setBrandsState(false, errorText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                setBrandsState(false, errorText);
                // The refresh spinner is stopped here and also in onComplete. The null check
                // covers a response that arrives after unbind.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    //设置状态
    private void setBrandsState(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            if (progress_content != null) {
                progress_content.showContent();
            }
        } else {
            if (progress_content != null) {
                // Uses retryContentListener, which reloads categoryId only, so retrying does not
                // refetch the group strip.
                progress_content.showError(errorMsg, retryContentListener);
            }
        }
    }

    private View.OnClickListener retryContentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (NetworkUtils.isConnected(getContext())) {
                progress_content.showLoading();
                loadBrands(categoryId, true);
            } else {
                ToastUtils.show(R.string.watchinfo_network_error);
            }
        }
    };

    //显示品牌数据
    public void setBrandData(boolean fromClean, BrandBean.DataEntity data) {
        if (adapter != null) {
            if (fromClean) {
                // The rows replace the adapter's data. An empty result shows the empty view with a
                // retry that reloads the same group.
                List<BrandBean.DataEntity.RowsEntity> rows = data.getRows();

                adapter.setNewData(rows);
                if (progress_content != null) {
                    if (rows.size() <= 0) {
                        progress_content.showEmpty(getContext().getResources().getString(R.string.content_empty), retryContentListener);
                    } else {
                        progress_content.showContent();
                    }
                }
            } else {
                // Appends the rows without changing the content state view.
                adapter.addData(data.getRows());
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, including progress and progress_content, which is why the
        // response handlers test them for null.
        unbinder.unbind();
    }
}
