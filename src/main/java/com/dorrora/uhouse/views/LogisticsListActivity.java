/*
 * Lists the logistics entries of the sale whose id arrives as the "saleId" extra. Data is
 * requested on creation, on pull-to-refresh and from the retry button of the ProgressActivity,
 * which switches between loading, content, empty and error views. A "200" reply first marks
 * content as shown; then bindLogisticsData copies each sale detail's price and quantity onto the
 * SKU product with the same skuUuid before handing the list to the adapter. Every call here passes
 * isRefresh true, so each load replaces the whole list.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.LogisticsListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.LogisticsBean;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class LogisticsListActivity extends BaseActivity {

  @BindView(R.id.rl_content_layout) RecyclerView rlContentLayout;
  @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
  @BindView(R.id.progress) ProgressActivity progress;
  @BindView(R.id.tt_head) TemplateTitleNext ttHead;
  LogisticsListActivityAdapter adapter;
  private String saleId;
  private ShareDialogManager pageHelper;
  /**
   * Shared by the error and empty states; with no network it only shows a toast and leaves the
   * current state in place.
   */
  private View.OnClickListener retryListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
        ToastUtils.show(R.string.watchinfo_network_error);
      } else {
        progress.showLoading();
        loadLogisticsData(true, saleId);
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logistics_list);
    ButterKnife.bind(this);
    ttHead.setReturnListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    Intent intent = getIntent();
    saleId = intent.getStringExtra("saleId");

    initView();
  }

  void initView() {
    refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
    refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        loadLogisticsData(true, saleId);
      }
    });

    rlContentLayout.setLayoutManager(
        new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
    adapter = new LogisticsListActivityAdapter(R.layout.item_logistics_list, this);
    adapter.bindToRecyclerView(rlContentLayout);
    // Load-more is disabled and marked complete, so the adapter does not ask for a next page.
    adapter.setEnableLoadMore(false);
    adapter.loadMoreComplete();
    // The loading view covers the list until the first reply arrives.
    progress.showLoading();

    loadLogisticsData(true, saleId);
  }

  public void loadLogisticsData(final boolean isRefresh, String saleId) {
    netServer.getLogisticsData(saleId, new BaseCallBackListener() {

      String failMessage = "获取失败";

      @Override public void onSuccess(Object t) {
        String data = JsonUtils.toJson(t);
        LogUtils.info("成功 onSuccess ,data = \n" + data);
        super.onSuccess(data);

        LogisticsBean logisticsBean = JsonUtils.fromJson(data, LogisticsBean.class);
        if (logisticsBean != null) {
          // The code is compared as a string; anything other than "200", including a null code,
          // shows the server message as an error.
          if ("200".equals(logisticsBean.getCode())) {
            // Content is shown before binding so bindLogisticsData can still switch to the empty
            // view when the list is empty.
            showLoadState(true, "获取成功");
            bindLogisticsData(isRefresh, logisticsBean.getData());
          } else {
            showLoadState(false, logisticsBean.getMessage());
          }
        } else {
          showLoadState(false, failMessage);
        }
      }

      @Override public void onError(@NonNull Throwable e) {
        LogUtils.error(e.getMessage());
        showLoadState(false, failMessage);
      }

      // Stops the pull-to-refresh spinner, whichever trigger started the load.
      @Override public void onComplete() {
        super.onComplete();
        if (refreshLayout != null) {
          refreshLayout.setRefreshing(false);
        }
      }
    });
  }

  private void showLoadState(boolean success, String message) {
    if (success) {
      if (progress != null) {
        progress.showContent();
      }
    } else {
      if (progress != null) {
        progress.showError(message, retryListener);
      }
      // Errors also show a toast, so the message appears even if the progress view is absent.
      showToastAuto(message);
    }
  }

  public void bindLogisticsData(boolean isRefresh, List<LogisticsBean.DataEntity> logisticsData) {
    if (logisticsData != null) {
      // 按 skuUuid 把订单明细的价格和数量填到商品上
      for (int j = 0; j < logisticsData.size(); j++) {
        LogisticsBean.DataEntity dataEntity = logisticsData.get(j);
        List<LogisticsBean.DataEntity.SaleDetailDtoListEntity> saleDetailDtoList =
            dataEntity.getSaleDetailDtoList();
        List<LogisticsBean.DataEntity.SkuProductObjectListEntity> skuProductObjectList =
            dataEntity.getSkuProductObjectList();
        for (int i = 0; i < skuProductObjectList.size(); i++) {
          LogisticsBean.DataEntity.SkuProductObjectListEntity skuProductObjectListEntity =
              skuProductObjectList.get(i);
          for (int k = 0; k < saleDetailDtoList.size(); k++) {
            LogisticsBean.DataEntity.SaleDetailDtoListEntity saleDetailDtoListEntity =
                saleDetailDtoList.get(k);
            if (skuProductObjectListEntity.getSkuUuid().equals(saleDetailDtoListEntity.getSkuUuid())) {
              skuProductObjectListEntity.setMoney(saleDetailDtoListEntity.getPrice());
              skuProductObjectListEntity.setNum(saleDetailDtoListEntity.getQuantity());
            }
          }
        }
      }
      if (adapter != null) {
        if (isRefresh) {
          adapter.setNewData(logisticsData);
          if (progress != null) {
            // A refresh that yields no rows shows the empty view with retry instead of a blank
            // list.
            if (adapter.getData().size() <= 0) {
              progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty),
                  retryListener);
            } else {
              progress.showContent();
            }
          }
        } else {
          adapter.addData(logisticsData);
        }
      }
    } else {
      // A null list is treated like an empty one.
      progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty),
          retryListener);
    }
  }

  @Override
  public void onBackPressed() {
    // A showing share dialog takes the back press before the activity closes.
    if (pageHelper != null && pageHelper.isShowing()) {
      pageHelper.dismiss();
    } else {
      super.onBackPressed();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (pageHelper != null) {
      pageHelper.release();
    }
  }
}
