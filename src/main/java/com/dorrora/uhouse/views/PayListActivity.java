/*
 * Shows the payment screen for one order: a list of payment methods with a header showing the
 * amount and the remaining payment time, and a footer pay button. onCreate reads the order ids and
 * amount from the launching intent, then initList builds the adapter, adds header and footer, and
 * asks the server for the payment deadline, which is kept in the shared deadline field and shown
 * as a countdown. The pay button checks that deadline again, finds the selected method and starts
 * an Alipay order request, a WeChat unified-order request, or opens the offline payment screen.
 * Alipay runs on a worker thread and posts its result to a Handler on the main thread, and a zero
 * amount goes through a separate zero-pay call instead. Leaving the screen reopens the order
 * detail, posts close events and finishes.
 */
package com.dorrora.uhouse.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.PayListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.OrderInfoEvent;
import com.dorrora.uhouse.event.ShoppingInfoEvent;
import com.dorrora.uhouse.model.AliPayResponse;
import com.dorrora.uhouse.model.PayListBean;
import com.dorrora.uhouse.model.PayRequestDto;
import com.dorrora.uhouse.model.PayResult;
import com.dorrora.uhouse.model.PayTime;
import com.dorrora.uhouse.model.UnfilledOrderRequestDto;
import com.dorrora.uhouse.model.WechatPayResponse;
import com.dorrora.uhouse.model.ZeroPayBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.PhoneInfoUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PayListActivity extends BaseActivity {

    /**
     * Created in initList; updatePayList does nothing while it is still null.
     */
    PayListActivityAdapter adapter;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;

    private LinearLayout headerView;
    /**
     * Text is written by the deadline callback and read back by the pay button, which refuses
     * payment when it reads 已过期.
     */
    private TextView payTimeView;
    private TextView payPriceView;
    private LinearLayout footerView;
    private Button payButton;
    /**
     * Order identifiers from the launching intent: uuid goes back to the order detail screen,
     * saleId is used for the deadline query and the success screen, and payOrderId is the trade
     * number sent to every payment request.
     */
    private String uuid;
    private String saleId;
    private String payOrderId;
    /**
     * Raw amount from the intent, missing means 0. The header divides it by 100, WeChat sends it
     * truncated to an int, and 0 routes both online methods to payZero.
     */
    private double totalMoney;
    private double providerMoney;
    /**
     * Set by initHeader and sent as the Alipay total_amount, so initHeader has to have run before
     * startAliPay.
     */
    private String priceText;
    /**
     * Stays null until the deadline request succeeds; the server value "0" means expired,
     * otherwise it is parsed with the yyyy-MM-dd HH:mm:ss pattern.
     */
    private String deadline;

    private Context context = null;
    /**
     * Created anew for each WeChat payment, using the app id returned by the server.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToOrderInfo();
            }
        });
        // Missing extras give null strings and 0 amounts; a null payOrderId makes every payment
        // path stop with 未知订单.
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        saleId = intent.getStringExtra("saleId");
        payOrderId = intent.getStringExtra("payOrderId");
        totalMoney = intent.getDoubleExtra("totalMoney", 0);
        providerMoney = intent.getDoubleExtra("providerMoney", 0);
        context = this;
        initList();
    }

    /**
     * Returns to the order detail for the same uuid, posts close events of both event types to
     * event bus listeners, then finishes this screen.
     */
    void backToOrderInfo() {
        Intent intent = new Intent(this, OrderInfoActivity.class);
        intent.putExtra("uuid", uuid);
        launchIntent(intent);
        EventBusHelper.post(new ShoppingInfoEvent(ShoppingInfoEvent.TYPE_CLOSE));
        EventBusHelper.post(new OrderInfoEvent(OrderInfoEvent.TYPE_CLOSE));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backToOrderInfo();
    }

    void initList() {
        // Vertical list with the payment methods between the added header and footer.
        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayout.VERTICAL, false));
        adapter = new PayListActivityAdapter(R.layout.item_pay_list);
        adapter.bindToRecyclerView(rlContentLayout);
        // The list is a fixed set built locally, so loading more is switched off.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every item is cleared before the tapped one is set, so at most
                // one item has isSel true when the pay button scans the list.
                List<PayListBean> list = PayListActivity.this.adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSel(false);
                }
                list.get(position).setSel(true);
                PayListActivity.this.adapter.notifyDataSetChanged();
            }
        });
        // The list data is set first, then header and footer are attached; the deadline request
        // comes last and its callback writes to payTimeView, which initHeader creates.
        loadPayTypes(true);
        initHeader();
        initFooter();
        loadSaleDeadline();
    }

    private void initHeader() {
        headerView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.header_pay_info, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(headerView);
        payTimeView = (TextView) headerView.findViewById(R.id.pay_time);
        payPriceView = (TextView) headerView.findViewById(R.id.pay_price);
        // Two fixed decimals after dividing by 100: 12345 gives 123.45, and 5 gives 0.05.
        DecimalFormat df = new DecimalFormat("######0.00");
        priceText = df.format(totalMoney / 100);
        payPriceView.setText("¥" + priceText);
    }

    private void initFooter() {
        footerView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.footer_pay_info, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addFooterView(footerView);
        payButton = (Button) footerView.findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayListBean payType = null;
                // Matches the text the deadline callback sets when the server reports "0".
                if ("已过期".equals(payTimeView.getText().toString())) {
                    showToastAuto("已过期，不能付款");
                    return;
                }
                // deadline is null while the request has not answered, failed, or saleId was
                // empty; payment is refused in all these cases.
                if (deadline == null) {
                    showToastAuto("订单付款时长未知，不能付款");
                    return;
                } else {
                    Date d2 = null;
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try {
                        d2 = df.parse(deadline);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The remaining time is worked out again at tap time, so a countdown text that
                    // has not been refreshed cannot let an expired order through.
                    long now = System.currentTimeMillis();
                    long time = d2.getTime() - now;
                    if (time < 0) time = 0;
                    // Splits the remaining milliseconds into whole days, hours and minutes:
                    // 93,600,000 ms (26 h) gives day 1, hour 2, min 0; a past deadline is clamped
                    // to 0 and gives all zeros.
                    long day = time / (24 * 60 * 60 * 1000);
                    long hour = (time - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                    long min = ((time - (day * 24 * 60 * 60 * 1000)) - (hour * (60 * 60 * 1000))) / (60 * 1000);
                    // With 1 day 2 h 30 min left, or exactly 2 h 0 min left, payment proceeds.
                    // Under one minute left in total, payment is refused as expired.
                    if (day <= 0 && hour <= 0 && min <= 0) {
                        showToastAuto("已过期，不能付款");
                        return;
                    }
                }
                // Takes the item marked selected; if none is marked, payType stays null and the
                // user is asked to choose.
                List<PayListBean> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    PayListBean item = list.get(i);
                    if (item.isSel()) payType = item;
                }
                if (payType != null) {
                    // Codes match those set in loadPayTypes: 100 Alipay, 101 WeChat, 102 offline;
                    // any other code does nothing.
                    switch (payType.getPayType()) {
                        case 100:
                            LogUtils.info("阿里");
                            startAliPay();
                            break;
                        case 102:
                            LogUtils.info("线下");
                            // Offline payment makes no request here; it forwards the same order
                            // data to PayDesActivity.
                            Intent intent = new Intent(PayListActivity.this, PayDesActivity.class);
                            intent.putExtra("uuid", uuid);
                            intent.putExtra("saleId", saleId);
                            intent.putExtra("payOrderId", payOrderId);
                            intent.putExtra("totalMoney", totalMoney);
                            intent.putExtra("providerMoney", providerMoney);
                            launchIntent(intent);
                            break;
                        case 101:
                            LogUtils.info("微信");
                            startWechatPay();
                            break;
                    }
                } else {
                    showToastAuto("请选择支付类型");
                }
            }
        });

    }

    /**
     * what value on messages sent from the Alipay worker thread to handler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 请求支付处理
     */
    void startAliPay() {
        // A zero amount skips Alipay and settles the order through payZero.
        if (totalMoney == 0) {
            payZero();
            return;
        }
        if (TextUtils.isEmpty(payOrderId)) {
            showToastAuto("未知订单");
            return;
        }
        PayRequestDto orderRequest = new PayRequestDto();
        orderRequest.setSubject("Roomly租房商品");
        orderRequest.setOut_trade_no(payOrderId);
        // Amount in the formatted form from the header, e.g. 123.45 for a stored 12345.
        orderRequest.setTotal_amount(priceText);
        orderRequest.setProduct_code("QUICK_MSECURITY_PAY");
        netServer.getPayOrder(orderRequest, new BaseCallBackListener() {
            String failMessage = "请求支付失败";

            @Override
            public void onSuccess(Object json) {
                // The response is turned back into JSON and parsed as AliPayResponse; a string
                // code "200" means its data is the order string handed to the Alipay SDK.
                String responseString = JsonUtils.toJson(json);
                LogUtils.debug("成功 onSuccess ,data = \n" + responseString);
                super.onSuccess(responseString);
                AliPayResponse bean = JsonUtils.fromJson(responseString, AliPayResponse.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        invokeAliPay(true, bean.getData());
                        return;
                    }
                    // Any other code shows the server message after the fixed failure text.
                    invokeAliPay(false, failMessage + "：" + bean.getMessage());
                } else {
                    invokeAliPay(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                invokeAliPay(false, failMessage + e.getMessage());
            }
        });

    }

    /**
     * 调起支付宝支付
     *
     * @param isSuccess
     * @param message
     */
    private void invokeAliPay(boolean isSuccess, final String message) {
        // The false branch only shows a toast; loadSaleDeadline also reports its errors through
        // it.
        if (isSuccess) {
            showToastAuto("获取成功，调起支付宝支付");
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                    // thread; the result map is passed to handler so the UI work happens on the
                    // main thread.
                    PayTask alipay = new PayTask(PayListActivity.this);
                    Map<String, String> result = alipay.payV2(message, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            // A new thread is started on each successful request; the activity reference is held
            // by the runnable until payV2 returns.
            payThread.start();
        } else {
            showToastAuto("加载失败：" + message);
        }
    }

    /**
     * 处理支付宝支付结果
     */
    private Handler handler = new Handler() {

        // Created as a field initialiser with the no-argument constructor, so it is bound to the
        // looper of the thread that constructs the activity and runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息

            // Only the status is checked; the resultInfo text is read but not used further.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                showToastAuto("支付成功");
                // Type 1 is also what payZero passes.
                startPaySuccess(1);
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                showToastAuto("支付失败");
            }
        }
    };

    /**
     * Opens the success screen, passing saleId under the key "uuid" together with the raw amount
     * and the caller's type.
     */
    public void startPaySuccess(int type) {
        Intent intent = new Intent(this, PayDesSuccessActivity.class);
        intent.putExtra("uuid", saleId);
        intent.putExtra("money", totalMoney);
        intent.putExtra("type", type);
        launchIntent(intent);
    }

    void startWechatPay() {
        // Same zero-amount shortcut as the Alipay path.
        if (totalMoney == 0) {
            payZero();
            return;
        }
        if (TextUtils.isEmpty(payOrderId)) {
            showToastAuto("未知订单");
            return;
        }
        // The cast drops any fraction and is not divided by 100: 12345.0 is sent as total_fee
        // "12345", while Alipay gets 123.45 for the same order.
        int totalFee = (int) totalMoney;
        LogUtils.info("payOrderId：" + payOrderId);
        LogUtils.info("totalMoney：" + totalMoney);
        LogUtils.info("temp：" + totalFee);
        UnfilledOrderRequestDto orderRequestDto = new UnfilledOrderRequestDto();
        orderRequestDto.setBody("Roomly租房商品");
        orderRequestDto.setOut_trade_no(payOrderId);
        orderRequestDto.setTotal_fee("" + totalFee);
        // Device IP address as reported by PhoneInfoUtils.
        orderRequestDto.setSpbill_create_ip(PhoneInfoUtils.getIpAddress(this));
        orderRequestDto.setTrade_type("APP");
        orderRequestDto.setNotify_url("https://api.rental.example/pay-server/v1/weChat/unifiedOrder/notify");
        // On code 200 the whole response bean is handed on, because its data block carries the
        // fields the WeChat request needs.
        netServer.unifiedOrder(orderRequestDto, new BaseCallBackListener() {
            String failMessage = "请求支付失败";

            @Override
            public void onSuccess(Object json) {
                String responseString = JsonUtils.toJson(json);
                LogUtils.debug("成功 onSuccess ,data = \n" + responseString);
                super.onSuccess(responseString);
                WechatPayResponse bean = JsonUtils.fromJson(responseString, WechatPayResponse.class);
                if (bean != null) {
                    // WechatPayResponse reads the code as a number
                    if (bean.getCode() == 200) {
                        invokeWechatPay(true, bean);
                        return;
                    }
                    invokeWechatPay(false, failMessage + "：" + bean.getMsg());
                } else {
                    invokeWechatPay(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                invokeWechatPay(false, failMessage + e.getMessage());
            }
        });
    }

    /**
     * message is the WechatPayResponse on success and a failure String otherwise, which is why it
     * is typed Object.
     */
    private void invokeWechatPay(boolean isSuccess, final Object message) {
        if (isSuccess) {
            showToastAuto("获取成功，调起微信支付");
            WechatPayResponse payResponse = (WechatPayResponse) message;
            WechatPayResponse.DataEntity data = payResponse.getData();
            // The API object is built with the app id from the server, then checked for pay
            // support before any request is sent.
            wxApi = WXAPIFactory.createWXAPI(this, data.getAppId());
            if (!isWxPaySupported()) {
                showToastAuto("你的微信不支持支付功能");
                return;
            }
            PayReq request = new PayReq();
            request.appId = data.getAppId();
            request.partnerId = data.getPartnerId();
            request.prepayId = data.getPrepayId();
            // Fixed package value used for WeChat app payments; the other fields are copied from
            // the server's data unchanged.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = data.getNonceStr();
            request.timeStamp = data.getTimeStamp();
            request.sign = data.getPaySign();
            // Only a failed hand-off to WeChat is reported here; the payment outcome is not
            // handled in this class.
            if (!wxApi.sendReq(request)) {
                showToastAuto("启动微信失败");
            }
        } else {
            showToastAuto("失败：" + message);
        }
    }

    private boolean isWxPaySupported() {
        // Payment counts as supported only when the installed app's reported API level is at or
        // above this constant.
        return (wxApi.getWXAppSupportAPI() >= 0x22000001);
    }

    void loadSaleDeadline() {
        // Without a saleId no request is made, deadline stays null, and the pay button later
        // refuses to pay.
        if (TextUtils.isEmpty(saleId)) {
            LogUtils.info("没有订单号");
            return;
        }
        netServer.getSaleDeadline(saleId, new BaseCallBackListener() {
            String failMessage = "请求支付时长失败";

            @Override
            public void onSuccess(Object json) {
                String responseString = JsonUtils.toJson(json);
                LogUtils.debug("成功 onSuccess ,data = \n" + responseString);
                super.onSuccess(responseString);
                PayTime bean = JsonUtils.fromJson(responseString, PayTime.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        // Stored before the "0" check so the pay button sees the server value in
                        // both branches.
                        deadline = bean.getData();
                        if ("0".equals(deadline)) {
                            payTimeView.setText("已过期");
                        } else {
                            Date d2 = null;
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            try {
                                d2 = df.parse(deadline);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            long now = System.currentTimeMillis();
                            long time = d2.getTime() - now;
                            if (time < 0) time = 0;
                            // Same day/hour/minute split as the pay button; the text is set once
                            // per response and not refreshed.
                            long day = time / (24 * 60 * 60 * 1000);
                            long hour = (time - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                            long min = ((time - (day * 24 * 60 * 60 * 1000)) - (hour * (60 * 60 * 1000))) / (60 * 1000);
                            // Shows days and hours when there are any. For example, with 1 h 15 min
                            // left the text reads 1小时15分钟.
                            String remain = (day > 0 ? day + "天" : "") + (day > 0 || hour > 0 ? hour + "小时" : "") + min + "分钟";
                            payTimeView.setText("支付剩余时间" + remain);
                        }
                    } else {
                        // Errors are only shown as toasts through invokeAliPay's failure branch;
                        // no Alipay flow starts.
                        invokeAliPay(false, failMessage + "：" + bean.getMessage());
                    }
                } else {
                    invokeAliPay(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                invokeAliPay(false, failMessage + e.getMessage());
            }
        });
    }

    /**
     * Settles a zero-amount order: a "200" code opens the success screen with type 1, while any
     * other code, an unparsable response or an error shows a failure toast.
     */
    private void payZero() {
        if (TextUtils.isEmpty(payOrderId)) {
            showToastAuto("未知订单");
            return;
        }
        netServer.zeroPay(payOrderId, new BaseCallBackListener() {
            String failMessage = "请求支付失败";

            @Override
            public void onSuccess(Object json) {
                String responseString = JsonUtils.toJson(json);
                LogUtils.debug("成功 onSuccess ,data = \n" + responseString);
                super.onSuccess(responseString);
                ZeroPayBean bean = JsonUtils.fromJson(responseString, ZeroPayBean.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        startPaySuccess(1);
                        return;
                    }
                }
                showToastAuto(failMessage);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showToastAuto(failMessage + ":" + e.getMessage());
            }
        });
    }

    /**
     * Builds the three fixed methods with codes 100, 101 and 102 matching the pay button's switch;
     * none starts selected, so the user has to tap one before paying.
     */
    void loadPayTypes(boolean clear) {
        List<PayListBean> list = new ArrayList<>();
        PayListBean bean = new PayListBean();
        bean.setTitle("支付宝支付");
        bean.setDes("推荐支付宝用户使用");
        bean.setIcon(R.mipmap.ic_pay_zhifubao);
        bean.setPayType(100);
        list.add(bean);
        bean = new PayListBean();
        bean.setTitle("微信支付");
        bean.setDes("更健康 更方便");
        bean.setIcon(R.mipmap.ic_pay_weixin);
        bean.setPayType(101);
        list.add(bean);
        bean = new PayListBean();
        bean.setTitle("线下支付");
        bean.setDes("玩转便捷安全支付");
        bean.setIcon(R.mipmap.ic_pay_transfermoney);
        bean.setPayType(102);
        list.add(bean);
        updatePayList(clear, list);
    }

    /**
     * clear replaces the whole list, otherwise the items are appended; called with clear true from
     * initList.
     */
    public void updatePayList(boolean clear, List<PayListBean> list) {
        if (adapter != null) {
            if (clear) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
