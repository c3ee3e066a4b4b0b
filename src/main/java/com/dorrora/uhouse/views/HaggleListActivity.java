/*
 * Shows a paged list of haggle rooms with pull-to-refresh and load-more. loadHaggleList drives
 * both: a refresh resets pageNum and bumps listGeneration, while load-more advances pageNum. Each
 * response either replaces or appends adapter data, and showState then picks the content, empty or
 * error view. Tapping a row opens the room's details unless it is already checked in, and tapping
 * a child view opens the share dialog with the room's first image. The share dialog is created
 * lazily, also shows cancelCollection's tip, is closed first by Back and is released in onDestroy.
 */
package com.dorrora.uhouse.views;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.HaggleListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.BaseUhouseModel;
import com.dorrora.uhouse.model.HaggleListBean;
import com.dorrora.uhouse.model.UhouseBedroom;
import com.dorrora.uhouse.model.UhouseHaggleBedroom;
import com.dorrora.uhouse.model.UhouseImages;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.LoadMoreFooterView;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitle;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HaggleListActivity extends BaseActivity {

    @BindView(R.id.tt_head)
    TemplateTitle ttHead;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;

    HaggleListActivityAdapter adapter;

    /**
     * Last page requested, counted from 1; it is 0 only before the first request.
     */
    private int pageNum = 0;

    /**
     * Bumped on every refresh. A load-more response whose captured generation no longer matches
     * belongs to an older list and is discarded.
     */
    private int listGeneration = 0;

    private ShareDialogManager shareDialog;

    /**
     * Used by both the empty view and the error view. Without a network it only shows a toast and
     * leaves the current view; otherwise it shows loading and reloads page 1.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) { //没有网络连接
                ToastUtils.show(R.string.watchinfo_network_error);
                return;
            }
            progress.showLoading();
            loadHaggleList(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haggle_list);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    void initView() {

        //刷新视图
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.btn_blue);
        // Pull-down reloads from page 1, and onComplete stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHaggleList(true);
            }
        });

        //设置列表
        LinearLayoutManager manager = new LinearLayoutManager(
                MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false);
        rlContentLayout.setLayoutManager(manager);
        adapter = new HaggleListActivityAdapter(R.layout.item_haggle_list);
        adapter.bindToRecyclerView(rlContentLayout);
        // Load-more requests call loadHaggleList(false), which fetches the page after pageNum.
        adapter.setEnableLoadMore(true); //开启加载更多
        adapter.setLoadMoreView(new LoadMoreFooterView());//更多视图
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadHaggleList(false);// 获取更多
            }
        }, rlContentLayout);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//单击
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the activity's adapter field, not the callback parameter. A room with
                // checkedIn 0 opens its details using the room, condo and community uuids; any
                // other value only shows a toast.
                UhouseHaggleBedroom item = HaggleListActivity.this.adapter.getData().get(position);
                UhouseBedroom house = item.getUhouseBedroom();
                if (house.getCheckedIn() == 0) {
                    gotoHouseInfo(house.getUuid(),house.getCondoUuid(),house.getCondo().getCommunityUuid());
                } else {
                    showToastAuto("已被预订");
                }
                LogUtils.info("跳转详情");
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on a row's child view opens the share dialog for that row's room.
                UhouseHaggleBedroom haggleHouse = HaggleListActivity.this.adapter.getData().get(position);
                showBedroomImage(haggleHouse);
            }
        });

        // First load: the full-screen loading view stays until showState replaces it.
        progress.showLoading();
        loadHaggleList(true);
    }

    private void showBedroomImage(UhouseHaggleBedroom haggleHouse){
        if (shareDialog == null) {
            shareDialog = new ShareDialogManager(this);
        }
        // The first image, if any, becomes the share picture; with no images, null is passed.
        String shareImageUrl = null;
        List<UhouseImages> images = haggleHouse.getImgList();
        if (images != null && images.size() > 0) {
            shareImageUrl = images.get(0).getUrl();
        }

        // Concatenating with "" turns the uuid into text, so a missing uuid becomes the string
        // "null".
        shareDialog.prepareShare(ShareDialogManager.MODE_MINI_PROGRAM, shareImageUrl, haggleHouse.getUuid() + "", null, null);
    }

    //=======================================================================

    /**
     * 获取砍价录列表
     * @param isRefresh 是否刷新（第一页）
     */
    public void loadHaggleList(final boolean isRefresh) {
        // Worked example: a refresh sets pageNum to 0 and then 1 and bumps the generation, and two
        // later load-mores request pages 2 and 3. The captured generation and page let late
        // callbacks be checked against the state at the time the request was sent.
        if (isRefresh) {
            pageNum = 0;
            listGeneration++;
        }
        pageNum = pageNum + 1;
        final int generation = listGeneration;
        final int requestPage = pageNum;
        Map map = new HashMap();
        // Page size is fixed at 10, and pages are 1-based.
        map.put("limit", 10);
        map.put("page", pageNum);
        netServer.selectHaggleList(map, new BaseCallBackListener() {

            String failText = "获取失败";

            @Override
            public void onSuccess(Object data) {

                String strData = JsonUtils.toJson(data);
                LogUtils.debug("成功 onSuccess ,data = \n" + strData);
                super.onSuccess(strData);
                // Only load-more results are checked for staleness; a refresh reply is always
                // applied.
                if (!isRefresh && generation != listGeneration) {
                    return;
                }
                HaggleListBean model = JsonUtils.fromJson(strData, HaggleListBean.class);
                if(model!=null){
                    if (model.getCode() == 0) {
                        if (isRefresh && adapter != null) {
                            adapter.setEnableLoadMore(true); //做下刷新之后，保证LoadMore可用
                        }
                        if (adapter != null) {
                            adapter.loadMoreComplete();
                        }
                        HaggleListBean.DataEntity pageData = model.getData();
                        // With pages = 3, the reply for page 3 ends loading, while after page 2
                        // the footer stays ready for more. loadMoreComplete runs first, so the
                        // footer leaves its loading state in either case.
                        if (requestPage >= pageData.getPages()) { //数据全部加载完毕
                            if (adapter != null) {
                                adapter.loadMoreEnd(false);
                            }
                        }
                        List<UhouseHaggleBedroom> list = pageData.getRecords();
                        // Data is set before showState so that the empty check sees the new rows.
                        setListData(isRefresh,list);
                        showState(true,"获取成功");
                    }else{
                        showState(false,model.getMsg());
                    }
                }else{
                    showState(false, failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                if (!isRefresh) {
                    if (generation != listGeneration) {
                        return;
                    }
                    // Rolls pageNum back so a retried load-more asks for the same page: a failed
                    // page 3 leaves pageNum at 2, and the next attempt requests 3 again. The list
                    // stays shown, with only a toast and the failed footer.
                    pageNum = requestPage - 1;
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                    showToastAuto(failText);
                    return;
                }
                // A failed refresh replaces the screen with the error view.
                showState(false, failText);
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

    private void showState(boolean success,String msg){
        if (success) {
            if (progress != null) {
                // An empty adapter after a successful load shows the empty view with retry; a
                // failure shows the error view and a toast.
                if (adapter.getData().size() <= 0) {
                    progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty), retryClickListener);
                } else {
                    progress.showContent();
                }
            }
        } else {
            if (progress != null) {
                progress.showError(msg, retryClickListener);
            }
            showToastAuto(msg);
        }
    }

    /**
     * 数据加载
     */
    public void setListData(boolean isRefresh, List<UhouseHaggleBedroom> records) {
        if (adapter != null) {
            // A refresh replaces the rows; a load-more appends to them.
            if (isRefresh) {
                adapter.setNewData(records);
            } else {
                adapter.addData(records);
            }
        }
    }

    /**
     * 取消收藏
     */
    public void cancelCollection(final Long id) {
        // The request takes a list of ids, so the single id is wrapped in one; response code 0
        // means success.
        List ids = new ArrayList();
        ids.add(id);
        LogUtils.info("uuids " + id);
        Map map = new HashMap<>();
        map.put("ids", ids);
        netServer.cancelCollection(map, new BaseCallBackListener() {

            String failText = "取消收藏失败";

            @Override
            public void onSuccess(Object data) {
                String strData = JsonUtils.toJson(data);
                LogUtils.debug("成功 onSuccess ,data = \n" + strData);
                super.onSuccess(strData);
                BaseUhouseModel model = JsonUtils.fromJson(strData, BaseUhouseModel.class);
                if(model!=null){
                    if (model.getCode() == 0) {
                        showCancelResult(true,"删除成功");
                    }else{
                        showCancelResult(false,failText+"："+model.getMsg());
                    }
                }else{
                    showCancelResult(false,failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showCancelResult(false,failText);
            }

        });
    }

    private void showCancelResult(boolean result,String text){
        if (result) {
            // On success the tip goes through the share dialog and the list reloads from page 1.
            // On failure any open dialog is dismissed and a toast shows the reason.
            if (shareDialog == null) {
                shareDialog = new ShareDialogManager(this);
            }
            shareDialog.showTip(text);
            loadHaggleList(true);
        } else {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            showToastAuto(text);
        }
    }

    //=======================================================================

    @Override
    public void onBackPressed() {
        // Back first closes an open share dialog, and leaves the screen only when no dialog is
        // showing.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.release();
        }
    }

}
