/*
 * Binds a sectioned shopping-cart list in which header rows show a shop title with a select icon
 * and item rows show one cart entry with its stock, status, SKU attributes, quantity, image, price
 * and promotions. For each item row, bindItem starts from the wholesale price and swaps in a
 * time-limited price when one is active. It fills a top strip with promotion tips through
 * addPromotionTip and a bottom strip with gifts through addPromotionGifts and addGiftItem. For
 * package ("suit") entries that carry a suit list, it replaces the normal content with a nested
 * list that has its own header and footer. Row clicks either reach the base adapter's child-click
 * listener or call the ShoppingFragment with the row position read at click time. Image URLs are
 * built by prefixing imageBaseUrl, so setImageBaseUrl should run before rows bind.
 */
package com.dorrora.uhouse.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.CarInfo;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.ShoppingSection;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.MainActivity;
import com.dorrora.uhouse.views.fragments.ShoppingFragment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header rows use sectionHeadResId and go through convertHead; content rows use layoutResId and go
 * through convert, as BaseSectionQuickAdapter dispatches them.
 */
public class ShoppingListActivityAdapter extends BaseSectionQuickAdapter<ShoppingSection, BaseViewHolder> {

    /**
     * Supplies resources for colors and the layout inflater for every row view this adapter builds
     * by hand.
     */
    private MainActivity activity;
    /**
     * Receives position-based actions: select toggling, quantity edits and opening goods pages.
     */
    private ShoppingFragment fragment;
    /**
     * Width of the gift arrow icon, cached from the first bind where it measures non-zero; 0 means
     * it has not been measured yet, so the next bind measures again.
     */
    private int bottomImageWidth;
    /**
     * Prefix joined to each SKU image path; it stays null until setImageBaseUrl is called.
     */
    private String imageBaseUrl;

