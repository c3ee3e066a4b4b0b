/*
 * Shows a product's promotional suits in a list and lets the user add a whole suit to the cart.
 * onCreate finds the views. initIntentData then reads the extras and prepares each suit's goods
 * list in place. initViews hands that list to the adapter and shows either the content or the
 * empty state. toggleSuit keeps at most one suit open. addToShoppingCart posts one cart line
 * through netServer and reports the result with a progress HUD that showResultTip shares.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.SuitListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.ShoppingEvent;
import com.dorrora.uhouse.model.AddShoppingCarDto;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠套装列表，由商品详情的促销弹窗打开。
 * Extras: "skuUuid" (the SKU whose suits these are), "suitList" (List of
 * PromotionsExtDto.DataEntity.Suit) and "solrBeanDto" (image, title and product id of that SKU).
 * Each suit shows the SKU itself followed by the suit's other goods; a tapped suit opens (the
 * others close) and its footer adds one set of the suit to the cart.
 */
public class SuitListActivity extends BaseActivity {

    private TemplateTitleNext ttHead;
    private ProgressActivity progress;
    private RecyclerView rlContentLayout;

    private SuitListActivityAdapter adapter;
    private SVProgressHUD progressHud;

    private String skuUuid;
    private SolrBeanDto solrBeanDto;
    /**
     * toggleSuit changes flags on these same suit objects and then calls notifyDataSetChanged, so
     * the rows redraw from them.
     */
    private List<PromotionsExtDto.DataEntity.Suit> suitList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suit_list);
        ttHead = (TemplateTitleNext) findViewById(R.id.tt_head);
        progress = (ProgressActivity) findViewById(R.id.progress);
        rlContentLayout = (RecyclerView) findViewById(R.id.rl_content_layout);
        // initIntentData must run first, because initViews reads suitList and expects it to be
        // non-null.
        initIntentData();
        initViews();
    }

    @SuppressWarnings("unchecked")
    private void initIntentData() {
        Intent intent = getIntent();
        skuUuid = intent.getStringExtra("skuUuid");
        solrBeanDto = (SolrBeanDto) intent.getSerializableExtra("solrBeanDto");
        // The cast succeeds only if callers put a list under this key; a missing extra gives null.
        suitList = (List<PromotionsExtDto.DataEntity.Suit>) intent.getSerializableExtra("suitList");
        if (suitList == null) {
            // A missing list becomes an empty one, which leads to the empty state instead of a
            // crash.
            suitList = new ArrayList<>();
        }
        for (PromotionsExtDto.DataEntity.Suit suit : suitList) {
            if (suit == null) {
                continue;
            }
            List<SolrBeanDto> skuList = suit.getSkuList();
            if (skuList == null) {
                skuList = new ArrayList<>();
                // A suit without goods gets a new empty list stored back on it, so the adapter
                // always finds a list.
                suit.setSkuList(skuList);
            }
            // 当前商品排在套装的第一位，只加一次
            if (solrBeanDto != null && !suit.isAdd()) {
                // A new object that carries only the image, the title and the product id, so flags
                // set on it later leave solrBeanDto untouched.
                SolrBeanDto self = new SolrBeanDto();
                self.setSkuMasterAppImage(solrBeanDto.getSkuMasterAppImage());
                self.setProdTitle(solrBeanDto.getProdTitle());
                self.setProdId(solrBeanDto.getProdId());
                skuList.add(0, self);
                // The flag lives on the suit itself, so preparing the same suit objects again does
                // not insert the SKU a second time.
                suit.setAdd(true);
            }
            // 收起时最后一件后面不显示“+”
            for (int i = 0; i < skuList.size(); i++) {
                // Three goods, for example, get sel values of false, false, true; the SKU put in
                // first is never the last.
                skuList.get(i).setSel(i == skuList.size() - 1);
            }
        }
    }

    private void initViews() {
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlContentLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SuitListActivityAdapter(R.layout.item_suit_list, this);
        adapter.bindToRecyclerView(rlContentLayout);
        // Load-more is off because the whole list arrives in the intent and nothing is fetched
        // page by page.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the suit title does anything; any other child click falls through.
                switch (view.getId()) {
                    case R.id.suit_title:
                        toggleSuit(position);
                        break;
                    default:
                        break;
                }
            }
        });

        // 默认展开第一个套装
        if (suitList.size() > 0 && suitList.get(0) != null) {
            suitList.get(0).setSel(true);
        }
        adapter.setNewData(suitList);
        if (suitList.size() > 0) {
            progress.showContent();
        } else {
            progress.showEmpty("暂无套装");
        }
    }

    /**
     * 展开点击的套装，收起其它的；再点一次收起
     */
    public void toggleSuit(int position) {
        // position comes from the adapter, which draws this same list. Out-of-range positions and
        // null suits are ignored.
        if (position < 0 || position >= suitList.size()) {
            return;
        }
        PromotionsExtDto.DataEntity.Suit clicked = suitList.get(position);
        if (clicked == null) {
            return;
        }
        // open is read before every suit is closed. With A open, tapping A leaves all suits
        // closed; tapping B closes A and opens B.
        boolean open = !clicked.isSel();
        for (PromotionsExtDto.DataEntity.Suit suit : suitList) {
            if (suit != null) {
                suit.setSel(false);
            }
        }
        clicked.setSel(open);
        // Up to two rows change, the old open suit and the new one, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * 整套加入购物车：一套，促销类型 SUIT，带套装的促销号和搭配编号
     */
    public void addToShoppingCart(PromotionsExtDto.DataEntity.Suit suit) {
        // suit must not be null, because its name is read straight away.
        LogUtils.info("套装加入购物车：" + suit.getSuitName());
        List<AddShoppingCarDto> list = new ArrayList<>();
        AddShoppingCarDto dto = new AddShoppingCarDto();
        // The cart line is the current SKU with quantity 1. The SUIT type, together with the
        // suit's promotion uuid, assemblage uuid and label, marks the line as part of this suit.
        dto.setSkuUuid(skuUuid);
        dto.setQuantity(1);
        dto.setPromotionType("SUIT");
        dto.setPromotionUuid(suit.getPromotionUuid());
        dto.setAssemblageUuid(suit.getAssemblageUuid());
        dto.setPromotionLabel(suit.getLabel());
        list.add(dto);
        netServer.insertBatchShopping(list, new BaseCallBackListener() {

            // The base of every failure message; the server's message is appended when a response
            // could be parsed.
            String failText = "添加失败";

            @Override
            public void onBefore(Disposable d) {
                super.onBefore(d);
                // The HUD is created on first use and kept, so the same HUD later shows the
                // result.
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(SuitListActivity.this);
                }
                progressHud.showWithStatus("添加中");
            }

            @Override
            public void onSuccess(Object data) {
                // data is turned back into JSON and read again as BaseModel. The JSON string, not
                // the raw object, goes to super.onSuccess.
                String strData = JsonUtils.toJson(data);
                LogUtils.debug("套装加入购物车 onSuccess ,data = \n" + strData);
                super.onSuccess(strData);
                BaseModel model = JsonUtils.fromJson(strData, BaseModel.class);
                // Only the string code "200" counts as success. Code 500 with message X, for
                // example, shows 添加失败：X.
                if (model != null && "200".equals(model.getCode())) {
                    showResultTip(true, "添加成功");
                    EventBusHelper.post(new ShoppingEvent(2001)); // 购物车重新加载
                } else if (model != null) {
                    showResultTip(false, failText + "：" + model.getMessage());
                } else {
                    showResultTip(false, failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                // A network or request error shows only the plain failure text, without any server
                // message.
                showResultTip(false, failText);
            }
        });
    }

    private void showResultTip(boolean result, String text) {
        // Created here as well, so a result never finds progressHud null.
        if (progressHud == null) {
            progressHud = new SVProgressHUD(this);
        }
        if (result) {
            progressHud.showSuccessWithStatus(text);
        } else {
            progressHud.showErrorWithStatus(text);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressHud != null) {
            // Dismissed at once, so no HUD is left showing after the activity is destroyed.
            progressHud.dismissImmediately();
        }
    }
}
