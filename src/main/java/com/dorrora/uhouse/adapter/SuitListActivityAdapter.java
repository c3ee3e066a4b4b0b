/*
 * Binds each suit row: its saving and price labels, and a nested RecyclerView of the suit's SKUs.
 * A selected suit gets a vertical list with an add-to-cart footer; an unselected one gets a
 * horizontal strip. Each bind builds a fresh child adapter and stores it in a field, so those
 * fields refer only to the most recently bound row of each kind.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.SuitListActivity;

import java.text.DecimalFormat;

/**
 * The adapter uses raw types, so convert receives Object and casts it to a suit.
 */
public class SuitListActivityAdapter extends BaseQuickAdapter {

    private SuitListActivity activity;
    private String imageBaseUrl = "https://img.shop.example";
    private SuitListLinearItemAdapter linearAdapter;
    private SuitListGridItemAdapter gridAdapter;

    public SuitListActivityAdapter(@LayoutRes int layoutResId, SuitListActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    protected void bindSuit(BaseViewHolder helper, final PromotionsExtDto.DataEntity.Suit item){
        if (item != null){
            // Prices are integer hundredths, e.g. suitPrice 12900 → "129.00" in the title after
            // the suit name.
            double suitPrice = item.getSuitPrice() / (double) 100;
            double reducedPrice = item.getReducedPrice() / (double) 100;
            DecimalFormat priceFormat = new DecimalFormat("######0.00");
            helper.setText(R.id.tv_flag, "立省" + priceFormat.format(reducedPrice));
            helper.setText(R.id.tv_title, item.getSuitName() + "     " + priceFormat.format(suitPrice));
            ImageView right = helper.getView(R.id.iv_flag);
            RecyclerView rl= helper.getView(R.id.rl_content_layout);
            // The selection flag picks the expanded vertical list or the collapsed horizontal
            // strip, plus the matching arrow icon.
            if (item.isSel()){//是否选中了
                rl.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                linearAdapter = new SuitListLinearItemAdapter(R.layout.item_suit_list_item_linear);
                linearAdapter.bindToRecyclerView(rl);
                // Load-more is disabled and marked complete so the nested list shows only this
                // suit's SKUs, with no paging footer.
                linearAdapter.setEnableLoadMore(false);
                linearAdapter.loadMoreComplete();
                linearAdapter.setImageBaseUrl(imageBaseUrl);
                linearAdapter.setNewData(item.getSkuList());
                // Inflating against the list's parent gives correct layout params, and false
                // leaves attaching to addFooterView.
                LinearLayout footer = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.footer_suit_pay,
                        (ViewGroup) rl.getParent(), false);
                footer.findViewById(R.id.btn_shopping).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.log("加入购物车");
                        // The final item captured here makes each footer add its own row's suit,
                        // not the last suit bound.
                        activity.addToShoppingCart(item);//加入购物车
                    }
                });
                linearAdapter.addFooterView(footer);//添加页脚
                right.setImageResource(R.mipmap.ic_home_pull);
            }else{
                rl.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                gridAdapter = new SuitListGridItemAdapter(R.layout.item_suit_list_item_grid);
                gridAdapter.bindToRecyclerView(rl);
                gridAdapter.setEnableLoadMore(false);
                gridAdapter.loadMoreComplete();
                gridAdapter.setImageBaseUrl(imageBaseUrl);
                gridAdapter.setNewData(item.getSkuList());
                right.setImageResource(R.mipmap.ic_home_down);
            }
            // The title tap is reported through the adapter's child-click listener; the selection
            // flag read above is not changed here.
            helper.addOnClickListener(R.id.suit_title);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item){
        bindSuit(helper, (PromotionsExtDto.DataEntity.Suit)item);
    }

}
