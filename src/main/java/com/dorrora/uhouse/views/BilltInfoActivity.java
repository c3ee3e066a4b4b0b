/*
 * Shows one bill passed in through the launching Intent and lets the user pay it through the
 * WeChat SDK. onCreate reads the bill, and bindBill fills the views once. A click on the pay
 * button runs submitUnifiedOrder, which asks the server for a payment order; its callback hands
 * either the parsed response or an error text to handlePayResult, which builds and sends the
 * PayReq. The bill field must be set before binding or ordering, and wxApi is created only once an
 * order reply arrives.
 */
package com.dorrora.uhouse.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.UhouseBill;
import com.dorrora.uhouse.model.WecharpayBean;
import com.dorrora.uhouse.model.WechatPayResponse;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.TemplateTitle;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BilltInfoActivity extends BaseActivity {

    @BindView(R.id.tt_head)
    TemplateTitle ttHead;


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_rent)
    TextView tv_rent;
    @BindView(R.id.tv_service)
    TextView tv_service;

    @BindView(R.id.tv_wpg)
    TextView tv_wpg;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.other_info)
    TextView other_info;

    @BindView(R.id.note)
    TextView note;

    @BindView(R.id.late_note)
    TextView late_note;

    private ShareDialogManager backPressHelper;
    /**
     * Created anew for each successful order reply, using the app id from that reply;
     * isWxPaySupported reads it, so it must be assigned before that check runs.
     */
    private IWXAPI wxApi;
    /**
     * Read from the Intent extra "bill" in onCreate; submitUnifiedOrder returns silently while it
     * is null.
     */
    private UhouseBill bill;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_info);
        ButterKnife.bind(this);

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BilltInfoActivity.this.finish();
            }
        });


        // The list screen stores the bill under this same key "bill" as a Serializable; it has to
        // be read here before bindBill, which uses it directly.
        bill = (UhouseBill) getIntent().getSerializableExtra("bill");

        bindBill();

    }

    void bindBill() {
        // Charges are summed in their stored units and divided by 100 only afterwards, and a null
        // charge adds nothing. Example: rent 150000 and service 5000, with the other two null, sum
        // to 155000 and are shown as ¥1550.0.
        float totalPrice = 0;
        String title = bill.getTitle();
        tv_title.setText(title);
        Float rentCharge = bill.getRentCharge(); //租金
        Float serviceCharge = bill.getServiceCharge();//服务费
        Float wpgCharge = bill.getwPGPaymentCharges();//水电汽
        Float otherCharge = bill.getOtherCharge();//其他费用

        if (rentCharge != null) totalPrice += rentCharge;
        if (serviceCharge != null) totalPrice += serviceCharge;
        if (wpgCharge != null) totalPrice += wpgCharge;
        if (otherCharge != null) totalPrice += otherCharge;

        totalPrice = totalPrice / 100f;
        tv_price.setText("¥" + totalPrice);

        // Each breakdown line is written only when its charge is present, so a null charge leaves
        // that TextView with its layout text.
        if (rentCharge != null) {
            rentCharge = rentCharge / 100f;
            tv_rent.setText("¥" + rentCharge);
        }
        if (serviceCharge != null) {
            serviceCharge = serviceCharge / 100f;
            tv_service.setText("¥" + serviceCharge);
        }
        if (wpgCharge != null) {
            wpgCharge = wpgCharge / 100f;
            tv_wpg.setText("¥" + wpgCharge);
        }
        if (otherCharge != null) {
            otherCharge = otherCharge / 100f;
            tv_other.setText("¥" + otherCharge);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // getPaymentDate is taken as epoch milliseconds and formatted in the device's default time
        // zone.
        String date = simpleDateFormat.format(new Date(bill.getPaymentDate()));
        tv_date.setText("缴费日期：" + date);


        // Each of the three optional texts below hides its view when null or empty, so a missing
        // value leaves no labelled blank line.
        String otherDes = bill.getOtherDes();
        if (TextUtils.isEmpty(otherDes)) {
            other_info.setVisibility(View.GONE);
        } else {
            other_info.setVisibility(View.VISIBLE);
            other_info.setText("其他费用：" + otherDes);
        }

        String noteText = bill.getNote();
        if (TextUtils.isEmpty(noteText)) {
            this.note.setVisibility(View.GONE);
        } else {
            this.note.setVisibility(View.VISIBLE);
            this.note.setText("备注：" + noteText);
        }


        String overdueDes = bill.getOverdueDes();
        if (TextUtils.isEmpty(overdueDes)) {
            late_note.setVisibility(View.GONE);
        } else {
            late_note.setVisibility(View.VISIBLE);
            late_note.setText("滞纳金说明：" + overdueDes);
        }
    }


    @OnClick(R.id.haggle_btn)
    void haggle_btn() {
        LogUtils.info("统一下单接口");
        submitUnifiedOrder();
    }

    /**
     * 统一下单接口
     */
    void submitUnifiedOrder() {
        // The checks run in this order: bill, bill id, then login data. Each failure stops before
        // any network call, and only the last two show a toast.
        if (bill == null) {
            return;
        }
        Long uuid = bill.getUuid();

        if (uuid == null) {
            showToastAuto("未知账单");
            return;
        }

        LoginResponse loginResponse = MyApplication.getInstance().getLoginResponse();
        if (loginResponse == null) {
            showToastAuto("用户信息为空");
            return;
        }

        WecharpayBean wecharpayBean = new WecharpayBean();
        wecharpayBean.setOpenId(loginResponse.getData().getMobileOpenId());
        wecharpayBean.setBillUuid(uuid + "");
        wecharpayBean.setBuyPrice(100d);

        // The callback reduces every reply to one handlePayResult call. Code 0 passes the parsed
        // response object, and anything else passes a message string, which is why handlePayResult
        // takes an Object.
        netServer.unifiedOrdersByMobile(wecharpayBean, new BaseCallBackListener() {
            String failMessage = "请求支付失败";

            @Override
            public void onSuccess(Object object) {
                // The reply is serialized back to JSON and parsed again so it can be read as a
                // WechatPayResponse whatever concrete type it arrived as.
                String data = JsonUtils.toJson(object);
                LogUtils.debug("成功 onSuccess ,data = \n" + data);

                super.onSuccess(data);

                WechatPayResponse response = JsonUtils.fromJson(data, WechatPayResponse.class);

                if (response != null) {
                    if (response.getCode() == 0) {
                        handlePayResult(true, response);
                    } else {
                        handlePayResult(false, failMessage + "：" + response.getMsg());
                    }
                } else {
                    handlePayResult(false, failMessage);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                // The exception message is appended directly after the failure text.
                handlePayResult(false, failMessage + e.getMessage());
            }
        });
    }

    /**
     * isSuccess decides how object is read. True means a WechatPayResponse to pay with; false
     * means a message that is shown in a toast.
     */
    private void handlePayResult(boolean isSuccess, Object object) {
        if (isSuccess) {
            showToastAuto("获取成功，调起微信支付");
            WechatPayResponse response = (WechatPayResponse) object;
            if (response != null) {
                WechatPayResponse.DataEntity data = response.getData();
                showToastAuto("正在调起支付");

                // The SDK handle is built from the app id in this order's reply, so the support
                // check and sendReq below both use that id.
                wxApi = WXAPIFactory.createWXAPI(this, data.getAppId());
                boolean isAbleToPay = isWxPaySupported();

                if (!isAbleToPay) {
                    showToastAuto("你的微信不支持支付功能");
                    return;
                }

                PayReq request = new PayReq();

                // All fields except packageValue and extData are copied unchanged from the
                // server's signed reply, so the request matches what the server signed.
                request.appId = data.getAppId();
                request.sign = data.getPaySign();
                request.prepayId = data.getPrepayId();
                request.partnerId = data.getPartnerId();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = data.getNonceStr();
                request.timeStamp = data.getTimeStamp();
                request.extData = "Uhouse房租缴费";

                LogUtils.info(String.format("appid=%s, prepayid=%s, nonceStr=%s, partnerid=%s, timeStamp=%s, packageValue=%s, sign=%s",
                        request.appId, request.prepayId, request.nonceStr, request.partnerId, request.timeStamp, request.packageValue, request.sign));

                // sendReq only reports whether the request was handed to the app; the payment
                // outcome is not returned here.
                boolean isSent = wxApi.sendReq(request);

                LogUtils.info("调用结果：" + isSent);
                if (!isSent) {
                    showToastAuto("启动微信失败");
                }
            }
        } else {
            showToastAuto("失败：" + object);
        }
    }

    /**
     * 检测微信是否可以支付
     */

    private boolean isWxPaySupported() {
        // Compares the API level reported by the installed app against a fixed minimum; anything
        // below it counts as unable to pay.
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion >= 570425345) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        // A showing dialog absorbs the first back press, and only a later press leaves the screen.
        if (backPressHelper != null && backPressHelper.isShowing()) {
            backPressHelper.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog helper is released only if it was created.
        if (backPressHelper != null) {
            backPressHelper.release();
        }
    }
}
