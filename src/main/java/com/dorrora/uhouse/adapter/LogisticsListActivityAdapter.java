/*
 * Binds one logistics delivery per row: the delivery bill number, a nested vertical list of SKU
 * products and a nested four-column grid of pictures. Each bind creates new child adapters and
 * attaches them to that row's inner RecyclerViews. A picture tap sends the grid's URL list and the
 * tapped index to openImageViewer, which opens LogisticsImgActivity through the owning activity.
 */
package com.dorrora.uhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.LogisticsBean;
import com.dorrora.uhouse.views.LogisticsImgActivity;
import com.dorrora.uhouse.views.LogisticsListActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class LogisticsListActivityAdapter extends BaseQuickAdapter<LogisticsBean.DataEntity, BaseViewHolder> {

    /**
     * Used both to build the viewer Intent and to launch it, and to show a toast when picture data
     * is missing.
     */
    private LogisticsListActivity activity;
    DecimalFormat moneyFormat = new DecimalFormat("######0.00");
    /**
     * Refers only to the child adapter created by the most recent bind, not one per row.
     */
    private LogisticsSkuItemAdapter skuAdapter;
    private LogisticsImgItemAdapter imageAdapter;

    private String deliveryNo;

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean.DataEntity item) {
        bindLogistics(helper, item);
    }

    public LogisticsListActivityAdapter(@LayoutRes int layoutResId, LogisticsListActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    /**
     * 绑定展示数据
     *
     * @param helper
     * @param item
     */
    protected void bindLogistics(BaseViewHolder helper, LogisticsBean.DataEntity item) {
        if (item != null) {

            int position = helper.getAdapterPosition();
            helper.setText(R.id.tv_saleid, item.getDeliverBillDto().getDeliverbillNo());

            List<LogisticsBean.DataEntity.SkuProductObjectListEntity> skuProductObjectList = item.getSkuProductObjectList();
            List<String> pictureList = item.getPictureList();

            // Each branch sets visibility explicitly, because a reused holder may have shown a SKU
            // list for an earlier delivery.
            if (skuProductObjectList.size() > 0) {
                helper.setVisible(R.id.rl_sku_layout, true);
                //普通RecyclerView
                RecyclerView rvSku = helper.getView(R.id.rl_sku_layout);
                Context context = rvSku.getContext();
                // The vertical layout manager is replaced on every bind of this row.
                rvSku.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                // bindToRecyclerView attaches the new adapter to this row's inner list. Turning
                // off load-more and completing it leaves the nested list with no paging footer.
                skuAdapter = new LogisticsSkuItemAdapter(R.layout.item_logistics_sku);
                skuAdapter.bindToRecyclerView(rvSku);
                skuAdapter.setEnableLoadMore(false);
                skuAdapter.loadMoreComplete();
                skuAdapter.setNewData(skuProductObjectList);
                skuAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    }
                });
            } else {
                helper.setVisible(R.id.rl_sku_layout, false);
            }


            // An empty picture list hides both the divider line and the grid.
            if (pictureList.size() > 0) {
                helper.setVisible(R.id.line, true);
                helper.setVisible(R.id.rl_logistics_layout, true);
                //普通RecyclerView
                RecyclerView rvGrid = helper.getView(R.id.rl_logistics_layout);
                Context context = rvGrid.getContext();
                // Four columns: six pictures lay out as a row of four and a row of two.
                int spanCount = 4;
                rvGrid.setLayoutManager(new GridLayoutManager(context, spanCount));

                imageAdapter = new LogisticsImgItemAdapter(R.layout.item_logistics_img);
                imageAdapter.bindToRecyclerView(rvGrid);
                imageAdapter.setEnableLoadMore(false);
                imageAdapter.loadMoreComplete();
                imageAdapter.setNewData(pictureList);
                imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        List<String> datas = adapter.getData();
                        // adapter is the grid's own adapter, so datas is this delivery's picture
                        // list and position is the tapped index within it.
                        openImageViewer(datas, position);
                    }
                });

            } else {
                helper.setVisible(R.id.line, false);
                helper.setVisible(R.id.rl_logistics_layout, false);
            }
        }
    }

    /**
     * Decodes standard Base64 and reads the bytes as UTF-8. It returns "" for null input, and also
     * when decoding or charset conversion throws, after printing the stack trace.
     */
    public static String decodeBase64(String input) {
        String output = "";
        try {
            if (input != null) {
                output = new String(Base64.decode(input, Base64.DEFAULT), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Puts the URL list under "imgs" and the index under "position" for the viewer activity. Any
     * exception from the cast or the launch is printed and not rethrown.
     */
    public void openImageViewer(List<String> datas, int position) {
        if (datas != null) {
            try {
                Intent intent = new Intent(activity, LogisticsImgActivity.class);
                intent.putExtra("imgs", (Serializable) datas);
                intent.putExtra("position", position);
                activity.launchIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For a null list, a toast is shown only when an activity reference exists. Otherwise
            // nothing happens.
            if (activity != null) {
                activity.showToastAuto("信息丢失");
            }
        }
    }
}
