/*
 * Shows one product's detail screen. It reads the product, SKU and organization ids from the
 * launching Intent, puts a GoodsInfoFragment into the front container, and owns three popups
 * (parameter list, SKU picker, promotion). Other code fills and opens these popups through the
 * public set and show methods. Each show method anchors its popup to collect_bottom and turns on
 * the shared bg_popup mask. The favorite state lives only in iv_default_btn's tag: the startup
 * status check sets it, and the add and remove requests flip it. The add, remove and add-to-cart
 * requests share one lazily created progress HUD, which showResultTip turns into a success or
 * error message; onDestroy dismisses the HUD and releases the popups.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.MainEvent;
import com.dorrora.uhouse.event.ShoppingEvent;
import com.dorrora.uhouse.model.AddShoppingCarDto;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.CarInfo;
import com.dorrora.uhouse.model.CollectInfoBean;
import com.dorrora.uhouse.model.ProductDto;
import com.dorrora.uhouse.model.ProductParamDto;
import com.dorrora.uhouse.model.ProductSkuDto;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.GoodsSkuPopup;
import com.dorrora.uhouse.views.customs.ParamListPopup;
import com.dorrora.uhouse.views.customs.PromotionPopup;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;
import com.dorrora.uhouse.views.fragments.GoodsInfoFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsInfoActivity extends BaseActivity {

    @BindView(R.id.slidedetails_front)
    FrameLayout slidedetails_front;

    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    @BindView(R.id.iv_default_btn)
    ImageView iv_default_btn;
    @BindView(R.id.collect_bottom)
    View collect_bottom; //弹窗显示时的定位View
    @BindView(R.id.bg_popup)
    View bg_popup;

    private ParamListPopup specPopup;
    private GoodsSkuPopup productPopup;
    private PromotionPopup promotionPopup;

    private String productUuid;
    private String skuUuid;
    private String orgUuid;

    private SVProgressHUD progressHud;

    private GoodsInfoFragment goodsInfoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_info);
        ButterKnife.bind(this);
        initIntentData();
        initContent();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // These keys must match what the launching screen puts into the Intent. A missing extra
        // leaves the field null, and that null is passed on to the fragment and to every request.
        productUuid = intent.getStringExtra("uuid");
        skuUuid = intent.getStringExtra("skuUUID");
        orgUuid = intent.getStringExtra("orgUuid");
    }

    private void initContent() {
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The top-right button opens MainActivity, then posts a cart-type MainEvent on the event
        // bus for any subscriber to react to.
        ttHead.setMoreImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.info("启动自身的mainActivity");
                Intent intent = new Intent(GoodsInfoActivity.this, MainActivity.class);
                launchIntent(intent);
                EventBusHelper.post(new MainEvent(MainEvent.TYPE_CART));
            }
        });

        FragmentManager fm = this.getSupportFragmentManager();
        // The fragment gets all three ids, and refreshProductInfo later talks to this same
        // instance, so it must stay in the field.
        goodsInfoFragment = GoodsInfoFragment.newInstance(productUuid, skuUuid, orgUuid);
        fm.beginTransaction().replace(R.id.slidedetails_front, goodsInfoFragment).commit();

        // Until this check answers, the tag is null, which the favorite button treats as not
        // collected.
        checkCollectStatus(productUuid);
        initPopups();
    }

    private void initPopups() {
        // Each popup is sized to the full screen, in pixels taken from the default display.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int heightPixels = outMetrics.heightPixels;
        int widthPixels = outMetrics.widthPixels;

        specPopup = new ParamListPopup(this, widthPixels, heightPixels);
        specPopup.show();
        productPopup = new GoodsSkuPopup(this, (outMetrics.widthPixels), heightPixels);
        productPopup.initPopup();
        promotionPopup = new PromotionPopup(this, widthPixels, heightPixels);
        promotionPopup.show();
    }

    /**
     * 收藏按钮
     */
    @OnClick(R.id.ll_default_btn)
    void ll_default_btn() {
        // The tag is the only record of favorite state. A null or "no" tag sends an add request;
        // any other value, such as the "yes" set by a successful check or add, sends a remove.
        String collectTag = (String) iv_default_btn.getTag();
        if (collectTag == null || collectTag.equals("no")) { //没有收藏
            addCollection(productUuid);
        } else { //已收藏
            removeCollection(productUuid);
        }
    }

    /**
     * 添加到购物车引导按钮
     */
    @OnClick(R.id.btn_add_shopping)
    void btn_add_shopping() {
        showProductPopup();
    }

    /**
     * 规格选择弹出框取消按钮
     */
    @OnClick(R.id.btn_cancel)
    void btn_cancel() {
        showProductPopup();
    }


    //==========    Popup

    //规格参数弹窗==================================================================

    public void showSpecPopup() {
        specPopup.showAtLocation(collect_bottom);
        toggleMask(true);
    }

    /**
     * Only hands the list to the popup; showSpecPopup must still be called to display it.
     */
    public void setSpecData(List<ProductParamDto> list) {
        specPopup.setParams(list);
    }


    //规格选择弹窗==================================================================

    public void showProductPopup() {
        // Unlike the other two popups, this one is placed at the bottom of the anchor. Like them
        // it turns the mask on, and nothing in this class calls toggleMask(false).
        productPopup.showAtBottom(collect_bottom);
        toggleMask(true);
    }

    public void setProductData(ProductDto productDto) {
        productPopup.setProduct(productDto);
    }

    /**
     * Promotions, keyed by string, go to the SKU picker; the separate promotion popup gets a
     * single entry through setPromotionSku.
     */
    public void setPromotionData(Map<String,PromotionsExtDto.DataEntity> promotions) {
        productPopup.setPromotions(promotions);
    }


    //优惠信息弹窗==================================================================

    public void showPromotionPopup() {
        promotionPopup.showAtLocation(collect_bottom);
        toggleMask(true);
    }

    public void setPromotionSku(PromotionsExtDto.DataEntity product, ProductSkuDto sku) {
        promotionPopup.setData(product, sku);
    }


    //==========    Control

    /**
     * 弹窗背景的显示和消失
     */
    public void toggleMask(boolean visible) {
        if (visible) {
            bg_popup.setVisibility(View.VISIBLE);
        } else {
            bg_popup.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新某个产品的详情列表数据
     */
    public void refreshProductInfo(String uuid) {
        LogUtils.info("修改商品详情的列表数据");
        // The SKU id must be set before bindSkuHeader, so that the header is rebuilt for the newly
        // chosen SKU.
        goodsInfoFragment.setSkuUuid(uuid);
        goodsInfoFragment.bindSkuHeader();
    }



    //=======================================================================复杂逻辑部分



    /**
     * 查询当前商品的收藏情况
     */
    public void checkCollectStatus(String productUUid) {
        // The request body carries only the product id under "productUuid"; addCollection and
        // removeCollection send the same shape.
        Map map = new HashMap();
        map.put("productUuid", productUUid);
        netServer.selectIfCollectProductInfo(map, new BaseCallBackListener() {

            String failText = "收藏情况获取失败";


            @Override
            public void onSuccess(Object data) {
                // The response is turned back into JSON and parsed as CollectInfoBean; here
                // success is the string code "200", not a number.
                String strData = JsonUtils.toJson(data);
                LogUtils.debug("收藏情况获取成功 onSuccess ,data = \n" + strData);
                super.onSuccess(strData);
                CollectInfoBean model = JsonUtils.fromJson(strData, CollectInfoBean.class);
                if (model != null && "200".equals(model.getCode())) {
                    CollectInfoBean.DataEntity info = model.getData();
                    if (info != null) {
                        int result = info.getResult();
                        // Only result 1 changes the button. Any other result, a non-200 code or a
                        // parse failure leaves the icon and the tag as they were.
                        if (result == 1) { //已收藏
                            iv_default_btn.setImageResource(R.mipmap.ic_details_collectionh);
                            iv_default_btn.setTag("yes");
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed check is only logged, so the button keeps its not-collected default.
                LogUtils.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    /**
     * 新增商品收藏
     */
    public void addCollection(String productUUid) {
        Map map = new HashMap();
        map.put("productUuid", productUUid);
        netServer.saveCollectProductInfo(map, new BaseCallBackListener() {

            String failText = "收藏失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                // The HUD is created on first use and shared with removeCollection and addToCart,
                // so showResultTip can reuse whichever request created it.
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(GoodsInfoActivity.this);
                }
                progressHud.showWithStatus("正在收藏");
            }

            @Override
            public void onSuccess(Object data) {
                String strData = JsonUtils.toJson(data);
                LogUtils.debug("收藏成功 onSuccess ,data = \n" + strData);
                super.onSuccess(strData);
                CollectInfoBean model = JsonUtils.fromJson(strData, CollectInfoBean.class);
                if (model != null) {
                    // A 200 reply with missing data, or with a result other than 1, shows no tip
                    // and keeps the button state. Only a non-200 code or an unparsable reply shows
                    // an error.
                    if ("200".equals(model.getCode())) {
                        CollectInfoBean.DataEntity info = model.getData();
                        if (info != null) {
                            int result = info.getResult();
                            if (result == 1) {
                                showResultTip(true, "收藏成功");
                                iv_default_btn.setImageResource(R.mipmap.ic_details_collectionh);
                                iv_default_btn.setTag("yes");
                            }
                        }
                    } else {
                        showResultTip(false, failText + "：" + model.getMessage());
                    }
                } else {
                    showResultTip(false, failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showResultTip(false, failText);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 取消商品收藏
     */
    public void removeCollection(String productUUid) {
        Map map = new HashMap();
        map.put("productUuid", productUUid);
        netServer.deleteCollectProductInfo(map, new BaseCallBackListener() {

            String failText = "取消收藏失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(GoodsInfoActivity.this);
                }
                progressHud.showWithStatus("取消收藏");
            }

            @Override
            public void onSuccess(Object data) {
                String strData = JsonUtils.toJson(data);
                LogUtils.debug("成功 onSuccess ,data = \n" + strData);
                super.onSuccess(strData);
                // Removal is parsed as a plain BaseModel, so a 200 code alone counts as success;
                // there is no result field to check.
                BaseModel model = JsonUtils.fromJson(strData, BaseModel.class);
                if (model != null) {
                    if ("200".equals(model.getCode())) {
                        showResultTip(true, "删除成功");
                        // Resets the icon and sets the tag to "no", so the next press adds the
                        // favorite again.
                        iv_default_btn.setImageResource(R.mipmap.ic_details_collectionn);
                        iv_default_btn.setTag("no");
                    } else {
                        showResultTip(false, failText + "：" + model.getMessage());
                    }
                } else {
                    showResultTip(false, failText);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showResultTip(false, failText);
            }

        });
    }


    private void showResultTip(boolean result, String text) {
        // Messages appear only through the HUD; if no request has created it yet, the tip is
        // dropped without notice.
        if (result) {
            if (progressHud != null) {
                progressHud.showSuccessWithStatus(text);
            }
        } else {
            if (progressHud != null) {
                progressHud.showErrorWithStatus(text);
            }
        }
    }

    /**
     * 添加商品到购物车
     */
    public void addToCart(List<ProductSkuDto> skuList) {
        LogUtils.info("添加到购物车");
        List<AddShoppingCarDto> list = new ArrayList<>();
        // Each selected SKU becomes one cart entry holding its uuid, its chosen count and the
        // NORMAL promotion type. An empty list still calls insertBatchShopping, with no entries.
        for (int i = 0; i < skuList.size(); i++) {
            ProductSkuDto item = skuList.get(i);
            AddShoppingCarDto dto = new AddShoppingCarDto();
            dto.setSkuUuid(item.getUuid());
            dto.setQuantity(item.getNum());
            dto.setPromotionType("NORMAL");
            list.add(dto);
        }
        netServer.insertBatchShopping(list, new BaseCallBackListener() {

            String failText = "添加失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(GoodsInfoActivity.this);
                }
                progressHud.showWithStatus("添加中");
            }

            @Override
            public void onSuccess(Object data) {
                String strData = JsonUtils.toJson(data);
                LogUtils.debug("成功 onSuccess ,data = \n" + strData);
                super.onSuccess(strData);
                BaseModel model = JsonUtils.fromJson(strData, BaseModel.class);
                if (model != null) {
                    if ("200".equals(model.getCode())) {
                        showResultTip(true, "添加成功");
                        // On success a ShoppingEvent goes out on the event bus; on failure nothing
                        // is posted.
                        EventBusHelper.post(new ShoppingEvent(2001));
                    } else {
                        showResultTip(false, failText + "：" + model.getMessage());
                    }
                } else {
                    showResultTip(false, failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showResultTip(false, failText);
            }
        });
    }


    /**
     * 打开购物车界面
     */
    public void openShoppingCart(List<CarInfo> carInfoList) {
        Intent intent = new Intent(this, ShoppingInfoActivity.class);
        // The cast throws ClassCastException unless the caller's List implementation is
        // Serializable, as ArrayList is.
        intent.putExtra("list", (Serializable) carInfoList);
        launchIntent(intent);
    }


    //=======================================================================

    @Override
    public void onDestroy() {
        // The HUD and the popups were built with this activity, so they are dismissed or released
        // here. The HUD is still null if no request ever started, hence the null checks.
        super.onDestroy();
        if (progressHud != null) {
            progressHud.dismissImmediately();
        }
        if (productPopup != null) {
            productPopup.detachActivity();
        }
        if (specPopup != null) {
            specPopup.releaseActivity();
        }
        if (promotionPopup != null) {
            promotionPopup.releaseActivity();
        }

    }
}
