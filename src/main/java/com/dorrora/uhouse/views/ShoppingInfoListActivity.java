/*
 * Shows a read-only list of cart entries passed in through the launching intent, expanding each
 * gift-promotion entry into its own row followed by the free items it earns. onCreate reads the
 * entry list and a map of gift ids to leave out. For each promotion entry it picks the highest
 * threshold level reached by the piece count or the total price, appends the gift products tied to
 * that level, and writes the result back into carInfoList. initViews sets up the RecyclerView and
 * adapter, and showData hands the list over and shows the count of non-gift pieces in the title
 * bar.
 */
package com.dorrora.uhouse.views;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.ShoppingInfoListActivityAdapter;
import com.dorrora.uhouse.model.CarInfo;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.ListDividerDecoration;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingInfoListActivity extends BaseActivity {

    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;

    ShoppingInfoListActivityAdapter adapter;
    private List<CarInfo> carInfoList;
    /**
     * Keys are gift product ids that must not become rows; only presence matters, since lookups
     * test for a non-null value. The map created here is replaced by the one from the intent in
     * onCreate.
     */
    Map<String, String> removeMap = new HashMap<>();//剔除掉的数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_info_list);
        ButterKnife.bind(this);
        ttHead.setReturnListener(
                (v) -> {
                    finish();
                }
        );

        // Both extras are required: the loop below iterates carInfoList and the gift loops query
        // removeMap, so each must be present in the intent.
        carInfoList = (List<CarInfo>) getIntent().getSerializableExtra("list");
        removeMap = (Map<String, String>) getIntent().getSerializableExtra("removeMap");

        // listData collects the rows to show, in order: each kept entry is added before its own
        // gifts, so every gift row sits directly under the entry that earned it.
        Iterator<CarInfo> it = carInfoList.iterator();
        List<CarInfo> listData = new ArrayList<>();
        while (it.hasNext()) {
            CarInfo carInfo = it.next();
            Integer quantity = carInfo.getQuantity();
            String promotionType = carInfo.getPromotionType();
            PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
            SolrBeanDto prodInfo = carInfo.getProdInfo();
            // Only these three promotion types go through threshold matching; every other entry is
            // copied through unchanged. An entry of these types is kept only when a level is
            // reached, so one with no polymerization conditions or no reached level is dropped
            // from the list.
            if ("CUT_GIVE".equals(promotionType) ||
                    "DISCOUNT_GIVE".equals(promotionType) ||
                    "GIVE".equals(promotionType)
                    ) {
                LogUtils.log("promotionType:" + promotionType);
                PromotionsExtDto.DataEntity.PolymerizationConditions polymerizationConditions = promotionInfo.getPolymerizationConditions();
                if (polymerizationConditions != null) {

                    List<PromotionsExtDto.DataEntity.LevelConditions> levelConditionsList = null;
                    String promotionUuid = null;
                    // maxLevel starts at zero, so a level can match only if it is at least zero;
                    // it then rises to the best level matched so far. matchedLevel and the uuid
                    // and type fields are always set together from the same level entry.
                    long maxLevel = 0L;
                    String levelPromotionType = null;
                    String assemblageUuid = null;
                    Long matchedLevel = null;
                    levelConditionsList = polymerizationConditions.getLevelConditionsList();
                    // PIECES measures the entry's quantity; any other condition type is treated as
                    // a price threshold on the line total.
                    if ("PIECES".equals(polymerizationConditions.getConditionType())) {
                        long measure = quantity;
                        for (int i = 0; i < levelConditionsList.size(); i++) {
                            PromotionsExtDto.DataEntity.LevelConditions levelConditions = levelConditionsList.get(i);
                            LogUtils.log("getLabel:" + levelConditions.getLabel());
                            Long level = levelConditions.getLevel();
                            LogUtils.log("quantity:" + quantity + "   level" + level + "   max" + measure);
                            // Picks the highest level not above the measure, and among equal
                            // levels the later one wins because of >=. Example: with quantity 5
                            // and levels 3, 6, 5, it takes 3 (5>=3), skips 6, then takes 5 (5>=5
                            // and 5>=3), so matchedLevel is 5.
                            if (measure >= level && level >= maxLevel) {
                                maxLevel = level;
                                LogUtils.log("PIECES进来了：" + level);
                                promotionUuid = levelConditions.getPromotionUuid();
                                levelPromotionType = levelConditions.getPromotionType();
                                assemblageUuid = levelConditions.getAssemblageUuid();
                                matchedLevel = levelConditions.getLevel();
                            }

                        }
                    } else {//CNY
                        //总价
                        long measure = prodInfo.getWholesalePrice() * quantity;
                        // Here measure is the wholesale price times the quantity. For example,
                        // price 120 and quantity 3 give 360; against levels 200 and 500 that picks
                        // 200, since 500 is not reached.
                        for (int i = 0; i < levelConditionsList.size(); i++) {
                            PromotionsExtDto.DataEntity.LevelConditions levelConditions = levelConditionsList.get(i);
                            LogUtils.log("getLabel:" + levelConditions.getLabel());
                            Long level = levelConditions.getLevel();
                            LogUtils.log("skuPrice:" + measure + "   level" + level + "   max" + measure);
                            if (measure >= level && level >= maxLevel) {
                                maxLevel = level;
                                LogUtils.log("CNY进来了：" + level);
                                promotionUuid = levelConditions.getPromotionUuid();
                                levelPromotionType = levelConditions.getPromotionType();
                                assemblageUuid = levelConditions.getAssemblageUuid();
                                matchedLevel = levelConditions.getLevel();
                            }
                        }
                    }
                    LogUtils.log("promotionUuid：" + promotionUuid);
                    LogUtils.log("promotionType1：" + levelPromotionType);

                    // An empty uuid means no level was reached, so neither the entry nor any gift
                    // is added.
                    if (!TextUtils.isEmpty(promotionUuid)) {
                        listData.add(carInfo);
                        // The gift list is picked by the matched level's promotion type, not by
                        // the entry's own promotionType. These three checks are exclusive because
                        // levelPromotionType holds a single value.
                        if ("CUT_GIVE".equals(levelPromotionType)) {
                            List<PromotionsExtDto.DataEntity.CutGive> cutGiveList = promotionInfo.getCutGiveList();
                            LogUtils.log("CUT_GIVE size：" + cutGiveList.size());
                            for (int j = 0; j < cutGiveList.size(); j++) {
                                PromotionsExtDto.DataEntity.CutGive cutGive = cutGiveList.get(j);
                                LogUtils.log("CUT_GIVE：" + cutGive.getNeedEnough());
                                // Tiers are tied to the level by value: a tier contributes its
                                // gift products only when its needEnough equals matchedLevel, so
                                // several tiers with the same value all contribute.
                                if (matchedLevel.equals(cutGive.getNeedEnough())) {
                                    List<SolrBeanDto> giveProdSkuList = cutGive.getGiveProdSkuList();
                                    for (int k = 0; k < giveProdSkuList.size(); k++) {
                                        SolrBeanDto solrBeanDto = giveProdSkuList.get(k);
                                        String includeNum = solrBeanDto.getIncludeNum();
                                        String id = solrBeanDto.getId();
                                        //去除掉的
                                        if (removeMap.get(id) != null) {
                                            continue;
                                        }
                                        // Each gift row is a fresh CarInfo marked CHILD, which
                                        // showData uses to leave it out of the piece count.
                                        CarInfo giftCarInfo = new CarInfo();
                                        // includeNum is stored in brackets, so "[2]" becomes "2"
                                        // and sets quantity 2; text that is not a number leaves
                                        // the quantity unset at this point. The give-count step a
                                        // few lines down then sets the quantity again.
                                        String quantityText = includeNum.replace("[", "").replace("]", "");
                                        LogUtils.log("replace：" + quantityText);
                                        try {
                                            giftCarInfo.setQuantity(Integer.valueOf(quantityText));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        giftCarInfo.setProdInfo(solrBeanDto);
                                        giftCarInfo.setMasterSku("CHILD");
                                        Map<String, Integer> giveCountMap = cutGive.getGiveCountMap();
                                        // The final gift quantity is the tier's giveCountMap value
                                        // for this product id, or zero when the tier has no map at
                                        // all.
                                        if (giveCountMap != null) {
                                            Integer giveCount = giveCountMap.get(id);
                                            LogUtils.log("赠送数量：" + giveCount);
                                            giftCarInfo.setQuantity(giveCount);
                                        } else {
                                            giftCarInfo.setQuantity(0);
                                        }
                                        listData.add(giftCarInfo);
                                    }
                                }
                            }

                        }
                        // Same expansion as for CUT_GIVE but over the discount-give tiers; here
                        // the removeMap check runs before includeNum is read.
                        if ("DISCOUNT_GIVE".equals(levelPromotionType)) {
                            List<PromotionsExtDto.DataEntity.DiscountGive> discountGiveList = promotionInfo.getDiscountGiveList();
                            LogUtils.log("DISCOUNT_GIVE size：" + discountGiveList.size());
                            for (int j = 0; j < discountGiveList.size(); j++) {
                                PromotionsExtDto.DataEntity.DiscountGive discountGive = discountGiveList.get(j);
                                LogUtils.log("DISCOUNT_GIVE：" + discountGive.getNeedEnough());
                                if (matchedLevel.equals(discountGive.getNeedEnough())) {
                                    LogUtils.log("相同的uuid");
                                    List<SolrBeanDto> giveProdSkuList = discountGive.getGiveProdSkuList();
                                    for (int k = 0; k < giveProdSkuList.size(); k++) {
                                        SolrBeanDto solrBeanDto = giveProdSkuList.get(k);
                                        String id = solrBeanDto.getId();
                                        //去除掉的
                                        if (removeMap.get(id) != null) {
                                            continue;
                                        }
                                        String includeNum = solrBeanDto.getIncludeNum();
                                        CarInfo giftCarInfo = new CarInfo();
                                        String quantityText = includeNum.replace("[", "").replace("]", "");
                                        LogUtils.log("replace：" + quantityText);
                                        try {
                                            giftCarInfo.setQuantity(Integer.valueOf(quantityText));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        giftCarInfo.setProdInfo(solrBeanDto);
                                        giftCarInfo.setMasterSku("CHILD");
                                        Map<String, Integer> giveCountMap = discountGive.getGiveCountMap();

                                        // As in the CUT_GIVE branch, the give count for this id
                                        // replaces the parsed includeNum, with zero when the map
                                        // is absent.
                                        if (giveCountMap != null) {
                                            Integer giveCount = giveCountMap.get(id);
                                            LogUtils.log("赠送数量：" + giveCount);
                                            giftCarInfo.setQuantity(giveCount);
                                        } else {
                                            giftCarInfo.setQuantity(0);
                                        }
                                        LogUtils.log("添加！！！！");
                                        listData.add(giftCarInfo);
                                    }
                                }

                            }


                        }
                        // Plain GIVE tiers are expanded the same way as the other two kinds,
                        // matched on needEnough against the level found above.
                        if ("GIVE".equals(levelPromotionType)) {
                            List<PromotionsExtDto.DataEntity.Give> giveList = promotionInfo.getGiveList();
                            LogUtils.log("giveList size：" + giveList.size());
                            for (int j = 0; j < giveList.size(); j++) {
                                PromotionsExtDto.DataEntity.Give give = giveList.get(j);
                                LogUtils.log("give：" + give.getNeedEnough());
                                if (matchedLevel.equals(give.getNeedEnough())) {
                                    List<SolrBeanDto> giveProdSkuList = give.getGiveProdSkuList();
                                    for (int k = 0; k < giveProdSkuList.size(); k++) {
                                        SolrBeanDto solrBeanDto = giveProdSkuList.get(k);
                                        String includeNum = solrBeanDto.getIncludeNum();
                                        String id = solrBeanDto.getId();
                                        //去除掉的
                                        if (removeMap.get(id) != null) {
                                            continue;
                                        }
                                        CarInfo giftCarInfo = new CarInfo();
                                        String quantityText = includeNum.replace("[", "").replace("]", "");
                                        LogUtils.log("replace：" + quantityText);
                                        try {
                                            giftCarInfo.setQuantity(Integer.valueOf(quantityText));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }

                                        giftCarInfo.setProdInfo(solrBeanDto);
                                        giftCarInfo.setMasterSku("CHILD");
                                        Map<String, Integer> giveCountMap = give.getGiveCountMap();
                                        if (giveCountMap != null) {
                                            Integer giveCount = giveCountMap.get(id);
                                            LogUtils.log("赠送数量：" + giveCount);
                                            giftCarInfo.setQuantity(giveCount);
                                        } else {
                                            giftCarInfo.setQuantity(0);
                                        }
                                        listData.add(giftCarInfo);
                                    }

                                }

                            }

                        }
                    }
                }

            } else {
                // Entries outside the three gift-promotion types are kept as they are and earn no
                // gift rows.
                listData.add(carInfo);
            }


        }

        // The list is refilled in place, so carInfoList itself now holds the expanded rows that
        // initViews and showData read.
        carInfoList.clear();
        carInfoList.addAll(listData);

        initViews();
    }

    /**
     * 初始化视图
     */

    void initViews() {

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // Pull-to-refresh is disabled; the list is filled once from the intent data and is never
        // reloaded in this class.
        refreshLayout.setEnabled(false);

        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        rlContentLayout.addItemDecoration(new ListDividerDecoration(this, R.color.line, (float) 0.001));

        adapter = new ShoppingInfoListActivityAdapter(R.layout.item_shopping_info_list, this);
        // Binding the adapter to the RecyclerView also makes it that view's adapter; load-more is
        // then turned off and any pending load-more state is closed.
        adapter.bindToRecyclerView(rlContentLayout);
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The loading state is shown first, and showData, which runs straight away, replaces it
        // with the content or the empty state.
        progress.showLoading();
        showData(true);
    }

    /**
     * Shows the rows and the piece total when carInfoList is set, otherwise the empty state.
     */
    public void showData(boolean isEmpty) {
        if (carInfoList != null) {
            adapter.setImageBaseUrl("https://img.shop.example");
            adapter.setNewData(carInfoList);
            int totalCount = 0;
            // Only non-CHILD rows count, so gifts are left out. For example, entries with
            // quantities 2 and 3 plus a gift of 1 give a total of 5.
            for (int i = 0; i < carInfoList.size(); i++) {
                CarInfo carInfo = carInfoList.get(i);
                Integer quantity = carInfo.getQuantity();
                String masterSku = carInfo.getMasterSku();
                if(!"CHILD".equals(masterSku)){
                    totalCount +=quantity;
                }

            }
            // The title bar's extra text shows that total as a piece count.
            ttHead.setMoreText("共"+totalCount+"件");
            progress.showContent();
        } else {
            progress.showEmpty("空空如也");
        }
    }


    private void placeholder() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
