/*
 * Presents a two-pane category browser: a vertical list of parent groups on the left and a
 * three-column grid of the selected group's child categories on the right. Each pane has its own
 * ProgressActivity that shows loading, content, empty or error states. setupViews, called from
 * onCreateView, loads the parent groups; when they arrive, the first group is marked chosen and
 * its children are requested. Tapping another group does the same for that group. currentGroupUuid
 * holds the group last requested, so the right pane's retry reloads it, and tapping a child opens
 * SearchListActivity with the child's uuid.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.MyClassFragmentAdapter;
import com.dorrora.uhouse.adapter.MyClassRightFragmentAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.OrganizationChildBean;
import com.dorrora.uhouse.model.ParentClassBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.SearchActivity;
import com.dorrora.uhouse.views.SearchListActivity;
import com.dorrora.uhouse.views.customs.ProgressActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClassFragment extends BaseFragment {
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.rl_content_layout_right)
    RecyclerView rl_content_layout_right;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.progress_right)
    ProgressActivity progress_right;
    @BindView(R.id.tv_class_right_title)
    TextView tv_class_right_title;
    /**
     * Set in onCreateView and unbound in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Replaced by the list from each selectGroups response that has data; that list may be null.
     */
    private List<ParentClassBean.DataEntity.ListEntity> parentClasses = new ArrayList<>();
    MyClassFragmentAdapter leftAdapter;
    MyClassRightFragmentAdapter rightAdapter;
    /**
     * The group the right pane's retry reloads. It is assigned when the parent list arrives,
     * from the first group, and when a group is tapped.
     */
    private String currentGroupUuid;

    /**
     * Used by the left pane's empty and error states; with no connection it only shows a toast and
     * leaves the pane as it is.
     */
    private View.OnClickListener leftRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isConnected(getContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadParentClasses();
            }
        }
    };

    /**
     * Counterpart for the right pane; it reloads currentGroupUuid, so it retries whichever group
     * was last requested.
     */
    private View.OnClickListener rightRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isConnected(getContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress_right.showLoading();
                loadChildClasses(currentGroupUuid);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_class, container, false);
        unbinder = ButterKnife.bind(this, v);
        setupViews();
        return v;
    }

    void setupViews() {
        rlContentLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        leftAdapter = new MyClassFragmentAdapter(R.layout.item_my_class_fragment_left);
        leftAdapter.bindToRecyclerView(rlContentLayout);
        // Each list arrives from a single request, so paging is turned off and any load-more state
        // is marked complete.
        leftAdapter.setEnableLoadMore(false);
        leftAdapter.loadMoreComplete();
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ParentClassBean.DataEntity.ListEntity> data = leftAdapter.getData();
                if (data == null && data.size() < 1) {
                    activity.showToastAuto("列表数据为空，正在重新获取");
                    loadParentClasses();
                    return;
                }
                // position indexes the adapter's data, which is the list showParentClasses passed
                // to setNewData.
                ParentClassBean.DataEntity.ListEntity entity = data.get(position);
                // Recorded before loading, so the right pane's retry reloads this group.
                currentGroupUuid = entity.getUuid();
                loadChildClasses(currentGroupUuid);
                setRightTitle(entity.getPname());
                // Clears the chosen flag on every chosen row and remembers their indices, then
                // marks the tapped row, so only those rows are redrawn. For example, with row 0
                // chosen and row 3 tapped, indexList is [0]; row 0 is refreshed as unchosen and
                // row 3 as chosen. Tapping the row that is already chosen unsets it, sets it again
                // and refreshes it twice.
                List<Integer> indexList = new ArrayList<>();
                List<ParentClassBean.DataEntity.ListEntity> rows = leftAdapter.getData();
                for (int i = 0; i < rows.size(); i++) {
                    ParentClassBean.DataEntity.ListEntity row = rows.get(i);
                    if (row.getChoose() == 1) {
                        //保存重画的下标
                        indexList.add(i);
                        row.setChoose(0);
                    }
                }
                entity.setChoose(1);
                for (int i = 0; i < indexList.size(); i++) {
                    leftAdapter.refreshItem(indexList.get(i));
                }
                leftAdapter.refreshItem(position);
            }
        });

        // Child categories are laid out three per row.
        rl_content_layout_right.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rightAdapter = new MyClassRightFragmentAdapter(R.layout.item_my_class_fragment_right_grid);
        rightAdapter.bindToRecyclerView(rl_content_layout_right);
        rightAdapter.setEnableLoadMore(false);
        rightAdapter.loadMoreComplete();
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<OrganizationChildBean.DataEntity.ListEntity> data = rightAdapter.getData();
                OrganizationChildBean.DataEntity.ListEntity entity = data.get(position);
                if (entity != null) {
                    String uuid = entity.getUuid();
                    Intent intent = new Intent(activity, SearchListActivity.class);
                    // The child's uuid travels as the categorysId extra.
                    intent.putExtra("categorysId", uuid);
                    activity.launchIntent(intent);
                }
            }
        });
        // The left pane stays in loading until the selectGroups callback switches it to content,
        // empty or error.
        progress.showLoading();
        loadParentClasses();
    }

    void loadParentClasses() {
        netServer.selectGroups(new BaseCallBackListener() {

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                // The response object is serialized back to JSON and parsed into ParentClassBean
                // to get typed access to its fields.
                String data = JsonUtils.toJson(response);
                ParentClassBean parentClassBean = JsonUtils.fromJson(data, ParentClassBean.class);
                LogUtils.info("获取：" + data);
                if (parentClassBean != null) {
                    ParentClassBean.DataEntity dataEntity = parentClassBean.getData();
                    if (dataEntity != null) {
                        parentClasses = dataEntity.getList();
                        // Only a non-empty list selects a group. The first group is marked chosen,
                        // titles the right pane and has its children requested, so the grid fills
                        // without a tap.
                        if (parentClasses != null && parentClasses.size() > 0) {
                            ParentClassBean.DataEntity.ListEntity listEntity = parentClasses.get(0);
                            listEntity.setChoose(1);
                            setRightTitle(listEntity.getPname());
                            currentGroupUuid = listEntity.getUuid();
                            loadChildClasses(currentGroupUuid);
                        }
                    }
                    // If getData() is null, parentClasses keeps its previous value and that list
                    // is shown again.
                    showParentClasses(parentClasses);
                } else {
                    // This branch runs only when the response cannot be parsed; an empty list is
                    // handled in showParentClasses.
                    progress.showEmpty(getContext().getResources().getString(R.string.content_empty), leftRetryListener);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request shows the exception message, with the same retry as an empty
                // result.
                progress.showError(e.getMessage(), leftRetryListener);
            }
        });
    }

    public void showParentClasses(List<ParentClassBean.DataEntity.ListEntity> list) {
        if (leftAdapter != null) {
            leftAdapter.setNewData(list);
            // Redraws row 0, the row the success handler marked as chosen.
            leftAdapter.refreshItem(0);
            // progress is null once the views are unbound, so a late response skips the state
            // change.
            if (progress != null) {
                // Checks the adapter's data rather than the argument, which may be null; an empty
                // result shows the empty state with the left retry.
                if (leftAdapter.getData().size() <= 0) {
                    progress.showEmpty(getContext().getResources().getString(R.string.content_empty), leftRetryListener);
                } else {
                    progress.showContent();
                }
            }
        }
    }

    void loadChildClasses(String uuid) {
        if (netServer != null) {
            netServer.removeDisposable();
        }
        Map<String, Object> params = new HashMap<>();
        // The selected group's uuid is the only request parameter.
        params.put("uuid", uuid);
        netServer.selectNextGroups(params, new BaseCallBackListener() {
            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                // The right pane is switched to loading when the request starts, for first loads,
                // taps and retries alike.
                progress_right.showLoading();
            }

            @Override
            public void onSuccess(Object object) {
                String data = JsonUtils.toJson(object);
                LogUtils.debug("获取二级列表成功 onSuccess ,data = " + "\n" + data);
                super.onSuccess(data);
                OrganizationChildBean organizationChildBean = JsonUtils.fromJson(data, OrganizationChildBean.class);
                if (organizationChildBean != null) {
                    // Success requires the body's code to equal the string "200". With any other
                    // code, the body's message is appended to the failure text and shown as an
                    // error.
                    if ("200".equals(organizationChildBean.getCode())) {
                        // Content is shown first; showChildClasses then switches to the empty
                        // state if the list is empty.
                        setRightLoadResult(true, null);
                        showChildClasses(organizationChildBean.getData());
                    } else {
                        String errorMessage = "二级列表获取失败：" + organizationChildBean.getMessage();
                        setRightLoadResult(false, errorMessage);
                    }
                } else {
                    String errorMessage = "二级列表获取失败";
                    setRightLoadResult(false, errorMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                String errorMessage = "二级列表获取失败";
                setRightLoadResult(false, errorMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                //获取二级列表完成
            }
        });
    }


    /**
     * On failure the message goes both to the error view, which gets the right-pane retry, and to
     * a toast.
     */
    private void setRightLoadResult(boolean success, String msg) {
        if (success) {
            progress_right.showContent();
        } else {
            progress_right.showError(msg, rightRetryListener);
            activity.showToastAuto(msg);
        }
    }

    private void setRightTitle(String msg) {
        tv_class_right_title.setText(msg);
    }

    /**
     * dataEntity must be non-null, because its image base URL is handed to the adapter before the
     * list.
     */
    public void showChildClasses(OrganizationChildBean.DataEntity dataEntity) {
        if (rightAdapter != null) {
            rightAdapter.setImageBaseUrl(dataEntity.getImgUrl());
            List<OrganizationChildBean.DataEntity.ListEntity> list = dataEntity.getList();
            rightAdapter.setNewData(list);
            if (progress_right != null) {
                if (rightAdapter.getData().size() <= 0) {
                    progress_right.showEmpty(getContext().getResources().getString(R.string.content_empty), rightRetryListener);
                } else {
                    progress_right.showContent();
                }
            }
        }
    }

    //搜索
    @OnClick(R.id.rl_class_serach)
    void rl_class_serach() {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.launchIntent(intent);
    }

    //更多
    @OnClick(R.id.tv_class_right_more)
    void tv_class_right_more() {
        // Only shows a toast and loads nothing.
        activity.showToastAuto("更多");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
