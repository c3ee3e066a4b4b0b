/*
 * Runs the checkout screen: it takes cart lines from the launching intent and fetches the default
 * address, the service rate and the usable coupons. Once the rate reply arrives, it prices the
 * lines and expands them into display rows. tempCarInfos keeps the cart lines and drives pricing,
 * coupon lookup and submission, while carInfos holds the display rows, with suits split into their
 * items and earned gifts added; both start with the same CarInfo objects, so promotion fields
 * written while pricing show through both lists. Submitting needs an address and sends the chosen
 * coupon uuids; success opens payment, while a failed check removes the failing lines and gifts,
 * records dropped gifts in removedSkuMap, clears coupons and reprices. Amounts are held in
 * hundredths of the shown currency unit until they are formatted.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.ShoppingInfoFragmentAdapter;
import com.dorrora.uhouse.adapter.ShoppingInfoItemAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.auth.view.ResultCallback;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.ShoppingEvent;
import com.dorrora.uhouse.model.AddSaleDto;
import com.dorrora.uhouse.model.AddressListBean;
import com.dorrora.uhouse.model.CanCouponListBean;
import com.dorrora.uhouse.model.CarInfo;
import com.dorrora.uhouse.model.CheckSaleResultDto;
import com.dorrora.uhouse.model.CreateSaleParams;
import com.dorrora.uhouse.model.DefaultAddress;
import com.dorrora.uhouse.model.IMoperEnum;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.ServiceChargeBean;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;
import com.dorrora.uhouse.views.customs.CouponListPopup;

import io.reactivex.disposables.Disposable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 结算界面
 */
public class ShoppingInfoActivity extends BaseActivity {


