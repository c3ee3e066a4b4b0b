/*
 * Checks the my-orders list: each tab lists the orders of its statuses, and each row offers the
 * buttons its status allows. shown() reduces a row to its sale number, its status text and the
 * texts of its visible buttons, taken in a fixed order. tab() switches tabs and waits for the
 * expected count, and tap() presses a row's button and runs pending main-thread work so that its
 * confirmation dialog appears. The second test runs cancel, delete, buy again and confirm receipt
 * in sequence on shared server state, so each step depends on the sales left by the step before
 * it.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrora.uhouse.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My orders, by status, and what their rows do on the stand-in. */
@Config(qualifiers = "h1600dp")
public class OrderListTest extends OrderScreenTest {

    /** A row as shown: order number, status and the buttons it offers. */
    private static String shown(OrderListActivity orders, int position) throws Exception {
        // row() waits until the position is laid out before the buttons are looked up.
        View row = row(orders.getWindow().getDecorView(), R.id.rl_content_layout, position);
        List<String> buttons = new ArrayList<>();
        // Buttons are listed in this fixed id order, not in their on-screen order, so the expected
        // strings follow it: delete comes before buy again, for example.
        for (int id : new int[]{R.id.tv_logistics_btn, R.id.tv_cancel_btn, R.id.tv_receipt_btn, R.id.tv_delete_btn,
                R.id.tv_pay_btn, R.id.tv_price_btn, R.id.tv_upload_btn}) {
            // Hidden buttons are skipped, so the list shows only what the row's status offers.
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                buttons.addAll(allTexts(row.findViewById(id)));
            }
        }
        // Only the first text under the sale-number and status views is used.
        return allTexts(row.findViewById(R.id.tv_sale_id)).get(0) + " " + allTexts(row.findViewById(R.id.sale_status)).get(0) + " " + buttons;
    }

    private static void tab(OrderListActivity orders, int id, int count) throws Exception {
        orders.findViewById(id).performClick();
        // The list reloads asynchronously after the tab click, so the new tab counts as shown only
        // once the adapter holds exactly count orders.
        settle(() -> orders.orderAdapter.getData().size() == count);
    }

    private static void tap(OrderListActivity orders, int position, int button) throws Exception {
        row(orders.getWindow().getDecorView(), R.id.rl_content_layout, position).findViewById(button).performClick();
        // Running the main looper lets the click's dialog or request appear before the caller
        // looks for it.
        idle();
    }

    @Test
    public void theTabsShowTheOrdersOfTheirStatuses() throws Exception {
        OrderListActivity orders = orders(0, 6);
        // The "all" tab lists the six seeded sales ordered by their sale numbers, newest first.
        assertEquals("[SO202612160005, SO202612100004, SO202612080003, SO202612050002, SO202612010001, SO202611200006]",
                listed(orders).toString());
        assertEquals("SO202612160005 等待付款 [取消订单, 去支付]", shown(orders, 0));
        assertEquals("SO202611200006 交易完成 [再次购买]", shown(orders, 5));

        // The tabs hold one unpaid order, two on the receipt tab (partly shipped and shipped), one
        // failed audit and one closed order.
        tab(orders, R.id.ll_pay, 1);
        assertEquals("[SO202612160005]", listed(orders).toString());
        tab(orders, R.id.ll_receipt, 2);
        assertEquals("SO202612050002 部分发货 [查看物流]", shown(orders, 0));
        assertEquals("SO202612010001 已发货 [查看物流, 确认收货, 再次购买]", shown(orders, 1));
        tab(orders, R.id.ll_audit, 1);
        assertEquals("SO202612100004 审核失败 [重新上传]", shown(orders, 0));
        tab(orders, R.id.ll_cancel, 1);
        assertEquals("SO202612080003 交易关闭 [删除订单, 再次购买]", shown(orders, 0));
        // a row opens its order
        row(orders.getWindow().getDecorView(), R.id.rl_content_layout, 0).performClick();
        // On the cancel tab, row 0 is SO202612080003, whose uuid is sale-1001-03.
        assertEquals("sale-1001-03", next(orders, OrderInfoActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void cancelDeleteConfirmAndBuyAgainActOnTheOrders() throws Exception {
        // Stock is read before the cancel so that the unit given back by cancelling the one-stove
        // order can be counted.
        int stock = server.mall.sku("s-kitchen-02").get("stock").getAsInt();
        OrderListActivity orders = orders(1, 1);
        tap(orders, 0, R.id.tv_cancel_btn);
        assertEquals("是否取消订单", allTexts(dialog().findViewById(R.id.alert_tv)).get(0));
        confirm();
        settle(() -> orders.orderAdapter.getData().isEmpty());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2500", status("sale-1001-05"));
        assertEquals(stock + 1, server.mall.sku("s-kitchen-02").get("stock").getAsInt());

        // The order just cancelled now joins SO202612080003 on the cancel tab, newer first, so
        // position 1 is sale-1001-03.
        tab(orders, R.id.ll_cancel, 2);
        tap(orders, 1, R.id.tv_delete_btn);
        confirm();
        settle(() -> orders.orderAdapter.getData().size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2700", status("sale-1001-03"));

        // After the delete, row 0 is the cancelled stove order, and buying it again is expected to
        // put its one stove into the cart.
        tap(orders, 0, R.id.tv_price_btn);
        assertEquals("是否加入购物车", allTexts(dialog().findViewById(R.id.alert_tv)).get(0));
        confirm();
        settle(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> cart = new ArrayList<>();
        for (Map<String, Object> line : server.cart.lines(USER)) {
            cart.add(line.get("skuUuid") + " x" + line.get("quantity"));
        }
        assertEquals("[s-kitchen-02 x1]", cart.toString());

        // On the receipt tab, position 1 is the shipped SO202612010001, the only one of the two
        // rows offering 确认收货.
        tab(orders, R.id.ll_receipt, 2);
        tap(orders, 1, R.id.tv_receipt_btn);
        assertEquals("是否确认收货", allTexts(dialog().findViewById(R.id.alert_tv)).get(0));
        confirm();
        settle(() -> orders.orderAdapter.getData().size() == 1);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2501", status("sale-1001-01"));
    }
}
