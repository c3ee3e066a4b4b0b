/*
 * Binds the order list, one order per row, with its sale id, its total, its status text and a set
 * of action buttons chosen by status. An order with exactly one product shows that product's name
 * and image inline. Any other order hides that block and fills a nested horizontal RecyclerView
 * with a fresh OrderListItemAdapter that shows product thumbnails. Tapping a thumbnail asks the
 * owning OrderListActivity to open the order at the outer row's position. imageBaseUrl must be set
 * before binding, because both the inline image and the nested adapter take its value at bind
 * time.
 */
package com.dorrora.uhouse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.OrderListBean;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.views.OrderListActivity;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListFragmentAdapter extends BaseQuickAdapter<OrderListBean.DataEntity.ResponseResultEntity.RowsEntity, BaseViewHolder> {

    private String imageBaseUrl;
    /**
     * Receives thumbnail taps from the nested lists and is set once, in the constructor.
     */
    private OrderListActivity parentActivity;
    /**
     * This field is replaced on every multi-product bind, so it holds only the nested adapter of
     * the row bound most recently.
     */
    private OrderListItemAdapter itemAdapter;
    //1、创建出DecimalFormat的对象，随后再调用该对象的format方法，其参数为需要格式化的那个double类型的数据
    DecimalFormat priceFormat = new DecimalFormat("######0.00");

    public OrderListFragmentAdapter(@LayoutRes int layoutResId, OrderListActivity activity) {
        super(layoutResId);
        this.parentActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataEntity.ResponseResultEntity.RowsEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, OrderListBean.DataEntity.ResponseResultEntity.RowsEntity item) {
        if (item != null) {
            List<OrderListBean.DataEntity.ResponseResultEntity.RowsEntity.SaleDetailListEntity> saleDetailList = item.getSaleDetailList();
            // The count includes every detail entry, so an order with 3 products reads 共3件商品. A
            // size of 0 takes the nested-list branch with an empty list.
            helper.setText(R.id.tv_sku_num, "共" + saleDetailList.size() + "件商品 合计：");
            // Each branch toggles both containers because holders are recycled. Without this, a
            // row that last showed the nested list would keep it visible.
            if (saleDetailList.size() == 1) {
                helper.setVisible(R.id.ll_sku, true);
                helper.setVisible(R.id.rl_content_layout, false);
                OrderListBean.DataEntity.ResponseResultEntity.RowsEntity.SaleDetailListEntity entity = saleDetailList.get(0);
                helper.setVisible(R.id.tv_title, true);
                helper.setText(R.id.tv_title, entity.getProductSkuName());
                String url = imageBaseUrl + entity.getProductSkuImg();
                ImageUtils.loadImage((SimpleDraweeView) helper.getView(R.id.iv_item), url);
            } else {
                helper.setVisible(R.id.ll_sku, false);
                helper.setVisible(R.id.rl_content_layout, true);
                //多件商品走子item自定义转换
                RecyclerView rv = (RecyclerView) helper.getView(R.id.rl_content_layout);
                Context context = rv.getContext();
                rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // A new adapter on every bind means the nested list never carries thumbnails left
                // over from the order that used this holder before.
                itemAdapter = new OrderListItemAdapter(R.layout.item_order_list_item_grid);
                itemAdapter.bindToRecyclerView(rv);
                // Load-more is turned off for the nested list, since it receives the order's full
                // detail list in a single setNewData call.
                itemAdapter.setEnableLoadMore(false);
                itemAdapter.loadMoreComplete();
                itemAdapter.setImageBaseUrl(imageBaseUrl);
                itemAdapter.setNewData(saleDetailList);
                itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int itemPosition) {
                        // opens the order of this row, not of the tapped thumbnail
                        int currentPosition = helper.getAdapterPosition();
                        // The outer position is read when the tap happens, not captured at bind
                        // time, because the row may have moved since then. NO_POSITION means the
                        // holder is no longer tied to an item, so the tap is dropped.
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            parentActivity.openOrderInfo(currentPosition);
                        }
                    }
                });
            }
            helper.setText(R.id.tv_sale_id, item.getSaleId());
            // The total is in hundredths, like the other prices, so 12345 shows as ¥123.45.
            double totalPrice = (double) item.getTotalMoney() / 100;
            helper.setText(R.id.tv_sku_price, "¥" + priceFormat.format(totalPrice));
            // resolveStatusText also sets button visibility as a side effect before it returns the
            // label, so it has to run on every bind.
            String status = resolveStatusText(helper, item.getStatus());
            helper.setText(R.id.sale_status, status);
            // All seven buttons register for child clicks on every bind, whether they are visible
            // or not. Which of them appear is decided by resolveStatusText.
            addClickListeners(helper);
        }
    }

    private void addClickListeners(BaseViewHolder helper) {
        helper.addOnClickListener(R.id.tv_delete_btn);
        helper.addOnClickListener(R.id.tv_cancel_btn);
        helper.addOnClickListener(R.id.tv_price_btn);
        helper.addOnClickListener(R.id.tv_upload_btn);
        helper.addOnClickListener(R.id.tv_pay_btn);
        helper.addOnClickListener(R.id.tv_receipt_btn);
        helper.addOnClickListener(R.id.tv_logistics_btn);
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    /*订单状态：
            未支付:2100
            已支付:2200
            部分发货:2203
            已发货:2201
            审核失败:2401
            等待审核:2400
            交易完成：2501
            交易关闭：2500
            退款：2600
            删除：2700*/
    private String resolveStatusText(BaseViewHolder helper, String status) {
        // A status that matches no case returns empty text, with every button hidden.
        String result = "";
        // All seven buttons are hidden first, so each case only needs to turn on its own. With
        // recycled holders, skipping this step would leave the previous order's buttons showing.
        helper.setVisible(R.id.tv_delete_btn, false);
        helper.setVisible(R.id.tv_cancel_btn, false);
        helper.setVisible(R.id.tv_price_btn, false);
        helper.setVisible(R.id.tv_upload_btn, false);
        helper.setVisible(R.id.tv_pay_btn, false);
        helper.setVisible(R.id.tv_receipt_btn, false);
        helper.setVisible(R.id.tv_logistics_btn, false);
        // A switch on a String compares with equals, so a code must match exactly: "2100" matches,
        // but " 2100" does not.
        switch (status) {
            case "2100":
                helper.setVisible(R.id.tv_pay_btn, true);
                helper.setVisible(R.id.tv_cancel_btn, true);
                result = "等待付款";
                break;
            // A shipped order gets three actions, the most of any case. A partial shipment (2203)
            // shows only the logistics button.
            case "2201":
                helper.setVisible(R.id.tv_price_btn, true);
                helper.setVisible(R.id.tv_receipt_btn, true);
                helper.setVisible(R.id.tv_logistics_btn, true);
                result = "已发货";
                break;
            case "2203":
                helper.setVisible(R.id.tv_logistics_btn, true);
                result = "部分发货";
                break;
            case "2200":
                helper.setVisible(R.id.tv_price_btn, true);
                result = "等待发货";
                break;
            // A failed review is the only case that offers the upload button.
            case "2401":
                helper.setVisible(R.id.tv_upload_btn, true);
                result = "审核失败";
                break;
            case "2400":
                helper.setVisible(R.id.tv_price_btn, true);
                result = "等待审核";
                break;
            case "2501":
                helper.setVisible(R.id.tv_price_btn, true);
                result = "交易完成";
                break;
            // A closed order is the only case that offers the delete button.
            case "2500":
                helper.setVisible(R.id.tv_delete_btn, true);
                helper.setVisible(R.id.tv_price_btn, true);
                result = "交易关闭";
                break;
            case "2700":
                helper.setVisible(R.id.tv_price_btn, true);
                result = "删除";
                break;
            case "2600":
                helper.setVisible(R.id.tv_price_btn, true);
                result = "退款";
                break;
        }
        return result;
    }
}