    /**
     * Used both as the request code for the address list and as the value of its "result" extra;
     * onActivityResult matches replies against it.
     */
    public static final int ADDRESS_REQUEST_CODE = 1001;
    private LinearLayout skuLayout;
    private SimpleDraweeView itemImage;
    private TextView itemTitle;
    private TextView itemPriceText;
    private TextView itemQuantityText;
    /**
     * Rows shown on the screen. It starts as the cart lines from the intent; loadCarInfos then
     * refills it with display rows, where a suit becomes its component items and a gift promotion
     * line is followed by the gifts of the level it reached.
     */
    private List<CarInfo> carInfos;
    /**
     * The cart lines themselves, never expanded. Pricing, the coupon request, order submission and
     * the full list screen all read this list, and refreshAfterFailure rebuilds it.
     */
    private List<CarInfo> tempCarInfos;
    /**
     * Service rate used as a multiplier of the original total. It starts from the intent extra, or
     * 0 if absent, and is replaced by the server value when that request succeeds.
     */
    private float serviceCharge;
    private TextView plzText;
    /**
     * Uuid of the receiving address, set only through setAddress; submitOrder refuses to send
     * while it is empty.
     */
    private String selectedAddressUuid;
    /**
     * Kept from the last submit reply so that refreshAfterFailure can read its failure lists after
     * the user answers the failure dialog.
     */
    private CheckSaleResultDto checkSaleResult;
    private CouponListPopup couponPopup;
    /**
     * Coupons the server reported as usable for this order; their count is shown on the coupon row
     * while nothing is selected.
     */
    private List<CanCouponListBean.DataEntity.CanUseCouponListEntity> usableCoupons;
    /**
     * Sum of the chosen coupons' amounts in hundredths of the shown unit; refreshPriceSummary
     * subtracts it from the final total.
     */
    private long couponMoney;
    @BindView(R.id.bg_popup)
    View bg_popup;
    @BindView(R.id.collect_bottom)
    View collect_bottom;
    ShoppingInfoFragmentAdapter orderAdapter;
    /**
     * Coupons chosen in the popup, whose uuids submitOrder sends. It is null until a selection
     * arrives and is emptied by clearCoupons.
     */
    List<CanCouponListBean.DataEntity.CanUseCouponListEntity> selectedCoupons;
    /**
     * Dialog helper created lazily and shared by the no-address prompt, the submit progress, the
     * failure tips and the back-key handling.
     */
    private ShareDialogManager loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_info);
        // Binding has to come before the ttHead listener below and before setupViews, since both
        // use the bound fields.
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cart arrives as a serializable list under "list". tempCarInfos gets a new list
        // holding the same items, so loadCarInfos can rewrite carInfos while the original lines
        // stay reachable.
        Intent intent = getIntent();
        carInfos = (List<CarInfo>) getIntent().getSerializableExtra("list");
        tempCarInfos = new ArrayList<>();
        tempCarInfos.addAll(carInfos);
        serviceCharge = intent.getFloatExtra("serviceCharge", 0);
        // The popup is built before setupViews starts the coupon request, because that request's
        // reply is handed to couponPopup.
        setupDisplay();
        setupViews();
    }


    /**
     * Builds the coupon popup with the screen width and height in pixels and shows it once;
     * showCouponPopup later anchors it above the bottom bar.
     */
    private void setupDisplay() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        couponPopup = new CouponListPopup(this, screenWidth, screenHeight);
        couponPopup.show();
    }

    void setupViews() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // Swipe-to-refresh is switched off, so the colour settings above only style a spinner that
        // does not appear through the gesture.
        refreshLayout.setEnabled(false);
        // The outer list holds the order rows between a header with the address and items and a
        // footer with the price summary and coupons.
        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        orderAdapter = new ShoppingInfoFragmentAdapter(R.layout.item_order_info_list);
        orderAdapter.bindToRecyclerView(rlContentLayout);
        // Load-more is disabled and marked complete because the whole order is present from the
        // start.
        orderAdapter.setEnableLoadMore(false);
        orderAdapter.loadMoreComplete();
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Both calls assign headerView; after them it refers to the footer layout, not the header,
        // while the child views each method looked up stay in their own fields.
        setupHeader();
        setupFooter();
        progress.showLoading();
        // These three requests run in parallel. The service charge response, success or failure,
        // loads and prices the cart.
        requestDefaultAddress(true);
        requestServiceCharge();
        // requestCoupons reads each line's promotion type as it stands now; refreshPriceSummary,
        // which writes those types, has not yet run for this screen.
        requestCoupons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("回来了：" + requestCode + "---" + resultCode);
        // Only the address request code is handled; other request codes fall through and change
        // nothing.
        switch (requestCode) {
            case ADDRESS_REQUEST_CODE:
                LogUtils.debug("进去----");
                // The chosen address comes back as a serializable entry under "result". The result
                // code is not checked; if there is no data or no entry, the exception is caught
                // and the shown address stays as it was.
                try {
                    AddressListBean.DataEntity dataEntity = (AddressListBean.DataEntity) data.getSerializableExtra("result");
                    setAddress(dataEntity.getUuid(), dataEntity.getReceiver(), dataEntity.getReceiverMobile(), dataEntity.getReceiverAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }


    }


    /**
     * Footer views filled by refreshPriceSummary: original total, service fee, discount, item
     * count and final total.
     */
    private TextView totalPriceText;
    private TextView serviceChargeText;
    private TextView discountPriceText;
    /**
     * The discount row and its divider are shown only when the discount is above zero.
     */
    private View discountLayout;
    private View discountDivider;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    private TextView totalCountText;
    private TextView totalCountLabel;
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    /**
     * Final total in the bottom bar; refreshPriceSummary keeps it equal to the footer's final
     * total.
     */
    @BindView(R.id.tv_count_price)
    TextView tv_count_price;

    /**
     * Inflates the price summary footer into the outer list and wires the coupon row to open the
     * popup. It reuses headerView as its holder, overwriting the header reference that setupHeader
     * set; the header's child views were looked up before that.
     */
    private void setupFooter() {
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.footer_shopping_info, (ViewGroup) rlContentLayout.getParent(), false);
        orderAdapter.addFooterView(headerView);
        totalPriceText = (TextView) headerView.findViewById(R.id.tv_price);
        serviceChargeText = (TextView) headerView.findViewById(R.id.tv_service_price);
        discountPriceText = (TextView) headerView.findViewById(R.id.tv_discount_price);
        discountLayout = headerView.findViewById(R.id.ll_discount_price);
        discountDivider = headerView.findViewById(R.id.view_discount_price);
        totalCountText = (TextView) headerView.findViewById(R.id.tv_price_num);
        totalCountLabel = (TextView) headerView.findViewById(R.id.tv_price_count);
        LinearLayout couponLayout = (LinearLayout) headerView.findViewById(R.id.ll_coupon);
        couponSelectedText = (TextView) headerView.findViewById(R.id.tv_coupon_sel);
        couponText = (TextView) headerView.findViewById(R.id.tv_coupon);
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCouponPopup();
            }
        });

    }

    /**
     * Holder for the most recently inflated header or footer layout; only used while looking up
     * child views.
     */
    private LinearLayout headerView;
    private LinearLayout addressLayout;
    private TextView usernameText;
    private TextView phoneText;
    private TextView addressText;
    private ShoppingInfoItemAdapter itemAdapter;
    private RecyclerView skuRecyclerView;
    private ImageView moreSkuIcon;
    private LinearLayout moreSkuLayout;

    /**
     * Sku ids of gift or suit items dropped after a failed order check, each mapped to the failing
     * promotion type. loadCarInfos skips these ids when expanding rows, the coupon and submit
     * requests send them as excluded children, and the full list screen receives the map.
     */
    Map<String, String> removedSkuMap = new HashMap<>();

    /**
     * Inflates the header with the address block and the item area. The item area has a detail
     * block for a single row and a horizontal thumbnail list for several rows; loadCarInfos picks
     * which one is visible.
     */
    private void setupHeader() {
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.header_shopping_info, (ViewGroup) rlContentLayout.getParent(), false);
        orderAdapter.addHeaderView(headerView);
        usernameText = (TextView) headerView.findViewById(R.id.tv_username);
        phoneText = (TextView) headerView.findViewById(R.id.tv_phone_num);
        addressText = (TextView) headerView.findViewById(R.id.tv_content);
        plzText = (TextView) headerView.findViewById(R.id.tv_plz);
        addressLayout = (LinearLayout) headerView.findViewById(R.id.ll_address);

        LinearLayout addAddress = (LinearLayout) headerView.findViewById(R.id.ll_add_address);
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingInfoActivity.this, AddressListActivity.class);
                intent.putExtra("result", ADDRESS_REQUEST_CODE);
                // The chosen address comes back through onActivityResult under the same code.
                startActivityForResult(intent, ADDRESS_REQUEST_CODE);
            }
        });
        skuRecyclerView = (RecyclerView) headerView.findViewById(R.id.rl_content_layout);
        moreSkuIcon = (ImageView) headerView.findViewById(R.id.iv_more_sku);
        moreSkuLayout = (LinearLayout) headerView.findViewById(R.id.ll_more_sku);
        skuLayout = (LinearLayout) headerView.findViewById(R.id.ll_sku);
        itemImage = (SimpleDraweeView) headerView.findViewById(R.id.iv_item);
        itemTitle = (TextView) headerView.findViewById(R.id.tv_title);
        itemPriceText = (TextView) headerView.findViewById(R.id.shopping_price_num);
        itemQuantityText = (TextView) headerView.findViewById(R.id.tv_num);
        // The arrow and every thumbnail tap open the full item list, not a single item.
        moreSkuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShoppingList();
            }
        });
        // Thumbnails scroll horizontally inside the header, separate from the vertical outer list.
        skuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        itemAdapter = new ShoppingInfoItemAdapter(R.layout.item_order_list_item_grid);
        itemAdapter.bindToRecyclerView(skuRecyclerView);
        itemAdapter.setEnableLoadMore(false);
        itemAdapter.loadMoreComplete();
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openShoppingList();
            }
        });


    }

    /**
     * Opens the full item list with the cart lines and the removed-item map. Both casts to
     * Serializable hold because the values are an ArrayList and a HashMap.
     */
    private void openShoppingList() {

        Intent intent = new Intent(ShoppingInfoActivity.this, ShoppingInfoListActivity.class);
        intent.putExtra("list", (Serializable) tempCarInfos);
        intent.putExtra("removeMap", (Serializable) removedSkuMap);
        launchIntent(intent);

    }

    private TextView couponSelectedText;
    private TextView couponText;

    /**
     * Anchors the coupon popup at the bottom bar and shows the dimming view behind it.
     */
    public void showCouponPopup() {
        couponPopup.showAtLocation(collect_bottom);
        setBgPopupVisible(true);
    }


    /**
     * Toggles the dimming view behind the coupon popup; GONE also takes it out of the layout.
     */
    public void setBgPopupVisible(boolean visible) {
        if (visible) {
            bg_popup.setVisibility(View.VISIBLE);
        } else {
            bg_popup.setVisibility(View.GONE);
        }
    }






    /**
     * Takes the popup's selection, sums its amounts into couponMoney, updates the coupon row and
     * reprices. couponMoney is reset first so a new selection replaces the old one instead of
     * adding to it. Example: coupons of 500 and 1000 give 1500, shown as "-¥15.00" with a count of
     * 2. A null or empty list restores the usable-count text, or the no-coupon text if the usable
     * list never arrived.
     */
    public void onCouponsSelected(List<CanCouponListBean.DataEntity.CanUseCouponListEntity> canUseCouponListEntities) {
        couponMoney= 0;
        selectedCoupons = canUseCouponListEntities;
        if (canUseCouponListEntities != null && canUseCouponListEntities.size() > 0) {
            couponSelectedText.setVisibility(View.VISIBLE);
            couponSelectedText.setText("已选" + canUseCouponListEntities.size() + "张");
            for (int i = 0; i < canUseCouponListEntities.size(); i++) {
                couponMoney = couponMoney + canUseCouponListEntities.get(i).getCouponMoney();
            }
            // The pattern keeps at least one integer digit and exactly two decimals, so 1500 shows
            // as "15.00" and 5 as "0.05".
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            String price = decimalFormat.format(couponMoney / 100.0);
            couponText.setText("-¥" + price);
            couponText.setTextColor(getResources().getColor(R.color.F00000));
        } else {
            couponSelectedText.setVisibility(View.GONE);
            if (usableCoupons != null) {
                couponText.setText(usableCoupons.size() + "张可用");
            } else {
                couponText.setText("无可用优惠券");
            }
            couponText.setTextColor(getResources().getColor(R.color.black));
        }
        refreshPriceSummary();

    }

    /**
     * Resets the coupon state after a failed submit so no earlier discount is subtracted from the
     * changed cart. The list is emptied in place, not set to null, and the row shows the no-coupon
     * text whatever the usable count was.
     */
    private void clearCoupons() {
        if (selectedCoupons != null) {
            selectedCoupons.clear();
        }
        couponMoney = 0;
        couponText.setText("无可用优惠券");
        couponText.setTextColor(getResources().getColor(R.color.black));
        couponSelectedText.setVisibility(View.GONE);
    }


    /**
     * Bound to the pay button; the address and cart checks happen in submitOrder.
     */
    @OnClick(R.id.btn_pay)
    void btn_pay() {
        // 提交订单
        submitOrder();

    }


    /**
     * Reprices from tempCarInfos, then rebuilds carInfos as display rows and chooses the
     * single-item or list header. Suit lines are replaced by their component items, gift promotion
     * lines are kept and followed by the gifts of the highest level reached, and other lines are
     * kept as they are; ids in removedSkuMap are skipped. It runs after the service rate reply and
     * again after a failed check.
     */
    public void loadCarInfos(boolean isRefresh) {
        if (carInfos != null) {

            // Pricing runs first because it writes promotion type and uuid onto the CarInfo
            // objects, and the loop below reads the type just written; on the first call both
            // lists hold the same objects.
            refreshPriceSummary();
            Iterator iterator = carInfos.iterator();
            List<CarInfo> rows = new ArrayList<>();
            while (iterator.hasNext()) {
                CarInfo carInfo = (CarInfo) iterator.next();
                Integer quantity = carInfo.getQuantity();
                String promotionType = carInfo.getPromotionType();
                PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
                SolrBeanDto prodInfo = carInfo.getProdInfo();
                // For a suit only the items of the first suit become rows; the suit line itself is
                // not added to rows.
                if (carInfo.isSuitType()) {
                    //套装
                    if (promotionInfo != null) {
                        List<PromotionsExtDto.DataEntity.Suit> suitList = promotionInfo.getSuitList();
                        if (suitList != null && suitList.size() > 0) {
                            List<SolrBeanDto> skus = suitList.get(0).getSkuList();

                            for (SolrBeanDto newProdSale : skus) {
                                String id = newProdSale.getId();
                                if (removedSkuMap.get(id) == null) {
                                    String includeNum = newProdSale.getIncludeNum();

                                    // Each suit item is copied field by field into a fresh
                                    // SolrBeanDto for its row.
                                    SolrBeanDto newProdInfo = new SolrBeanDto();
                                    newProdInfo.setStatus(newProdSale.getStatus());
                                    newProdInfo.setSkuMasterAppImage(newProdSale.getSkuMasterAppImage());
                                    newProdInfo.setInUnit(newProdSale.getInUnit());
                                    newProdInfo.setPname(newProdSale.getPname());
                                    newProdInfo.setWholesalePrice(newProdSale.getWholesalePrice());
                                    newProdInfo.setId(newProdSale.getId());
                                    newProdInfo.setIncludeNum(newProdSale.getIncludeNum());
                                    newProdInfo.setIncludePrice(newProdSale.getIncludePrice());
                                    newProdInfo.setPacking(newProdSale.getPacking());
                                    newProdInfo.setVendorId(newProdSale.getVendorId());
                                    newProdInfo.setUnitCodeName(newProdSale.getUnitCodeName());
                                    newProdInfo.setProdTitle(newProdSale.getProdTitle());
                                    CarInfo childCarInfo = new CarInfo();
                                    // includeNum comes wrapped in square brackets, which are
                                    // stripped before parsing, so "[3]" gives 3. Text that is not
                                    // a number leaves the row's quantity unset and only prints the
                                    // stack trace.
                                    String quantityText = includeNum.replace("[", "").replace("]", "");
                                    LogUtils.debug("replace：" + quantityText);
                                    try {
                                        childCarInfo.setQuantity(Integer.valueOf(quantityText));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    childCarInfo.setProdInfo(newProdInfo);

                                    rows.add(childCarInfo);
                                }

                            }
                        }
                    }
                } else {
                    //单品
                    if ("CUT_GIVE".equals(promotionType) || "DISCOUNT_GIVE".equals(promotionType) || "GIVE".equals(promotionType)) {
                        //参与赠品活动
                        LogUtils.debug("promotionType:" + promotionType);

                        // The gift rows are built from the polymerization conditions; when they
                        // are absent, neither the line nor any gift is added to rows.
                        PromotionsExtDto.DataEntity.PolymerizationConditions polymerizationConditions = promotionInfo.getPolymerizationConditions();
                        if (polymerizationConditions != null) {

                            Long needEnough = null;//达到

                            String promotionUuid = null;
                            List<PromotionsExtDto.DataEntity.LevelConditions> levelConditionsList = polymerizationConditions.getLevelConditionsList();
                            Long max = 0l;

                            String levelPromotionType = null;
                            String assemblageUuid = null;

                            // PIECES compares the line quantity with each level; any other
                            // condition type compares the line price, wholesale price times
                            // quantity. The highest level reached wins and ties go to the later
                            // entry. Example: levels 5 and 10 with quantity 7 select level 5, so
                            // needEnough becomes 5.
                            if ("PIECES".equals(polymerizationConditions.getConditionType())) {
                                long quantityl = quantity.intValue();

                                //最高满足等级
                                for (int i = 0; i < levelConditionsList.size(); i++) {
                                    PromotionsExtDto.DataEntity.LevelConditions levelConditions = levelConditionsList.get(i);
                                    LogUtils.debug("getLabel:" + levelConditions.getLabel());
                                    Long level = levelConditions.getLevel();

                                    LogUtils.debug("quantity:" + quantity + "   level" + level + "   max" + quantityl);
                                    if (quantityl >= level && level >= max) {
                                        max = level;
                                        LogUtils.debug("PIECES进来了：" + level);
                                        promotionUuid = levelConditions.getPromotionUuid();
                                        levelPromotionType = levelConditions.getPromotionType();
                                        assemblageUuid = levelConditions.getAssemblageUuid();

                                        needEnough = levelConditions.getLevel();
                                    }

                                }
                            } else {
                                // Prices are in hundredths, so a wholesale price of 1200 and
                                // quantity 3 give 3600 to compare with the levels.
                                long skuPrice = prodInfo.getWholesalePrice() * quantity.intValue();

                                //最高满足等级
                                for (int i = 0; i < levelConditionsList.size(); i++) {
                                    PromotionsExtDto.DataEntity.LevelConditions levelConditions = levelConditionsList.get(i);
                                    LogUtils.debug("getLabel:" + levelConditions.getLabel());
                                    Long level = levelConditions.getLevel();

                                    LogUtils.debug("skuPrice:" + skuPrice + "   level" + level + "   max" + skuPrice);
                                    if (skuPrice >= level && level >= max) {
                                        max = level;
                                        LogUtils.debug("CNY进来了：" + level);
                                        promotionUuid = levelConditions.getPromotionUuid();
                                        levelPromotionType = levelConditions.getPromotionType();
                                        assemblageUuid = levelConditions.getAssemblageUuid();

                                        needEnough = levelConditions.getLevel();
                                    }

                                }
                            }
                            LogUtils.debug("promotionUuid：" + promotionUuid);
                            LogUtils.debug("promotionType1：" + levelPromotionType);
                            // The paid line is always added; its gifts are added only when some
                            // level was reached.
                            rows.add(carInfo);
                            if (!TextUtils.isEmpty(promotionUuid)) {
                                Map<String, Object> map = new HashMap<>();

                                // Gifts come from the list that matches the reached level's own
                                // promotion type, which can differ from the line type checked
                                // above. Only entries whose needEnough equals the reached level
                                // contribute.
                                if ("CUT_GIVE".equals(levelPromotionType)) {
                                    List<PromotionsExtDto.DataEntity.CutGive> cutGiveList = promotionInfo.getCutGiveList();
                                    LogUtils.debug("CUT_GIVE size：" + cutGiveList.size());

                                    for (int i = 0; i < cutGiveList.size(); i++) {
                                        PromotionsExtDto.DataEntity.CutGive cutGive = cutGiveList.get(i);
                                        LogUtils.debug("CUT_GIVE：" + cutGive.getNeedEnough());
                                        // needEnough is a Long, so equals compares the values
                                        // rather than the boxed objects.
                                        if (needEnough.equals(cutGive.getNeedEnough())) {
                                            List<SolrBeanDto> giveProdSkuList = cutGive.getGiveProdSkuList();
                                            for (int j = 0; j < giveProdSkuList.size(); j++) {
                                                SolrBeanDto newProdSale = giveProdSkuList.get(j);
                                                String includeNum = newProdSale.getIncludeNum();


                                                String id = newProdSale.getId();
                                                if (removedSkuMap.get(id) == null) {
                                                    // 单品
                                                    CarInfo childCarInfo = new CarInfo();
                                                    String quantityText = includeNum.replace("[", "").replace("]", "");

                                                    LogUtils.debug("replace：" + quantityText);
                                                    try {
                                                        childCarInfo.setQuantity(Integer.valueOf(quantityText));
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Unlike suit items, gift rows keep the promotion's
                                                    // own SolrBeanDto instead of a copy.
                                                    childCarInfo.setProdInfo(newProdSale);
                                                    rows.add(childCarInfo);
                                                }


                                            }
                                        }
                                    }
                                }
                                // The three gift types are tested separately, but
                                // levelPromotionType can match at most one of them.
                                if ("DISCOUNT_GIVE".equals(levelPromotionType)) {
                                    List<PromotionsExtDto.DataEntity.DiscountGive> discountGiveList = promotionInfo.getDiscountGiveList();
                                    LogUtils.debug("DISCOUNT_GIVE size：" + discountGiveList.size());
                                    for (int i = 0; i < discountGiveList.size(); i++) {
                                        PromotionsExtDto.DataEntity.DiscountGive discountGive = discountGiveList.get(i);
                                        LogUtils.debug("DISCOUNT_GIVE：" + discountGive.getNeedEnough());
                                        if (needEnough.equals(discountGive.getNeedEnough())) {
                                            LogUtils.debug("相同的uuid");
                                            List<SolrBeanDto> giveProdSkuList = discountGive.getGiveProdSkuList();
                                            for (int j = 0; j < giveProdSkuList.size(); j++) {
                                                SolrBeanDto newProdSale = giveProdSkuList.get(j);

                                                String id = newProdSale.getId();
                                                if (removedSkuMap.get(id) == null) {
                                                    // 单品
                                                    String includeNum = newProdSale.getIncludeNum();


                                                    CarInfo childCarInfo = new CarInfo();
                                                    String quantityText = includeNum.replace("[", "").replace("]", "");

                                                    LogUtils.debug("replace：" + quantityText);

                                                    try {
                                                        childCarInfo.setQuantity(Integer.valueOf(quantityText));
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                    }
                                                    childCarInfo.setProdInfo(newProdSale);
                                                    LogUtils.debug("添加！！！！");
                                                    rows.add(childCarInfo);
                                                }

                                            }
                                        }
                                    }
                                }

                                if ("GIVE".equals(levelPromotionType)) {
                                    List<PromotionsExtDto.DataEntity.Give> giveList = promotionInfo.getGiveList();
                                    LogUtils.debug("giveList size：" + giveList.size());
                                    for (int i = 0; i < giveList.size(); i++) {
                                        PromotionsExtDto.DataEntity.Give give = giveList.get(i);
                                        LogUtils.debug("give：" + give.getNeedEnough());
                                        if (needEnough.equals(give.getNeedEnough())) {
                                            List<SolrBeanDto> giveProdSkuList = give.getGiveProdSkuList();
                                            for (int j = 0; j < giveProdSkuList.size(); j++) {
                                                SolrBeanDto newProdSale = giveProdSkuList.get(j);
                                                String includeNum = newProdSale.getIncludeNum();


                                                String id = newProdSale.getId();
                                                if (removedSkuMap.get(id) == null) {
                                                    // 单品
                                                    CarInfo childCarInfo = new CarInfo();
                                                    String quantityText = includeNum.replace("[", "").replace("]", "");

                                                    LogUtils.debug("replace：" + quantityText);
                                                    try {
                                                        childCarInfo.setQuantity(Integer.valueOf(quantityText));
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                    }
                                                    childCarInfo.setProdInfo(newProdSale);
                                                    rows.add(childCarInfo);
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Lines whose type is none of the three gift types are shown as they are.
                        rows.add(carInfo);
                    }
                }
            }
            // Rows were gathered in a separate list because carInfos was being iterated; it is now
            // refilled with them.
            carInfos.clear();
            carInfos.addAll(rows);
            // A single row uses the detail block with image, title, unit price and quantity; more
            // rows use the thumbnail list.
            if (carInfos.size() == 1) {
                skuLayout.setVisibility(View.VISIBLE);
                moreSkuLayout.setVisibility(View.GONE);
                CarInfo carinfo = carInfos.get(0);
                SolrBeanDto prodInfo = carinfo.getProdInfo();
                ImageUtils.loadImage(itemImage, "https://img.store.example" + prodInfo.getSkuMasterAppImage());
                itemTitle.setText(prodInfo.getProdTitle());
                // Prices are stored in hundredths, so 1250 shows as "¥12.50/" followed by the unit
                // name.
                double wholesalePrice = prodInfo.getWholesalePrice() / 100.0;//单价
                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                itemPriceText.setText("¥" + decimalFormat.format(wholesalePrice) + "/" + prodInfo.getUnitCodeName());
                itemQuantityText.setText("x" + carinfo.getQuantity());
                PromotionsExtDto.DataEntity promotionInfo = carinfo.getPromotionInfo();
                if (promotionInfo != null) {
                    //获取限时购
                    PromotionsExtDto.DataEntity.Limit limit = promotionInfo.getLimit();
                    if (limit != null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date startTime = null;
                        try {
                            startTime = dateFormat.parse(limit.getStartTime());
                            Date endTime = dateFormat.parse(limit.getEndTime());
                            long now = System.currentTimeMillis();

                            // Inside the limit window, whose start is included and end excluded,
                            // the limit price replaces the shown price and the unit suffix is
                            // dropped. A date that fails to parse keeps the wholesale price.
                            if (now >= startTime.getTime() && now < endTime.getTime()) {
                                double currPrice = limit.getCurrPrice() / 100.0;
                                itemPriceText.setText("¥" + decimalFormat.format(currPrice));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                skuLayout.setVisibility(View.GONE);
                moreSkuLayout.setVisibility(View.VISIBLE);
                itemAdapter.setImageBaseUrl("https://img.store.example");
                itemAdapter.setNewData(carInfos);
            }

            // The content or empty state is set only here. This runs once the service charge
            // request completes, so until then the page stays in the loading state set in setupViews.
            progress.showContent();
        } else {
            // A null cart shows the empty state and prices nothing.
            progress.showEmpty("空空如也");
        }
    }

    /**
     * Computes and shows the footer totals from tempCarInfos and stamps each line with the
     * promotion type and uuid that the coupon and submit requests send. A line's unit price is the
     * first suit's price for a suit, the limit price inside its window, or else the wholesale
     * price. A limit block rules out CNY and PIECES reductions, because those are read only in its
     * else branch.
     */
    private void refreshPriceSummary() {
        if (tempCarInfos != null) {
            Iterator iterator = tempCarInfos.iterator();

            // nextTotal and discountedTotal start at zero. discountedTotal adds up each line after its
            // CNY or PIECES reduction, while originalTotal adds up each line before any reduction.
            float nextTotal, discountedTotal = 0;
            //商品件数
            int totalQuantity = 0;
            //原单品sku总金额
            float originalTotal = 0;
            while (iterator.hasNext()) {

                CarInfo carInfo = (CarInfo) iterator.next();
                PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
                SolrBeanDto prodInfo = carInfo.getProdInfo();
                Integer quantity = carInfo.getQuantity();
                //限时购
                long currPrice = 0;
                //满元重减
                long cnyPrice = 0;
                //满X减重
                long piecesPrice = 0;
                List<PromotionsExtDto.DataEntity.Suit> suitList = null;
                if (carInfo.isSuitType()) {
                    //套装进来
                    if (promotionInfo != null) {
                        suitList = promotionInfo.getSuitList();
                        // A suit line with promotion info is always marked SUIT, even when its
                        // suit list is empty; the assemblage and promotion uuids come from the
                        // first suit.
                        carInfo.setPromotionType("SUIT");
                        if (suitList != null && suitList.size() > 0) {
                            PromotionsExtDto.DataEntity.Suit suit = suitList.get(0);
                            carInfo.setAssemblageUuid(suit.getAssemblageUuid());
                            carInfo.setPromotionUuid(suit.getPromotionUuid());
                        }
                    }
                } else {
                    if (promotionInfo != null) {

                        //限时购
                        PromotionsExtDto.DataEntity.Limit limit = promotionInfo.getLimit();
                        if (limit != null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date startTime = null;
                            try {
                                startTime = dateFormat.parse(limit.getStartTime());
                                Date endTime = dateFormat.parse(limit.getEndTime());
                                long now = System.currentTimeMillis();

                                // Outside the window, or when a date fails to parse, currPrice
                                // stays 0, so the line keeps its wholesale price and its earlier
                                // promotion type.
                                if (now >= startTime.getTime() && now < endTime.getTime()) {
                                    currPrice = limit.getCurrPrice();
                                    carInfo.setPromotionType("LIMIT");
                                    carInfo.setPromotionUuid(limit.getPromotionUuid());
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //其他活动
                            PromotionsExtDto.DataEntity.PolymerizationConditions polymerizationConditions = promotionInfo.getPolymerizationConditions();
                            if (polymerizationConditions != null) {

                                String conditionType = polymerizationConditions.getConditionType();
                                // superposition decides whether the reached level's reduction is
                                // applied once or once per full multiple of the level.
                                boolean superposition = polymerizationConditions.isSuperposition();

                                if ("CNY".equals(conditionType)) {
                                    long wholesalePrice = prodInfo.getWholesalePrice();
                                    long skuPrice = wholesalePrice * quantity.intValue();

                                    long maxLevel = 0;

                                    List<PromotionsExtDto.DataEntity.LevelConditions> levelConditionsList = polymerizationConditions.getLevelConditionsList();
                                    //最高满足等级
                                    for (int i = 0; i < levelConditionsList.size(); i++) {
                                        PromotionsExtDto.DataEntity.LevelConditions levelConditions = levelConditionsList.get(i);
                                        LogUtils.debug("getLabel:" + levelConditions.getLabel());
                                        Long level = levelConditions.getLevel();

                                        LogUtils.debug("skuPrice:" + skuPrice + "   level" + level + "   max" + skuPrice);
                                        // Example without superposition: line price 25000, level
                                        // 10000 and value 1000 give times 2 and cnyPrice 2000;
                                        // with superposition it is 1000. A later level that is
                                        // also reached replaces the earlier result, because
                                        // cnyPrice is assigned, not added.
                                        if (skuPrice >= level && level >= maxLevel) {
                                            maxLevel = level;
                                            LogUtils.debug("CNY进来了：" + level);
                                            Long promotionValue = levelConditions.getPromotionValue();
                                            LogUtils.debug("//满减金额数:" + promotionValue);
                                            long reduction;
                                            if (superposition) {

                                                LogUtils.debug("//封顶");
                                                reduction = promotionValue;
                                            } else {
                                                LogUtils.debug("//不封顶");
                                                long times = skuPrice / level;
                                                reduction = promotionValue * times;
                                            }
                                            cnyPrice = reduction;
                                            LogUtils.debug("最终结果：" + cnyPrice);
                                            carInfo.setPromotionType(levelConditions.getPromotionType());
                                            carInfo.setPromotionUuid(levelConditions.getPromotionUuid());
                                        }

                                    }

                                } else if ("PIECES".equals(conditionType)) {
                                    long maxLevel = 0;
                                    List<PromotionsExtDto.DataEntity.LevelConditions> levelConditionsList = polymerizationConditions.getLevelConditionsList();
                                    long quantityl = quantity.intValue();

                                    //最高满足等级
                                    for (int i = 0; i < levelConditionsList.size(); i++) {
                                        PromotionsExtDto.DataEntity.LevelConditions levelConditions = levelConditionsList.get(i);
                                        LogUtils.debug("getLabel:" + levelConditions.getLabel());
                                        Long level = levelConditions.getLevel();

                                        LogUtils.debug("quantity:" + quantity + "   level" + level + "   max" + quantityl);
                                        // With levels 3 and 6 and quantity 4, level 3 is the
                                        // highest reached and its promotion value becomes
                                        // piecesPrice; how that value is read comes from the
                                        // reduction step below.
                                        if (quantityl >= level && level >= maxLevel) {
                                            maxLevel = level;
                                            LogUtils.debug("PIECES进来了：" + level);
                                            piecesPrice = levelConditions.getPromotionValue();
                                            carInfo.setPromotionType(levelConditions.getPromotionType());
                                            carInfo.setPromotionUuid(levelConditions.getPromotionUuid());
                                        }

                                    }
                                }
                            }
                        }
                    }
                }


                float wholesalePrice;
                // suitList is set only for suit lines, so its presence selects the suit price,
                // which is then multiplied by the line quantity like any unit price.
                if (suitList != null && suitList.size() > 0) {
                    //套装
                    wholesalePrice = suitList.get(0).getSuitPrice();

                } else {
                    //单品
                    if (currPrice > 0) {
                        //限时购价格
                        wholesalePrice = currPrice;
                    } else {
                        wholesalePrice = prodInfo.getWholesalePrice();
                    }
                }
                //价格
                float lineTotal = wholesalePrice * quantity.intValue();
                //原价总金额
                nextTotal = originalTotal + lineTotal;

                // The branches above set at most one of cnyPrice and piecesPrice for a line, since
                // CNY and PIECES are exclusive.
                float lineReduction = 0;
                if (cnyPrice > 0) {
                    // This equals cnyPrice, so the line loses exactly the reduction. Example:
                    // lineTotal 12000 and cnyPrice 2000 give discountedLineTotal 10000.
                    lineReduction = lineTotal - (lineTotal - cnyPrice);
                }
                if (piecesPrice > 0) {
                    // piecesPrice is read in thousandths of the amount that is kept. Example:
                    // lineTotal 10000 and piecesPrice 900 give lineReduction 1000 and
                    // discountedLineTotal 9000.
                    lineReduction = lineTotal - (float) (piecesPrice * 0.001) * lineTotal;
                }

                // lineTotal is the same product, so this is lineTotal minus the reduction; with no
                // reduction it equals lineTotal.
                float discountedLineTotal = quantity.intValue() * wholesalePrice - lineReduction;

                LogUtils.debug("数量：" + quantity + "  currPrice " + currPrice + "   cnyPrice " + cnyPrice + "   piecesPrice " + piecesPrice + "  wholesalePrice " + wholesalePrice + "   v1 " + discountedLineTotal + " l:" + lineTotal + "   tempprice " + lineReduction + "   v " + quantity.intValue() * wholesalePrice);

                totalQuantity = quantity.intValue() + totalQuantity;
                discountedTotal = discountedLineTotal + discountedTotal;
                originalTotal = nextTotal;
            }


            // The service fee is charged on the total before reductions and coupons. Example: rate
            // 0.02 on 10000 gives 200, shown as ¥2.00.
            float serviceFee = serviceCharge * originalTotal;//服务费
            // Example: discounted total 9000, fee 200 and coupons 1500 give 7700, shown as ¥77.00;
            // coupons larger than the rest bring it to 0 below.
            float finalTotal = discountedTotal + serviceFee - couponMoney;//最后总价
            //最后价格不小于0
            if (finalTotal < 0) {
                finalTotal = 0;
            }
            //原价格与现价差额，也就是优惠
            float discount = originalTotal - discountedTotal;
            LogUtils.debug("v：" + discount);
            if (discount > 0) {
                discountLayout.setVisibility(View.VISIBLE);
                discountDivider.setVisibility(View.VISIBLE);
            } else {
                discountLayout.setVisibility(View.GONE);
                discountDivider.setVisibility(View.GONE);
            }
            totalCountText.setText("共" + totalQuantity + "件商品 合计：");


            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//设置保留位数的模式：四舍五入
            // Each float is divided by 100, turned into text and rounded half up to two places;
            // 12345.6 gives 123.456 and shows as "123.46".
            String originalTotalStr = new BigDecimal("" + originalTotal / 100).setScale(2, RoundingMode.HALF_UP).toString();
            String serviceFeeStr = new BigDecimal("" + serviceFee / 100).setScale(2, RoundingMode.HALF_UP).toString();
            String finalTotalStr = new BigDecimal("" + finalTotal / 100).setScale(2, RoundingMode.HALF_UP).toString();
            String discountStr = new BigDecimal("" + discount / 100).setScale(2, RoundingMode.HALF_UP).toString();
            LogUtils.debug("价格：" + originalTotalStr);
            LogUtils.debug("价格：" + serviceFeeStr);
            LogUtils.debug("价格：" + finalTotalStr);
            LogUtils.debug("价格：" + discountStr);

            totalPriceText.setText("¥" + originalTotalStr);
            serviceChargeText.setText("¥" + serviceFeeStr);
            discountPriceText.setText("-¥" + discountStr);
            // The footer and the bottom bar get the same final total text.
            totalCountLabel.setText("¥" + finalTotalStr);
            tv_count_price.setText("¥" + finalTotalStr);


        }

    }

    /**
     * Back first closes an open dialog, such as the address prompt, progress or a tip, and leaves
     * the screen only when none is showing.
     */
    @Override
    public void onBackPressed() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 查询服务费率
     */
    public void requestServiceCharge() {

        // Fetches the service rate. Both outcomes end in loadCarInfos: on code "200" after the
        // rate is stored, otherwise through the failure branch of handleServiceCharge, which keeps
        // the earlier rate.
        netServer.selectOrgServiceCharge(new BaseCallBackListener() {
            String serviceChargeErrorMsg = "服务费率获取失败";

            @Override
            public void onSuccess(Object message) {
                String data = JsonUtils.toJson(message);

                LogUtils.info("成功 onSuccess ,data = \n" + data);

                super.onSuccess(data);
                ServiceChargeBean serviceChargeBean = JsonUtils.fromJson(data, ServiceChargeBean.class);

                // A reply that does not parse gives null and is handled as a failure with the
                // generic message.
                if (serviceChargeBean != null) {
                    String code = serviceChargeBean.getCode();
                    if ("200".equals(code)) {
                        handleServiceCharge(true, serviceChargeBean.getData());
                        loadCarInfos(true);
                    } else {
                        handleServiceCharge(false, serviceChargeErrorMsg + "：" + serviceChargeBean.getMessage());
                    }
                } else {
                    handleServiceCharge(false, serviceChargeErrorMsg);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                LogUtils.error(throwable.getMessage());
                handleServiceCharge(false, serviceChargeErrorMsg);
            }

        });
    }

    /**
     * On success the rate arrives as text and is parsed into serviceCharge, so "0.02" gives 0.02;
     * the caller then loads the cart. On failure the message is shown as a toast and the cart is
     * loaded at once with the rate from the intent, or 0.
     */
    private void handleServiceCharge(boolean isSuccess, String data) {
        if (isSuccess) {
            serviceCharge = Float.parseFloat(data);
            LogUtils.debug("费率：" + serviceCharge);
        } else {
            showToastAuto(data);
            loadCarInfos(true);
        }
    }


    /**
     * 默认地址
     */
    public void requestDefaultAddress(boolean isRefresh) {
        // Fetches the user's default address; an error, a non-200 code or an unparsable reply each
        // end in the no-address prompt.
        netServer.selectDefaultUserAddress(new BaseCallBackListener() {

            String addressErrorMsg = "地址获取失败";

            @Override
            public void onSuccess(Object message) {
                String data = JsonUtils.toJson(message);

                LogUtils.info("获取地址成功 onSuccess ,data = \n" + data);

                super.onSuccess(data);
                DefaultAddress defaultAddress = JsonUtils.fromJson(data, DefaultAddress.class);

                if (defaultAddress != null) {
                    String code = defaultAddress.getCode();
                    if ("200".equals(code)) {
                        handleDefaultAddress(true, defaultAddress);
                    } else {
                        handleDefaultAddress(false, null);
                    }
                } else {
                    handleDefaultAddress(false, null);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                LogUtils.error(throwable.getMessage());
                handleDefaultAddress(false, null);
            }

        });
    }

    /**
     * Uses the first entry of the returned list. An empty or missing list throws inside the try
     * and is treated as having no address.
     */
    private void handleDefaultAddress(boolean isSuccess, DefaultAddress data) {
        if (isSuccess) {
            if (data != null) {
                try {
                    DefaultAddress.DataEntity dataEntity = data.getData().get(0);
                    setAddress(dataEntity.getUuid(), dataEntity.getReceiver(), dataEntity.getReceiverMobile(), dataEntity.getReceiverAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoAddressTip();
                }

            } else {
                showNoAddressTip();
            }
        } else {
            // 假设没有地址
            showNoAddressTip();
        }
    }

    /**
     * Shared by the default-address reply and the address list result. It stores the uuid that
     * submitOrder requires and swaps the prompt text for the address block; INVISIBLE keeps the
     * prompt's space in the layout.
     */
    public void setAddress(String uuid, String receiver, String receiverMobile, String receiverAddress) {
        this.selectedAddressUuid = uuid;
        usernameText.setText("收件人：" + receiver);
        phoneText.setText("" + receiverMobile);
        addressText.setText("地址：" + receiverAddress);
        addressLayout.setVisibility(View.VISIBLE);
        plzText.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the prompt text, then after 500 ms opens a two-button dialog. The first button opens
     * the screen for adding an address and the second only closes the dialog.
     */
    private void showNoAddressTip() {
        plzText.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (loadingDialog == null) {
                    loadingDialog = new ShareDialogManager(ShoppingInfoActivity.this);
                }
                loadingDialog.showTwoButtonTipWithLabels("您还没有收货地址，请先添加一个新的收货地址。", new LoginCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(ShoppingInfoActivity.this, AddressOperationActivity.class);
                        launchIntent(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, "新建地址", "返回");
            }
        }, 500);

    }


    /**
     * 重新计算用户的所有可用优惠券列表
     */
    public void requestCoupons() {
        // Builds one AddSaleDto per line of tempCarInfos, the same way submitOrder does, and asks
        // the server which coupons fit this order. An empty cart sends no request and only logs.
        List<AddSaleDto> list = new ArrayList<>();
        if (tempCarInfos != null) {
            LogUtils.debug("进来遍历：tempCarInfos" + tempCarInfos.size());
            Iterator iterator = tempCarInfos.iterator();
            while (iterator.hasNext()) {
                CarInfo carInfo = (CarInfo) iterator.next();
                LogUtils.debug("进来遍历：活动类型：" + carInfo.getPromotionType());
                AddSaleDto addSaleDto = new AddSaleDto();
                addSaleDto.setSkuUuid(carInfo.getSkuUuid());
                addSaleDto.setQuantity(carInfo.getQuantity());
                String promotionType = carInfo.getPromotionType();//活动类型

                // The test reduces to: type not empty and not a substring of "NORMAL". So "LIMIT"
                // counts as a promotion, while an empty type or "NORMAL" is sent as NORMAL.
                if (!TextUtils.isEmpty(promotionType) && (TextUtils.isEmpty(promotionType) || "NORMAL".indexOf(promotionType) == -1)) {
                    //不为normal，或者空，不为普通
                    if (!TextUtils.isEmpty(promotionType) && "SUIT".indexOf(promotionType) != -1) {
                        //套装
                        //有活动，说明是套装主件
                        if (carInfo.isSuitType()) {
                            // A SUIT type carries promotion fields only for a suit line; a
                            // non-suit line marked SUIT is sent without any promotion type.
                            addSaleDto.setAssemblageUuid(carInfo.getAssemblageUuid());
                            addSaleDto.setPromotionType(promotionType);
                            addSaleDto.setPromotionUuid(carInfo.getPromotionUuid());
                        }
                    } else {
                        //其他活动
                        addSaleDto.setPromotionType(promotionType);
                        addSaleDto.setPromotionUuid(carInfo.getPromotionUuid());
                    }
                } else {
                    addSaleDto.setPromotionType("NORMAL");
                }

                // Every line is given the full list of removed item ids, not only those under that
                // line.
                List<String> removedSkuIds = new ArrayList<>();
                for (Map.Entry<String, String> entry : removedSkuMap.entrySet()) {
                    removedSkuIds.add(entry.getKey());
                }
                addSaleDto.setExclusiveChildren(removedSkuIds);
                LogUtils.debug("addShoppingCarDto.toString():" + addSaleDto.toString());
                list.add(addSaleDto);
            }
        }
        LogUtils.debug("list:" + list.toString());
        if (list.size() == 0) {
            LogUtils.debug("没有可提交的商品");
        } else {
            netServer.selectCouponInOrder(list, new BaseCallBackListener() {
                String couponErrorMsg = "优惠券获取失败";

                @Override
                public void onSuccess(Object message) {
                    String data = JsonUtils.toJson(message);

                    LogUtils.info("成功 onSuccess ,data = \n" + data);

                    super.onSuccess(data);
                    CanCouponListBean canCouponListBean = JsonUtils.fromJson(data, CanCouponListBean.class);
                    if (canCouponListBean != null) {
                        String code = canCouponListBean.getCode();
                        if ("200".equals(code)) {
                            // The popup receives the whole reply and the row shows how many
                            // coupons are usable. If the reply has no coupon list, the exception
                            // is caught and the row text stays as it was.
                            couponPopup.setCouponData(canCouponListBean);
                            try {
                                usableCoupons = canCouponListBean.getData().getCanUseCouponList();
                                couponText.setText(usableCoupons.size() + "张可用");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A non-200 reply shows the server message, while a reply that does
                            // not parse is ignored.
                            showToastAuto(canCouponListBean.getMessage());

                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    LogUtils.error(throwable.getMessage());
                    showToastAuto(throwable.getMessage());

                }

            });
        }

    }



    /**
     * 创建销售单
     */
    public void submitOrder() {
        // Requires an address, rebuilds the line DTOs as requestCoupons does, attaches the chosen
        // coupon uuids under the COUPON key, and sends the order with the address uuid. Replies go
        // to handleSubmitResult.
        CreateSaleParams createSaleParams = new CreateSaleParams();

        List<AddSaleDto> list = new ArrayList<>();

        if (TextUtils.isEmpty(selectedAddressUuid)) {
            showToastAuto("请选择地址");
        } else {
            if (tempCarInfos != null) {
                LogUtils.debug("进来遍历：tempCarInfos" + tempCarInfos.size());
                Iterator iterator = tempCarInfos.iterator();
                while (iterator.hasNext()) {
                    CarInfo carInfo = (CarInfo) iterator.next();
                    LogUtils.debug("进来遍历：活动类型：" + carInfo.getPromotionType());
                    AddSaleDto addSaleDto = new AddSaleDto();
                    addSaleDto.setSkuUuid(carInfo.getSkuUuid());
                    addSaleDto.setQuantity(carInfo.getQuantity());
                    String promotionType = carInfo.getPromotionType();//活动类型

                    if (!TextUtils.isEmpty(promotionType) && (TextUtils.isEmpty(promotionType) || "NORMAL".indexOf(promotionType) == -1)) {
                        //不为normal，或者空，不为普通
                        if (!TextUtils.isEmpty(promotionType) && "SUIT".indexOf(promotionType) != -1) {
                            //套装
                            //有活动，说明是套装主件
                            if (carInfo.isSuitType()) {
                                addSaleDto.setAssemblageUuid(carInfo.getAssemblageUuid());
                                addSaleDto.setPromotionType(promotionType);
                                addSaleDto.setPromotionUuid(carInfo.getPromotionUuid());
                            }
                        } else {
                            //其他活动
                            addSaleDto.setPromotionType(promotionType);
                            addSaleDto.setPromotionUuid(carInfo.getPromotionUuid());
                        }
                    } else {
                        addSaleDto.setPromotionType("NORMAL");
                    }

                    List<String> removedSkuIds = new ArrayList<>();
                    for (Map.Entry<String, String> entry : removedSkuMap.entrySet()) {
                        removedSkuIds.add(entry.getKey());
                    }
                    addSaleDto.setExclusiveChildren(removedSkuIds);
                    LogUtils.debug("addShoppingCarDto.toString():" + addSaleDto.toString());
                    list.add(addSaleDto);
                }
            }
            LogUtils.debug("list:" + list.toString());
            if (list.size() == 0) {
                showToastAuto("没有可提交的商品");
            } else {
                createSaleParams.setAddSaleDtoList(list);
                // 传入优惠券
                if (selectedCoupons != null) {
                    // After clearCoupons the list is empty but not null, so an empty COUPON entry
                    // is still sent.
                    List<String> couponUuids = new ArrayList<>();
                    for (int i = 0; i < selectedCoupons.size(); i++) {
                        couponUuids.add(selectedCoupons.get(i).getUuid());
                    }
                    // EnumMap takes the enum class to size its key table.
                    EnumMap<IMoperEnum, List<String>> extParams = new EnumMap<IMoperEnum, List<String>>(IMoperEnum.class);
                    extParams.put(IMoperEnum.COUPON, couponUuids);
                    // 优惠券列表
                    createSaleParams.setExtParams(extParams);
                    LogUtils.debug("设置优惠券枚举列表" + couponUuids.toString());

                }

                netServer.create(createSaleParams, selectedAddressUuid, new BaseCallBackListener() {

                    String submitErrorMsg = "提交失败";

                    // The progress dialog opens before the request runs; the same dialog object
                    // later shows the result tips.
                    @Override
                    public void onBefore(Disposable d) {
                        super.onBefore(d);
                        if (loadingDialog == null) {
                            loadingDialog = new ShareDialogManager(ShoppingInfoActivity.this);
                        }
                        loadingDialog.showLoading("提交中...", false);
                    }

                    @Override
                    public void onSuccess(Object message) {
                        String data = JsonUtils.toJson(message);

                        LogUtils.info("成功 onSuccess ,data = \n" + data);

                        super.onSuccess(data);
                        CheckSaleResultDto createSaleResult = JsonUtils.fromJson(data, CheckSaleResultDto.class);
                        if (createSaleResult != null) {
                            String code = createSaleResult.getCode();
                            if ("200".equals(code)) {
                                handleSubmitResult(true, createSaleResult);
                            } else {
                                handleSubmitResult(false, createSaleResult.getMessage());
                            }
                        } else {
                            handleSubmitResult(false, submitErrorMsg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        LogUtils.error(throwable.getMessage());
                        handleSubmitResult(false, throwable.getMessage());

                    }

                });
            }
        }

    }

    /**
     * On success data is the parsed reply; on failure it is a message. Status SUCCESS opens the
     * payment screen with the uuid, pay order id, sale id and total, closes the progress dialog
     * and posts ShoppingEvent 2001. Any other status picks a dialog by failType.
     */
    private void handleSubmitResult(boolean isSuccess, Object data) {
        if (isSuccess) {
            if (data != null) {
                checkSaleResult = (CheckSaleResultDto) data;
                CheckSaleResultDto.DataEntity dataObject = checkSaleResult.getData();
                String status = dataObject.getStatus();

                if ("SUCCESS".equals(status)) {
                    // 跳转到支付页面
                    Intent intent = new Intent(ShoppingInfoActivity.this, PayListActivity.class);
                    intent.putExtra("uuid", dataObject.getUuid());
                    intent.putExtra("payOrderId", dataObject.getPayOrderId());
                    intent.putExtra("saleId", dataObject.getSaleId());
                    intent.putExtra("totalMoney", dataObject.getTotalAmount());
                    launchIntent(intent);

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    EventBusHelper.post(new ShoppingEvent(2001));

                } else {
                    // 弹出说明窗口
                    String failType = dataObject.getFailType();
                    switch (failType) {
                        // Price, inventory and promotion failures share one dialog listing the
                        // problems. Its onStart closes this screen, and its onError drops the
                        // failing items and reprices the cart.
                        case "FAIL_PRICE":  // 新旧价格不一致
                        case "FAIL_INVENTORYH": // 库存不足
                        case "FAIL_PROMOTION":  // 促销活动有变化
                            if (loadingDialog != null) {
                                // 点击确定之后，重新请求数据,且移除不能购买的商品
                                loadingDialog.showCheckSaleResult(tempCarInfos, dataObject, new ResultCallback() {
                                    @Override
                                    public void onStart() {
                                        finish();
                                    }

                                    @Override
                                    public void onError(String msg, int type) {

                                        //除去失败的信息，重新刷新界面

                                        refreshAfterFailure();
                                    }
                                });
                            }
                            break;

                        case "FAIL_ORVERTIME":  // 超时
                            if (loadingDialog != null) {
                                loadingDialog.showTip("订单超时");
                            }
                            break;

                        default:
                            if (loadingDialog != null) {
                                loadingDialog.showTip("提交失败，未知的失败类型");
                            }
                            break;
                    }


                }
            }
        } else {
            // A failed request or a non-200 code shows its message as a tip.
            if (loadingDialog != null) {
                loadingDialog.showTip(String.valueOf(data));
            }
        }

    }

    /**
     * Rebuilds the cart after a failed check. It keys every line and every possible child item,
     * removes the entries named in the three failure lists, and keeps the entries that are not
     * children as the new cart. Both lists are refilled, coupons are cleared and the rows are
     * expanded again, which now skips the items recorded in removedSkuMap.
     */
    private void refreshAfterFailure() {
        Map<String, CarInfo> map = new HashMap<>();
        if (checkSaleResult != null && tempCarInfos != null) {
            // 原始数据
            for (int i = 0; i < tempCarInfos.size(); i++) {
                CarInfo carInfo = tempCarInfos.get(i);
                PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
                // Suit lines are keyed as index + "-MASTER" + sku uuid, so sku S at index 2 gives
                // "2-MASTERS" and two suits on one sku stay apart. Other lines use the bare sku
                // uuid, so a repeated sku keeps only the later line. removeFailedItems rebuilds
                // these keys from tempCarInfos positions, so that list must not change before
                // removal.
                if (carInfo.isSuitType()) {
                    //套装

                    map.put(i + "-MASTER" + carInfo.getSkuUuid(), carInfo);
                } else {
                    map.put(carInfo.getSkuUuid(), carInfo);
                }


                if (promotionInfo != null) {
                    //套装内部
                    List<PromotionsExtDto.DataEntity.Suit> suitList = promotionInfo.getSuitList();
                    if (carInfo.isSuitType() && suitList != null && suitList.size() > 0) {

                        for (int j1 = 0; j1 < suitList.size(); j1++) {
                            PromotionsExtDto.DataEntity.Suit suit = suitList.get(j1);
                            LogUtils.debug("套装：" + suit.toString());
                        }

                        // Only the first suit's items are added, matching the suit expansion in
                        // loadCarInfos.
                        PromotionsExtDto.DataEntity.Suit suit = suitList.get(0);
                        addGiveItems(map, suit.getSkuList());
                    }

                    // 赠品，消费赠
                    List<PromotionsExtDto.DataEntity.Give> giveList = promotionInfo.getGiveList();
                    // Every gift list is added whatever level was reached; these CHILD entries
                    // only serve as removal targets and are filtered out at the end.
                    if (giveList != null) {
                        for (int j1 = 0; j1 < giveList.size(); j1++) {
                            PromotionsExtDto.DataEntity.Give give = giveList.get(j1);
                            List<SolrBeanDto> giveProdList = give.getGiveProdSkuList();
                            if (giveProdList != null) {
                                LogUtils.debug("giveList：");
                                addGiveItems(map, giveProdList);
                            }
                        }
                    }

                    List<PromotionsExtDto.DataEntity.CutGive> cutGiveList = promotionInfo.getCutGiveList();
                    if (cutGiveList != null) {
                        for (int j1 = 0; j1 < cutGiveList.size(); j1++) {
                            PromotionsExtDto.DataEntity.CutGive cutGive = cutGiveList.get(j1);
                            List<SolrBeanDto> giveProdList = cutGive.getGiveProdSkuList();
                            if (giveProdList != null) {
                                LogUtils.debug("cutGiveList：");
                                addGiveItems(map, giveProdList);
                            }
                        }
                    }
                    List<PromotionsExtDto.DataEntity.DiscountGive> discountGiveList = promotionInfo.getDiscountGiveList();
                    if (discountGiveList != null) {
                        for (int j1 = 0; j1 < discountGiveList.size(); j1++) {
                            PromotionsExtDto.DataEntity.DiscountGive discountGive = discountGiveList.get(j1);
                            List<SolrBeanDto> giveProdList = discountGive.getGiveProdSkuList();
                            if (giveProdList != null) {
                                LogUtils.debug("discountGiveList：");
                                addGiveItems(map, giveProdList);
                            }
                        }
                    }

                }
            }
            LogUtils.debug("长度：" + map.size());

            CheckSaleResultDto.DataEntity data = checkSaleResult.getData();

            // Inventory, price and promotion failures are removed by the same rules.
            List<CheckSaleResultDto.DataEntity.Fail> failInventoryList = data.getFailInventoryList();
            removeFailedItems(map, failInventoryList);
            List<CheckSaleResultDto.DataEntity.Fail> failPriceList = data.getFailPriceList();
            removeFailedItems(map, failPriceList);
            List<CheckSaleResultDto.DataEntity.Fail> failPromotionList = data.getFailPromotionList();
            removeFailedItems(map, failPromotionList);


            // 遍历map，把key不为CHILD的值添加到新的集合中，这就是最新的购物车金额数据
            LogUtils.debug("最终长度：" + map.size());
            List<CarInfo> newCarInfos = new ArrayList<>();
            // HashMap iteration order is unspecified, so the rebuilt cart may not keep its earlier
            // order.
            for (Map.Entry<String, CarInfo> entry : map.entrySet()) {
                if (entry.getKey().indexOf("CHILD") == -1) {
                    newCarInfos.add(entry.getValue());
                }
            }
            // Both lists get the same objects again, restoring the shared state that loadCarInfos
            // relies on.
            tempCarInfos.clear();
            tempCarInfos.addAll(newCarInfos);

            carInfos.clear();
            carInfos.addAll(newCarInfos);
            LogUtils.debug("tempCarInfos：" + tempCarInfos.size());
            LogUtils.debug("carInfos：" + carInfos.size());

            // 重新获取当前满足条件的赠品情况
            clearCoupons();
            // Coupons were cleared just before, so the reprice inside this call subtracts nothing.
            loadCarInfos(false);


        }
    }

    /**
     * 根据失败的集合，移除map中已经不满足条件的赠品
     */
    public void removeFailedItems(Map<String, CarInfo> map, List<CheckSaleResultDto.DataEntity.Fail> failList) {
        // Removes the map entries named by each failure; keys that are absent are ignored. A suit
        // failure on the master drops the suit line with that sku, while a suit failure on a part
        // drops every suit line whose suit list holds that sku. Other failures either drop a child
        // entry and record its sku in removedSkuMap, or drop a single line keyed by its sku.
        for (int i = 0; i < failList.size(); i++) {
            CheckSaleResultDto.DataEntity.Fail fail = failList.get(i);
            String masterSku = fail.getMasterSku();
            // 套装整体库存不足，所有小件都不要了
            if ("SUIT".equals(fail.getPromotionType())) {
                String skuMasterUuid = fail.getSuitMasterSkuUuid();
                // Any masterSku other than "MASTER" is looked up among the parts of the lines'
                // suits.
                if (!"MASTER".equals(masterSku)) {
                    // 找到主件id，再遍历所有的赠品，找出赠品对应的主件id
                    for (int i1 = 0; i1 < tempCarInfos.size(); i1++) {
                        CarInfo carInfo = tempCarInfos.get(i1);
                        String skuUuid = carInfo.getSkuUuid();

                        PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
                        if (promotionInfo == null || promotionInfo.getSuitList() == null) {
                            LogUtils.debug("套装中没有活动数据");
                            // A cart line without promotion info or a suit list is skipped.
                            continue;
                        }
                        List<PromotionsExtDto.DataEntity.Suit> suitList = promotionInfo.getSuitList();
                        // All suits in a line's list are searched, not only the first; a match
                        // removes that line's master key.
                        for (int i2 = 0; i2 < suitList.size(); i2++) {
                            PromotionsExtDto.DataEntity.Suit suit = suitList.get(i2);
                            List<SolrBeanDto> skuList = suit.getSkuList();

                            for (int i3 = 0; i3 < skuList.size(); i3++) {
                                SolrBeanDto solrBeanDto = skuList.get(i3);
                                if (solrBeanDto.getId().equals(fail.getSkuUuid())) {
                                    // The key is rebuilt from the index i1, so it only matches
                                    // lines that refreshAfterFailure keyed with "-MASTER"; a
                                    // non-suit line has no such key and stays.
                                    String key = i1 + "-MASTER" + skuUuid;
                                    LogUtils.debug("删除*** " + key);
                                    if (map.get(key) != null) {

                                        map.remove(key);
                                        LogUtils.debug("删除" + key);

                                    }
                                }
                            }
                        }

                    }

                } else {
                    for (int i1 = 0; i1 < tempCarInfos.size(); i1++) {
                        CarInfo carInfo = tempCarInfos.get(i1);
                        String skuUuid = carInfo.getSkuUuid();
                        if (skuUuid.equals(fail.getSkuUuid())) {

                            String key = i1 + "-MASTER" + skuUuid;
                            LogUtils.debug("删除*** " + key);
                            if (map.get(key) != null) {

                                map.remove(key);
                                LogUtils.debug("删除/// " + key);

                            }
                        }
                    }

                }


            } else {

                String key;
                // 移掉赠品
                if ("CHILD".equals(masterSku)) {
                    // A child failure removes the "CHILD" entry and records the sku, so the item
                    // stays out of later expansions and requests; the stored value is the
                    // failure's promotion type.
                    key = "CHILD" + fail.getSkuUuid();
                    removedSkuMap.put(fail.getSkuUuid(), fail.getPromotionType());

                } else {
                    // Any other failure removes a single line keyed by its bare sku; suit lines
                    // are never keyed this way.
                    key = fail.getSkuUuid();
                }
                if (map.get(key) != null) {

                    map.remove(key);

                }
            }

        }
    }

    /**
     * Turns promotion items into child cart lines keyed "CHILD" + sku id, copying the product
     * fields into a fresh SolrBeanDto. The same sku from several lists ends in one entry, the last
     * one added. The quantity is includeNum without brackets, so "[2]" gives 2; unparsable text
     * leaves it unset.
     */
    private void addGiveItems(Map<String, CarInfo> map, List<SolrBeanDto> giveProdList) {
        for (int j = 0; j < giveProdList.size(); j++) {
            SolrBeanDto solrBeanDto = giveProdList.get(j);
            String includeNum = solrBeanDto.getIncludeNum();

            SolrBeanDto newProdInfo = new SolrBeanDto();
            newProdInfo.setStatus(solrBeanDto.getStatus());
            newProdInfo.setSkuMasterAppImage(solrBeanDto.getSkuMasterAppImage());
            newProdInfo.setInUnit(solrBeanDto.getInUnit());
            newProdInfo.setPname(solrBeanDto.getPname());
            newProdInfo.setWholesalePrice(solrBeanDto.getWholesalePrice());
            newProdInfo.setId(solrBeanDto.getId());
            newProdInfo.setIncludeNum(solrBeanDto.getIncludeNum());
            newProdInfo.setIncludePrice(solrBeanDto.getIncludePrice());
            newProdInfo.setPacking(solrBeanDto.getPacking());
            newProdInfo.setVendorId(solrBeanDto.getVendorId());
            newProdInfo.setUnitCodeName(solrBeanDto.getUnitCodeName());
            newProdInfo.setProdTitle(solrBeanDto.getProdTitle());
            CarInfo carInfo = new CarInfo();

            // The child line's skuUuid is the item's id, the same id used in its key.
            carInfo.setSkuUuid(solrBeanDto.getId());
            String quantityText = includeNum.replace("[", "").replace("]", "");
            try {
                carInfo.setQuantity(Integer.valueOf(quantityText));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            carInfo.setProdInfo(newProdInfo);
            map.put("CHILD" + solrBeanDto.getId(), carInfo);
            LogUtils.debug("添加：" + solrBeanDto.getId());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared dialog helper if it was ever created.
        if (loadingDialog != null) {
            loadingDialog.release();
        }
    }
}
