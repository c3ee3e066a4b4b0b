/*
 * Shows the user's shopping cart as a sectioned list: one header row per category group, followed
 * by the items in that group. The user can select rows, change quantities, delete items or check
 * out. loadCart fetches the cart, and showCartData flattens it into ShoppingSection rows in the
 * adapter; every change to selection or quantity then ends in refreshTotalPrice, which recomputes
 * the displayed total from the selected rows. Quantity changes go to the server first and are
 * applied to the local row only on success, through showUpdateResult. The service charge rate from
 * loadServiceCharge is kept in a field and used both for the displayed total and the checkout
 * intent, while one lazily created confirmDialog is reused for the delete prompt, quantity entry
 * and result tips.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.ShoppingListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.auth.view.ResultCallback;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.CarInfo;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.ServiceChargeBean;
import com.dorrora.uhouse.model.ShoppingCarDto;
import com.dorrora.uhouse.model.ShoppingSection;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.model.UpdateShoppingCarDto;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.GoodsInfoActivity;
import com.dorrora.uhouse.views.MainActivity;
import com.dorrora.uhouse.views.SearchListActivity;
import com.dorrora.uhouse.views.ShoppingInfoActivity;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;
import com.dorrora.uhouse.views.customs.ListDividerDecoration;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Must be attached to a MainActivity, whose toast and launch helpers carry all feedback and
 * navigation. The list adapter, the dialog and the rate below are shared by every handler in the
 * class.
 */
public class ShoppingFragment extends BaseFragment {


    /**
     * Title bar. Its title shows the item count set in showCartData, and its more button switches
     * between checkout mode and delete mode.
     */
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;

    /**
     * Switches between loading, content, empty and error states. The error and empty states both
     * get retryClickListener, so the user can reload from either.
     */
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    /**
     * Written only by refreshTotalPrice, as the payable amount plus the service charge, in yuan
     * with two decimals.
     */
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    /**
     * Also written only by refreshTotalPrice; shows the service charge part of the total on its
     * own.
     */
    @BindView(R.id.tv_service_price)
    TextView tv_service_price;

    /**
     * Its visibility doubles as the edit-mode flag: the title bar listener reads it to decide
     * which way to switch.
     */
    @BindView(R.id.ll_shopping_price)
    LinearLayout ll_shopping_price;
    @BindView(R.id.collect_bottom)
    LinearLayout collect_bottom;
    /**
     * Select-all icon. Its image is kept in step with selectAllToggle by ll_default_btn() and by a
     * reset in showCartData.
     */
    @BindView(R.id.iv_default_btn)
    ImageView iv_default_btn;

    /**
     * Its label decides what btn_pay_del() does: the delete label starts a delete, and any other
     * label starts checkout.
     */
    @BindView(R.id.btn_pay_del)
    TextView btn_pay_del;

    @BindView(R.id.btn_add_collect)
    TextView btn_add_collect;


    /**
     * Set in onAttach, so it is available before onCreateView builds the adapter and the divider.
     */
    private MainActivity mainActivity;
    /**
     * Created on first use by whichever of the delete prompt, the quantity dialog or the delete
     * result needs it first, and reused after that.
     */
    private ShareDialogManager confirmDialog;
    /**
     * Filled by showServiceCharge. It stays 0 until the first successful response, so totals
     * computed before then carry no service charge.
     */
    private float serviceChargeRate;





    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast makes MainActivity a precondition; any other host would throw a
        // ClassCastException here.
        mainActivity = (MainActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping, container, false);
        // Binding has to come before any use of the annotated view fields, including the listener
        // set up just below and everything initList configures.
        ButterKnife.bind(this, view);


