package com.dorrora.uhouse.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SettingInfo;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The checkout and order screens' tests: the seeded user with a city, logged in; small helpers they share. */
abstract class OrderScreenTest extends ScreenTest {
    static final String USER = "union-1001";

    @Before
    public void logIn() {
        loginAs(USER);
        SettingInfo.getInstance().writeLocalToCache(RuntimeEnvironment.getApplication(), "深圳市");
    }

    /** Puts goods into the user's cart on the stand-in, as the goods pages do. */
    static void put(String sku, int quantity) {
        JsonObject dto = new JsonObject();
        dto.addProperty("skuUuid", sku);
        dto.addProperty("quantity", quantity);
        dto.addProperty("promotionType", "NORMAL");
        server.cart.add(USER, dto);
    }

    /** The main screen on its cart tab (购物车), once the cart has loaded; gives the tab's view. */
    View openCart(int lines) throws Exception {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class).putExtra("city", "深圳市"));
        main.findViewById(R.id.tab_cart).performClick();
        View cart = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
        settle(() -> MallScreens.findText(cart, "购物车（" + lines + "）") != null);
        return cart;
    }

    /** Selects all of the cart's lines and checks out; gives the checkout once its address has loaded. */
    ShoppingInfoActivity checkOut(int lines) throws Exception {
        View cart = openCart(lines);
        cart.findViewById(R.id.ll_default_btn).performClick();
        idle();
        cart.findViewById(R.id.btn_pay_del).performClick();
        ShoppingInfoActivity checkout = follow((Activity) cart.getContext(), ShoppingInfoActivity.class);
        settle(() -> text(checkout, R.id.tv_username).startsWith("收件人"));
        return checkout;
    }

    static String text(Activity a, int id) {
        TextView view = (TextView) a.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The item view at an adapter position of a list (headers count), once laid out. */
    static View row(View root, int listId, int position) throws Exception {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The content of the dialog shown last (tips, confirmations). */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    /** Confirms the two-button dialog shown last (its right button). */
    static void confirm() {
        dialog().findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    /** The user's sale on the stand-in with that uuid. */
    static JsonObject sale(String uuid) {
        for (JsonObject sale : server.orders.sales(USER)) {
            if (uuid.equals(sale.get("uuid").getAsString())) {
                return sale;
            }
        }
        throw new AssertionError("no sale " + uuid);
    }

    static String status(String saleUuid) {
        return sale(saleUuid).get("status").getAsString();
    }

    /** The next screen `from` started, of that type, without starting it. */
    static Intent next(android.app.Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen started", next);
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** My orders (OrderListActivity) on a tab (0 全部 ... 4 已取消), once it lists that many orders. */
    OrderListActivity orders(int tab, int count) throws Exception {
        OrderListActivity orders = start(OrderListActivity.class, intent(OrderListActivity.class).putExtra("position", tab));
        settle(() -> orders.orderAdapter.getData().size() == count);
        return orders;
    }

    /** The order numbers (saleId) an order list shows, top down. */
    static java.util.List<String> listed(OrderListActivity orders) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.dorrora.uhouse.model.OrderListBean.DataEntity.ResponseResultEntity.RowsEntity row : orders.orderAdapter.getData()) {
            out.add(row.getSaleId());
        }
        return out;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
