/*
 * Robolectric checkout tests that put lines in the server cart and go through the cart to the
 * checkout screen. They then submit the order and read the created sale back from the test server.
 * checkoutAll adds to checkOut a wait for the coupon count, which appears only once the address
 * and coupons have loaded. Money is shown in yuan and sent in cents, and the 2% service charge is
 * added before a coupon's amount is taken off.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.MallScreens.findText;
import static com.dorrora.uhouse.views.MallScreens.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorrora.uhouse.R;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Checkout from the cart, with the default address and a coupon. */
@Config(qualifiers = "h1600dp")
public class CheckoutTest extends OrderScreenTest {

    /** Selects all of the cart and checks out; gives the checkout once the address and coupons have loaded. */
    private ShoppingInfoActivity checkoutAll(int lines) throws Exception {
        ShoppingInfoActivity checkout = checkOut(lines);
        // The coupon row ends with 张可用 only after the coupon list has loaded; reading the address
        // or total before that could see empty text.
        settle(() -> text(checkout, R.id.tv_coupon).endsWith("张可用"));
        return checkout;
    }

    @Test
    public void theOrderIsCreatedWithTheDefaultAddressAndACoupon() throws Exception {
        put("s-tile-02", 3);
        put("s-paint-02-a", 1);
        // the tiles and the paint: 372.00 and 2% service charge
        ShoppingInfoActivity checkout = checkoutAll(2);
        assertEquals("收件人：张三", text(checkout, R.id.tv_username));
        assertEquals("地址：广东省深圳市南山区", text(checkout, R.id.tv_content));
        assertEquals("3张可用", text(checkout, R.id.tv_coupon));

        checkout.findViewById(R.id.ll_coupon).performClick();
        // The coupon list opens as a popup and fills asynchronously, hence the wait for the
        // coupon's title.
        View coupons = popup();
        settle(() -> findText(coupons, "满300减30") != null);
        MallScreens.click(coupons, "满300减30");
        coupons.findViewById(R.id.btn_add_shopping).performClick();
        assertEquals("-¥30.00", text(checkout, R.id.tv_coupon));
        // 204.00 + 168.00 = 372.00, times 1.02 gives 379.44, and minus the 30.00 coupon gives
        // 349.44; the charge is taken on the goods before the coupon.
        assertEquals("¥349.44", text(checkout, R.id.tv_count_price));

        checkout.findViewById(R.id.btn_pay).performClick();
        // Submission is asynchronous, so the test waits for a started activity before next() reads
        // it.
        settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent pay = next(checkout, PayListActivity.class);
        // The pay screen receives the sale's uuid, ids and total in cents, and each one is checked
        // against the sale the server stored.
        JsonObject sale = sale(pay.getStringExtra("uuid"));
        assertEquals("2100", sale.get("status").getAsString());
        assertEquals(sale.get("saleId").getAsString(), pay.getStringExtra("saleId"));
        assertEquals(sale.get("payOrderId").getAsString(), pay.getStringExtra("payOrderId"));
        assertEquals(34944.0, pay.getDoubleExtra("totalMoney", 0), 0);
        assertEquals("[\"cp-1001-01\"]", sale.get("coupons").toString());
        // Making the order marks the picked coupon as used on the server.
        assertEquals("USED", coupon("cp-1001-01").get("status").getAsString());
        // the goods left the cart, the stock was taken
        assertEquals(0, server.cart.lines(USER).size());
        assertEquals(297, server.mall.sku("s-tile-02").get("stock").getAsInt());
    }

    @Test
    public void theGoodsShowWhenTheServiceChargeRateIsRefused() throws Exception {
        put("s-tile-02", 3);
        // The server answers the service charge route with code 500; the checkout must still list
        // the goods, which the test shows by waiting for the tile's name.
        server.route("uhouse-server-organization/v1/organizationeav/selectOrgServiceCharge",
                call -> standin.ApiServer.mall("500", "busy", null));
        ShoppingInfoActivity checkout = checkOut(1);
        settle(() -> findText(checkout.getWindow().getDecorView(), "木纹砖 200×1200 原木色") != null);
    }

