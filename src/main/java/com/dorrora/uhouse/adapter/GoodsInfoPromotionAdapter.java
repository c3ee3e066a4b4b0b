/*
 * Renders the promotion rows on the goods-detail screen, choosing one of four layouts per row from
 * the promotion's type code. bindPromotion asks typeOf for a display category, then fills the
 * shared row views: suit promotions get a horizontal strip of suit titles and SKU images, gift
 * promotions get a collapsible list of gift rows, and limit and normal promotions show only their
 * text. Taps on suit, limit and normal rows go to the adapter's item-child click listener, so the
 * host activity handles them. Gift rows expand and collapse themselves.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.PromotionsExtDtoList;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.views.GoodsInfoActivity;

import java.util.List;
import java.util.Map;

public class GoodsInfoPromotionAdapter extends BaseQuickAdapter<PromotionsExtDtoList.Promotion, BaseViewHolder> {

    /**
     * Display categories returned by typeOf and compared in bindPromotion to pick a layout branch.
     */
    private static int TYPE_NORMAL = 1;
    private static int TYPE_SUIT = 2;

    private static int TYPE_GIVE = 3;
    private static int TYPE_LIMIT = 4;

    /**
     * Source of the layout inflater for the suit and gift views built at bind time.
     */
    private GoodsInfoActivity activity;

    private ProSuitGridAdapter suitAdapter;
    private String selectedKey;

    public GoodsInfoPromotionAdapter(@LayoutRes int layoutResId, GoodsInfoActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionsExtDtoList.Promotion item) {
        bindPromotion(helper, item);
    }

    /**
     * Each branch begins by clearing ll_child, because view holders are recycled and a reused row
     * would otherwise keep the previous promotion's child views. The branch then sets visibility
     * for the strip, the arrow and the child list, so no earlier state carries over.
     */
    protected void bindPromotion(final BaseViewHolder helper, PromotionsExtDtoList.Promotion item) {
        if(item != null) {
            helper.setText(R.id.tv_key, item.getTypeName());
            helper.setText(R.id.tv_value, item.getLabel());
            final LinearLayout ll_parent = helper.getView(R.id.ll_parent);
            final LinearLayout ll_child = helper.getView(R.id.ll_child);
            final ImageView more = helper.getView(R.id.iv_pro_more);
            final RecyclerView recyclerView = helper.getView(R.id.rl_content_layout);
            final HorizontalScrollView pro_suit_hs = helper.getView(R.id.pro_suit_hs);
            final LinearLayout pro_suit_ll = helper.getView(R.id.pro_suit_ll);
            // A null item skips all binding, and the row keeps whatever it showed before.
            int type = typeOf(item.getType());
            if (type == TYPE_SUIT) {
                // The suit strip is also cleared here, since only this branch adds views to
                // pro_suit_ll.
                ll_child.removeAllViews();
                pro_suit_ll.removeAllViews();
                List<PromotionsExtDto.DataEntity.Suit> suitBeans = item.getSuitBeans();
                // Shows the number of suits, e.g. three suits give "共3套".
                helper.setText(R.id.tv_num, "共"+suitBeans.size()+"套");
                for(int i=0; i<suitBeans.size(); i++){
                    PromotionsExtDto.DataEntity.Suit suit = suitBeans.get(i);
                    String suitName = suit.getSuitName();
                    // The title view is added before that suit's SKU views in the same
                    // LinearLayout, so the strip reads title, image, image, then the next title.
                    View titleView = activity.getLayoutInflater().inflate(R.layout.item_pro_suit_hs_title, null);
                    TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
                    tv_title.setText(suitName);
                    pro_suit_ll.addView(titleView);
                    List<SolrBeanDto> skuList = suit.getSkuList();
                    int length = skuList.size();
                    for(int j=0;j<length;j++){
                        SolrBeanDto solrBeanDto = skuList.get(j);
                        String img = solrBeanDto.getSkuMasterAppImage();
                        View skuView = activity.getLayoutInflater().inflate(R.layout.item_pro_suit_hs_img, null);
                        SimpleDraweeView iv_item = (SimpleDraweeView) skuView.findViewById(R.id.iv_item);
                        TextView tv_add = (TextView) skuView.findViewById(R.id.tv_add);
                        // The SKU's image path is appended to a fixed host prefix to build the
                        // full URL.
                        ImageUtils.loadImage(iv_item, "https://img.shop.example" + img);
                        pro_suit_ll.addView(skuView);
                        // The "+" separator is hidden after the last item of a suit
                        if(j == length-1){
                            tv_add.setVisibility(View.GONE);
                        } else {
                            tv_add.setVisibility(View.VISIBLE);
                        }
                    }
                }
                pro_suit_hs.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                more.setImageResource(R.mipmap.ic_more);
                ll_child.setVisibility(View.GONE);
                // The tap on the whole row is routed to the adapter's item-child click listener,
                // so the activity decides what opening a suit does.
                helper.addOnClickListener(R.id.ll_parent);
            } else if (type == TYPE_GIVE) {
                ll_child.removeAllViews();
                pro_suit_hs.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
                // The down arrow marks the row as expandable, and the gift list starts collapsed
                // (set below).
                more.setImageResource(R.mipmap.ic_home_down);
                helper.setText(R.id.tv_num, "");
                List<SolrBeanDto> giveProdSkuList = item.getGiveProdSkuList();
                Map<String, Integer> giveCountMap = item.getGiveCountMap();
                for(SolrBeanDto solrBeanDto : giveProdSkuList){
                    String img = solrBeanDto.getSkuMasterAppImage();
                    View giftView = activity.getLayoutInflater().inflate(R.layout.item_pro_suit_list, null);
                    ImageUtils.loadImage((SimpleDraweeView) giftView.findViewById(R.id.iv_item), "https://img.shop.example" + img);
                    TextView tv_tip = (TextView) giftView.findViewById(R.id.tv_tip);
                    TextView tv_title = (TextView) giftView.findViewById(R.id.tv_title);
                    tv_title.setText(solrBeanDto.getPname());
                    TextView tv_num = (TextView) giftView.findViewById(R.id.tv_num);
                    if(giveCountMap != null){
                        // The gift count is looked up by the SKU id, so "x2" means two of this
                        // gift. Without a map every gift shows "x0".
                        tv_num.setText("x" + giveCountMap.get(solrBeanDto.getId()));
                    } else {
                        tv_num.setText("x0");
                    }
                    // Only the first gift row shows the tip label
                    if(ll_child.getChildCount() >= 1){
                        tv_tip.setVisibility(View.INVISIBLE);
                    } else {
                        tv_tip.setVisibility(View.VISIBLE);
                    }
                    ll_child.addView(giftView);
                }
                ll_child.setVisibility(View.GONE);
                // Expansion is toggled locally instead of through the adapter listener, and the
                // arrow swaps between the down and pull icons to match the list state.
                ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ll_child.getVisibility() == View.VISIBLE){
                            more.setImageResource(R.mipmap.ic_home_down);
                            ll_child.setVisibility(View.GONE);
                        } else {
                            more.setImageResource(R.mipmap.ic_home_pull);
                            ll_child.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if (type == TYPE_LIMIT) {
                ll_child.removeAllViews();
                pro_suit_hs.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
                // Limit rows show the "more" arrow with no inline content and pass the tap to the
                // host.
                more.setImageResource(R.mipmap.ic_more);
                helper.setText(R.id.tv_num, "");
                ll_child.setVisibility(View.GONE);
                helper.addOnClickListener(R.id.ll_parent);
            } else {
                ll_child.removeAllViews();
                pro_suit_hs.setVisibility(View.GONE);
                // Normal rows hide the arrow but are still reported to the host when tapped.
                more.setVisibility(View.GONE);
                helper.setText(R.id.tv_num, "");
                ll_child.setVisibility(View.GONE);
                helper.addOnClickListener(R.id.ll_parent);
            }
        }
    }

    public void setSelectedKey(String selectedKey){
        this.selectedKey = selectedKey;
    }

    // Maps a promotion type code to the way its row is displayed
    private int typeOf(String type) {
        // For example, "CUT_GIVE", "GIVE" and "DISCOUNT_GIVE" all map to TYPE_GIVE. Any code not
        // listed falls to the default and is displayed like "NORMAL".
        switch (type) {
            case "CUT_GIVE":
            case "GIVE":
            case "DISCOUNT_GIVE":
                return TYPE_GIVE;
            case "SUIT":
                return TYPE_SUIT;
            case "LIMIT":
                return TYPE_LIMIT;
            case "DISCOUNT":
            case "CUT":
            case "COUPON":
            case "NORMAL":
                return TYPE_NORMAL;
            default:
                return TYPE_NORMAL;
        }
    }

}