    public ShoppingListActivityAdapter(int layoutResId, int sectionHeadResId, List<ShoppingSection> data, MainActivity activity, ShoppingFragment fragment) {
        super(layoutResId, sectionHeadResId, data);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ShoppingSection item) {
        bindHeader(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShoppingSection shoppingSection) {
        bindItem(baseViewHolder, shoppingSection);
    }

    /**
     * A null item leaves the holder untouched. Otherwise every view's visibility and color is set
     * in both branches, because recycled holders keep whatever the previous row left in them.
     */
    protected void bindItem(final BaseViewHolder holder, ShoppingSection item) {
        if (item != null) {
            LinearLayout tip_ll = holder.getView(R.id.ll_child_top);
            LinearLayout gift_ll = holder.getView(R.id.ll_child_bottom);
            ImageView gift_bottomicon = holder.getView(R.id.ll_child_bottom_img);
            LinearLayout content_ll = holder.getView(R.id.content_ll);
            RecyclerView suitRv = holder.getView(R.id.rl_content_layout);
            ImageView select = holder.getView(R.id.iv_default_btn);


            // The content of a non-header section is the cart entry itself.
            CarInfo carInfo = item.t;

            if (carInfo.isSel()) {
                holder.setImageResource(R.id.iv_default_btn, R.mipmap.ic_selecth);
            } else {
                holder.setImageResource(R.id.iv_default_btn, R.mipmap.ic_selectn);
            }
            SolrBeanDto prodInfo = carInfo.getProdInfo();
            Integer vendibilityStock = prodInfo.getVendibilityStock();
            // Stock display rules: null or 0 shows "无货" (out of stock); 1 to 99 shows the
            // remainder, for example 42 gives "剩余42"; 100 or more hides the label.
            if (vendibilityStock == null || vendibilityStock == 0) {
                holder.setText(R.id.tv_stock, "无货");
                holder.setVisible(R.id.tv_stock, true);
            } else {
                if (vendibilityStock < 100) {
                    holder.setText(R.id.tv_stock, "剩余" + vendibilityStock);
                    holder.setVisible(R.id.tv_stock, true);
                } else {
                    holder.setVisible(R.id.tv_stock, false);
                }
            }
            // A non-empty status label marks the entry as unavailable. The price and quantity
            // block is hidden, the "look" button is shown, and title, SKU and price turn grey;
            // otherwise the normal colors are restored.
            String statusLabel = getStatusLabel(prodInfo.getStatus());
            if (!TextUtils.isEmpty(statusLabel)) {
                holder.setText(R.id.tv_status, statusLabel);
                holder.setVisible(R.id.tv_status, true);
                holder.setVisible(R.id.ll_price_num, false);
                holder.setVisible(R.id.tv_look, true);
                holder.setTextColor(R.id.tv_title, activity.getResources().getColor(R.color.E4E4E4));
                holder.setTextColor(R.id.tv_sku_value, activity.getResources().getColor(R.color.E4E4E4));
                holder.setTextColor(R.id.tv_price, activity.getResources().getColor(R.color.E4E4E4));

            } else {
                holder.setVisible(R.id.tv_status, false);
                holder.setVisible(R.id.ll_price_num, true);
                holder.setVisible(R.id.tv_look, false);
                holder.setTextColor(R.id.tv_title, activity.getResources().getColor(R.color.colorTextG4));
                holder.setTextColor(R.id.tv_sku_value, activity.getResources().getColor(R.color.colorTextG2));
                holder.setTextColor(R.id.tv_price, activity.getResources().getColor(R.color.F36407));

            }
            holder.setText(R.id.tv_title, prodInfo.getProdTitle());
            String skuKeyValue = carInfo.getProdInfo().getSkuKeyValue();
            LogUtils.log("skuKeyValue = " + skuKeyValue);
            // Each attribute value is appended with a leading space, and INCLUDE_NUM with a
            // leading slash, in the order keys() yields them. For example, color red followed by
            // INCLUDE_NUM 6 gives " red/6", shown as "red/6". If the JSON cannot be parsed,
            // keyValue stays empty and the SKU text is blank.
            String keyValue = "";
            try {
                JSONObject jsonObject = new JSONObject(skuKeyValue);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if ("INCLUDE_NUM".equals(key)) {
                        keyValue += "/" + jsonObject.optString("INCLUDE_NUM");
                    } else {
                        keyValue += " " + jsonObject.optString(key);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // drop the leading separator
            holder.setText(R.id.tv_sku_value, keyValue.length() > 0 ? keyValue.substring(1, keyValue.length()) : keyValue);
            // This is the stored quantity; an active limit promotion below may raise it and
            // overwrite this text.
            holder.setText(R.id.tv_num, carInfo.getQuantity() + "");

            SimpleDraweeView imageView = holder.getView(R.id.iv_item);
            // With imageBaseUrl still null, the string concatenation produces a URL starting with
            // "null".
            ImageUtils.loadImage(imageView, imageBaseUrl + prodInfo.getSkuMasterAppImage());
            // Prices are integer cents, divided by 100 only when formatted at the end of bindItem.
            Long price = prodInfo.getWholesalePrice();
            PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
            // The strips are first made visible and emptied. Their final visibility is decided
            // later from how many children they end up with.
            if (promotionInfo != null) {
                tip_ll.setVisibility(View.VISIBLE);
                gift_ll.setVisibility(View.VISIBLE);
                gift_bottomicon.setVisibility(View.VISIBLE);

                // Tips and gifts are appended on every bind, so without clearing, a recycled row
                // would show the previous entry's rows plus duplicates.
                tip_ll.removeAllViews();
                gift_ll.removeAllViews();


                List<PromotionsExtDto.DataEntity.Cut> cutList = promotionInfo.getCutList();
                List<PromotionsExtDto.DataEntity.Discount> discountList = promotionInfo.getDiscountList();
                List<PromotionsExtDto.DataEntity.Give> giveList = promotionInfo.getGiveList();
                List<PromotionsExtDto.DataEntity.CutGive> cutGiveList = promotionInfo.getCutGiveList();
                List<PromotionsExtDto.DataEntity.DiscountGive> discountGiveList = promotionInfo.getDiscountGiveList();
                List<PromotionsExtDto.DataEntity.Suit> suitList = promotionInfo.getSuitList();
                PromotionsExtDto.DataEntity.Limit limit = promotionInfo.getLimit();
                promotionInfo.getPolymerizationConditions();
                // The limit applies only when the current time lies in [start, end), with both
                // times parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. While
                // active, the limit price replaces the wholesale price and the quantity is raised
                // to at least startQuantity. For example, with startQuantity 5 a cart quantity of
                // 3 becomes 5 in the CarInfo model itself, while 7 stays 7.
                if (limit != null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date start = format.parse(limit.getStartTime());
                        Date end = format.parse(limit.getEndTime());
                        long time = System.currentTimeMillis();
                        if (time >= start.getTime() && time < end.getTime()) {
                            price = limit.getCurrPrice();
                            Integer startQuantity = limit.getStartQuantity();
                            Integer cartQuantity = carInfo.getQuantity();
                            if (cartQuantity > startQuantity) {
                                holder.setText(R.id.tv_num, cartQuantity + "");
                            } else {
                                carInfo.setQuantity(startQuantity);
                                holder.setText(R.id.tv_num, startQuantity + "");
                            }
                            addPromotionTip(limit.getTypeName(), limit.getLabel(), tip_ll);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                boolean suitType = carInfo.isSuitType();
               // For ordinary entries, tips are appended in this order: cut, discount, give,
               // cut-give, discount-give. Gift rows go to the separate bottom strip, so where the
               // gift call sits does not affect the tip order.
               if (!suitType) {
                   tip_ll.setVisibility(View.VISIBLE);
                   gift_ll.setVisibility(View.VISIBLE);
                   gift_bottomicon.setVisibility(View.VISIBLE);
                    if (cutList != null) {
                        for (PromotionsExtDto.DataEntity.Cut c : cutList) {
                            addPromotionTip(c.getTypeName(), c.getLabel(), tip_ll);
                        }
                    }
                    if (discountList != null) {
                        for (PromotionsExtDto.DataEntity.Discount d : discountList) {
                            addPromotionTip(d.getTypeName(), d.getLabel(), tip_ll);
                        }
                    }
                   addPromotionGifts(promotionInfo, carInfo, gift_ll);

                    if (giveList != null) {
                        for (PromotionsExtDto.DataEntity.Give d : giveList) {
                            addPromotionTip(d.getTypeName(), d.getLabel(), tip_ll);
                        }
                    }
                    if (cutGiveList != null) {
                        for (PromotionsExtDto.DataEntity.CutGive d : cutGiveList) {
                            addPromotionTip(d.getTypeName(), d.getLabel(), tip_ll);
                        }
                    }

                    if (discountGiveList != null) {
                        for (PromotionsExtDto.DataEntity.DiscountGive d : discountGiveList) {
                            addPromotionTip(d.getTypeName(), d.getLabel(), tip_ll);
                        }
                    }


                } else {
                    // Suit entries start with both strips hidden. The child-count check below can
                    // still show tip_ll again if an active limit tip was added above.
                    tip_ll.setVisibility(View.GONE);
                    gift_ll.setVisibility(View.GONE);
                    gift_bottomicon.setVisibility(View.GONE);
                }

                    // Final visibility comes only from content: the gift strip and its arrow show
                    // only if at least one gift row was added, and the tip strip only if at least
                    // one tip was.
                    if (gift_ll.getChildCount() > 0) {
                        gift_ll.setVisibility(View.VISIBLE);
                        gift_bottomicon.setVisibility(View.VISIBLE);
                    } else {
                        gift_ll.setVisibility(View.GONE);
                        gift_bottomicon.setVisibility(View.GONE);
                    }
                    if (tip_ll.getChildCount() > 0) {
                        tip_ll.setVisibility(View.VISIBLE);
                    } else {
                        tip_ll.setVisibility(View.GONE);
                    }

                // Only the first suit in the list is shown. A fresh nested adapter, header and
                // footer are built on every bind, so nothing from a previous bind's nested list
                // carries over.
                if (suitType) {
                    if (suitList != null && suitList.size() > 0) {
                        PromotionsExtDto.DataEntity.Suit suit = suitList.get(0);
                        List<SolrBeanDto> skuList = suit.getSkuList();
                        suitRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                        SuitListShoppingAdapter suitListShoppingAdapter = new SuitListShoppingAdapter(R.layout.item_suit_list_shopping);
                        suitListShoppingAdapter.bindToRecyclerView(suitRv);
                        suitListShoppingAdapter.setEnableLoadMore(false);
                        suitListShoppingAdapter.loadMoreComplete();
                        suitListShoppingAdapter.setImageBaseUrl(imageBaseUrl);
                        suitListShoppingAdapter.setQuantity(carInfo.getQuantity());
                        // The flag lives on the suit object from the promotion data, so the main
                        // product is prepended to that shared skuList once. Later binds reuse the
                        // already-extended list.
                        if (!suit.isAdd()) {// 保证只添加一次
                            skuList.add(0, carInfo.getProdInfo());
                            suit.setAdd(true);
                        }
                        suitListShoppingAdapter.setNewData(skuList);
                        // Tapping a nested image or title opens that SKU's goods page. Any failure
                        // in the lookup or cast is printed and otherwise ignored.
                        suitListShoppingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                List data = suitListShoppingAdapter.getData();
                                switch (view.getId()) {
                                    case R.id.iv_item:
                                    case R.id.tv_title: {
                                        SolrBeanDto solrBeanDto;
                                        try {
                                            solrBeanDto = (SolrBeanDto) data.get(position);
                                            fragment.openGoodsInfo(solrBeanDto.getId(), solrBeanDto.getProdId(), solrBeanDto.getVendorId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        });
                        // Inflating against suitRv's parent gives the header proper layout params
                        // without attaching it; addHeaderView attaches it to the nested list.
                        LinearLayout header = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.header_shopping_recyc_item, (ViewGroup) suitRv.getParent(), false);
                        LinearLayout ll = (LinearLayout) header.findViewById(R.id.header_ll);
                        TextView tvTitle = (TextView) header.findViewById(R.id.tv_title);
                        ImageView ivSelected = (ImageView) header.findViewById(R.id.iv_default_btn);
                        if (carInfo.isSel()) {
                            ivSelected.setImageResource(R.mipmap.ic_selecth);
                        } else {
                            ivSelected.setImageResource(R.mipmap.ic_selectn);
                        }

                        // The header toggles selection of the outer row. The position is read when
                        // the click happens, so it follows the row even if items moved after
                        // binding.
                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int adapterPosition = holder.getAdapterPosition();
                                fragment.toggleSelect(adapterPosition);
                            }
                        });
                        tvTitle.setText(suit.getSuitName());

                        suitListShoppingAdapter.addHeaderView(header);
                        // The footer holds the package price and the quantity controls; edit,
                        // minus and plus each forward the outer row's current position to the
                        // fragment.
                        LinearLayout footer = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.footer_shopping_recyc_item, (ViewGroup) suitRv.getParent(), false);
                        TextView tv_price = (TextView) footer.findViewById(R.id.tv_price);
                        TextView tv_minus = (TextView) footer.findViewById(R.id.tv_minus);
                        TextView tv_add = (TextView) footer.findViewById(R.id.tv_add);
                        TextView tv_num = (TextView) footer.findViewById(R.id.tv_num);
                        tv_num.setText(carInfo.getQuantity() + "");
                        tv_num.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int adapterPosition = holder.getAdapterPosition();
                                fragment.editQuantity(adapterPosition);

                            }
                        });
                        tv_minus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int adapterPosition = holder.getAdapterPosition();
                                fragment.decreaseQuantity(adapterPosition);
                            }
                        });
                        tv_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int adapterPosition = holder.getAdapterPosition();

                                fragment.increaseQuantity(adapterPosition);
                            }
                        });
                        // The package price is in cents: 12345 formats as "123.45" and shows as
                        // "套餐价：¥123.45". The pattern always gives at least one integer digit and
                        // exactly two decimals.
                        Long suitPrice = suit.getSuitPrice();
                        tv_price.setText("套餐价：¥" + new DecimalFormat("######0.00").format(((double) suitPrice) / 100));

                        suitListShoppingAdapter.addFooterView(footer);
                        // The nested list and the normal content block are mutually exclusive;
                        // every path through the promotion branch sets both.
                        suitRv.setVisibility(View.VISIBLE);
                        content_ll.setVisibility(View.GONE);
                    } else {
                        suitRv.setVisibility(View.GONE);
                        content_ll.setVisibility(View.VISIBLE);
                    }
                } else {
                    suitRv.setVisibility(View.GONE);
                    content_ll.setVisibility(View.VISIBLE);
                }

            } else {//没有满足条件的状态
                suitRv.setVisibility(View.GONE);
                tip_ll.setVisibility(View.GONE);
                gift_ll.setVisibility(View.GONE);
                gift_bottomicon.setVisibility(View.GONE);
                content_ll.setVisibility(View.VISIBLE);
            }
            //多答阴影不对，用此方法改变一下位置
            int selectWidth = select.getMeasuredWidth();
            int selfImageViewWidth = imageView.getMeasuredWidth();
            // Measured widths are 0 until a view has been laid out, so the cache is retried until
            // a real width is seen.
            if (bottomImageWidth == 0) {
                bottomImageWidth = gift_bottomicon.getMeasuredWidth();
            }
            // Centers the gift arrow under the product image: the select width plus half the image
            // width, minus half the icon width. For example, 40 + 160/2 − 20/2 = 110 px of left
            // margin.
            int left = selectWidth + selfImageViewWidth / 2 - bottomImageWidth / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(left, 0, 0, 0);
            gift_bottomicon.setLayoutParams(params);

            // For example, a price of 1999 with unit "box" shows as "¥19.99/box".
            try {
                // A null price or unit lookup failure throws inside this try. The catch then
                // clears the price text.
                holder.setText(R.id.tv_price, "¥" + new DecimalFormat("######0.00").format(((double) price) / 100) + "/" + prodInfo.getUnitCodeName());
            } catch (Exception e) {
                e.printStackTrace();
                holder.setText(R.id.tv_price, "");
            }
            // These ids are routed to the base adapter's item-child-click listener, which must be
            // set by whoever owns this adapter.
            holder.addOnClickListener(R.id.iv_default_btn);
            holder.addOnClickListener(R.id.tv_look);
            holder.addOnClickListener(R.id.tv_minus);
            holder.addOnClickListener(R.id.tv_add);
            holder.addOnClickListener(R.id.tv_num);
            holder.addOnClickListener(R.id.iv_item);
            holder.addOnClickListener(R.id.tv_title);
            holder.addOnClickListener(R.id.ll_child_bottom);
            // Tapping the gift strip opens the detail page for this row, using the position read
            // at click time.
            gift_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    fragment.openGoodsDetail(adapterPosition);

                }
            });

        }

    }

    /**
     * Finds the highest promotion level the entry reaches and lists the gifts tied to that level.
     * The PIECES condition type measures the quantity; any other type measures the wholesale price
     * times the quantity, in cents, ignoring any limit price. It returns without adding rows when
     * there are no conditions or no level is reached.
     */
    private void addPromotionGifts(PromotionsExtDto.DataEntity promotionInfo, CarInfo carInfo, LinearLayout gift_ll) {
        Integer quantity = carInfo.getQuantity();
        SolrBeanDto prodInfo = carInfo.getProdInfo();
        PromotionsExtDto.DataEntity.PolymerizationConditions conditions = promotionInfo.getPolymerizationConditions();
        long max = 0;
        // highest level reached so far
        long bestLevel = 0;
        String promotionUuid = null;
        String promotionType = null;
        String assemblageUuid = null;
        Long promotionLevel = null;
        if (conditions == null) {
            return;
        }
        List<PromotionsExtDto.DataEntity.LevelConditions> levelConditionsList = conditions.getLevelConditionsList();
        // With levels 2, 5 and 10 and a quantity of 6, only 2 and 5 pass, and 5 is kept as the
        // best.
        if ("PIECES".equals(conditions.getConditionType())) {
            max = quantity.intValue();
            for (int i = 0; i < levelConditionsList.size(); i++) {
                PromotionsExtDto.DataEntity.LevelConditions levelConditions = levelConditionsList.get(i);
                LogUtils.log("getLabel:" + levelConditions.getLabel());
                Long level = levelConditions.getLevel();
                LogUtils.log("quantity:" + quantity + "   level" + level + "   max" + max);
                if (max >= level && level >= bestLevel) {
                    bestLevel = level;
                    LogUtils.log("PIECES进来了：" + level);
                    promotionUuid = levelConditions.getPromotionUuid();
                    promotionType = levelConditions.getPromotionType();
                    assemblageUuid = levelConditions.getAssemblageUuid();
                    promotionLevel = levelConditions.getLevel();
                }
            }
        } else {
            // For example, a price of 1500 times 4 gives 6000, which reaches a level of 5000 but
            // not 8000.
            max = prodInfo.getWholesalePrice() * quantity;
            for (int i = 0; i < levelConditionsList.size(); i++) {
                PromotionsExtDto.DataEntity.LevelConditions levelConditions = levelConditionsList.get(i);
                LogUtils.log("getLabel:" + levelConditions.getLabel());
                Long level = levelConditions.getLevel();
                LogUtils.log("skuPrice:" + max + "   level:" + level + "   max:" + max);
                if (max >= level && level >= bestLevel) {
                    bestLevel = level;
                    LogUtils.log("CNY进来了：" + level);
                    promotionUuid = levelConditions.getPromotionUuid();
                    promotionType = levelConditions.getPromotionType();
                    assemblageUuid = levelConditions.getAssemblageUuid();
                    promotionLevel = levelConditions.getLevel();
                }
            }
        }
        LogUtils.log("promotionUuid：" + promotionUuid);
        LogUtils.log("promotionType1：" + promotionType);
        LogUtils.log("assemblageUuid：" + assemblageUuid);
        LogUtils.log("promotionLevel：" + promotionLevel);
        // An empty promotionUuid means no level was reached, so no gifts are added.
        if (!TextUtils.isEmpty(promotionUuid)) {
            LogUtils.log("有内容：promotionType1  " + promotionType + "   查找：" + promotionUuid);
            List<PromotionsExtDto.DataEntity.CutGive> cutGiveList;
            PromotionsExtDto.DataEntity.CutGive cutGive;
            List<PromotionsExtDto.DataEntity.Give> giveList;
            PromotionsExtDto.DataEntity.Give give;
            List<PromotionsExtDto.DataEntity.DiscountGive> discountGiveList;
            PromotionsExtDto.DataEntity.DiscountGive discountGive;
            List<SolrBeanDto> giveProdSkuList;
            Map<String, Integer> giveCountMap;

            // At most one branch matches, chosen by the winning level's type. Within it, every
            // entry whose needEnough equals the chosen level contributes all of its gift SKUs.
            if ("CUT_GIVE".equals(promotionType)) {
                cutGiveList = promotionInfo.getCutGiveList();
                LogUtils.log("CUT_GIVE size：" + cutGiveList.size());
                for (int i = 0; i < cutGiveList.size(); i++) {
                    cutGive = cutGiveList.get(i);
                    LogUtils.log("CUT_GIVE：" + cutGive.getNeedEnough());
                    if (promotionLevel.equals(cutGive.getNeedEnough())) {
                        giveProdSkuList = cutGive.getGiveProdSkuList();
                        giveCountMap = cutGive.getGiveCountMap();
                        for (int j = 0; j < giveProdSkuList.size(); j++) {
                            SolrBeanDto solrBeanDto = giveProdSkuList.get(j);
                            String id = solrBeanDto.getId();
                            int prodNum = 0;
                            // Without a count map each gift shows "x0". With a map, the count is
                            // looked up by the gift SKU's id.
                            if (giveCountMap != null) {
                                prodNum = giveCountMap.get(id);
                            }
                            addGiftItem(solrBeanDto, prodNum, gift_ll);
                        }
                    }
                }
            }
            if ("DISCOUNT_GIVE".equals(promotionType)) {
                discountGiveList = promotionInfo.getDiscountGiveList();
                LogUtils.log("DISCOUNT_GIVE size：" + discountGiveList.size());
                for (int i = 0; i < discountGiveList.size(); i++) {
                    discountGive = discountGiveList.get(i);
                    LogUtils.log("DISCOUNT_GIVE：" + discountGive.getNeedEnough());
                    if (promotionLevel.equals(discountGive.getNeedEnough())) {
                        LogUtils.log("相同的uuid");
                        giveProdSkuList = discountGive.getGiveProdSkuList();
                        giveCountMap = discountGive.getGiveCountMap();
                        for (int j = 0; j < giveProdSkuList.size(); j++) {
                            SolrBeanDto solrBeanDto = giveProdSkuList.get(j);
                            String id = solrBeanDto.getId();
                            int prodNum = 0;
                            if (giveCountMap != null) {
                                prodNum = giveCountMap.get(id);
                            }
                            addGiftItem(solrBeanDto, prodNum, gift_ll);
                        }
                    }
                }
            }

            if ("GIVE".equals(promotionType)) {
                giveList = promotionInfo.getGiveList();
                LogUtils.log("giveList size：" + giveList.size());
                for (int i = 0; i < giveList.size(); i++) {
                    give = giveList.get(i);
                    LogUtils.log("give：" + give.getNeedEnough());
                    if (promotionLevel.equals(give.getNeedEnough())) {
                        giveProdSkuList = give.getGiveProdSkuList();
                        giveCountMap = give.getGiveCountMap();
                        for (int j = 0; j < giveProdSkuList.size(); j++) {
                            SolrBeanDto solrBeanDto = giveProdSkuList.get(j);
                            solrBeanDto.getIncludeNum();
                            String id = solrBeanDto.getId();
                            int prodNum = 0;
                            if (giveCountMap != null) {
                                prodNum = giveCountMap.get(id);
                            }
                            addGiftItem(solrBeanDto, prodNum, gift_ll);
                        }
                    }
                }

            }

        }
    }

    /**
     * Gifts are de-duplicated by SKU id through the view tags, so the same gift offered by several
     * entries appears once. Only the first row shows the "赠品" (gift) label; later rows keep the
     * space as INVISIBLE so the titles stay aligned.
     */
    public void addGiftItem(SolrBeanDto solrBeanDto, int prodNum, LinearLayout gift_ll) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_shopping_bottom_list, null);
        String id = solrBeanDto.getId();
        int childCount = gift_ll.getChildCount();
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = gift_ll.getChildAt(i);
                Object tag = childAt.getTag();
                if (id.equals((String) tag)) {
                    LogUtils.log("已经存在了，不添加");
                    return;
                }
            }
        }
        view.setTag(id);


        TextView tip = (TextView) view.findViewById(R.id.tv_tip);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView numText = (TextView) view.findViewById(R.id.tv_num);
        tip.setText("赠品");
        title.setText(solrBeanDto.getProdTitle());
        numText.setText("x" + prodNum);
        if (childCount == 0) {
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.INVISIBLE);
        }
        gift_ll.addView(view);
    }

    /**
     * Appends one tip row with no de-duplication, so callers must empty tip_ll first, as bindItem
     * does before adding tips.
     */
    public void addPromotionTip(String typeName, String label, LinearLayout tip_ll) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_shopping_top_list, null);
        TextView tip = (TextView) view.findViewById(R.id.tv_tip);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        tip.setText(typeName);
        title.setText(label);
        tip_ll.addView(view);

    }

    /**
     * The header's select icon mirrors isHeaderSel. A tap on my_header is routed to the base
     * adapter's child-click listener, as item clicks are.
     */
    protected void bindHeader(final BaseViewHolder holder, ShoppingSection item) {
        holder.setText(R.id.tv_title, item.header);
        if (item.isHeaderSel()) {
            holder.setImageResource(R.id.iv_default_btn, R.mipmap.ic_selecth);
        } else {
            holder.setImageResource(R.id.iv_default_btn, R.mipmap.ic_selectn);

        }
        holder.addOnClickListener(R.id.my_header);
    }

    /**
     * Only rows bound after this call use the new prefix; rows already on screen keep their old
     * image URL.
     */
    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    /**
     * "INVALID" maps to "下架" (taken off sale) and "DEL" to "删除" (deleted). Any other status yields
     * null, which bindItem treats as an available product.
     */
    public String getStatusLabel(String status) {
        String label = null;
        switch (status) {
            case "INVALID":
                label = "下架";
                break;
            case "DEL":
                label = "删除";
                break;
            default:
                break;
        }
        return label;

    }
}
