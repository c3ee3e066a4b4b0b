/*
 * Checks paying the seeded unpaid order, and a zero-amount order made at checkout.
 * payForTheUnpaidOrder() reaches PayListActivity through the list's 去支付 button. pay() picks a
 * method row and presses the pay button in the list's last row, and paid() waits for the next
 * screen and expects the success screen. The Alipay and WeChat classes used here take a preset
 * next result, so each test makes one attempt without a preset result and then retries after
 * setting one that succeeds. The order's status on the server is read after each attempt.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Paying for an order with Alipay, WeChat Pay or, for a zero amount, at once. */
@Config(qualifiers = "h1600dp")
public class PaymentTest extends OrderScreenTest {
    /** The seeded order waiting for payment: a gas stove, 1399.00 and 2% service charge. */
    private static final String UNPAID = "sale-1001-05";

    /** The pay screen as the order list's 去支付 opens it for the unpaid order, once its deadline has loaded. */
    private PayListActivity payForTheUnpaidOrder() throws Exception {
        // Tab 1 lists only the unpaid order, so row 0 is sale-1001-05.
        OrderListActivity orders = orders(1, 1);
        row(orders.getWindow().getDecorView(), R.id.rl_content_layout, 0).findViewById(R.id.tv_pay_btn).performClick();
        PayListActivity pay = follow(orders, PayListActivity.class);
        // The pay screen loads its deadline after starting, so its time-left text appearing is the
        // ready signal.
        settle(() -> text(pay, R.id.pay_time).startsWith("支付剩余时间"));
        return pay;
    }

    /** Picks a method (its row under the header) and taps 立即支付. */
    private static void pay(PayListActivity pay, int method) throws Exception {
        // The pay list has a header at position 0, the three methods at 1 to 3 and the pay
        // button's row at 4, so method 0 is Alipay and 1 is WeChat Pay.
        View list = pay.getWindow().getDecorView();
        row(list, R.id.rl_content_layout, 1 + method).performClick();
        row(list, R.id.rl_content_layout, 4).findViewById(R.id.btn_pay).performClick();
    }

    private static List<String> methods(PayListActivity pay) throws Exception {
        List<String> out = new java.util.ArrayList<>();
        // Positions 1 to 3 are the method rows; only each row's first text is kept.
        for (int i = 1; i <= 3; i++) {
            out.add(allTexts(row(pay.getWindow().getDecorView(), R.id.rl_content_layout, i)).get(0));
        }
        return out;
    }

    private PayDesSuccessActivity paid(PayListActivity pay) throws Exception {
        // Payment answers asynchronously, so the test waits until some screen has been started
        // before follow() checks that it is the success screen.
        settle(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return follow(pay, PayDesSuccessActivity.class);
    }

    @Test
    public void alipayLeavesTheOrderUnpaidUnlessItAnswersPaid() throws Exception {
        PayListActivity pay = payForTheUnpaidOrder();
        assertEquals("支付剩余时间19分钟", text(pay, R.id.pay_time));
        assertEquals("¥1426.98", text(pay, R.id.pay_price));
        assertEquals("[支付宝支付, 微信支付, 线下支付]", methods(pay).toString());

        pay(pay, 0);
        settle(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        String order = URLDecoder.decode(PayTask.getLastOrderInfo(), "UTF-8");
        // Alipay receives the pay-order number and the amount as a decimal string, 1426.98, unlike
        // the hundredths the detail screen passes on.
        assertTrue(order, order.contains("\"out_trade_no\":\"PO202612160005\"") && order.contains("\"total_amount\":\"1426.98\""));
        // A failed attempt leaves the order with the status it had while waiting for payment and
        // starts no screen.
        assertEquals("2100", status(UNPAID));
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // Sets the result PayTask gives next; with it, the second attempt reaches the success
        // screen.
        PayTask.setNextResult("9000");
        // The main looper is advanced by a second before the second tap.
        idleFor(1000);
        pay(pay, 0);
        PayDesSuccessActivity success = paid(pay);
        assertEquals("[支付成功, 订单已付款，我们会尽快为您发货, ¥1426.98, 订单编号：SO202612160005]",
                java.util.Arrays.asList(text(success, R.id.tv_status), text(success, R.id.tv_des), text(success, R.id.tv_money),
                        text(success, R.id.tv_order)).toString());
    }

    @Test
    public void weChatPayGetsThePrepayOrderAndLeavesTheOrderUnpaidUnlessItAnswersPaid() throws Exception {
        PayListActivity pay = payForTheUnpaidOrder();
        pay(pay, 1);
        settle(() -> shadowOf(pay).peekNextStartedActivity() != null);
        List<BaseReq> sent = WXAPIFactory.sentRequests();
        // The last request sent through WXAPIFactory is taken to be this payment's PayReq.
        PayReq req = (PayReq) sent.get(sent.size() - 1);
        // The prepay id maps back on the server to the order's pay-order number, which shows that
        // the app fetched the prepay order for this order.
        assertEquals("PO202612160005", server.orders.payOrderOfPrepay(req.prepayId));
        assertEquals("Sign=WXPay", req.packageValue);
        // Starting the entry activity with the intent the pay screen sent plays WeChat's return to
        // the app. Without a preset result it shows 取消支付 and leaves the order unpaid.
        start(WXPayEntryActivity.class, next(pay, WXPayEntryActivity.class));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("2100", status(UNPAID));

        // The preset result 0 makes the next return from WeChat count as paid.
        WXAPIFactory.setNextPayResult(0);
        idleFor(1000);
        pay(pay, 1);
        settle(() -> shadowOf(pay).peekNextStartedActivity() != null);
        start(WXPayEntryActivity.class, next(pay, WXPayEntryActivity.class));
        PayDesSuccessActivity success = paid(pay);
        // The success screen is started with type 2 and the sale number.
        assertEquals(2, success.getIntent().getIntExtra("type", 0));
        assertEquals("SO202612160005", success.getIntent().getStringExtra("uuid"));
    }

    @Test
    public void aZeroAmountIsPaidAtOnce() throws Exception {
        // a downlight, 19.90 and 0.40 service charge, less the 50.00 coupon
        put("s-light-02-a", 1);
        ShoppingInfoActivity checkout = checkOut(1);
        // The coupon line ends in "张可用" once the available coupons have loaded.
        settle(() -> text(checkout, R.id.tv_coupon).endsWith("张可用"));
        checkout.findViewById(R.id.ll_coupon).performClick();
        View coupons = MallScreens.popup();
        settle(() -> MallScreens.findText(coupons, "新人50元券") != null);
        MallScreens.click(coupons, "新人50元券");
        checkout.findViewById(R.id.btn_pay).performClick();
        settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent toPay = next(checkout, PayListActivity.class);
        assertEquals(0.0, toPay.getDoubleExtra("totalMoney", -1), 0);

        // The last Alipay order is kept before paying, so it can show that no new Alipay order was
        // made.
        String lastAlipayOrder = PayTask.getLastOrderInfo();
        PayListActivity pay = start(PayListActivity.class, toPay);
        settle(() -> text(pay, R.id.pay_time).startsWith("支付剩余时间"));
        pay(pay, 0);
        PayDesSuccessActivity success = paid(pay);
        assertEquals("¥0.00", text(success, R.id.tv_money));
        // The zero-amount order ends with its paid status without Alipay, and the success screen
        // shows ¥0.00.
        assertEquals("2200", status(toPay.getStringExtra("uuid")));
        assertEquals("Alipay not asked", lastAlipayOrder, PayTask.getLastOrderInfo());
    }
}
