/*
 * Shows a bottom popup where the user picks SKUs of one product, sets a quantity per SKU and then
 * either adds the chosen SKUs to the cart or goes straight to buying them. initPopup must run
 * first: it builds the window once and, on every call, wires a fresh list adapter and the click
 * listeners. setProduct, setPromotions, showAtBottom and showQuantityInput all rely on that
 * adapter and window. The adapter's data list is the shared state: the row buttons and the
 * quantity dialog write selection flags and per-SKU quantities into its ProductSkuDto items, and
 * confirming reads them back. Selecting a SKU refreshes the header image, title and price, and an
 * active limited-time promotion price replaces the list price. Confirming either passes the SKUs
 * with a positive quantity to the activity, or turns them into CarInfo entries with price, stock,
 * product data and the best matching promotion level before opening the shopping cart.
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.GoodsInfoSelectAdapter;
import com.dorrora.uhouse.auth.view.ResultCallback;
import com.dorrora.uhouse.model.CarInfo;
import com.dorrora.uhouse.model.ProductDto;
import com.dorrora.uhouse.model.ProductSkuDto;
import com.dorrora.uhouse.model.ProductSkuInventoryDto;
import com.dorrora.uhouse.model.ProductSkuPriceDto;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.GoodsInfoActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsSkuPopup {
    protected GoodsInfoActivity activity;
    protected PopupWindow popupWindow;
    private View rootView;
    /**
     * Size passed in by the caller; the window takes the full width and 70% of this height when it
     * is first built.
     */
    private int width, height;
    private ProgressActivity progressView;
    private RecyclerView recyclerView;
    private GoodsInfoSelectAdapter adapter;
    private TextView titleView;
    private SimpleDraweeView imageView;
    private TextView priceView;
    /**
     * Same list the adapter gets in setProduct; getSkuList returns it, and it is null until
     * setProduct has run.
     */
    private List<ProductSkuDto> skuList;
    /**
     * Kept for addToCart, which copies product-level fields into each cart entry only when this is
     * non-null.
     */
    private ProductDto productDto;
    /**
     * Created on first use by showQuantityDialog and reused on later calls.
     */
    private ShareDialogManager quantityDialog;
    // image 基础路径
    private String imageBaseUrl = "https://img.example";

    public GoodsSkuPopup(GoodsInfoActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    /**
     * Must run before any other method that touches popupWindow or adapter. The window is created
     * only once, but every call looks up the views again and replaces the adapter and listeners,
     * so data set earlier through setProduct or setPromotions is dropped and has to be set again.
     */
    public void initPopup() {

        if (popupWindow == null) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.popup_select_list, null);
            // Height example: a height of 1000 gives a window 700 pixels tall; the final true
            // makes the window focusable.
            popupWindow = new PopupWindow(rootView, width, (int) (height * 0.7), true);
        }
        popupWindow.setAnimationStyle(R.style.take_photo_anim);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Transparent background (color 0); PopupWindow needs a background set before outside
        // touches can dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        progressView = (ProgressActivity) rootView.findViewById(R.id.progress);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rl_content_layout);

        imageView = (SimpleDraweeView) rootView.findViewById(R.id.iv_item);

        titleView = (TextView) rootView.findViewById(R.id.select_title);

        priceView = (TextView) rootView.findViewById(R.id.select_price);

        TextView addShoppingView = (TextView) rootView.findViewById(R.id.btn_add_shopping);

        TextView buyView = (TextView) rootView.findViewById(R.id.btn_pay);

        ImageView closeView = (ImageView) rootView.findViewById(R.id.param_close);

        addShoppingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrBuy(true);
                LogUtils.debug("购物车");
            }
        });

        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("购买");
                addOrBuy(false);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("关闭");
                popupWindow.dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // A new adapter is created and bound on each call, replacing the previous one together
        // with its data.
        adapter = new GoodsInfoSelectAdapter(R.layout.item_goods_info_select, activity);
        adapter.bindToRecyclerView(recyclerView);
        // Load-more is switched off and any pending load-more state is marked complete, since the
        // whole SKU list arrives at once through setProduct.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();

        // Single selection: every item's flag is cleared before the tapped one is set. refreshSku
        // then updates the header for that SKU, and the whole list is redrawn to show the new
        // flags.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ProductSkuDto> skuList = GoodsSkuPopup.this.adapter.getData();
                for (ProductSkuDto skuData : skuList) {
                    skuData.setSel(false);
                }
                ProductSkuDto skuDto = skuList.get(position);
                if (skuDto != null) {
                    skuDto.setSel(true);
                    refreshSku(skuDto);
                }
                GoodsSkuPopup.this.adapter.notifyDataSetChanged();


            }
        });
        // The row buttons change the quantity stored on the SKU item itself, and only the changed
        // row is redrawn.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProductSkuDto skuDto = GoodsSkuPopup.this.adapter.getData().get(position);
                int num = skuDto.getNum();
                switch (view.getId()) {
                    // Increment, then clamp against every inventory entry of the SKU. With
                    // quantity 4 and a vendible stock of 3, the increment gives 5, the clamp sets
                    // 3 and a low-stock toast appears. Entries with a null stock are skipped, and
                    // with several entries the quantity ends at the smallest of itself and all
                    // non-null stocks.
                    case R.id.tv_add:
                        num++;
                        if (num < 0) {
                            num = 0;
                        }

                        List<ProductSkuInventoryDto> productSkuInventoryDtoList = skuDto.getProductSkuInventoryList();
                        for (ProductSkuInventoryDto skuInventoryItem : productSkuInventoryDtoList) {
                            String skuUuid = skuInventoryItem.getSkuUuid();
                            LogUtils.debug("库存skuUuid:" + skuUuid);
                            Integer vendibilityStock = skuInventoryItem.getVendibilityStock();
                            LogUtils.debug("库存:" + vendibilityStock);

                            if (vendibilityStock != null) {
                                if (num > vendibilityStock) {
                                    num = vendibilityStock;
                                    activity.showToastAuto("库存不足了");
                                }
                            }
                        }

                        skuDto.setNum(num);
                        GoodsSkuPopup.this.adapter.notifyItemChanged(position);

                        break;
                    // Decrement stops at 0; trying to go below it shows a toast and keeps 0.
                    case R.id.tv_minus:
                        num--;
                        if (num < 0) {

                            activity.showToastAuto("不能再减了");

                            num = 0;
                        }
                        skuDto.setNum(num);
                        GoodsSkuPopup.this.adapter.notifyItemChanged(position);
                        break;
                    // Dismissing first also fires the dismiss listener, which clears the
                    // activity's mask before the promotion popup is shown.
                    case R.id.ll_pro:
                        LogUtils.debug("促销详情");
                        popupWindow.dismiss();
                        activity.showPromotionPopup();
                        break;

                }
            }
        });


        // Every dismiss call in this class, and an outside touch, goes through here and clears the
        // activity's mask.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.toggleMask(false);
            }
        });

    }


    /**
     * Opens the numeric entry dialog for the SKU at pos, passing its current quantity and a
     * minimum quantity. The minimum is the promotion limit's start quantity only while the current
     * time lies inside the limit's window, start inclusive and end exclusive. Otherwise it stays
     * 0, which turns off the minimum check.
     */
    public void showQuantityInput(int pos) {
        List<ProductSkuDto> skuList = GoodsSkuPopup.this.adapter.getData();
        if (skuList != null) {
            ProductSkuDto skuDto = skuList.get(pos);

            Integer num = skuDto.getNum();

            Integer limitQuantity = 0;

            // Any exception in this lookup, such as a null promotion object, is caught and leaves
            // the minimum at 0, so the dialog still opens.
            try {
                PromotionsExtDto promotionsExtDto = skuDto.getPromotionsExtDto();
                PromotionsExtDto.DataEntity dataEntity = promotionsExtDto.getData();

                if (dataEntity != null) {
                    PromotionsExtDto.DataEntity.Limit limit = dataEntity.getLimit();

                    if (limit != null) {

                        Date limitStart = null;
                        Date limitEnd = null;
                        // Times are read as yyyy-MM-dd HH:mm:ss in the device's default time zone.
                        // A parse failure skips the window check and keeps the minimum at 0.
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        try {
                            limitStart = formatter.parse(limit.getStartTime());
                            limitEnd = formatter.parse(limit.getEndTime());

                            long now = System.currentTimeMillis();

                            if (now >= limitStart.getTime() && now < limitEnd.getTime()) {
                                limitQuantity = limit.getStartQuantity();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            showQuantityDialog(num, limitQuantity, pos);

        }
    }

    /**
     * The dialog reports the entered text through onError together with the position it was opened
     * for. That position, not the outer pos, selects the SKU to update.
     */
    private void showQuantityDialog(int num, Integer limitQuantity, int pos) {
        if (quantityDialog == null) {
            quantityDialog = new ShareDialogManager(activity);
        }

        quantityDialog.showQuantityDialog(num + "", null, pos, new ResultCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String data, int pos) {

                ProductSkuDto skuDto = GoodsSkuPopup.this.adapter.getData().get(pos);

                int enteredNum = Integer.parseInt(data);

                // Values below the limit are rejected. With a limit of 10, entering 9 is
                // refused and 10 is accepted. A null or 0 limit disables the check.
                if (limitQuantity != null && limitQuantity > 0 && enteredNum < limitQuantity) {
                    activity.showToastAuto("不能低于起步数");
                    return;
                }

                // An entry above any inventory entry's non-null stock shows the maximum and
                // returns without changing the stored quantity. For example, entering 8 against a
                // stock of 5 leaves the old quantity in place.
                List<ProductSkuInventoryDto> productSkuInventoryDtoList = skuDto.getProductSkuInventoryList();
                for (ProductSkuInventoryDto skuInventoryItem : productSkuInventoryDtoList) {
                    String skuUuid = skuInventoryItem.getSkuUuid();
                    Integer vendibilityStock = skuInventoryItem.getVendibilityStock();

                    if (vendibilityStock != null) {
                        if (enteredNum > vendibilityStock) {
                            enteredNum = vendibilityStock;
                            activity.showToastAuto("最多只能买" + vendibilityStock + "件哦！");
                            return;
                        }
                    }
                }


                // Only input that passed both the minimum and the stock checks gets here and is
                // stored on the SKU item.
                skuDto.setNum(enteredNum);
                GoodsSkuPopup.this.adapter.notifyItemChanged(pos);

            }
        });
    }

    /**
     * Shows the window centred at the bottom of the window that holds v; initPopup must have run
     * first.
     */
    public void showAtBottom(View v) {
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public List<ProductSkuDto> getSkuList() {
        return skuList;
    }

    /**
     * Replaces the adapter's list with the product's SKUs and refreshes the header for each SKU
     * already flagged as selected. If several are flagged, the last one refreshed leaves its
     * values in the header and sends the last uuid to the activity.
     */
    public void setProduct(ProductDto productDto) {
        this.productDto = productDto;
        this.skuList = productDto.getProductSkuList();
        adapter.setNewData(skuList);

        for (ProductSkuDto skuDto : skuList) {

            if (skuDto.isSel()) {
                refreshSku(skuDto);
            }

        }


    }

    /**
     * The adapter holds this map, and addToCart later reads it back and looks entries up by SKU
     * uuid.
     */
    public void setPromotions(Map<String, PromotionsExtDto.DataEntity> promotionsMap) {
        adapter.setPromotionMap(promotionsMap);
    }

    /**
     * Fills the header from one SKU, then tells the activity which SKU uuid is now current.
     */
    private void refreshSku(ProductSkuDto skuDto) {
        String mediapathapp = skuDto.getMediapathapp();
        ImageUtils.loadImage(imageView, imageBaseUrl + mediapathapp);
        titleView.setText(skuDto.getSkuName());

        List<ProductSkuPriceDto> priceList = skuDto.getProductSkuPriceList();
        // Prices are integers divided by 100 and shown with two decimals: 12345 becomes ¥123.45
        // and 5 becomes ¥0.05. Each price entry overwrites the text, so the last entry in the list
        // is the one shown.
        for (ProductSkuPriceDto item : priceList) {

            String skuUuid = item.getSkuUuid();

            LogUtils.debug("价格skuUuid:" + skuUuid);

            Long price = item.getPrice();
            DecimalFormat df = new DecimalFormat("######0.00");
            String money = df.format(price / 100.0);

            priceView.setText("¥" +
                    money);

        }

        // An active limit window, checked the same way as in showQuantityInput, replaces the list
        // price with the limit's current price in the same format. If either time fails to parse,
        // or there is no promotion, data or limit, the list price stays.
        PromotionsExtDto promotionsExtDto = skuDto.getPromotionsExtDto();

        if (promotionsExtDto != null) {
            PromotionsExtDto.DataEntity data = promotionsExtDto.getData();
            if (data != null) {
                PromotionsExtDto.DataEntity.Limit limit = data.getLimit();

                if (limit != null) {
                    LogUtils.debug("进来 limit");
                    Date limitStart = null;
                    Date limitEnd = null;
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    try {
                        limitStart = formatter.parse(limit.getStartTime());
                        limitEnd = formatter.parse(limit.getEndTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    long now = System.currentTimeMillis();

                    if (limitStart != null && limitEnd != null && now >= limitStart.getTime() && now < limitEnd.getTime()) {
                        Long price = limit.getCurrPrice();
                        DecimalFormat df = new DecimalFormat("######0.00");
                        String money = df.format(price / 100.0);

                        priceView.setText("¥" +
                                money + "");
                        LogUtils.debug("活动开始了");

                    }

                }
            }


        }

        activity.refreshProductInfo(skuDto.getUuid());

    }


    /**
     * When isAdd is true, the SKUs with a positive quantity go straight to the activity's
     * addToCart. When it is false, the private addToCart below builds cart entries and opens the
     * shopping cart. In both paths an empty selection shows a toast and keeps the window open.
     */
    private void addOrBuy(boolean isAdd) {
        if (isAdd) {

            List<ProductSkuDto> addList = new ArrayList<>();

            List<ProductSkuDto> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                ProductSkuDto item = list.get(i);
                if (item.getNum() > 0) {
                    addList.add(item);
                }
            }

            if (addList.size() == 0) {
                activity.showToastAuto("请选择商品数量");
                return;
            }

            popupWindow.dismiss();

            activity.addToCart(addList);

        } else {
            addToCart();
        }


    }


    /**
     * Builds one CarInfo for each SKU with a positive quantity. Price and stock come from the
     * SKU's price and inventory entries whose skuUuid equals the SKU's uuid. The last match wins,
     * and with no match the price stays 0 and the stock null.
     */
    private void addToCart() {
        List<CarInfo> carList = new ArrayList<>();

        List<ProductSkuDto> list = adapter.getData();

        LogUtils.debug("data.size:" + list.size());

        for (int i = 0; i < list.size(); i++) {
            ProductSkuDto skuData = list.get(i);

            String skuId = skuData.getUuid();

            int num = skuData.getNum();

            LogUtils.debug("data.num:" + num);

            if (num > 0) {
                long skuPrice = 0;
                Integer skuStock = null;

                skuData.getProductDto();

                // Any exception while building one entry is caught, so that SKU is left out and
                // the loop goes on with the next one.
                try {
                    List<ProductSkuPriceDto> productSkuPriceDtoList = skuData.getProductSkuPriceList();
                    for (int j = 0; j < productSkuPriceDtoList.size(); j++) {
                        ProductSkuPriceDto priceItem = productSkuPriceDtoList.get(j);
                        String skuUuid = priceItem.getSkuUuid();
                        if (skuId.equals(skuUuid)) {
                            skuPrice = priceItem.getPrice();
                            LogUtils.debug("price:" + skuPrice);
                        }
                    }

                    String prodTitle = skuData.getSkuName();
                    LogUtils.debug("prodTitle:" + prodTitle);

                    List<ProductSkuInventoryDto> productSkuInventoryDtoList = skuData.getProductSkuInventoryList();
                    for (int j = 0; j < productSkuInventoryDtoList.size(); j++) {
                        ProductSkuInventoryDto skuInventoryItem = productSkuInventoryDtoList.get(j);
                        String skuUuid = skuInventoryItem.getSkuUuid();

                        // The stock is matched on the inventory entry's skuUuid. If none matches,
                        // skuStock stays null.
                        if (skuId.equals(skuUuid)) {
                            skuStock = skuInventoryItem.getVendibilityStock();

                            LogUtils.debug("可售库存:" + skuStock);

                        }
                    }

                    CarInfo carInfo = new CarInfo();
                    SolrBeanDto prodInfo = new SolrBeanDto();

                    prodInfo.setVendibilityStock(skuStock);
                    prodInfo.setWholesalePrice(skuPrice);
                    prodInfo.setSkuMasterAppImage(skuData.getMediapathapp());
                    prodInfo.setProdTitle(prodTitle);
                    prodInfo.setProdId(skuData.getProductUuid());


                    // Product-level fields are copied only after setProduct has run.
                    // setUnitCodeName is called twice, so the unit info's pname overwrites the
                    // unit code.
                    if (productDto != null) {

                        prodInfo.setStatus(productDto.getStatus());
                        prodInfo.setPromotionDescribe(productDto.getPromotiondescribe());
                        prodInfo.setMaxPrice(productDto.getMaxPrice());
                        prodInfo.setMinPrice(productDto.getMinPrice());
                        prodInfo.setUnitCodeName(productDto.getUnitcode());
                        prodInfo.setId(productDto.getUuid());
                        prodInfo.setPname(productDto.getPname());
                        prodInfo.setUnitCodeName(productDto.getUnitInfo().getPname());

                        LogUtils.debug("productDtoData.getPromotiondescribe():" + productDto.getPromotiondescribe());

                    }

                    carInfo.setSkuUuid(skuData.getUuid());
                    carInfo.setQuantity(num);
                    carInfo.setProdInfo(prodInfo);

                    // Promotion data is looked up by SKU uuid in the map given to setPromotions.
                    // With no map or no entry, the cart item gets no promotion fields.
                    Map<String, PromotionsExtDto.DataEntity> promotionMap = adapter.getPromotionMap();
                    if (promotionMap != null) {
                        LogUtils.debug("map---:" + promotionMap.size());
                        LogUtils.debug("uuid:" + skuId);

                        Set<Map.Entry<String, PromotionsExtDto.DataEntity>> entries = promotionMap.entrySet();
                        for (Map.Entry<String, PromotionsExtDto.DataEntity> entry : entries) {
                            LogUtils.debug("key:" + entry.getKey());
                            PromotionsExtDto.DataEntity value = entry.getValue();
                        }

                        PromotionsExtDto.DataEntity dataEntity = promotionMap.get(skuId);
                        if (dataEntity != null) {
                            LogUtils.debug("dataEntity:" + dataEntity.getSkuUuid());
                            PromotionsExtDto.DataEntity.PolymerizationConditions conditions = dataEntity.getPolymerizationConditions();

                            if (conditions != null) {

                                String conditionType = conditions.getConditionType();

                                LogUtils.debug("conditionType:" + conditionType);

                                long max = 0;

                                // PIECES compares the quantity with each level; any other
                                // condition type compares the line total.
                                if ("PIECES".equals(conditionType)) {
                                    List<PromotionsExtDto.DataEntity.LevelConditions> levelConditionsList = conditions.getLevelConditionsList();

                                    for (int k = 0; k < levelConditionsList.size(); k++) {
                                        PromotionsExtDto.DataEntity.LevelConditions levelConditionsItem = levelConditionsList.get(k);

                                        LogUtils.debug("getLabel:" + levelConditionsItem.getLabel());

                                        Long level = levelConditionsItem.getLevel();

                                        LogUtils.debug("num:" + num + "   level" + level + "   max" + max);

                                        // Keeps the highest level at or below the quantity.
                                        // With levels 5 and 10, quantity 12 takes level 10, and
                                        // quantity 9 takes level 5. The later promotion fields
                                        // overwrite the earlier ones.
                                        if (num >= level && level > max) {
                                            max = level;

                                            carInfo.setPromotionType(levelConditionsItem.getPromotionType());
                                            carInfo.setAssemblageUuid(levelConditionsItem.getAssemblageUuid());
                                            carInfo.setPromotionUuid(levelConditionsItem.getPromotionUuid());

                                        }
                                    }

                                } else {
                                    // The line total is quantity times unit price, in the same
                                    // integer units as the price. For example, 4 items at 1500
                                    // give 6000, which picks the 5000 level when the levels are
                                    // 5000 and 10000. num is widened to long before the multiply.
                                    long lineTotal = num * skuPrice;

                                    List<PromotionsExtDto.DataEntity.LevelConditions> levelConditionsList = conditions.getLevelConditionsList();

                                    for (int k = 0; k < levelConditionsList.size(); k++) {
                                        PromotionsExtDto.DataEntity.LevelConditions levelConditionsItem = levelConditionsList.get(k);

                                        LogUtils.debug("getLabel:" + levelConditionsItem.getLabel());

                                        Long level = levelConditionsItem.getLevel();

                                        LogUtils.debug("skuPrice:" + lineTotal + "   level" + level + "   max" + max);

                                        if (lineTotal >= level && level > max) {
                                            max = level;
                                            carInfo.setPromotionType(levelConditionsItem.getPromotionType());
                                            carInfo.setAssemblageUuid(levelConditionsItem.getAssemblageUuid());
                                            carInfo.setPromotionUuid(levelConditionsItem.getPromotionUuid());
                                        }
                                    }
                                }
                            }

                            // The whole promotion entry is attached even when no level was reached
                            // or there are no conditions.
                            carInfo.setPromotionInfo(dataEntity);
                        }
                    }

                    carList.add(carInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        if (carList.size() == 0) {
            activity.showToastAuto("请选择商品数量");
            return;
        }

        // Closing the window fires its dismiss listener, which clears the activity's mask, before
        // the shopping cart opens.
        popupWindow.dismiss();
        activity.openShoppingCart(carList);
    }


    /**
     * Drops this popup's reference to the activity.
     */
    public void detachActivity() {
        activity = null;
    }
}
