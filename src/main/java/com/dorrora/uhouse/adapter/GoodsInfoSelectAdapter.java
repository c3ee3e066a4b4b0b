/*
 * Binds one SKU choice per row in the goods-detail selection list, showing its attributes, stock,
 * price, promotion tags and an editable quantity. bindSku reads the SKU's attribute JSON, stock
 * and price lists, then looks up the SKU's promotions in promotionMap by uuid. Selected rows show
 * a tag strip of promotion kinds. Any row whose flash sale is running gets the sale price instead
 * of the list price. The quantity field writes edits back into the same ProductSkuDto, capped by
 * stock. Minus, add and promotion-area taps are passed to the host activity.
 */
package com.dorrora.uhouse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.ProductSkuDto;
import com.dorrora.uhouse.model.ProductSkuInventoryDto;
import com.dorrora.uhouse.model.ProductSkuPriceDto;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.PromotionsExtDto.DataEntity;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.GoodsInfoActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsInfoSelectAdapter extends BaseQuickAdapter<ProductSkuDto, BaseViewHolder> {

    private String imageBaseUrl = "https://img.shop.example";
    private String searchKey;
    /**
     * Promotion data keyed by SKU uuid. While it is null, no row shows promotions or a flash-sale
     * price.
     */
    private Map<String, PromotionsExtDto.DataEntity> promotionMap;

    /**
     * Supplies the layout inflater for the promotion tag views.
     */
    GoodsInfoActivity activity;

    public GoodsInfoSelectAdapter(@LayoutRes int layoutResId, GoodsInfoActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSkuDto item) {
        bindSku(helper, item);
    }

    /**
     * The row's result depends on item.isSel(): selected rows show the promotion area and tags,
     * while unselected rows hide it. Both branches still apply a running flash-sale price, so the
     * displayed price never depends on selection alone.
     */
    protected void bindSku(BaseViewHolder helper, final ProductSkuDto item) {
        if(item != null) {
            item.getUuid();
            // Captured now so the quantity watcher can later find this row's item in getData()
            // after binding has finished.
            final int adapterPosition = helper.getAdapterPosition();
            TextView tv_title = helper.getView(R.id.tv_title);
            Context context = tv_title.getContext();
            String keyvalue = item.getKeyvalue();
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            // keyvalue is JSON of attribute name to value, and a null result from Gson leaves the
            // title empty.
            Map<String, String> map = new Gson().fromJson(keyvalue, type);
            if(map != null){
                StringBuffer sb = new StringBuffer();
                Set<Map.Entry<String, String>> entrySet = map.entrySet();
                Iterator<Map.Entry<String,String>> iterator = entrySet.iterator();
                while(iterator.hasNext()){
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // INCLUDE_NUM gets a label prefix. For example,
                    // {"color":"red","INCLUDE_NUM":"6"} renders as "red  内含数量 6  ".
                    if(key.equals("INCLUDE_NUM")){
                        value = "内含数量 " + value;
                    }
                    sb.append(value + "  ");
                }
                helper.setText(R.id.tv_title, sb.toString());
            } else {
                helper.setText(R.id.tv_title, "");
            }

            List<ProductSkuInventoryDto> productSkuInventoryList = item.getProductSkuInventoryList();
            // Each entry overwrites tv_inventory, so with several inventory records the last one's
            // stock is what shows.
            for(ProductSkuInventoryDto productSkuInventoryDto : productSkuInventoryList){
                productSkuInventoryDto.getSkuUuid();
                helper.setText(R.id.tv_inventory, "库存 " +productSkuInventoryDto.getVendibilityStock());
            }
            List<ProductSkuPriceDto> productSkuPriceList = item.getProductSkuPriceList();
            for(ProductSkuPriceDto productSkuPriceDto : productSkuPriceList){
                productSkuPriceDto.getSkuUuid();
                // Prices are stored in hundredths. For example, 12345 becomes "¥123.45 ", and as
                // with stock, the last price record wins.
                helper.setText(R.id.tv_price, "¥" + new DecimalFormat("######0.00").format(productSkuPriceDto.getPrice().longValue()/100.0) + " ");
            }

            if(item.isSel()){
                tv_title.setTextColor(context.getResources().getColor(R.color.btn_blue));
                if(promotionMap != null){
                    DataEntity dataEntity = promotionMap.get(item.getUuid());
                    if(dataEntity != null) {
                        LogUtils.log("有内容：");
                        helper.setVisible(R.id.ll_pro, true);
                        List<DataEntity.Cut> cutList = dataEntity.getCutList();
                        List<DataEntity.Give> giveList = dataEntity.getGiveList();
                        List<DataEntity.CutGive> cutGiveList = dataEntity.getCutGiveList();
                        List<DataEntity.Discount> discountList = dataEntity.getDiscountList();
                        List<DataEntity.DiscountGive> discountGiveList = dataEntity.getDiscountGiveList();
                        List<DataEntity.Suit> suitList = dataEntity.getSuitList();
                        DataEntity.Limit limit = dataEntity.getLimit();
                        // Keyed by promotion kind, so several cut promotions still produce a
                        // single "满减" tag.
                        Map<String, String> tagMap = new HashMap<>();
                        if(cutList != null){
                            for(DataEntity.Cut cut : cutList){
                                LogUtils.log("进来 cutList");
                                String label = cut.getLabel();
                                String key = "满减";
                                addPromotionTag(helper, key, label);
                                tagMap.put(key, "满减");
                            }
                        }
                        if(giveList != null) {
                            for (DataEntity.Give give : giveList) {
                                LogUtils.log("进来 giveList");
                                String label = give.getLabel();
                                String key = "满赠";
                                addPromotionTag(helper, key, label);
                                tagMap.put(key, "满赠");
                            }
                        }
                        if(cutGiveList != null) {
                            for (DataEntity.CutGive cutGive : cutGiveList) {
                                LogUtils.log("进来 cutGiveList");
                                String label = cutGive.getLabel();
                                String key = "满减赠";
                                addPromotionTag(helper, key, label);
                                tagMap.put(key, "满减赠");
                            }
                        }
                        if(discountList != null) {
                            for (DataEntity.Discount discount : discountList) {
                                LogUtils.log("进来discountList");
                                String label = discount.getLabel();
                                String key = "满折";
                                addPromotionTag(helper, key, label);
                                tagMap.put(key, "满折");
                            }
                        }
                        if(discountGiveList != null) {
                            for (DataEntity.DiscountGive discountGive : discountGiveList) {
                                LogUtils.log("进来 discountGiveList");
                                String label = discountGive.getLabel();
                                String key = "满折赠";
                                addPromotionTag(helper, key, label);
                                tagMap.put(key, "满折赠");
                            }
                        }
                        if(suitList != null){
                            for (DataEntity.Suit suit : suitList){
                                LogUtils.log("进来 suitList");
                                String label = suit.getLabel();
                                String key = "套装";
                                addPromotionTag(helper, key, label);
                                tagMap.put(key, "套装");
                            }
                        }
                        if(limit != null){
                            LogUtils.log("进来 limit");
                            // Times are parsed in the device's default time zone. A string that
                            // fails to parse leaves its Date null, and the sale is then treated as
                            // not running.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date startTime = null, endTime = null;
                            try {
                                startTime = simpleDateFormat.parse(limit.getStartTime());
                                endTime = simpleDateFormat.parse(limit.getEndTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            long millis = System.currentTimeMillis();
                            // A flash sale only applies while it is running
                            if(startTime != null && endTime != null && millis>= startTime.getTime() && millis<endTime.getTime()){
                                LogUtils.log("//活动开始了");
                                String label = limit.getLabel();
                                String key = "秒杀";
                                addPromotionTag(helper, key, label);
                                tagMap.put(key, "秒杀");
                                // Replaces the regular price set above, so the sale price is what
                                // the row finally shows.
                                helper.setText(R.id.tv_price, "¥" + new DecimalFormat("######0.00" ).format(limit.getCurrPrice().longValue() / 100.0));
                            }
                        }
                        final TagFlowLayout tagFlowLayout = helper.getView(R.id.id_flowlayout);
                        if(tagMap.size()>0) {
                            // Tags come from a HashMap, so their order in the strip is not fixed
                            // between promotion kinds.
                            final List<String> tags = new ArrayList<String>();
                            Set<Map.Entry<String, String>> entrySet = tagMap.entrySet();
                            for(Map.Entry<String, String> entry : entrySet){
                                tags.add(entry.getValue());
                            }
                            tagFlowLayout.setVisibility(View.VISIBLE);
                            tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                                @Override
                                public View getView(FlowLayout parent, int position, String tag) {
                                    TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.item_select_list_key, tagFlowLayout, false);
                                    tv.setText(tag);
                                    return tv;
                                }
                            });
                        }else {
                            // INVISIBLE keeps the flow layout's space, so the promotion area keeps
                            // its height when no tag applies.
                            tagFlowLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        helper.setVisible(R.id.ll_pro, false);
                    }
                } else {
                    helper.setVisible(R.id.ll_pro, false);
                }
            } else {
                // Unselected rows hide the promotion area but still check the flash sale so the
                // price shown matches the selected state.
                helper.setVisible(R.id.ll_pro, false);
                tv_title.setTextColor(context.getResources().getColor(R.color.a010101));
                if(promotionMap != null){
                    DataEntity dataEntity = promotionMap.get(item.getUuid());
                    if(dataEntity != null) {
                        DataEntity.Limit limit = dataEntity.getLimit();
                        if (limit != null) {
                            LogUtils.log("进来 limit");
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date startTime = null, endTime = null;
                            try {
                                startTime = simpleDateFormat.parse(limit.getStartTime());
                                endTime = simpleDateFormat.parse(limit.getEndTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            long millis = System.currentTimeMillis();
                            if (startTime != null && endTime != null && millis >= startTime.getTime() && millis < endTime.getTime()) {
                                LogUtils.log("//活动开始了");
                                // Here the tag key comes from the limit's own type name rather
                                // than a fixed label.
                                String key = limit.getTypeName();
                                String label = limit.getLabel();
                                addPromotionTag(helper, key, label);
                                helper.setText(R.id.tv_price, "¥" + new DecimalFormat("######0.00").format(limit.getCurrPrice().longValue() / 100.0));
                            }
                        }
                    }
                }
            }

            final EditText tv_num = helper.getView(R.id.tv_num);
            // Drop the watcher left over from a previous binding of this recycled view
            if(tv_num.getTag() instanceof TextWatcher){
                tv_num.removeTextChangedListener((TextWatcher) tv_num.getTag());
            }
            // The old watcher was removed first, so this programmatic setText cannot fire a
            // watcher bound to a different position and overwrite that item's quantity. A quantity
            // of 0 shows an empty field.
            if(item.getNum()>0){
                tv_num.setText(item.getNum()+"");
            } else {
                tv_num.setText("");
            }
            // Runs on every edit and normalises the text into a stored quantity.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // An emptied field is ignored, so the item keeps its previous quantity until
                    // digits are entered.
                    if(TextUtils.isEmpty(text)) return;
                    // Keeping at most seven characters holds the value at 9999999 or less, which
                    // always fits an int.
                    if(text.length() > 7){
                        text = text.substring(0, 7);
                    }
                    int quantity = Integer.parseInt(text);
                    // For example, "-3" is stored as 0.
                    if(quantity < 0) quantity = 0;
                    LogUtils.log("adapterPosition:" + adapterPosition);
                    List<ProductSkuDto> data = getData();
                    ProductSkuDto productSkuDto = data.get(adapterPosition);
                    List<ProductSkuInventoryDto> productSkuInventoryList = productSkuDto.getProductSkuInventoryList();
                    // The entered quantity may not exceed the available stock
                    for(ProductSkuInventoryDto productSkuInventoryDto : productSkuInventoryList){
                        LogUtils.log("库存skuUuid:" + productSkuInventoryDto.getSkuUuid());
                        Integer vendibilityStock = productSkuInventoryDto.getVendibilityStock();
                        LogUtils.log("库存:" + vendibilityStock);
                        // Every non-null stock caps the quantity, so with several records the
                        // smallest one wins. With a stock of 10, typing 15 stores 10.
                        if(vendibilityStock != null){
                            if(quantity > vendibilityStock) quantity = vendibilityStock;
                        }
                    }
                    productSkuDto.setNum(quantity);
                    // The watcher detaches itself while rewriting the text; otherwise setText
                    // would call afterTextChanged again on its own output.
                    tv_num.removeTextChangedListener(this);
                    tv_num.setText(quantity+"");
                    // Puts the cursor after the last digit of the corrected value.
                    tv_num.setSelection((quantity+"").length());
                    tv_num.addTextChangedListener(this);
                }
            };
            tv_num.addTextChangedListener(textWatcher);
            // Stored on the view so the next binding of this recycled EditText can find and remove
            // this watcher.
            tv_num.setTag(textWatcher);

            // These taps go to the adapter's item-child click listener, and the activity changes
            // the quantity there.
            helper.addOnClickListener(R.id.tv_minus);
            helper.addOnClickListener(R.id.tv_add);

            helper.addOnClickListener(R.id.ll_pro);
        }
    }

    private void addPromotionTag(BaseViewHolder helper, String key, String value){

    }

    public void setImageBaseUrl(String imageBaseUrl){
        this.imageBaseUrl = imageBaseUrl;
    }

    /**
     * Only replaces the reference. Rows already on screen keep their old tags until the adapter is
     * refreshed.
     */
    public void setPromotionMap(Map<String, PromotionsExtDto.DataEntity> map){
        this.promotionMap = map;
    }

    public Map<String, PromotionsExtDto.DataEntity> getPromotionMap(){
        return promotionMap;
    }

}
