/*
 * Shows a goods page's promotions as a bottom popup over a GoodsInfoActivity. setData flattens the
 * several kinds of promotion in a PromotionsExtDto.DataEntity into one list of
 * PromotionsExtDtoList.Promotion rows. It also keeps the data, the sku and the suit list for later
 * clicks. Tapping a row, or its ll_parent child, goes to onPromotionClick, which dismisses the
 * popup for a limit row and opens SuitListActivity for the suit row. show must run before setData
 * and showAtLocation, because it creates the window and the adapter, and dismissing the popup
 * clears the activity's mask.
 */
package com.dorrora.uhouse.views.customs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.GoodsInfoPromotionAdapter;
import com.dorrora.uhouse.model.ProductSkuDto;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.PromotionsExtDtoList;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.GoodsInfoActivity;
import com.dorrora.uhouse.views.SuitListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PromotionPopup {
    protected GoodsInfoActivity activity;
    protected PopupWindow popupWindow;
    private int width;
    private int height;
    private View popupView;
    private ProgressActivity loadingView;

    private RecyclerView recyclerView;
    private GoodsInfoPromotionAdapter adapter;

    /**
     * The last non-null data passed to setData. The suit branch of onPromotionClick reads its sku
     * uuid.
     */
    private PromotionsExtDto.DataEntity data;

    /**
     * The suit list from the last non-null data, passed whole to SuitListActivity.
     */
    private List<PromotionsExtDto.DataEntity.Suit> suitList;
    /**
     * The sku from the last setData call with non-null data. The suit branch reads its image, name
     * and product uuid, so it must be non-null by then.
     */
    ProductSkuDto sku;

    public PromotionPopup(GoodsInfoActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    public void show() {
        // Built once and reused. The height is 65% of the given height, so 1000 gives 650.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.popup_promotion_list, null);
            popupWindow = new PopupWindow(popupView, width, (int) (height * 0.65), true);
        }
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Views, listeners and the adapter are rebuilt on each call, so setData must follow the
        // latest show.
        loadingView = (ProgressActivity) popupView.findViewById(R.id.progress);
        recyclerView = (RecyclerView) popupView.findViewById(R.id.rl_content_layout);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.brand_cancel);
        TextView tvSure = (TextView) popupView.findViewById(R.id.brand_sure);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.param_close);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("关闭");
                popupWindow.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("关闭");
                popupWindow.dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));

        adapter = new GoodsInfoPromotionAdapter(R.layout.item_goods_info_promotion,activity);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        // A click on the ll_parent child and a plain row click go to the same handler. Clicks on
        // any other child id are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ll_parent:
                        onPromotionClick(position);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
             onPromotionClick(position);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.toggleMask(false);
            }
        });

    }

    /**
     * position indexes the adapter's data rows. A switch on a String throws on null, so every row
     * needs a non-null type. setData always sets "SUIT" on the suit row, and the other types come
     * from the source data.
     */
    public void onPromotionClick(int position) {
        PromotionsExtDtoList.Promotion promotion = adapter.getData().get(position);
        if (promotion != null) {
            switch (promotion.getType()) {
                // Only LIMIT and SUIT do anything. The other listed types, and any unknown type,
                // leave the popup open.
                case "NORMAL":
                    break;
                case "LIMIT":
                        // A limit row just closes the popup.
                        popupWindow.dismiss();
                    break;
                case "COUPON":
                    break;
                case "CUT":
                    break;
                case "DISCOUNT":
                    break;
                case "GIVE":
                    break;
                case "CUT_GIVE":
                    break;
                case "DISCOUNT_GIVE":
                    break;
                case "SUIT":
                    // The suit row exists only after setData received non-null data, so data is
                    // set at this point. sku must be non-null as well.
                    Intent intent = new Intent(activity, SuitListActivity.class);
                    intent.putExtra("skuUuid",data.getSkuUuid());
                    // The cast throws ClassCastException unless the stored list's runtime class is
                    // Serializable.
                    intent.putExtra("suitList", (Serializable) suitList);
                    // A SolrBeanDto carrying the sku's app image, name and product uuid is sent
                    // along too.
                    SolrBeanDto solrBeanDto = new SolrBeanDto();
                    solrBeanDto.setSkuMasterAppImage(sku.getMediapathapp());
                    solrBeanDto.setProdTitle(sku.getSkuName());
                    solrBeanDto.setProdId(sku.getProductUuid());
                    intent.putExtra("solrBeanDto", solrBeanDto);
                    activity.launchIntent(intent);
                    break;

            }
        }
    }

    /**
     * Needs show first. The popup sits at the bottom centre of the parent's window.
     */
    public void showAtLocation(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * A null data leaves the shown rows, the stored data and sku unchanged.
     * Rows come in this order: cut, give, cut-give, discount, discount-give, one suit row, then
     * the limit row.
     */
    public void setData(PromotionsExtDto.DataEntity data, ProductSkuDto sku) {
        LogUtils.log("设置值：");
        if (data != null) {
            this.data = data;
            this.sku = sku;
            PromotionsExtDtoList promotionsExtDtoList = new PromotionsExtDtoList();
            promotionsExtDtoList.setSkuUuid(data.getSkuUuid());
            promotionsExtDtoList.setShowLimit(data.isShowLimit());
            // Rows are appended in a fixed order. Null lists and null entries are skipped, so the
            // list shown is empty when no kind has an entry.
            List<PromotionsExtDtoList.Promotion> promotionList = new ArrayList<>();
            /*递减活动列表*/
            List<PromotionsExtDto.DataEntity.Cut> cutList = data.getCutList();
            if (cutList != null) {
                // Cut rows carry only the type, name and label.
                for (PromotionsExtDto.DataEntity.Cut cut : cutList) {
                    if (cut != null){
                        PromotionsExtDtoList.Promotion p = new PromotionsExtDtoList.Promotion();
                        p.setType(cut.getType());
                        p.setTypeName(cut.getTypeName());
                        p.setLabel(cut.getLabel());
                        promotionList.add(p);
                    }
                }
            }

          /*赠送活动列表*/
            List<PromotionsExtDto.DataEntity.Give> giveList = data.getGiveList();
            if (giveList != null) {
                // Give rows also carry the assemblage uuid, the give count map, the need-enough
                // value, the superposition flag and the gift sku list.
                for (PromotionsExtDto.DataEntity.Give give : giveList) {
                    if (give != null) {
                        PromotionsExtDtoList.Promotion p = new PromotionsExtDtoList.Promotion();
                        p.setType(give.getType());
                        p.setTypeName(give.getTypeName());
                        p.setLabel(give.getLabel());
                        p.setAssemblageUuid(give.getAssemblageUuid());
                        p.setGiveCountMap(give.getGiveCountMap());
                        p.setNeedEnough(give.getNeedEnough());
                        p.setGiveSuperposition(give.getGiveSuperposition());
                        p.setGiveProdSkuList(give.getGiveProdSkuList());
                        promotionList.add(p);
                    }
                }
            }

            /*递减赠送活动列表*/
            List<PromotionsExtDto.DataEntity.CutGive> cutGiveList = data.getCutGiveList();
            if (cutGiveList != null) {
                // Cut-give rows carry the same fields as give rows, except the need-enough value.
                for (PromotionsExtDto.DataEntity.CutGive cutGive : cutGiveList) {
                    if (cutGive != null) {
                        PromotionsExtDtoList.Promotion p = new PromotionsExtDtoList.Promotion();
                        p.setType(cutGive.getType());
                        p.setTypeName(cutGive.getTypeName());
                        p.setLabel(cutGive.getLabel());
                        p.setAssemblageUuid(cutGive.getAssemblageUuid());
                        p.setGiveCountMap(cutGive.getGiveCountMap());
                        p.setGiveSuperposition(cutGive.getGiveSuperposition());
                        p.setGiveProdSkuList(cutGive.getGiveProdSkuList());
                        promotionList.add(p);
                    }
                }
            }

            /*折扣活动列表*/
            List<PromotionsExtDto.DataEntity.Discount> discountList = data.getDiscountList();
            if (discountList != null) {
                // Discount rows add the need-enough value and the promotion value, with no gift
                // data.
                for (PromotionsExtDto.DataEntity.Discount discount : discountList) {
                    if (discount != null) {
                        PromotionsExtDtoList.Promotion p = new PromotionsExtDtoList.Promotion();
                        p.setType(discount.getType());
                        p.setTypeName(discount.getTypeName());
                        p.setLabel(discount.getLabel());
                        p.setNeedEnough(discount.getNeedEnough());
                        p.setPromotionValue(discount.getPromotionValue());
                        promotionList.add(p);
                    }
                }
            }

            /*折赠活动列表*/
            List<PromotionsExtDto.DataEntity.DiscountGive> discountGiveList = data.getDiscountGiveList();
            if (discountGiveList != null) {
                // Discount-give rows carry the gift data, but neither need-enough nor
                // superposition.
                for (PromotionsExtDto.DataEntity.DiscountGive discountGive : discountGiveList) {
                    if (discountGive != null) {
                        PromotionsExtDtoList.Promotion p = new PromotionsExtDtoList.Promotion();
                        p.setType(discountGive.getType());
                        p.setTypeName(discountGive.getTypeName());
                        p.setLabel(discountGive.getLabel());
                        p.setAssemblageUuid(discountGive.getAssemblageUuid());
                        p.setGiveCountMap(discountGive.getGiveCountMap());
                        p.setGiveProdSkuList(discountGive.getGiveProdSkuList());
                        promotionList.add(p);
                    }
                }
            }

            /*套装列表*/
             suitList = data.getSuitList();
            // Every non-null data replaces the stored suit list, even with null. The whole list
            // becomes a single row with the fixed type "SUIT", which onPromotionClick matches, and
            // an empty list still gets a row, just without a label.
            if (suitList != null) {
                PromotionsExtDtoList.Promotion p = new PromotionsExtDtoList.Promotion();
                p.setType("SUIT");
                p.setTypeName("套装");
                p.setSuitBeans(suitList);
                Iterator<PromotionsExtDto.DataEntity.Suit> iterator = suitList.iterator();
                // only the first suit decides whether the label is shown
                if (iterator.hasNext()) {
                    PromotionsExtDto.DataEntity.Suit suit = iterator.next();
                    if (suit != null) {
                        p.setLabel("套装优惠");
                    }
                }
                promotionList.add(p);
            }
            /*是否是限时活动*/
            PromotionsExtDto.DataEntity.Limit limit = data.getLimit();
            // There is at most one limit row, and it always comes last.
            if (limit != null) {

                PromotionsExtDtoList.Promotion promotion = new PromotionsExtDtoList.Promotion();

                promotion.setType(limit.getType());

                promotion.setTypeName(limit.getTypeName());

                promotion.setLabel(limit.getLabel());
                promotionList.add(promotion);
            }
            promotionsExtDtoList.setPromotionList(promotionList);
            // The new list replaces whatever rows the adapter held before.
            adapter.setNewData(promotionList);
        }
    }

    /**
     * Drops the activity reference. show, onPromotionClick and the dismiss listener all use
     * activity, so call this only once the popup is finished with.
     */
    public void releaseActivity() {
        activity = null;
    }


}
