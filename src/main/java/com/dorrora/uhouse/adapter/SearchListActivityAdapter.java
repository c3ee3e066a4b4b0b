/*
 * Binds product search results to list rows: promotion tag chips, title, packing text, a quantity
 * and unit price range line, wholesale price, stock and sales, a thumbnail, and a cart icon whose
 * look follows the product status. Prices arrive as integers in hundredths and are shown with two
 * decimals through priceFormat. Each row also wires a packing panel that slides in from the right
 * when the info icon is tapped and slides out when the panel or the thumbnail is tapped. When the
 * panel is hidden, tapping the thumbnail opens the goods detail through the activity. Cart icon
 * and title taps go to the adapter's child click listener.
 */
package com.dorrora.uhouse.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.SearchListActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchListActivityAdapter extends BaseQuickAdapter<SolrBeanDto, BaseViewHolder> {
    /**
     * Prefix put in front of each product's image path; setImageBaseUrl replaces it for rows bound
     * afterwards.
     */
    private String imageBaseUrl = "https://img.example";
    /**
     * 格式化数字为元
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");
    private SearchListActivity activity;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SolrBeanDto solrBeanDto) {
        bindProduct(baseViewHolder, solrBeanDto);
    }


    public SearchListActivityAdapter(SearchListActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }


    protected void bindProduct(BaseViewHolder baseViewHolder, final SolrBeanDto product) {
        if (product != null) {
            // Captured at bind time and used later by the thumbnail click to refresh this row.
            final int position = baseViewHolder.getLayoutPosition();
            String preferentialDes = "";
            TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
            // getProdPreferentialType must not be null; codes are separated by "|", and empty
            // pieces and unknown codes produce no chip.
            final String[] preferentialTypes = product.getProdPreferentialType().split("\\|");
            List<String> tags = new ArrayList<>();
            for (int i = 0; i < preferentialTypes.length; i++) {
                String preferentialType = preferentialTypes[i];
                if (!TextUtils.isEmpty(preferentialType)) {
                    preferentialType = getPreferentialName(preferentialType);
                    if (!TextUtils.isEmpty(preferentialType)) {
                        tags.add(preferentialType);
                        // The "秒杀" label, from the LIMIT code, turns on the strike-through of the
                        // unit price line further down.
                        if ("秒杀".equals(preferentialType)) {
                            preferentialDes = preferentialType;
                        }
                    }

                }
                }
            TagFlowLayout tagFlowLayout = baseViewHolder.getView(R.id.id_flowlayout);

            if (tags.size() > 0) {
                tagFlowLayout.setVisibility(View.VISIBLE);
                tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String tag) {
                        TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.item_search_list_key, tagFlowLayout, false);
                        tv.setText(tag);
                        return tv;
                    }
                });
            } else {
                tagFlowLayout.setVisibility(View.INVISIBLE);
            }

            baseViewHolder.setText(R.id.tv_title, product.getProdTitle());
            // A minimum price of exactly -1001 gets the colorTextG2 title color; every other value
            // gets colorTextG4.
            if (product.getMinPrice() == -1001) {
                tvTitle.setTextColor(activity.getResources().getColor(R.color.colorTextG2));
            } else {
                tvTitle.setTextColor(activity.getResources().getColor(R.color.colorTextG4));
            }
            baseViewHolder.setText(R.id.packing_content, product.getPacking());

            String incluNum = product.getIncludeNum();
            String midNum = "";
            // The first and last characters are dropped and the rest split on commas; with several
            // numbers only the first and last are kept, so "[6, 12, 24]" becomes "6～24", and a
            // single number stays as it is.
            if (incluNum != null) {
                midNum = incluNum.substring(1, incluNum.length() - 1);
                String[] strNums = midNum.split(",");
                if (strNums.length > 1) {
                    String firstNum = strNums[0].trim();
                    String lastNum = strNums[strNums.length - 1].trim();
                    midNum = firstNum + "～" + lastNum;
                }
            }
            String incluPrice = product.getIncludePrice();
            String midPrice = "";
            if (incluPrice != null) {
                midPrice = incluPrice.substring(1, incluPrice.length() - 1);
                String[] strPrices = midPrice.split(",");
                // Several prices become a range in hundredths, so "[150, 2500]" gives
                // "1.50～25.00"; a parse failure leaves the price empty instead of failing the
                // bind.
                if (strPrices.length > 1) {
                    try {
                        String firstPriceText = strPrices[0].trim();
                        String lastPriceText = strPrices[strPrices.length - 1].trim();
                        double firstPrice = Double.parseDouble(firstPriceText) / 100;
                        double lastPrice = Double.parseDouble(lastPriceText) / 100;
                        midPrice = priceFormat.format(firstPrice) + "～" + priceFormat.format(lastPrice);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        midPrice = "";
                    }
                } else {
                    try {
                        String price = midPrice.trim();
                        // A single price is converted the same way, "[990]" giving "9.90"; an
                        // empty list such as "[]" gives "无".
                        midPrice = TextUtils.isEmpty(price) ? "无" : priceFormat.format(Double.parseDouble(price) / 100);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        midPrice = "";
                    }
                }
            }
            TextView tvDes = baseViewHolder.getView(R.id.tv_des);

            // With a null or unparsable field the line still shows, with that part left empty.
            tvDes.setText("内含" + midNum + product.getInUnit() + "/单价¥" + midPrice);
            if (!TextUtils.isEmpty(preferentialDes)) {
                // setFlags replaces every paint flag, so only the strike-through bit is toggled.
                // Both branches must call it so a recycled row drops the previous state.
                tvDes.getPaint().setFlags(tvDes.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvDes.getPaint().setFlags(tvDes.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // The wholesale price is in hundredths, so 2599 with unit "箱" shows "¥25.99/箱".
            double wholeSalePrice = product.getWholesalePrice() / 100D;

            baseViewHolder.setText(R.id.tv_price, "¥" + priceFormat.format(wholeSalePrice) + "/" + product.getUnitCodeName());
            // Only the exact status "select" shows the highlighted cart icon; any other value,
            // null included, shows the normal one.
            boolean isSelect = "select".equals(product.getStatus());
            if (isSelect) {
                baseViewHolder.setImageResource(R.id.iv_search_add_shopping, R.mipmap.ic_home_shoppingh);
            } else {
                baseViewHolder.setImageResource(R.id.iv_search_add_shopping, R.mipmap.ic_home_shoppingn);
            }


            // Missing sales or stock counts are shown as 0.
            Integer saleValume = product.getSaleValume();
            saleValume = saleValume == null ? 0 : saleValume;
            Integer vendibilityStock = product.getVendibilityStock();
            baseViewHolder.setText(R.id.tv_num, "库存" + (vendibilityStock == null ? 0 : vendibilityStock) + "  销量" + saleValume);
            SimpleDraweeView sdv = baseViewHolder.getView(R.id.iv_item);
            ImageUtils.loadImage(sdv,imageBaseUrl + product.getSkuMasterAppImage());

            // These taps reach the adapter's child click listener set by the host.
            baseViewHolder.addOnClickListener(R.id.iv_search_add_shopping);
            baseViewHolder.addOnClickListener(R.id.tv_title);
            final LinearLayout packingPanel = baseViewHolder.getView(R.id.ll_packing);
            final View imageView = baseViewHolder.getView(R.id.iv_search_see_des);

            // The panel starts shifted right by its own measured width and slides to 0 over 300
            // ms; a tap while it is already visible does nothing.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packingPanel.getVisibility() != View.VISIBLE) {
                        packingPanel.setVisibility(View.VISIBLE);

                        float lenX = packingPanel.getMeasuredWidth();
                        LogUtils.log("显示111    " + lenX);

                        ObjectAnimator mover = ObjectAnimator.ofFloat(packingPanel,
                                "translationX", lenX, 0f);
                        mover.setDuration(300);
                        mover.start();
                    }
                }
            });
            // Tapping the visible panel slides it right by its width and hides it only when the
            // animation ends, so it stays visible while it moves.
            packingPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("显示2222");
                    if (packingPanel.getVisibility() == View.VISIBLE) {

                        float lenX = packingPanel.getMeasuredWidth();
                        LogUtils.log("显示111    " + lenX);

                        ObjectAnimator mover = ObjectAnimator.ofFloat(packingPanel,
                                "translationX", 0f, lenX);
                        mover.setDuration(300);
                        mover.start();
                        mover.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                LogUtils.log("隐藏");
                                packingPanel.setVisibility(View.INVISIBLE);
                            }
                        });

                    }
                }
            });
            // With the panel hidden, the tap opens the product detail and rebinds the row at the
            // position captured at bind time; with the panel showing, the tap only slides it away
            // as a panel tap would.
            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("显示2222");
                    if (packingPanel.getVisibility() != View.VISIBLE) {
                        activity.openGoodsInfo(product);
                        notifyItemChanged(position);
                    } else {
                        float lenX = packingPanel.getMeasuredWidth();
                        LogUtils.log("显示111    " + lenX);

                        ObjectAnimator mover = ObjectAnimator.ofFloat(packingPanel,
                                "translationX", 0f, lenX);
                        mover.setDuration(300);
                        mover.start();
                        mover.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                LogUtils.log("隐藏");
                                packingPanel.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            });


        }
    }

    /**
     * Maps a promotion code to its label; any code not listed gives an empty string, which
     * bindProduct skips.
     */
    private String getPreferentialName(String preferentialType) {
        String name = "";
        switch (preferentialType) {
            case "SUIT":
                name = "套装";
                break;
            case "LIMIT":
                name = "秒杀";
                break;
            case "PROMOTION_GIVE":
                name = "满赠";
                break;
            case "PROMOTION_DISCOUNT":
                name = "满折";
                break;
            case "PROMOTION_CUT":
                name = "满减";
                break;
            case "PROMOTION_DISCOUNT_GIVE":
                name = "满折赠";
                break;
            case "PROMOTION_CUT_GIVE":
                name = "满减赠";
                break;
            case "COUPON":
                name = "优惠券";
                break;
        }
        return name;
    }


    /**
     * Rows already on screen keep their old image until they are bound again.
     */
    public void setImageBaseUrl(String url) {
        imageBaseUrl = url;
    }

    private void onDetach() {

    }

    private void onRelease() {

    }

}