        ttHead.setMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.info(":编辑");
                // A visible price panel means checkout mode. Hiding it switches the bottom button
                // to the delete label and colour and the title button to the done label; the else
                // branch restores checkout mode.
                if (ll_shopping_price.getVisibility()==View.VISIBLE){
                    // INVISIBLE rather than GONE keeps the panel's space in the bottom bar, so the
                    // buttons do not shift between modes.
                    ll_shopping_price.setVisibility(View.INVISIBLE);
                    btn_pay_del.setText("删除");
                    ttHead.setMoreText("完成");
                    btn_pay_del.setBackgroundResource(R.color.btn_blue_norml);
                }else {
                    ll_shopping_price.setVisibility(View.VISIBLE);
                    btn_pay_del.setText("结算");
                    ttHead.setMoreText("编辑");
                    btn_pay_del.setBackgroundResource(R.color.btn_blue);
                }

            }
        });


        initEvents();
        // Creates listAdapter, which the click handlers, the selection code and the price code all
        // read. It therefore has to run before any of them can fire.
        initList();
        return view;
    }

    ShoppingListActivityAdapter listAdapter;

    void initList() {

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads with reset set to true, so the list is replaced and
                // every selection is cleared.
                loadCart(true);
            }
        });
        rlContentLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rlContentLayout.addItemDecoration(new ListDividerDecoration(mainActivity, R.color.line, 0.002f));

        // The adapter starts with null data; rows arrive only through setNewData or addData in
        // showCartData.
        listAdapter = new ShoppingListActivityAdapter(R.layout.item_shopping_list,R.layout.item_shopping_head, null,mainActivity,this);

        listAdapter.bindToRecyclerView(rlContentLayout);
        // Load-more is turned off because one cart request returns the whole cart.
        listAdapter.setEnableLoadMore(false);
        listAdapter.loadMoreComplete();
        // A tap on a row itself does nothing; navigation and edits go through the child-view ids
        // in the listener below.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {



            }
        });


        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<ShoppingSection> data = listAdapter.getData();
                // Dispatches on the id of the tapped child view. The header view and the checkbox
                // share toggleSelect, which tells header rows from item rows itself.
                switch (view.getId()) {
                    case R.id.my_header://选中标题，子类的标题也会选中
                    case R.id.iv_default_btn:
                        toggleSelect(position);
                        break;
                    case R.id.tv_title:
                    case R.id.ll_child_bottom:
                    case R.id.iv_item: //跳转商品详情
                        openGoodsDetail(position);
                        break;
                    case R.id.tv_add:
                        increaseQuantity(position);
                        break;
                    case R.id.tv_minus:
                        decreaseQuantity(position);
                        break;
                    case R.id.tv_num:
                        editQuantity(position);
                        break;
                    case R.id.tv_look:
                        // Reads the item's product category id and opens SearchListActivity with
                        // it under the categorysId key.
                        if(data!=null){

                            ShoppingSection shoppingSection = data.get(position);
                            CarInfo carInfo = shoppingSection.t;
                            String categorysId = carInfo.getProdInfo().getCategorysId();
                            LogUtils.info("分类id："+categorysId);
                            Intent intent = new Intent(mainActivity, SearchListActivity.class);
                            intent.putExtra("categorysId", categorysId);
                            activity.launchIntent(intent);
                        }
                        break;

                }

            }
        });

        // The loading state stays until the first cart response switches it through showLoadResult
        // or showCartData.
        progress.showLoading();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from checkout or from product details shows the
        // server's cart again. Because reset is true, the selection is cleared. The rate is
        // reloaded at the same time.
        loadCart(true);
        loadServiceCharge();//费率
    }

    /**
     * Checks the promotion's minimum order before sending a change of -1. If no limit applies, or
     * the product is a suit, the decrease goes straight to updateQuantity.
     */
    public void decreaseQuantity(int position) {
        List<ShoppingSection> data = listAdapter.getData();
        if (data != null) {
            CarInfo carInfo = data.get(position).t;
            Integer quantity = carInfo.getQuantity();
            PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
            if (promotionInfo != null) {
                PromotionsExtDto.DataEntity.Limit limit = promotionInfo.getLimit();
                if (limit != null && !carInfo.isSuitType()) {//套装价格不显示起订步数

                    // The minimum applies only while now is inside [start, end). If either time
                    // fails to parse, the exception is printed and the code falls through to the
                    // update as if there were no limit.
                    SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startDate = null;
                    Date endDate = null;
                    try {
                        startDate = sdf.parse(limit.getStartTime());
                        endDate = sdf.parse(limit.getEndTime());
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis>=startDate.getTime()&&currentTimeMillis<endDate.getTime()){
                            Integer startQuantity = limit.getStartQuantity();//起步数
                            // For example, with a start quantity of 5, a quantity of 5 is blocked
                            // because it would drop to 4. A quantity of 6 goes through and becomes
                            // 5.
                            if (startQuantity!=null&&quantity<=startQuantity){
                                mainActivity.showToastAuto("不能低于起步数");
                                return;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            // updateQuantity still refuses the change when the current quantity is 1.
            updateQuantity(carInfo, -1, position);
        }
    }

    /**
     * Sends +1 without a local stock check, so the server response alone decides whether it
     * succeeds.
     */
    public void increaseQuantity(int position) {
        List<ShoppingSection> data = listAdapter.getData();
        if (data != null) {
            updateQuantity(data.get(position).t, 1, position);
        }
    }

    /**
     * Gathers the lower and upper bounds for the quantity dialog. Unlike decreaseQuantity, the
     * limit window is checked here even for suit products.
     */
    public void editQuantity(int position) {
        List<ShoppingSection> data = listAdapter.getData();
        if (data != null) {
            CarInfo carInfo = data.get(position).t;
            Integer quantity = carInfo.getQuantity();
            // Starts at 0 so the dialog callback skips the minimum check when no active limit sets
            // it.
            Integer startQuantity = 0;
            PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
            if (promotionInfo != null) {
                PromotionsExtDto.DataEntity.Limit limit = promotionInfo.getLimit();
                if (limit != null) {

                    SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startDate = null;
                    Date endDate = null;
                    try {
                        startDate = sdf.parse(limit.getStartTime());
                        endDate = sdf.parse(limit.getEndTime());
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis>=startDate.getTime()&&currentTimeMillis<endDate.getTime()){
                            startQuantity = limit.getStartQuantity();//起步数
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
            SolrBeanDto prodInfo = carInfo.getProdInfo();
            Integer maxQuantity = null;
            if (prodInfo != null) {
                maxQuantity = prodInfo.getVendibilityStock();//库存
            }
            // With no product info or no stock value, the upper bound becomes Integer.MAX_VALUE,
            // so in practice the dialog has no maximum.
            showQuantityDialog(quantity, startQuantity, maxQuantity != null ? maxQuantity : Integer.MAX_VALUE, position);
        }
    }

    /**
     * 切换选中状态
     *
     * @param position 操作的项目
     */
    public void toggleSelect(int position) {
        // Flips the selection of a header or an item and keeps the other side of the group in
        // step. Both paths then redraw the whole list and recompute the total.
        List<ShoppingSection> data = listAdapter.getData();
        if (data != null) {
            ShoppingSection sec = data.get(position);
            // For a header, the new state is pushed down to the items that follow it.
            if (sec.isHeader) {
                //点击标题，父标题编辑
                // 1.找到所有标题相同的要显示的内容
                boolean sigleChecked = !sec.isHeaderSel();
                sec.setHeaderSel(sigleChecked);
                // The group ends at the next header row, so only the rows between this header and
                // the next one are touched.
                for (int i = position + 1; i < data.size(); i++) {
                    ShoppingSection child = data.get(i);
                    if (child.isHeader) {
                        LogUtils.info("停止：" + i + ":---" + position);
                        break;
                    } else {
                        LogUtils.info("内容：" + i + ":---" + position);
                        CarInfo childInfo = child.t;
                        if(childInfo==null){
                            LogUtils.info("内容是null");
                            continue;
                        }
                        String header = sec.getGroupsUuid();
                        String parent = childInfo.getParentCateTypeName();
                        LogUtils.info(header+"：内容是："+parent);
                        // An item changes only when the header's getGroupsUuid() equals the parent
                        // category name showCartData stored on the item. Items that do not match
                        // keep their old state.
                        if(header.equals(parent)){
                            childInfo.setSel(sigleChecked);
                        }
                    }

                }
                listAdapter.notifyDataSetChanged();
            } else {
                //编辑子项目，父类目编辑
                //编辑的父目录下面所有的子项目是否都编辑了，编辑了->修改父的。否->不用改父类
                CarInfo carInfo = sec.t;
                // For an item, the whole list is scanned to find its header by header text and to
                // compare it with its siblings by parent category name.
                boolean sigleChecked = !carInfo.isSel();
                carInfo.setSel(sigleChecked);
                String headerTitle = carInfo.getParentCateTypeName();
                boolean allParent = true;
                int parentPos = -1;
                // Headers come before their items, so parentPos is found before any sibling
                // mismatch can end the loop.
                for (int i = 0; i < data.size(); i++) {
                    ShoppingSection child = data.get(i);
                    if (child.isHeader) {
                        if (headerTitle.equals(child.header)) {
                            parentPos = i;
                        }
                    } else {
                        CarInfo childInfo = child.t;
                        if (headerTitle.equals(childInfo.getParentCateTypeName())) {
                            if (childInfo.isSel() != sigleChecked) {
                                allParent = false;
                                break;
                            }
                        }
                    }
                }
                //最终统一修改
                if ((allParent || !sigleChecked) && parentPos != -1) {
                    //判断是否也会选中父标题
                    ShoppingSection shoppingSection = data.get(parentPos);
                    // For example, in a group of two unselected items, selecting one leaves the
                    // header alone because the other differs, and selecting the second then
                    // selects the header. Unselecting any item always unselects the header.
                    shoppingSection.setHeaderSel(sigleChecked);
                }
                listAdapter.notifyDataSetChanged();
            }

            refreshTotalPrice();
        }

    }



    /**
     * Only item rows open details. The product opens only when the adapter gives an empty status
     * label for its status.
     */
    public void openGoodsDetail(int position) {
        List<ShoppingSection> data = listAdapter.getData();
        ShoppingSection shoppingSection = data.get(position);
        if (!shoppingSection.isHeader) {
            CarInfo carInfo = shoppingSection.t;
            SolrBeanDto shopping = carInfo.getProdInfo();
            String statusLabel = listAdapter.getStatusLabel(shopping.getStatus());
            if(TextUtils.isEmpty(statusLabel)){
                openGoodsInfo(shopping.getId(), shopping.getProdId(), shopping.getVendorId());
            }
        }

    }

    /**
     * Passes the sku id, the product id and the vendor id to GoodsInfoActivity under the keys it
     * reads.
     */
    public void openGoodsInfo(String skuUUID, String uuid, String orgUuid) {
        Intent intent = new Intent(mainActivity, GoodsInfoActivity.class);
        intent.putExtra("skuUUID", skuUUID);
        intent.putExtra("uuid", uuid);
        intent.putExtra("orgUuid", orgUuid);
        mainActivity.launchIntent(intent);
    }



    private void initEvents() {
    }


    /**
     * Fetches the cart. reset is forwarded to showCartData, so true replaces the list and false
     * appends to it.
     */
    public void loadCart(boolean reset) {
        netServer.selectUserShoppingCar(new BaseCallBackListener() {
            String failMessage = "获取失败";

            @Override
            public void onSuccess(Object o) {
                // The response object is written to JSON and read back as ShoppingCarDto, turning
                // whatever shape the callback delivers into the typed model.
                String json = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                ShoppingCarDto shoppingCarDto = JsonUtils.fromJson(json, ShoppingCarDto.class);
                LogUtils.info("购物车："+shoppingCarDto);
                if (shoppingCarDto != null) {
                    // Success is the string code "200". Any other code shows the error state and a
                    // toast with the server message.
                    if ("200".equals(shoppingCarDto.getCode())) {
                        showLoadResult(true, "获取成功");
                        List<ShoppingCarDto.DataEntity> data = shoppingCarDto.getData();//类型
                        showCartData(reset,data);
                    } else {
                        showLoadResult(false, failMessage + "：" + shoppingCarDto.getMessage());
                    }
                } else {
                    showLoadResult(false, failMessage);
                }


            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showLoadResult(false, failMessage);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the pull-to-refresh spinner once the request finishes, whether it
                // succeeded or failed. The field is checked for null first.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Used by the error and empty states. With no network it only shows a toast; otherwise it
     * shows the loading state and reloads the cart.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isConnected((getContext()))) {
                ToastUtils.show(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadCart(true);
            }
        }
    };


    /**
     * Success shows the list content. Failure shows the error state with a retry action and also a
     * toast, so the message still appears when progress is null.
     */
    private void showLoadResult(boolean success, String msgTips) {
        if (success) {
            if (progress != null) {
                progress.showContent();
            }
        } else {
            if (progress != null) {
                progress.showError(msgTips, retryClickListener);
            }
            mainActivity.showToastAuto(msgTips);
        }
    }



    /**
     * Flattens the groups into one row list: a header row for each group, followed by one row per
     * item. For example, groups of 2 and 3 items give 7 rows and a title count of 5.
     */
    public void showCartData(boolean reset,List<ShoppingCarDto.DataEntity> data) {
        List<ShoppingSection> sections = new ArrayList<>();
        int itemCount = 0;
        if (data != null) {
            for (ShoppingCarDto.DataEntity shoppingCar : data) {
                String typeName = shoppingCar.getCateTypeName();
                sections.add(new ShoppingSection(true, typeName,typeName));
                List<CarInfo> carInfoList = shoppingCar.getCarInfoList();
                for (CarInfo carInfo : carInfoList) {
                    // Stores the group name on each item. toggleSelect relies on it to connect
                    // items with their header.
                    carInfo.setParentCateTypeName(typeName);
                    sections.add(new ShoppingSection(carInfo));
                    itemCount++;
                }
            }
        }
        // The count covers item rows only; header rows are not counted.
        ttHead.setTitle("购物车（" + itemCount + "）");
        if (listAdapter != null) {
            if (reset) {
                listAdapter.setImageBaseUrl("https://img.shop.example");
                // Replaces every row. Selection flags come from the fresh response, and the
                // select-all state is reset below to match.
                listAdapter.setNewData(sections);
                // A reset starts with nothing selected, so the select-all icon and its toggle
                // return to unselected.
                iv_default_btn.setImageResource(R.mipmap.ic_selectn);
                selectAllToggle = 0;
                if (progress != null) {
                    // An empty cart, including a null data list, shows the empty state with the
                    // logo and a retry action instead of an empty list.
                    if (listAdapter.getData().size() > 0) {
                        progress.showContent();
                    } else {
                        progress.showEmpty("您的购物车空空如也！", getResources().getDrawable(R.mipmap.logo), retryClickListener);
                    }
                }
            } else {
                // Without reset, the new rows are appended after the existing ones and the
                // select-all state is left unchanged.
                listAdapter.addData(sections);
            }
        }
        // Recomputed after every load, so the price labels always match the rows now in the
        // adapter.
        refreshTotalPrice();
    }



    //0未点击 1已点击
    private int selectAllToggle = 0;
    /**
     * 全选
     */
    @OnClick(R.id.ll_default_btn)
    void ll_default_btn() {
        // selectAllToggle alternates between 0 and 1. Each tap sets every header and every item to
        // the same new state, whatever their individual states were.
        boolean checked = false;
        if(selectAllToggle==0){
            selectAllToggle++;
            iv_default_btn.setImageResource(R.mipmap.ic_selecth);
            checked = true;
        }else {
            selectAllToggle=0;
            iv_default_btn.setImageResource(R.mipmap.ic_selectn);
            checked =false;
        }

        List<ShoppingSection> data = listAdapter.getData();
        for (ShoppingSection sec : data) {
            if(sec.isHeader){
                sec.setHeaderSel(checked);
            }else {
                sec.t.setSel(checked);
            }
        }

        listAdapter.notifyDataSetChanged();
        refreshTotalPrice();

    }


    /**
     * 移入收藏
     */
    @OnClick(R.id.btn_add_collect)
    void btn_add_collect() {
        LogUtils.info("移入收藏");

    }


    /**
     * 结算或者清除
     */
    @OnClick(R.id.btn_pay_del)
    void btn_pay_del() {
        // The label was set by the title bar's edit toggle, so it tells this handler which mode is
        // active.
        String operate = btn_pay_del.getText().toString();
        if(operate.equals("删除")){
            showDeleteConfirm();
        }else {
            List<CarInfo> infoList = new ArrayList<>();//待结算商品
            List<ShoppingSection> data = listAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                ShoppingSection shoppingSection = data.get(i);
                // Collects the selected item rows in list order; header rows are skipped.
                if (!shoppingSection.isHeader && shoppingSection.t.isSel()) {
                    infoList.add(shoppingSection.t);
                }
            }


            if (infoList.size() > 0) {
                Intent buy = new Intent(mainActivity, ShoppingInfoActivity.class);

                // This block only logs each item's promotion lists. Any exception thrown while
                // reading them is caught and printed, so the checkout launch below still happens.
                try {
                    for (int i = 0; i < infoList.size(); i++) {
                        CarInfo carInfo = infoList.get(i);
                        String promotionType = carInfo.getPromotionType();
                        PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
                        LogUtils.info("promotionType:"+promotionType+"   assemblageUUid "+carInfo.getAssemblageUuid());
                        List<PromotionsExtDto.DataEntity.Give> giveList = promotionInfo.getGiveList();
                        List<PromotionsExtDto.DataEntity.CutGive> cutGiveList = promotionInfo.getCutGiveList();

                        for (int j = 0; j < giveList.size(); j++) {
                            PromotionsExtDto.DataEntity.Give give = giveList.get(j);
                            LogUtils.info("give label:"+give.getLabel()+"   assemblageUUid "+give.getAssemblageUuid());
                        }
                        for (int j = 0; j < cutGiveList.size(); j++) {
                            PromotionsExtDto.DataEntity.CutGive give = cutGiveList.get(j);
                            LogUtils.info(" cutGive label:"+give.getLabel()+"   assemblageUUid "+give.getAssemblageUuid());
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();

                }



                // The whole ArrayList of selected items goes to ShoppingInfoActivity as a single
                // Serializable extra.
                buy.putExtra("list", (Serializable)infoList);
                // Passes the current rate, which is 0 if loadServiceCharge has not succeeded yet.
                buy.putExtra("serviceCharge", serviceChargeRate);
                mainActivity.launchIntent(buy);
            } else {
                // With nothing selected, checkout does not start; a toast asks the user to select
                // products.
                mainActivity.showToastAuto("请勾选商品");
            }

        }

        // Logged in both modes, after a delete prompt or a checkout attempt.
        LogUtils.info("结算或清除");

    }


    /**
     * 是否确定删除
     */
    private void showDeleteConfirm() {
        // Reuses the dialog made for quantity entry or results if one already exists.
        if(confirmDialog==null) {
            confirmDialog = new ShareDialogManager(mainActivity);
        }
        confirmDialog.showTwoButtonTip("是否确定删除", new LoginCallback() {
            @Override
            public void onComplete() {

            }

            // This callback is the confirm button of the two-button tip. The empty onComplete
            // above does nothing.
            @Override
            public void onCancel() {//确定
                if(listAdapter!=null){

                    List<ShoppingSection> data = listAdapter.getData();
                    Iterator<ShoppingSection> iterator = data.iterator();
                    List<String> uuids = new ArrayList<>();
                    while (iterator.hasNext()){
                        ShoppingSection next = iterator.next();
                        // Collects the server uuid of each selected item row; header rows never
                        // contribute.
                        if(!next.isHeader && next.t.isSel()){
                            String uuid = next.t.getUuid();
                            uuids.add(uuid);
                            LogUtils.info("删除："+uuid);
                        }
                    }
                    // A delete request goes out only when at least one item is selected; otherwise
                    // a toast asks the user to select products.
                    if(uuids.size()>0){
                        deleteCartItems(uuids);
                    }else {
                        mainActivity.showToastAuto("请选择商品");
                    }

                }
             }
        });
    }

    /**
     * Sends all collected uuids in one request and judges success by the "200" code, as loadCart
     * does.
     */
    public void deleteCartItems(List<String> uuids){
        netServer.deleteShopping(uuids, new BaseCallBackListener() {
            String failMessage = "删除失败";

            @Override
            public void onSuccess(Object o) {
                String json = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                BaseModel bean = JsonUtils.fromJson(json, BaseModel.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        showDeleteResult(true, "删除成功");
                    } else {
                        showDeleteResult(false, failMessage + "：" + bean.getMessage());
                    }
                } else {
                    showDeleteResult(false, failMessage);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showDeleteResult(false,failMessage);
            }
        });
    }
    /**
     * On success it shows a tip and reloads the cart with reset set to true, which also clears the
     * selection. On failure it dismisses any open dialog and shows the message as a toast.
     */
    private void showDeleteResult(boolean success, String msg) {
        if (success) {
            if(confirmDialog==null) {
                confirmDialog = new ShareDialogManager(mainActivity);
            }
            confirmDialog.showTip(msg);
            loadCart(true);//成功
        } else {
            if(confirmDialog!=null) {
                confirmDialog.dismiss();
            }
            mainActivity.showToastAuto(msg);
        }
    }


    /**
     * 费率
     */
    public void loadServiceCharge() {
        // Fetches the service charge rate; success is again the "200" code.
        netServer.selectOrgServiceCharge(new BaseCallBackListener() {
            String failMessage = "服务费率获取失败";

            @Override
            public void onSuccess(Object o) {
                String json = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                ServiceChargeBean bean = JsonUtils.fromJson(json, ServiceChargeBean.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        showServiceCharge(true, bean.getData());
                    } else {
                        showServiceCharge(false, failMessage + "：" + bean.getMessage());
                    }
                } else {
                    showServiceCharge(false, failMessage);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showServiceCharge(false,failMessage);
            }
        });
    }
    private void showServiceCharge(boolean success, String msg) {
        if (success) {
            // The response data is a number in text form, parsed as a float. refreshTotalPrice
            // multiplies the undiscounted total by this rate.
            serviceChargeRate =  Float.parseFloat(msg);
            LogUtils.info("费率："+serviceChargeRate);
        } else {
            mainActivity.showToastAuto(msg);
        }
    }


    /**
     * Opens the quantity dialog with the current quantity as text and the stock bound. The entered
     * value is checked against the minimum again in the callback.
     */
    private void showQuantityDialog(int quantity, Integer startQuantity, int maxQuantity, int position) {
        if(confirmDialog==null) {
            confirmDialog = new ShareDialogManager(mainActivity);
        }
        confirmDialog.showQuantityDialog(quantity + "", maxQuantity, position, new ResultCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String info, int position) {
                // onError is the callback that receives the entered text and the row position; the
                // row is read fresh from the adapter.
                CarInfo carInfo = listAdapter.getData().get(position).t;

                int enteredQuantity = Integer.parseInt(info);//用户编辑的数量
                // The minimum applies only when it is positive. For example, with a start quantity
                // of 5, an entry of 3 is refused with a toast and nothing is sent.
                if (startQuantity != null && startQuantity > 0 && enteredQuantity < startQuantity) {
                    mainActivity.showToastAuto("不能少于起步数");
                } else {
                    SolrBeanDto prodInfo = carInfo.getProdInfo();
                    if(prodInfo!=null){
                        Integer vendibilityStock = prodInfo.getVendibilityStock();
                        if(vendibilityStock!=null){
                            // The stock is checked again here. An entry above it shows a toast
                            // with the maximum and sends nothing.
                            if(enteredQuantity>vendibilityStock){
                                mainActivity.showToastAuto("最多只能买"+vendibilityStock+"件哦！");
                                return;
                            }
                        }
                    }
                    // The server takes a change, not a new total. Entering 7 when the row holds 3
                    // sends +4, and entering 2 sends -1.
                    int delta = enteredQuantity - carInfo.getQuantity();
                    listAdapter.notifyItemChanged(position);
                    updateQuantity(carInfo, delta, position);
                }
            }
        });
    }


    /**
     * Sends the change for one cart line, where quantity is a signed delta. The local row is
     * updated only after the server confirms.
     */
    public void updateQuantity(CarInfo shoppingInfo, int quantity, int position) {
        LogUtils.info("修改购物车数量");
        UpdateShoppingCarDto updateShoppingCarDto = new UpdateShoppingCarDto();

        updateShoppingCarDto.setUuid(shoppingInfo.getUuid());
        if (quantity > 0) {
            updateShoppingCarDto.setQuantity(quantity);

        } else {
            updateShoppingCarDto.setQuantity(quantity);
            // Any negative delta is blocked while the current quantity is 1. A larger negative
            // delta from the dialog is not checked against the current quantity here.
            if (shoppingInfo.getQuantity() == 1) {
                mainActivity.showToastAuto("不能再减了");
                return;
            }
        }
        netServer.incrOrDecr(updateShoppingCarDto, new BaseCallBackListener() {
            String failMessage = "数量修改失败";

            @Override
            public void onSuccess(Object o) {
                String json = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                BaseModel bean = JsonUtils.fromJson(json, BaseModel.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        // The delta is passed on, so showUpdateResult can apply the same change to
                        // the local row.
                        showUpdateResult(true, "数量修改成功", position, quantity);
                    } else {
                        showUpdateResult(false, failMessage + "：" + bean.getMessage(), position, quantity);
                    }
                } else {
                    showUpdateResult(false, failMessage, position, quantity);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showUpdateResult(false, failMessage, position, quantity);
            }
        });
    }
    /**
     * On success it adds delta to the row's quantity and redraws only that row. The total is
     * recomputed only if the row is selected, because unselected rows do not count toward it.
     */
    private void showUpdateResult(boolean success, String msg,int position,int delta) {
        if (success) {
            LogUtils.info("成功："+delta);
            CarInfo carInfo = listAdapter.getData().get(position).t;
            int result = carInfo.getQuantity() + delta;
            // The local quantity never drops below 1. For example, 3 with a delta of -5 becomes 1.
            if(result<1){
                result = 1;
            }
            LogUtils.info("结果："+result);
            carInfo.setQuantity(result);
            listAdapter.notifyItemChanged(position);
            if (carInfo.isSel()) {
                refreshTotalPrice();
            }
        } else {
            mainActivity.showToastAuto(msg);
        }
    }



    /**
     * Sums the selected item rows into a payable amount and an undiscounted total, both in cents,
     * then writes the yuan strings for the total and for the service charge.
     */
    private void refreshTotalPrice(){
        List<ShoppingSection> data = listAdapter.getData();
        double payPrice = 0;
        double totalPrice = 0;
        for (int i = 0; i < data.size(); i++) {
            ShoppingSection shoppingSection = data.get(i);
            if (!shoppingSection.isHeader && shoppingSection.t.isSel()) {
                CarInfo carInfo = shoppingSection.t;
                PromotionsExtDto.DataEntity promotionInfo = carInfo.getPromotionInfo();
                SolrBeanDto prodInfo = carInfo.getProdInfo();
                Integer quantity = carInfo.getQuantity();

                // The three promotion amounts stay 0 unless a branch below sets them. For a given
                // item, the branches allow at most one of a limited-time price, a CNY reduction or
                // a PIECES rate.
                long currPrice = 0;
                long cnyPrice = 0;
                long piecesPrice = 0;
                List<PromotionsExtDto.DataEntity.Suit> suitList = null;

                boolean suitType = carInfo.isSuitType();//获取套装信息
                // Suit items take only the suit list. Limit and tiered promotions are checked only
                // for items that are not suits.
                if (suitType) {
                    if(promotionInfo!=null){
                        suitList = promotionInfo.getSuitList();
                    }
                } else {
                    if (promotionInfo != null) {
                        PromotionsExtDto.DataEntity.Limit limit = promotionInfo.getLimit();
                        if (limit!=null) {
                            //限时
                            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date startDate = null;
                            Date endDate = null;
                            try {
                                startDate = sdf.parse(limit.getStartTime());
                                endDate = sdf.parse(limit.getEndTime());
                                long currentTimeMillis = System.currentTimeMillis();
                                // The limited-time price applies only while now is inside [start,
                                // end). Outside the window, or when a time fails to parse,
                                // currPrice stays 0 and the wholesale price is used.
                                if (currentTimeMillis>=startDate.getTime()&&currentTimeMillis<endDate.getTime()){
                                    currPrice = limit.getCurrPrice();
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }else {
                            PromotionsExtDto.DataEntity.PolymerizationConditions polymerizationConditions = promotionInfo.getPolymerizationConditions();
                            if (polymerizationConditions != null) {
                                String conditionType = polymerizationConditions.getConditionType();//条件 CNY金额 PIECES件数
                                boolean superposition = polymerizationConditions.isSuperposition();//叠加优惠状态开关
                                //有优惠
                                if ("CNY".equals(conditionType)) {
                                    // The CNY threshold is compared with the wholesale price times
                                    // the quantity, even if a different unit price is used for the
                                    // line below.
                                    long wholesalePrice = prodInfo.getWholesalePrice();//单价
                                    long skuPrice = wholesalePrice * quantity;//总价（分）
                                    long reachedLevel = 0;
                                    List<PromotionsExtDto.DataEntity.LevelConditions> levelConditionsList = polymerizationConditions.getLevelConditionsList();//满减集合
                                    for (int j = 0; j < levelConditionsList.size(); j++) {
                                        PromotionsExtDto.DataEntity.LevelConditions levelConditions = levelConditionsList.get(j);//条件对象
                                        LogUtils.info("getLabel:" + levelConditions.getLabel());
                                        Long level = levelConditions.getLevel();//达到数量
                                        LogUtils.info("skuPrice:" + skuPrice + "   level" + level+"   max"+skuPrice);
                                        if (skuPrice >= level) {//当前总金额大于区间
                                            // Each tier the amount reaches replaces any lower one,
                                            // so the highest reached tier wins whatever the list
                                            // order. For example, with tiers of 10000 and 20000
                                            // and an amount of 25000, the 20000 tier is used.
                                            if (level>=reachedLevel){
                                                reachedLevel = level;
                                                LogUtils.info("CNY进来了：" + level);
                                                Long promotionValue = levelConditions.getPromotionValue();//满减金额数
                                                LogUtils.info("//满减金额数:" + promotionValue);
                                                if (superposition) { //叠加
                                                    LogUtils.info("//封顶");
                                                    // With the superposition flag set, the reduction is
                                                    // the tier's value once, however far the amount goes
                                                    // past the tier.
                                                    cnyPrice = promotionValue;//直接拿这个钱
                                                } else {//不封顶
                                                    LogUtils.info("//不封顶");
                                                    // Otherwise the reduction repeats for each whole
                                                    // multiple of the tier, using integer division. For
                                                    // example, 25000 / 10000 = 2, and 2 × 1000 gives a
                                                    // reduction of 2000.
                                                    cnyPrice = skuPrice / level * promotionValue;//多少次循环
                                                }

                                                LogUtils.info("最终结果：" + cnyPrice);
                                            }

                                        }

                                    }
                                } else if ("PIECES".equals(conditionType)) {
                                    List<PromotionsExtDto.DataEntity.LevelConditions> levelConditionsList = polymerizationConditions.getLevelConditionsList();
                                    long reachedLevel = 0;
                                    // PIECES tiers are compared with the item quantity; the
                                    // highest tier not above it wins, as in the CNY branch.
                                    long max = quantity;
                                    for (int j = 0; j < levelConditionsList.size(); j++) {
                                        PromotionsExtDto.DataEntity.LevelConditions levelConditions = levelConditionsList.get(j);
                                        LogUtils.info("getLabel:" + levelConditions.getLabel());
                                        Long level = levelConditions.getLevel();//满减标准数
                                        LogUtils.info("quantity:" + quantity + "   level" + level+"   max"+max);
                                        if (max >= level) {//当前数量多余阶段
                                            if(level>=reachedLevel){
                                                reachedLevel = level;
                                                LogUtils.info("PIECES进来了：" + level);
                                                LogUtils.info("levelConditions：getPromotionUuid  " + levelConditions.getPromotionUuid());
                                                Long promotionValue = levelConditions.getPromotionValue();//价格减少1000倍

                                                piecesPrice = promotionValue;
                                                List<PromotionsExtDto.DataEntity.CutGive> cutGiveList = promotionInfo.getCutGiveList();//满减
                                                // The cut-give and discount-give lists are only
                                                // logged here; they do not change any amount.
                                                for (int k = 0; k < cutGiveList.size(); k++) {
                                                    PromotionsExtDto.DataEntity.CutGive cutGive = cutGiveList.get(k);
                                                    LogUtils.info("CUT_GIVE：" + cutGive.getPromotionUuid());
                                                }
                                                List<PromotionsExtDto.DataEntity.DiscountGive> discountGiveList = promotionInfo.getDiscountGiveList();//折扣集合
                                                for (int k = 0; k < discountGiveList.size(); k++) {
                                                    PromotionsExtDto.DataEntity.DiscountGive discountGive = discountGiveList.get(k);
                                                    LogUtils.info("DiscountGive：" + discountGive.getPromotionUuid());
                                                }
                                            }

                                        }

                                    }
                                }
                            }

                        }

                    }
                }
                double unitPrice;
                // Unit price priority is the first suit price, then a positive limited-time price,
                // then the wholesale price.
                if (null != suitList && suitList.size() > 0) {
                    unitPrice = suitList.get(0).getSuitPrice();//套装价格
                } else if (currPrice > 0) {
                    unitPrice = currPrice;//限时
                } else {
                    unitPrice = prodInfo.getWholesalePrice();//原价或者满减的价格
                }

                double discount = 0;
                double lineAmount ;
                // The undiscounted line total feeds the service charge base and the discount
                // formulas below.
                double lineTotal = unitPrice * quantity;

                totalPrice = totalPrice + lineTotal;
                if (cnyPrice > 0) {
                    // Only one of cnyPrice and piecesPrice can be set, since the CNY and PIECES
                    // branches exclude each other. For CNY, lineTotal - (lineTotal - cnyPrice)
                    // reduces to cnyPrice, so linePayPrice below becomes lineTotal minus a flat
                    // amount. For example, lineTotal 3000 and cnyPrice 500 give a line price of
                    // 2500.
                    discount = lineTotal - (lineTotal-cnyPrice);
                }
                if (piecesPrice > 0) {
                    // For PIECES, linePayPrice below works out to piecesPrice * 0.001 * lineTotal,
                    // so the promotion value is a per-mille share of the price that is still paid.
                    // For example, a value of 900 on lineTotal 3000 gives discount 300 and a line
                    // price of 2700.
                    discount = lineTotal - piecesPrice * 0.001 * lineTotal;
                }


                // Computed the same way as lineTotal, so the payable line price is lineTotal minus
                // discount. With no CNY or PIECES promotion, it is the full line total.
                lineAmount = quantity * unitPrice;
                double linePayPrice = lineAmount - discount;


                LogUtils.info("数量："+quantity+"  currPrice "+currPrice+"   cnyPrice "+cnyPrice+"   piecesPrice "+piecesPrice+"  wholesalePrice "+unitPrice+"   v1 "+linePayPrice+" l:"+lineTotal+"   tempprice "+discount +"   v "+lineAmount);
                // payPrice collects the discounted line prices, while totalPrice holds the
                // undiscounted ones.
                payPrice = payPrice + linePayPrice;


            }
        }

        // 服务费按未优惠的总价计算
        double payService = totalPrice * serviceChargeRate;
        // The pattern always prints at least one integer digit and exactly two decimals, so 5
        // cents shows as 0.05.
        DecimalFormat decimalFormat= new DecimalFormat("######0.00");
        // For example, a payable 2500 with an undiscounted 3000 at a rate of 0.1 gives a service
        // charge of 300 and a displayed total of 28.00.
        String strPrice = decimalFormat.format((payPrice+payService) / 100);
        tv_total_price.setText("¥" + strPrice);
        String servicePrice = decimalFormat.format(payService / 100);
        tv_service_price.setText("(含服务费：" + servicePrice + ")");



    }
    /**
     * Adds no teardown of its own; any request still in flight can call back after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
