/*
 * Binds one order row to a list item. It shows the item count, the sale id and the total price,
 * then either one product inline or a horizontal nested list of all sale details. The status code
 * is mapped to a label, and that label decides which action buttons show. The action buttons are
 * registered for child clicks. The nested adapter gets the same image base URL, so setImageBaseUrl
 * must run before rows bind.
 */
package com.dorrora.uhouse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.OrderListBean;
import com.dorrora.uhouse.utils.ImageUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingInfoFragmentAdapter extends BaseQuickAdapter<OrderListBean.DataEntity.ResponseResultEntity.RowsEntity, BaseViewHolder> {
    /**
     * Always two decimals and at least one integer digit: 1999 cents / 100 gives "19.99", and 5
     * gives "0.05".
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");
    /**
     * Prefix for the relative image paths of the sale details. Each path is appended to it as is.
     */
    private String imageBaseUrl;
    /**
     * Overwritten with a fresh adapter on every multi-product bind, so it only refers to the last
     * such row bound.
     */
    private OrderListItemAdapter orderItemAdapter;

    public ShoppingInfoFragmentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataEntity.ResponseResultEntity.RowsEntity item) {
        bindSaleRow(helper, item);
    }

    protected void bindSaleRow(BaseViewHolder holder, OrderListBean.DataEntity.ResponseResultEntity.RowsEntity item) {
        // A null item binds nothing and leaves the reused views as they were.
        if (item != null) {
            List<OrderListBean.DataEntity.ResponseResultEntity.RowsEntity.SaleDetailListEntity> saleDetailList = item.getSaleDetailList();
            // Counts sale detail entries, not unit quantities. A null list throws here.
            holder.setText(R.id.tv_sku_num, "共" + saleDetailList.size() + "件商品 合计：");
            // Only exactly one detail is shown inline. Zero details also take the nested-list
            // branch, which then shows an empty list.
            if (saleDetailList.size() == 1) {
                holder.setVisible(R.id.ll_sku,true);
                holder.setVisible(R.id.rl_content_layout, false);
                OrderListBean.DataEntity.ResponseResultEntity.RowsEntity.SaleDetailListEntity saleDetailBean = saleDetailList.get(0);
                holder.setVisible(R.id.tv_title,true);
                holder.setText(R.id.tv_title, saleDetailBean.getProductSkuName());
                SimpleDraweeView itemImage = holder.getView(R.id.iv_item);
                ImageUtils.loadImage(itemImage, imageBaseUrl + saleDetailBean.getProductSkuImg());
            } else {
                holder.setVisible(R.id.ll_sku, false);
                holder.setVisible(R.id.rl_content_layout, true);
                RecyclerView rl_content_layout = holder.getView(R.id.rl_content_layout);
                Context context = rl_content_layout.getContext();
                // A new layout manager and adapter are created on each bind, replacing whatever a
                // recycled row held before.
                rl_content_layout.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                orderItemAdapter = new OrderListItemAdapter(R.layout.item_order_list_item_grid);
                orderItemAdapter.bindToRecyclerView(rl_content_layout);
                // Paging is turned off for the nested list, since it receives the whole detail
                // list at once.
                orderItemAdapter.setEnableLoadMore(false);
                orderItemAdapter.loadMoreComplete();
                // Set before setNewData so the nested items bind with the prefix.
                orderItemAdapter.setImageBaseUrl(imageBaseUrl);
                orderItemAdapter.setNewData(saleDetailList);
            }
            holder.setText(R.id.tv_sale_id, item.getSaleId());
            // totalMoney is in cents: 12345 becomes "¥123.45".
            holder.setText(R.id.tv_sku_price, "¥" + priceFormat.format(item.getTotalMoney()/100D));
            // Besides returning the label, this sets the visibility of the six action buttons for
            // this row.
            holder.setText(R.id.sale_status, applyStatusText(holder, item.getStatus()));
            // Taps on these ids go to the adapter's item-child click listener, where the host
            // tells the buttons apart by view id. Hidden buttons stay registered.
            addClickListeners(holder);
        }
    }

    private void addClickListeners(BaseViewHolder holder) {
        holder.addOnClickListener(R.id.tv_delete_btn);
        holder.addOnClickListener(R.id.tv_cancel_btn);
        holder.addOnClickListener(R.id.tv_price_btn);
        holder.addOnClickListener(R.id.tv_upload_btn);
        holder.addOnClickListener(R.id.tv_pay_btn);
        holder.addOnClickListener(R.id.tv_receipt_btn);
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }


    /**
     * 设置订单状态
     *
     * @param holder
     * @param status
     */
    private String applyStatusText(BaseViewHolder holder, String status) {
        // All six buttons are hidden first because the holder is reused, so each status below
        // turns on only its own buttons.
        String text = "";
        holder.setVisible(R.id.tv_delete_btn, false);
        holder.setVisible(R.id.tv_cancel_btn, false);
        holder.setVisible(R.id.tv_price_btn, false);
        holder.setVisible(R.id.tv_upload_btn, false);
        holder.setVisible(R.id.tv_pay_btn, false);
        holder.setVisible(R.id.tv_receipt_btn, false);
        // Local indices used only to bridge the two switches. Note that "2500" maps to JYGB (7)
        // and "2501" to JYWC (6).
        final int WPS = 0, YPS = 1, YFH = 2, BFFH = 3, DDS = 4, SHSB = 5, JYWC = 6, JYGB = 7, TK = 8, SC = 9;
        int statusIndex = -1;
        // A null status throws here. An unlisted code leaves statusIndex at -1, which gives empty
        // text and no buttons.
        switch (status){
            case "2100":
                statusIndex = WPS;break;
            case "2200":
                statusIndex = YPS;break;
            case "2201":
                statusIndex = YFH;break;
            case "2203":
                statusIndex = BFFH;break;
            case "2400":
                statusIndex = DDS;break;
            case "2401":
                statusIndex = SHSB;break;
            case "2500":
                statusIndex = JYGB;break;
            case "2501":
                statusIndex = JYWC;break;
            case "2600":
                statusIndex = TK;break;
            case "2700":
                statusIndex = SC;break;
        }
        // Example: "2201" maps to YFH, giving "已发货" with the price and receipt buttons. BFFH sets
        // a label but shows no buttons.
        switch (statusIndex) {
            case WPS:
                text = "等待付款";
                holder.setVisible(R.id.tv_pay_btn, true);
                holder.setVisible(R.id.tv_cancel_btn, true);
                break;
            case YFH:
                text = "已发货";
                holder.setVisible(R.id.tv_price_btn, true);
                holder.setVisible(R.id.tv_receipt_btn, true);
                break;
            case YPS:
                text = "等待发货";
                holder.setVisible(R.id.tv_price_btn, true);
                break;
            case BFFH:
                text = "部分发货";
                break;
            case DDS:
                text = "等待审核";
                holder.setVisible(R.id.tv_price_btn, true);
                break;
            case SHSB:
                text = "审核失败";
                holder.setVisible(R.id.tv_upload_btn, true);
                break;
            case JYWC:
                text = "交易完成";
                holder.setVisible(R.id.tv_price_btn, true);
                break;
            case JYGB:
                text = "交易关闭";
                holder.setVisible(R.id.tv_delete_btn, true);
                holder.setVisible(R.id.tv_price_btn, true);
                break;
            case TK:
                text = "退款";
                holder.setVisible(R.id.tv_price_btn, true);
                break;
            case SC:
                text = "删除";
                holder.setVisible(R.id.tv_price_btn, true);
                break;
            default:
                break;
        }
        return text;
    }

}
