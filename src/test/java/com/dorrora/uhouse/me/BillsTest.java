/*
 * Robolectric tests of the bills flow reached from the me tab. Each test starts logged in with the
 * tab open, taps a row, and runs the screen that tap started through open and started. The
 * server's tenancy data decides the path. An unbound user is sent from the bill list to the
 * binding form, while a bound one sees bill rows. Paying a bill sends WeChat a pay request that
 * names a prepay order created by the server. The pay answer arrives through WXPayEntryActivity,
 * which either leaves the bill unpaid or posts a PayListEvent on the event bus.
 */
package com.dorrora.uhouse.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.PayListEvent;
import com.dorrora.uhouse.views.BillBindingActivity;
import com.dorrora.uhouse.views.BilltInfoActivity;
import com.dorrora.uhouse.views.BilltListActivity;
import com.dorrora.uhouse.views.MainActivity;
import com.dorrora.uhouse.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** B1 bills, B2 tenancy binding, B3 bill detail and rent payment, from the "我的" tab's bills row. */
public class BillsTest extends MeTabTest {
    /**
     * Opened before each test; openBills and the last test start screens from it.
     */
    private MainActivity main;

    @Before
    public void openMeTabLoggedIn() {
        // Clears earlier WeChat requests, so request 0 in a test is that test's own pay request.
        WXAPIFactory.reset();
        loginAs(USER);
        main = openMeTab();
    }

    /** Taps the bills row: BilltListActivity, started and waited on until its answer is handled. */
    private BilltListActivity openBills() throws Exception {
        click(main.findViewById(R.id.my_bill_rl));
        return showBills(started(main, BilltListActivity.class));
    }

    /**
     * The list either finishes, to redirect to binding, or fills with rows; settle waits for
     * either, then the list is measured and laid out at 480x1600 so getChildAt returns row views.
     */
    private static BilltListActivity showBills(Intent intent) throws Exception {
        BilltListActivity list = open(BilltListActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.rl_content_layout);
        settle(() -> list.isFinishing() || rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Submits the form after filling both fields, so each call is one binding attempt.
     */
    private static void fill(BillBindingActivity binding, String name, String phone) {
        ((EditText) binding.findViewById(R.id.name)).setText(name);
        ((EditText) binding.findViewById(R.id.phoneNumber)).setText(phone);
        click(binding.findViewById(R.id.btn_sure));
    }

    @Test
    public void anUnboundUserIsSentToBindingAndABoundOneSeesTheBills() throws Exception {
        BilltListActivity list = openBills();
        // With no bound tenant, the list closes itself and starts the binding form.
        assertTrue(list.isFinishing());
        started(list, BillBindingActivity.class);

        // Binding on the server directly skips the form.
        server.tenancy.bind(USER, "张三", "13800000001");
        list = openBills();
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "南山区桃源村3栋1201 A室 7月账单", "¥2841.5", "立即缴费",
                "南山区桃源村3栋1201 A室 6月账单", "¥2788.2", "已缴清")));
    }

    @Test
    public void bindingNeedsANameAndAKnownTenantThenBindsAndTheListReloads() throws Exception {
        BilltListActivity list = openBills();
        BillBindingActivity binding = open(BillBindingActivity.class, started(list, BillBindingActivity.class));

        // An empty name is refused on the device with a toast, before any request is sent.
        fill(binding, "", "13800000001");
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        // A phone unknown to the server fails with a dialog and leaves the user unbound.
        fill(binding, "张三", "13900000000");
        settle(() -> texts(latestDialog()).contains("绑定失败:未找到该租客，请核对姓名和手机号码"));
        assertNull(server.tenancy.boundTenant(USER));

        // The matching pair binds the user to tenant 5001, and the form finishes after starting
        // the bill list again.
        fill(binding, "张三", "13800000001");
        settle(binding::isFinishing);
        assertEquals(Long.valueOf(5001), server.tenancy.boundTenant(USER));
        list = showBills(started(binding, BilltListActivity.class));
        assertTrue(texts(list).contains("南山区桃源村3栋1201 A室 7月账单"));
    }

    @Test
    public void theBillShowsItsFeesAndACancelledPaymentLeavesItUnpaid() throws Exception {
        server.tenancy.bind(USER, "张三", "13800000001");
        BilltListActivity list = openBills();
        RecyclerView rows = list.findViewById(R.id.rl_content_layout);
        // Row 0 is the July bill, and its pay button opens that bill's detail.
        click(rows.getChildAt(0).findViewById(R.id.haggle_btn));
        BilltInfoActivity bill = open(BilltInfoActivity.class, started(list, BilltInfoActivity.class));
        // The total shown equals the fee lines: 2500.0 + 125.0 + 186.5 + 30.0 = 2841.5.
        assertTrue(texts(bill).containsAll(Arrays.asList("¥2841.5", "¥2500.0", "¥125.0", "¥186.5", "¥30.0",
                "其他费用：宽带费30元", "备注：请于缴费日期前付清", "滞纳金说明：逾期每日按月租金0.5%收取滞纳金")));

        click(bill.findViewById(R.id.haggle_btn));
        // The PayReq's prepayId must name an order the server created for bill 9002, and its sign
        // must be that order's paySign.
        settle(() -> !WXAPIFactory.sentRequests().isEmpty());
        PayReq pay = (PayReq) WXAPIFactory.sentRequests().get(0);
        Map<String, Object> order = server.tenancy.order(pay.prepayId);
        assertNotNull("not a prepay order of the server", order);
        assertEquals(9002L, order.get("billUuid"));
        assertEquals(order.get("paySign"), pay.sign);
        assertEquals("Sign=WXPay", pay.packageValue);

        // the WeChat stand-in answers a pay request as cancelled
        WXPayEntryActivity answer = open(WXPayEntryActivity.class, started(bill, WXPayEntryActivity.class));
        // The cancelled answer shows a toast, closes itself, and the bill list still offers
        // payment.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        assertTrue(texts(openBills()).contains("立即缴费"));
    }

    /** Counts PayListEvents (EventBus finds subscribers by their public onEvent* methods). */
    public static class PayEvents {
        /**
         * Events in arrival order; the test checks only their count.
         */
        final List<PayListEvent> seen = new ArrayList<>();

        public void onEvent(PayListEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void aPaidAnswerPostsThePaySuccessEvent() {
        // The counter is registered for this test only, and the finally block unregisters it so
        // later posts are not counted.
        PayEvents events = new PayEvents();
        EventBusHelper.getBus().register(events);
        try {
            // Result code 0 makes the next pay answer a success.
            WXAPIFactory.setNextPayResult(0);
            // Only the fields of a pay request are filled in; their values matter to no check,
            // because no server order is involved.
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = "p";
            req.prepayId = "wx1";
            req.nonceStr = "n";
            req.timeStamp = "1";
            req.packageValue = "Sign=WXPay";
            req.sign = "s";
            WXAPIFactory.createWXAPI(main, req.appId).sendReq(req);

            // The success event has been counted by the time open returns.
            WXPayEntryActivity answer = open(WXPayEntryActivity.class, started(main, WXPayEntryActivity.class));
            assertEquals(1, events.seen.size());
            assertTrue(answer.isFinishing());
        } finally {
            EventBusHelper.getBus().unregister(events);
        }
    }
}
