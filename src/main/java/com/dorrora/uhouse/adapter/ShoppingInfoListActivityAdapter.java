/*
 * Binds cart entries for the shopping list screen. Deleted or delisted products get a status tag
 * and greyed text. The SKU attributes are built from a JSON string. The unit price is chosen
 * between the wholesale price and a promotional price, and it is hidden for child SKUs. Suit-type
 * entries that have a promotion show a vertical nested list of the suit's SKUs, under a header
 * with the suit price and quantity. All other entries show the single-SKU layout. The activity
 * supplies the colors, the layout inflater and the context for the nested list.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.CarInfo;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.ShoppingInfoListActivity;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingInfoListActivityAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {
    DecimalFormat priceFormat = new DecimalFormat("######0.00");
    private String imageBaseUrl;
    /**
     * Used for color resources, for inflating the suit header and as the nested list's context.
     */
    private ShoppingInfoListActivity activity;
    
    public ShoppingInfoListActivityAdapter(@LayoutRes int layoutResId, ShoppingInfoListActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
    
    @Override
    protected void convert( BaseViewHolder helper, CarInfo item ) {
        bindItem(helper, item);
    }
    
    protected void bindItem(BaseViewHolder holder, CarInfo carInfo) {
        if (carInfo != null) {
            LinearLayout ll_sku = holder.getView(R.id.ll_sku);
            RecyclerView rl_content_layout = holder.getView(R.id.rl_content_layout);
            SolrBeanDto prodInfo = carInfo.getProdInfo();
            // A null prodInfo throws here, and a null status throws inside getStatusLabel.
            String status = prodInfo.getStatus();
            String statusLabel = getStatusLabel(status);
            holder.getView(R.id.tv_status);
            // A non-empty label only comes from the "DEL" or "INVALID" codes.
            if (!TextUtils.isEmpty(statusLabel)) {
                //变灰
                holder.setText(R.id.tv_status,statusLabel);
                holder.setVisible(R.id.tv_status,true);
                holder.setTextColor(R.id.tv_title,activity.getResources().getColor(R.color.E4E4E4));
                holder.setTextColor(R.id.tv_sku_value,activity.getResources().getColor(R.color.E4E4E4));
                holder.setTextColor(R.id.tv_price,activity.getResources().getColor(R.color.E4E4E4));
                holder.setTextColor(R.id.tv_num,activity.getResources().getColor(R.color.E4E4E4));
            } else {
                // The normal colors are set again here because a recycled view may still be greyed
                // from an earlier row.
                holder.setVisible(R.id.tv_status,false);
                holder.setTextColor(R.id.tv_title, activity.getResources().getColor(R.color.colorTextG4));
                holder.setTextColor(R.id.tv_sku_value, activity.getResources().getColor(R.color.colorTextG2));
                holder.setTextColor(R.id.tv_price, activity.getResources().getColor(R.color.F36407));
                holder.setTextColor(R.id.tv_num,activity.getResources().getColor(R.color.a7B7B7B));
            }
            holder.setText(R.id.tv_title, prodInfo.getProdTitle());
            String skuKeyValue = carInfo.getProdInfo().getSkuKeyValue();
            LogUtils.log("skuKeyValue = "+skuKeyValue);
            String skuValue = "";
            prodInfo.getInUnit();
            // Each value is prefixed by a space, except INCLUDE_NUM, which is prefixed by "/".
            // Values follow the order of JSONObject.keys(): {"COLOR":"Red","INCLUDE_NUM":"12"}
            // builds " Red/12".
            if (skuKeyValue != null && skuKeyValue.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(skuKeyValue);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if ("INCLUDE_NUM".equals(key)) {
                            skuValue += "/" + jsonObject.optString("INCLUDE_NUM");
                        } else {
                            skuValue += " " + jsonObject.optString(key);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Drops the leading separator: " Red/12" becomes "Red/12". If INCLUDE_NUM comes first,
            // its "/" is the part removed.
            String finalValue = skuValue.length() == 0 ? "" : skuValue.substring(1, skuValue.length());
            holder.setText(R.id.tv_sku_value, finalValue);
            holder.setText(R.id.tv_num, "x" + carInfo.getQuantity());
            TextView tv_price = holder.getView(R.id.tv_price);
            try {
                DecimalFormat priceFormat = new DecimalFormat("######0.00");
                PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
                // The wholesale price in cents is the default.
                Long price = prodInfo.getWholesalePrice();
                if (promotionInfo != null) {
                    PromotionsExtDto.DataEntity.Limit limit = promotionInfo.getLimit();
                    if (limit != null) {
                        Integer startQuantity = limit.getStartQuantity();
                        if (startQuantity != null && startQuantity > 0) {
                            Integer quantity = carInfo.getQuantity();
                            // The promotional price applies only when a positive start quantity
                            // exceeds the cart quantity. With a start quantity of 10, quantity 5
                            // uses currPrice, while quantity 10 keeps the wholesale price.
                            if (startQuantity > quantity) {
                                price = limit.getCurrPrice();
                            }
                        }
                    }
                }
                // A null price or quantity throws during unboxing. The catch below then clears the
                // price text.
                tv_price.setText("¥" + priceFormat.format((price) / 100D) + "/" + carInfo.getProdInfo().getUnitCodeName());
            } catch (Exception e) {
                e.printStackTrace();
                tv_price.setText("");
            }
            if ("CHILD".equals(carInfo.getMasterSku())) {
                holder.setVisible(R.id.tv_tip, true);
                // INVISIBLE keeps the price's space in the layout while the tip is shown.
                tv_price.setVisibility(View.INVISIBLE);
            } else {
                holder.setVisible(R.id.tv_tip, false);
                tv_price.setVisibility(View.VISIBLE);
            }
            
            PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
            
            if (promotionInfo != null) {
                List<PromotionsExtDto.DataEntity.Suit> suitList = promotionInfo.getSuitList();
                // The suit layout needs a promotion, a suit-type entry and a non-empty suit list.
                // Only the first suit is shown.
                if (carInfo.isSuitType()) {
                    if (suitList != null && suitList.size() > 0) {
                        
                        PromotionsExtDto.DataEntity.Suit suit = suitList.get(0);
                        
                        List<SolrBeanDto> skuList = suit.getSkuList();
                        rl_content_layout.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                        // A new adapter is created on each bind, so the header added below is not
                        // duplicated on a recycled row.
                        SuitListShoppingAdapter shoppingAdapter = new SuitListShoppingAdapter(R.layout.item_suit_list_shopping_info);
                        shoppingAdapter.bindToRecyclerView(rl_content_layout);
                        shoppingAdapter.setEnableLoadMore(false);
                        shoppingAdapter.loadMoreComplete();
                        shoppingAdapter.setImageBaseUrl(imageBaseUrl);
                        shoppingAdapter.setQuantity(carInfo.getQuantity());
                        // The cart's own product is put at the top of the suit's SKU list. The add
                        // flag is stored on the suit, so rebinding the same model does not insert
                        // it again. This changes the list held by the model.
                        if (!suit.isAdd()) {
                            skuList.add(0, carInfo.getProdInfo());
                            suit.setAdd(true);
                        }
                        
                        shoppingAdapter.setNewData(skuList);
                        
                        // The parent is passed only for layout params. The header is not attached
                        // until addHeaderView.
                        LinearLayout header = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.header_shopping_list_recyc_item, (ViewGroup) rl_content_layout.getParent(), false);
                        TextView tv_suit_price = (TextView) header.findViewById(R.id.tv_price);
                        TextView tv_suit_num = (TextView) header.findViewById(R.id.tv_num);
                        DecimalFormat priceFormat = new DecimalFormat("######0.00");
                        Long suitPrice = suit.getSuitPrice();
                        // The suit price is in cents. This is outside the price try block, so a
                        // null suit price throws here.
                        tv_suit_price.setText("¥" + priceFormat.format((suitPrice) / 100D));
                        
                        tv_suit_num.setText("x" + carInfo.getQuantity());
                        
                        shoppingAdapter.addHeaderView(header);
                        rl_content_layout.setVisibility(View.VISIBLE);
                        ll_sku.setVisibility(View.GONE);
                    } else {
                        // Suit-type entries without suits fall back to the single-SKU layout.
                        rl_content_layout.setVisibility(View.GONE);
                        ll_sku.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_content_layout.setVisibility(View.GONE);
                    ll_sku.setVisibility(View.VISIBLE);
                }
            } else {
                rl_content_layout.setVisibility(View.GONE);
                ll_sku.setVisibility(View.VISIBLE);
            }
            SimpleDraweeView itemImage = holder.getView(R.id.iv_item);
            // Runs for every entry, including suits, so the main image always shows the cart's own
            // product.
            ImageUtils.loadImage(itemImage, imageBaseUrl + prodInfo.getSkuMasterAppImage());
        }
    }
    
    public void setImageBaseUrl( String imageBaseUrl ) {
        this.imageBaseUrl = imageBaseUrl;
    }
    /**
     * Returns "删除" for "DEL", "下架" for "INVALID" and an empty string for any other code, which
     * bindItem treats as a normal product. A null code throws on the string switch.
     */
    public String getStatusLabel(String statusCode) {
        String statusName = "";
        switch(statusCode){
            case "DEL":
                statusName = "删除";
                break;
            case "INVALID":
                statusName = "下架";
                break;
        }
        return statusName;
    }
}