    @Test
    public void aPickedCouponLocksItsNonStackablePeerUntilUnpicked() throws Exception {
        put("s-sofa-01", 2);
        // Two sofas come to 7198.00, which passes both the 300 and the 5000 thresholds, so both
        // coupons can apply.
        ShoppingInfoActivity checkout = checkoutAll(1);
        checkout.findViewById(R.id.ll_coupon).performClick();
        View coupons = popup();
        settle(() -> findText(coupons, "满5000减300") != null);
        // 满300减30 and 满5000减300 are of one group that does not stack
        pick(coupons, "满300减30");
        // This pick is ignored while the first coupon holds the group, so the discount stays
        // 30.00. Unpicking that coupon frees the group, and the 300.00 coupon can then be picked.
        pick(coupons, "满5000减300");
        assertEquals("-¥30.00", text(checkout, R.id.tv_coupon));
        pick(coupons, "满300减30");
        pick(coupons, "满5000减300");
        assertEquals("-¥300.00", text(checkout, R.id.tv_coupon));
        coupons.findViewById(R.id.btn_add_shopping).performClick();

        checkout.findViewById(R.id.btn_pay).performClick();
        settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        JsonObject sale = sale(next(checkout, PayListActivity.class).getStringExtra("uuid"));
        assertEquals("[\"cp-1001-03\"]", sale.get("coupons").toString());
        // couponMoney is in cents, so 300.00 is sent as 30000.
        assertEquals(30000, sale.get("couponMoney").getAsLong());
    }

    /** Taps a coupon of the popup, then lets its list lay out again (a tap before that is ignored). */
    private static void pick(View coupons, String title) throws Exception {
        MallScreens.click(coupons, title);
        settle(() -> !coupons.findViewById(R.id.rl_content_layout).isLayoutRequested());
    }

    private static JsonObject coupon(String uuid) {
        // Looks up the user's coupon on the server by uuid; an unknown uuid fails the test with
        // that uuid as its message.
        for (JsonObject c : server.orders.coupons(USER)) {
            if (uuid.equals(c.get("uuid").getAsString())) {
                return c;
            }
        }
        throw new AssertionError(uuid);
    }

    @Test
    public void aChangedPriceShowsTheCheckAndLeavesTheGoodsOut() throws Exception {
        put("s-tile-02", 3);
        put("s-paint-02-a", 1);
        ShoppingInfoActivity checkout = checkoutAll(2);
        // The price changes on the server after the checkout has loaded (7200 cents, that is 72.00
        // in place of 68.00), so the submit meets a changed price.
        server.mall.sku("s-tile-02").addProperty("price", 7200);

        checkout.findViewById(R.id.btn_pay).performClick();
        // The list of changed goods fills in after the dialog appears, so the test waits for its
        // item rows and not only for the dialog.
        settle(() -> dialog() != null && dialog().findViewById(R.id.ll_item) != null);
        View check = dialog();
        List<String> shown = allTexts(check);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("以下商品有变动", "价格\n变动", "木纹砖 200×1200 原木色")));
        assertEquals(6, server.orders.sales(USER).size());

        // 继续: the changed goods are left out, the rest is ordered; the tiles stay in the cart at their new price
        check.findViewById(R.id.btn_confirm).performClick();
        idle();
        // After 继续 only the paint is left: 168.00 times 1.02 gives 171.36.
        assertEquals("¥171.36", text(checkout, R.id.tv_count_price));
        checkout.findViewById(R.id.btn_pay).performClick();
        settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent pay = next(checkout, PayListActivity.class);
        assertEquals(17136.0, pay.getDoubleExtra("totalMoney", 0), 0);
        assertEquals("s-paint-02-a", sale(pay.getStringExtra("uuid")).getAsJsonArray("lines").get(0).getAsJsonObject().get("sku").getAsString());
        assertEquals(1, server.cart.lines(USER).size());
        // The tiles stay in the cart with shoppingcartPrice 7200, the new price in cents.
        assertEquals(7200L, server.cart.lines(USER).get(0).get("shoppingcartPrice"));
    }
}
