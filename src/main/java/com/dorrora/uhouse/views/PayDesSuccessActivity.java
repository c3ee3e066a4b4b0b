package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.MainEvent;
import com.dorrora.uhouse.event.OrderInfoEvent;
import com.dorrora.uhouse.event.OrderListEvent;
import com.dorrora.uhouse.event.PayDesEvent;
import com.dorrora.uhouse.event.PayListEvent;
import com.dorrora.uhouse.event.ShoppingInfoEvent;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import java.text.DecimalFormat;

/**
 * 支付成功页。Opened by PayListActivity after Alipay, WeChat or a zero-amount payment ("type" 1 or
 * 2) and by PayDesActivity after an offline voucher was submitted (no "type", so 0). Extras:
 * "uuid" is what the callers pass as the order (their saleId), "money" the amount in cents.
 */
public class PayDesSuccessActivity extends BaseActivity {

    /** 线下支付凭证已提交 */
    public static final int TYPE_OFFLINE = 0;

    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_order)
    TextView tv_order;

    private String uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_des_success);
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        double money = intent.getDoubleExtra("money", 0);
        int type = intent.getIntExtra("type", TYPE_OFFLINE);

        if (type == TYPE_OFFLINE) {
            tv_status.setText("提交成功");
            tv_des.setText("付款凭证已提交，请等待审核");
        } else {
            tv_status.setText("支付成功");
            tv_des.setText("订单已付款，我们会尽快为您发货");
        }
        // 金额以分为单位，例如 12345 显示为 ¥123.45
        tv_money.setText("¥" + new DecimalFormat("######0.00").format(money / 100));
        tv_order.setText("订单编号：" + (uuid == null ? "" : uuid));

        // The payment screens, the checkout and the old order detail are done with; close them so
        // back does not lead to paying again. PayDesActivity has already asked the order list to
        // reload for an offline payment.
        EventBusHelper.post(new PayListEvent(PayListEvent.TYPE_CLOSE));
        EventBusHelper.post(new PayDesEvent(PayDesEvent.TYPE_CLOSE));
        EventBusHelper.post(new ShoppingInfoEvent(ShoppingInfoEvent.TYPE_CLOSE));
        EventBusHelper.post(new OrderInfoEvent(OrderInfoEvent.TYPE_CLOSE));
        if (type != TYPE_OFFLINE) {
            EventBusHelper.post(new OrderListEvent(OrderListEvent.TYPE_REFRESH));
        }
    }

    /**
     * 查看订单: the order list (the callers hand over the order's saleId, not the uuid its detail is read by).
     */
    @OnClick(R.id.btn_order)
    void btn_order() {
        Intent intent = new Intent(this, OrderListActivity.class);
        launchIntent(intent);
        finish();
    }

    /**
     * 返回首页
     */
    @OnClick(R.id.btn_home)
    void btn_home() {
        gotoMainActivity();
        EventBusHelper.post(new MainEvent(MainEvent.TYPE_HOME));
        finish();
    }
}
