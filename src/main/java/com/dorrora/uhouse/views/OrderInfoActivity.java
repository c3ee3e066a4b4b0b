/*
 * Shows one order, fetched by the "uuid" extra, as a list of product groups between a header with
 * address and status and a footer with prices, ids and dates. onCreate reads the id and calls
 * initView, which sets up pull-to-refresh, the adapter and the header and footer views, then
 * starts the first request. requestOrderInfo's callback hands the parsed order to
 * bindOrderDetails, which fills the views, sets status visibility through applyStatus and builds
 * the list sections; for status "2100" applyStatus starts a second request for the pay deadline.
 * The cancel button confirms in a dialog before a cancel request, and the pay button opens
 * PayListActivity with values kept from the last load.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.OrderInfoActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.OrderListEvent;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.ListProductSkuDetailsDtoEntity;
import com.dorrora.uhouse.model.OrderInfoBean;
import com.dorrora.uhouse.model.OrderInfoMySection;
import com.dorrora.uhouse.model.PayTime;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInfoActivity extends BaseActivity {
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;


    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.btn_pay)
    TextView btn_pay;
    @BindView(R.id.order_bottom)
    LinearLayout order_bottom;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;

    OrderInfoActivityAdapter adapter;

    /**
     * Holds the header layout while addHeader runs and is then overwritten with the footer layout;
     * after that the header is reachable only through the adapter and the text fields found from
     * it.
     */
    private LinearLayout headerFooterView;
    private TextView usernameText;
    private TextView phoneText;
    private TextView addressText;
    private LinearLayout orderInfoLayout;
    private TextView waitText;
    private TextView cancelText;
    private TextView timeText;
    private TextView priceText;
    private TextView servicePriceText;
    private TextView discountPriceText;
    private View discountLayout;
    private View discountDivider;
    private TextView priceNumText;
    private TextView priceCountText;
    private LinearLayout saleIdLayout;
    private LinearLayout createDateLayout;
    private LinearLayout orderPayIdLayout;
    private LinearLayout payDateLayout;
    private TextView saleIdText;
    private TextView createDateText;
    private TextView orderPayIdText;
    private TextView payDateText;
    /**
     * Created on the first cancel tap and reused; onBackPressed and onDestroy null-check it
     * because it may never exist.
     */
    private ShareDialogManager confirmDialog;
    /**
     * Set in bindOrderDetails before applyStatus runs, because requestPayDeadline reads it and
     * returns early when it is empty.
     */
    private String saleId;
    /**
     * Payable amount as formatted text, e.g. "123.45", reused in the deadline line.
     */
    private String payableText;
    private String orderUuid;
    private ImageView moreImage;
    /**
     * Order values kept from the last load for btn_pay; before the first successful load they are
     * null and 0.0.
     */
    private String saleIdForPay,orderPayId;
    private double totalMoney,providerMoney;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Null if the extra is absent; it is sent as-is as saleUuid in both the detail and the
        // cancel requests.
        orderUuid = getIntent().getStringExtra("uuid");
        initView();
    }

    void initView() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // A pull always asks for a full reload, so the list is replaced rather than appended.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrderInfo(true);
            }
        });


        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));

        //set adapter
        adapter = new OrderInfoActivityAdapter(R.layout.item_order_info_list, R.layout.item_order_info_head,null);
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

        // addHeader must run before addFooter, since both write headerFooterView and the header's
        // child lookups must finish first.
        addHeader();
        addFooter();

        // The loading page shows until the first response switches progress to content, empty or
        // error.
        progress.showLoading();
        requestOrderInfo(true);

    }


    private void addHeader() {
        headerFooterView = (LinearLayout) getLayoutInflater().inflate(R.layout.header_order_info, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(headerFooterView);

        usernameText = (TextView) headerFooterView.findViewById(R.id.tv_username);
        phoneText = (TextView) headerFooterView.findViewById(R.id.tv_phone_num);
        addressText = (TextView) headerFooterView.findViewById(R.id.tv_content);
        orderInfoLayout = (LinearLayout) headerFooterView.findViewById(R.id.ll_order_info);
        waitText = (TextView) headerFooterView.findViewById(R.id.order_wait);
        cancelText = (TextView) headerFooterView.findViewById(R.id.order_cancel);
        timeText = (TextView) headerFooterView.findViewById(R.id.order_time);
        moreImage = (ImageView) headerFooterView.findViewById(R.id.iv_more);
    }

    private void addFooter() {
        headerFooterView = (LinearLayout) getLayoutInflater().inflate(R.layout.footer_order_info, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addFooterView(headerFooterView);

        priceText = (TextView) headerFooterView.findViewById(R.id.tv_price);
        servicePriceText = (TextView) headerFooterView.findViewById(R.id.tv_service_price);
        discountPriceText = (TextView) headerFooterView.findViewById(R.id.tv_discount_price);
        discountLayout = headerFooterView.findViewById(R.id.ll_discount_price);
        discountDivider = headerFooterView.findViewById(R.id.view_discount_price);
        priceNumText = (TextView) headerFooterView.findViewById(R.id.tv_price_num);
        priceCountText = (TextView) headerFooterView.findViewById(R.id.tv_price_count);
        saleIdLayout = (LinearLayout) headerFooterView.findViewById(R.id.ll_saleid);
        createDateLayout = (LinearLayout) headerFooterView.findViewById(R.id.ll_create);
        orderPayIdLayout = (LinearLayout) headerFooterView.findViewById(R.id.ll_order_payid);
        payDateLayout = (LinearLayout) headerFooterView.findViewById(R.id.ll_pay_date);
        saleIdText = (TextView) headerFooterView.findViewById(R.id.tv_saleid);
        createDateText = (TextView) headerFooterView.findViewById(R.id.tv_create);
        orderPayIdText = (TextView) headerFooterView.findViewById(R.id.tv_order_payid);
        payDateText = (TextView) headerFooterView.findViewById(R.id.tv_pay_date);

    }

    /**
     * refresh is passed through to bindOrderDetails, where true replaces the list and false
     * appends to it.
     */
    public void requestOrderInfo(final boolean refresh) {
        Map map = new HashMap<>();
        map.put("saleUuid", orderUuid);
        LogUtils.d("saleUuid:" + orderUuid);

        netServer.getOrderDetailsBySaleUuid(map, new BaseCallBackListener() {
            String failText = "获取失败";

            @Override
            public void onSuccess(Object data) {
                String body = JsonUtils.toJson(data);
                LogUtils.i("获取成功 onSuccess ,data = \n" + body);
                super.onSuccess(body);
                OrderInfoBean orderInfoBean = JsonUtils.fromJson(body, OrderInfoBean.class);
                if (orderInfoBean != null) {
                    // Only code "200" counts as success; any other code shows the error page with
                    // the server message appended, and a body that does not parse shows it with
                    // failText alone.
                    if ("200".equals(orderInfoBean.getCode())) {
                        // Content is shown before binding; bindOrderDetails may then switch to the
                        // empty page when the list has no rows.
                        showLoadState(true, null);
                        // A 200 reply with no data keeps the content page with the views as they
                        // were.
                        if (orderInfoBean.getData() != null) {
                            bindOrderDetails(refresh, orderInfoBean.getData());
                        }
                    } else {
                        showLoadState(false, failText + "：" + orderInfoBean.getMessage());
                    }
                } else {
                    showLoadState(false, failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showLoadState(false, failText);
            }

            @Override
            public void onComplete() {
                // Stops the pull-to-refresh spinner whatever the outcome; the null check skips
                // this when the field is null.
                super.onComplete();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 网络错误，点击重试
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a network connection the tap only shows a toast and the error page stays.
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                ToastUtils.showToast(R.string.watchinfo_network_error);
            } else {

                progress.showLoading();
                requestOrderInfo(true);
            }
        }
    };


    /**
     * Success shows the content page; failure shows the error page with a retry action and also
     * toasts the same message. Each branch skips progress when it is null.
     */
    private void showLoadState(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            if (progress != null) {
                progress.showContent();
            }
        } else {
            if (progress != null) {
                progress.showError(errorMsg, retryClickListener);
            }

            showToastAuto(errorMsg);
        }
    }
    /**
     * Only toasts and never touches progress, so a failed deadline request leaves the loaded order
     * on screen.
     */
    private void showPayTimeError(boolean isSuccess, String errorMsg) {
        if (!isSuccess) {
            showToastAuto(errorMsg);
        }
    }




    /**
     * Expects data.getMyOrderDetailsDto() to be non-null; it is read twice, first for the address.
     * saleId and payableText must be set before applyStatus, which may start requestPayDeadline.
     */
    public void bindOrderDetails(boolean refresh, OrderInfoBean.DataEntity data) {

        OrderInfoBean.DataEntity.MyOrderDetailsDtoEntity.OrganizationLogisticaddressDto organizationLogisticaddressDto = data.getMyOrderDetailsDto().getOrganizationLogisticaddressDto();
        if (organizationLogisticaddressDto != null) {

            String address = organizationLogisticaddressDto.getReceiverAddress();
            String username = organizationLogisticaddressDto.getReceiver();
            String phoneNum = organizationLogisticaddressDto.getReceiverMobile();

            // TextUtils.isEmpty treats null and "" alike, so a missing field clears the old text
            // instead of showing "null".
            this.usernameText.setText(TextUtils.isEmpty(username) ? "" : username);
            this.phoneText.setText(TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
            this.addressText.setText(TextUtils.isEmpty(address) ? "" : address);

        }

        OrderInfoBean.DataEntity.MyOrderDetailsDtoEntity myOrderDetailsDtoEntity = data.getMyOrderDetailsDto();

        // Stored in fields for btn_pay; the local copies below hold the same values for the price
        // lines.
        saleIdForPay = myOrderDetailsDtoEntity.getSaleId();
        totalMoney = myOrderDetailsDtoEntity.getTotalMoney();
        providerMoney = myOrderDetailsDtoEntity.getProviderMoney();
        orderPayId = myOrderDetailsDtoEntity.getOrderPayId();
        LogUtils.d("payOrderId:"+orderPayId);


        double totalMoney = myOrderDetailsDtoEntity.getTotalMoney();
        double providerMoney = myOrderDetailsDtoEntity.getProviderMoney();
        double totalQuantity = myOrderDetailsDtoEntity.getTotalQuantity();
        // Amounts are treated as hundredths and print with two decimals: totalMoney 12345 and
        // providerMoney 345 give priceText "¥120.00", servicePriceText "¥3.45" and payable
        // "123.45".
        DecimalFormat df = new DecimalFormat("######0.00");
        priceText.setText("¥" + df.format((totalMoney-providerMoney)/100.0  ));
        servicePriceText.setText("¥" + df.format((providerMoney)/100.0  ));
        // totalQuantity is a double, cut to long so 3 items print as "共3件商品".
        priceNumText.setText("共" + (long) totalQuantity + "件商品 合计：");
        double v = (totalMoney + providerMoney) / 100.0;
        // The payable total uses totalMoney alone, not totalMoney plus providerMoney.
        payableText = df.format((totalMoney) / 100.0);
        priceCountText.setText("¥" + payableText);

        //获取更多里面的订单Id
        saleId = myOrderDetailsDtoEntity.getSaleId();
        saleIdText.setText(saleId);

        applyStatus(myOrderDetailsDtoEntity.getStatus());

        // The pattern uses the device's default time zone, so the same timestamp prints
        // differently across zones.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        double createDate = myOrderDetailsDtoEntity.getCreateDate();
        double payDate = myOrderDetailsDtoEntity.getPayDate();


        // The dates come as doubles holding epoch milliseconds; the cast drops any fraction before
        // building the Date.
        String createDateString = formatter.format(new Date((long)createDate));
        createDateText.setText(createDateString);

        // Concatenation with "" prints a null id as "null".
        orderPayIdText.setText("" + myOrderDetailsDtoEntity.getOrderPayId());
        payDateText.setText(formatter.format(new Date((long)payDate)));

        List<OrderInfoBean.DataEntity.MyOrderDetailsDtoEntity.ListProductGroupingDtoEntity> listProductGroupingDtoList = myOrderDetailsDtoEntity.getListProductGroupingDto();


        List<OrderInfoMySection> sections = new ArrayList<>();

        // Each group adds one header section (flag true, with group name and uuid) followed by one
        // section per SKU: groups with 3 and 1 SKUs give 6 rows, H S S S H S. A null group list
        // leaves sections empty.
        if (listProductGroupingDtoList != null) {

            for (OrderInfoBean.DataEntity.MyOrderDetailsDtoEntity.ListProductGroupingDtoEntity listProductGroupingDtoEntity : listProductGroupingDtoList) {

                sections.add(new OrderInfoMySection(true, listProductGroupingDtoEntity.getGroupName(),listProductGroupingDtoEntity.getGroupUuid()));
                List<ListProductSkuDetailsDtoEntity> skuDetailsList = listProductGroupingDtoEntity.getListProductSkuDetailsDto();
                for (ListProductSkuDetailsDtoEntity skuDetails : skuDetailsList) {

                    sections.add(new OrderInfoMySection(skuDetails));
                }
            }
        }


        if (adapter != null) {

            if (refresh) {
                // The image base URL is set only on a refresh, and before the new rows, so those
                // rows bind against the current URL.
                String imgUrl = data.getImgUrl();
                adapter.setImageBaseUrl(imgUrl);
                adapter.setNewData(sections);

                if (progress != null) {
                    // getData counts only data rows, not the header and footer, so an order with
                    // no products shows the empty page with a retry action.
                    if (adapter.getData().size() <= 0) {
                        progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty), retryClickListener);
                    } else {
                        progress.showContent();
                    }
                }


            } else {
                // Appending leaves the image URL and the progress page unchanged.
                adapter.addData(sections);


            }

        }


    }


    /**
     * Hides the four status views, order_bottom, orderPayIdLayout and payDateLayout first so a
     * refresh with a new status does not leave earlier ones visible, then shows those for the
     * current status. status must be non-null: a switch on a null
     * String throws NullPointerException. Unlisted codes leave the status views hidden and return
     * "".
     */
    private String applyStatus(String status) {
        orderInfoLayout.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        order_bottom.setVisibility(View.GONE);
        orderPayIdLayout.setVisibility(View.GONE);
        payDateLayout.setVisibility(View.GONE);
        String states = "";

        // Codes are compared as strings; "2100" is the only case that shows the bottom bar and
        // asks for the pay deadline.
        switch (status) {
            case "2100":
                orderInfoLayout.setVisibility(View.VISIBLE);
                waitText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                // timeText is blanked so an old countdown does not stay while requestPayDeadline
                // is in flight.
                timeText.setText("");
                order_bottom.setVisibility(View.VISIBLE);

                requestPayDeadline();

                states = "等待付款";
                break;
            // These codes show the payment id and pay date rows.
            case "2200":
            case "2201":
            case "2203":
            case "2501":
            case "2600":
                states = "退款";
                orderPayIdLayout.setVisibility(View.VISIBLE);
                payDateLayout.setVisibility(View.VISIBLE);
                break;
            // These codes show none of the status views hidden above.
            case "2400":
            case "2401":
                states = "审核失败";
                break;
            // These codes show the order info block with cancelText.
            case "2500":
            case "2700":
                states = "无效";
                orderInfoLayout.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.VISIBLE);
                break;
        }
        return states;
    }


    /**
     * 支付时长
     */
    void requestPayDeadline() {


        // saleId was set in bindOrderDetails before applyStatus, so an empty value here means the
        // order had no sale id, and no request is sent.
        if (TextUtils.isEmpty(saleId)) {
            LogUtils.d("没有订单号");
            return;
        }


        netServer.getSaleDeadline(saleId, new BaseCallBackListener() {
            String failText = "请求支付时长失败";

            @Override
            public void onSuccess(Object data) {
                String body = JsonUtils.toJson(data);
                LogUtils.i("成功 onSuccess ,data = \n" + body);
                super.onSuccess(body);
                final PayTime myBaseModel = JsonUtils.fromJson(body, PayTime.class);
                if (myBaseModel != null) {
                    if ("200".equals(myBaseModel.getCode())) {

                        String payTime = myBaseModel.getData();
                        // The server sends "0" for a passed deadline; anything else is parsed as a
                        // "yyyy-MM-dd HH:mm:ss" time in the default zone.
                        if ("0".equals(payTime)){
                            timeText.setText("已过期");
                        }else{
                            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d2= null;
                            try {
                                d2 = sdf.parse(payTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            long now = System.currentTimeMillis();
                            //日期相减得到相差的日期
                            long diff = (d2.getTime() - now);
                            // Clamping to zero makes a deadline that passed after the server
                            // replied show "0分钟" rather than negative numbers.
                            if(diff<0){
                                diff=0;
                            }
                            // For example, a diff of 5,400,000 ms gives day 0, hour 1, min 30. The
                            // text reads "剩余：1小时30分钟".
                            long day = diff / (24 * 60 * 60 * 1000);
                            long hour = (diff / (60 * 60 * 1000) - day * 24);
                            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);

                            // The day part appears only when day > 0, and the hour part when day
                            // or hour is positive, so 86,460,000 ms gives day 1, hour 0, min 1 and
                            // "1天0小时1分钟"; seconds are dropped.
                            String remain = (day > 0 ? day + "天" : "") + (day > 0 || hour > 0 ? hour + "小时" : "") + min + "分钟";
                            timeText.setText("剩余："+ remain+"\n需付款：¥"+ payableText);

                        }

                    } else {

                        showPayTimeError(false, failText + "：" + myBaseModel.getMessage());
                    }
                } else {

                    showPayTimeError(false, failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                // Here failText and the exception message are joined with no separator.
                showPayTimeError(false, failText+e.getMessage());
            }
        });
    }





    /**
     * The cancel request is sent from the dialog's onCancel callback; onComplete does nothing.
     */
    @OnClick(R.id.btn_cancel)
    void btn_cancel() {

        if (confirmDialog == null) {
            confirmDialog = new ShareDialogManager(this);
        }
        confirmDialog.showTwoButtonTip("是否取消订单", new LoginCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onCancel() {
                cancelOrderRequest(orderUuid);
            }
        });
    }

    /**
     * Passes the order uuid and the values saved by the last bindOrderDetails; the amounts go
     * unformatted, in the same hundredths the server sent.
     */
    @OnClick(R.id.btn_pay)
    void btn_pay() {
        Intent intent = new Intent(this, PayListActivity.class);
        intent.putExtra("uuid",orderUuid);
        intent.putExtra("payOrderId",orderPayId);
        intent.putExtra("saleId",saleIdForPay);
        intent.putExtra("totalMoney",totalMoney);
        intent.putExtra("providerMoney",providerMoney);

        launchIntent(intent);

    }


    /**
     * Posts saleUuid to the cancel endpoint; code "200" counts as success, and anything else or an
     * unparsed body reports failure with failText.
     */
    void cancelOrderRequest(String saleUuid) {
        Map map = new HashMap<>();
        map.put("saleUuid", saleUuid);

        netServer.cancelOrder(map, new BaseCallBackListener() {
            String failText = "取消失败";

            @Override
            public void onSuccess(Object data) {
                String body = JsonUtils.toJson(data);
                LogUtils.i("获取成功 onSuccess ,data = \n" + body);
                super.onSuccess(body);
                BaseModel myBaseModel = JsonUtils.fromJson(body, BaseModel.class);
                if (myBaseModel != null) {
                    if ("200".equals(myBaseModel.getCode())) {
                        // Posts OrderListEvent(TYPE_REFRESH) before the screen closes on success.
                        EventBusHelper.post(new OrderListEvent(OrderListEvent.TYPE_REFRESH));
                        onCancelResult(true, "取消成功");
                    } else {
                        onCancelResult(false, failText + "：" + myBaseModel.getMessage());
                    }
                } else {
                    onCancelResult(false, failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                onCancelResult(false, failText);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Both outcomes toast msg; only success also closes the screen.
     */
    private void onCancelResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            showToastAuto(msg);
            finish();
        } else {
            showToastAuto(msg);
        }
    }


    @Override
    public void onBackPressed() {
        // With the dialog open, Back closes only the dialog and the screen stays.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // confirmDialog exists only if cancel was tapped, hence the null check before release.
        if (confirmDialog != null) {
            confirmDialog.release();
        }
    }
}
