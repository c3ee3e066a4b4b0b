/*
 * Checks the order detail screen reached from the order list. open() starts the list on a tab,
 * taps a row, follows it to OrderInfoActivity and waits until the sale number has loaded. shown()
 * then turns every row of the detail list into the texts it displays. The tests compare those rows
 * with the seeded sales, check the extras the pay button hands to PayListActivity, and cancel
 * through the confirmation dialog, reading the sale's status back from the server's order records.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrora.uhouse.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An order's detail, from my orders. */
@Config(qualifiers = "h1600dp")
public class OrderDetailTest extends OrderScreenTest {

    /**
     * The tab and count go to orders(), which waits until the list holds that many orders, so
     * position must be below count.
     */
    private OrderInfoActivity open(int tab, int count, int position) throws Exception {
        OrderListActivity orders = orders(tab, count);
        row(orders.getWindow().getDecorView(), R.id.rl_content_layout, position).performClick();
        OrderInfoActivity detail = follow(orders, OrderInfoActivity.class);
        // The detail loads after the screen starts, so the sale number turning into an "SO…" value
        // is taken as the sign that its data has arrived.
        settle(() -> text(detail, R.id.tv_saleid).startsWith("SO"));
        return detail;
    }

    /** All the list's rows as shown (header, sections, items, footer). */
    private static List<String> shown(OrderInfoActivity detail) throws Exception {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rl_content_layout);
        List<String> out = new ArrayList<>();
        // Each position goes through row(), which waits until that position has a laid-out view
        // holder; the list is never scrolled here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(texts(row(detail.getWindow().getDecorView(), R.id.rl_content_layout, i)).toString());
        }
        return out;
    }

    @Test
    public void anUnpaidOrderShowsItsItemsAmountsAndTimeLeft() throws Exception {
        OrderInfoActivity detail = open(1, 1, 0);
        // The time-left line is filled in separately from the sale number, so the test waits for
        // it before reading the header row.
        settle(() -> text(detail, R.id.order_time).startsWith("剩余"));
        List<String> shown = shown(detail);
        assertEquals("[等待付款, 剩余：19分钟\n需付款：¥1426.98, 收件人：, 张三, 13800000001, 广东省深圳市南山区]", shown.get(0));
        assertEquals("[厨卫电器]", shown.get(1));
        assertEquals("[双眼嵌入式燃气灶 天然气, ¥1399.00/台, x1]", shown.get(2));
        // The footer's sums come from the single stove: 1399.00 plus a 27.98 service charge (2% of
        // 1399.00) gives 1426.98. The expected date is built from the sale's own createDate, so it
        // follows the JVM's default time zone.
        assertEquals("[商品金额, ¥1399.00, 服务费, ¥27.98, 共1件商品 合计：, ¥1426.98, 订单编号：, SO202612160005, 下单时间：, "
                + date(sale("sale-1001-05").get("createDate").getAsLong()) + "]", shown.get(3));

        click(detail, R.id.btn_pay);
        Intent pay = next(detail, PayListActivity.class);
        assertEquals("sale-1001-05", pay.getStringExtra("uuid"));
        assertEquals("SO202612160005", pay.getStringExtra("saleId"));
        assertEquals("PO202612160005", pay.getStringExtra("payOrderId"));
        // The total is passed in hundredths: 1426.98 becomes 142698.0.
        assertEquals(142698.0, pay.getDoubleExtra("totalMoney", 0), 0);

        click(detail, R.id.btn_cancel);
        confirm();
        // A successful cancel closes the detail screen, and the toast and status are only checked
        // once it is finishing.
        settle(() -> detail.isFinishing());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2500", status("sale-1001-05"));
    }

    /**
     * Two detail screens are open on the same sale, and the first one learns of the cancel only
     * through requestOrderInfo(true).
     */
    @Test
    public void anOrderCancelledElsewhereLosesItsPayAndCancelBarOnRefresh() throws Exception {
        OrderInfoActivity detail = open(1, 1, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_bottom).getVisibility());
        // the same order, cancelled from a second detail screen
        OrderInfoActivity other = open(1, 1, 0);
        click(other, R.id.btn_cancel);
        confirm();
        // The second screen's cancel request finishes asynchronously, so the test waits for the
        // server's status before refreshing the first screen.
        settle(() -> "2500".equals(status("sale-1001-05")));

        detail.requestOrderInfo(true);
        settle(() -> detail.findViewById(R.id.order_cancel).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.order_bottom).getVisibility());
    }

    @Test
    public void aShippedOrderShowsItsGoodsByGroupAndItsPayment() throws Exception {
        // Position 1 on the receipt tab is SO202612010001, the shipped order whose header has no
        // time-left line.
        OrderInfoActivity detail = open(2, 2, 1);
        List<String> shown = shown(detail);
        assertEquals("[收件人：, 张三, 13800000001, 广东省深圳市南山区]", shown.get(0));
        assertEquals("[沙发]", shown.get(1));
        assertEquals("[真皮单人沙发 棕色, ¥2199.00/张, x1]", shown.get(2));
        assertEquals("[灯具]", shown.get(3));
        assertEquals("[LED 筒灯 5W 单只, ¥19.90/只, x4]", shown.get(4));
        // 2199.00 plus 4 × 19.90 = 79.60 gives 2278.60 for 5 items. 2% of that, 45.572, is shown
        // as 45.57, so the total is 2324.17. A paid order also lists its pay number and pay time.
        assertEquals("[商品金额, ¥2278.60, 服务费, ¥45.57, 共5件商品 合计：, ¥2324.17, 订单编号：, SO202612010001, 下单时间：, "
                + date(sale("sale-1001-01").get("createDate").getAsLong()) + ", 支付单号：, PO202612010001, 付款时间：, "
                + date(sale("sale-1001-01").get("payDate").getAsLong()) + "]", shown.get(5));
    }

    /**
     * The expected timestamp is built with the same pattern the screen is expected to show, in the
     * default time zone and locale.
     */
    private static String date(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }
}
