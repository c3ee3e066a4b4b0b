/*
 * Robolectric tests of the main screen's cart tab, run against a cart that fillTheCart fills on
 * the test server with three lines from two vendors before each test. Each test must call openCart
 * first. It opens the main screen on the cart tab, keeps the tab's root view in screen, and waits
 * for the title count; the row, shown and texts helpers all read from that view. Quantity changes
 * and deletes are checked on screen and also through cart(), which reads the server's lines back.
 * Totals are compared as text and include a 2% service charge on the selected goods.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.MallScreens.click;
import static com.dorrora.uhouse.views.MallScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.ShoppingEvent;
import com.dorrora.uhouse.model.CarInfo;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart tab of the main screen, with goods of two vendors in the stand-in's cart. */
@Config(qualifiers = "h1600dp")
public class CartTest extends AppTest {
    /**
     * Kept so that tests can read the activities it starts through shadowOf(main).
     */
    private MainActivity main;
    /**
     * Root view of the cart fragment, found by its tag; it is null until openCart runs.
     */
    private View screen;

    @Before
    public void fillTheCart() {
        // put and cart() use this same user id on the server, so the id must match the login here.
        loginAs("union-1001");
        put("s-light-01", 2);   // 华建建材, limit price 99.00 (129.00)
        put("s-tile-02", 3);    // 华建建材, 68.00
        put("s-sofa-01", 1);    // 安居家居, 3599.00 with a gift
    }

    /**
     * Adds a line for the user straight to the server's cart with the NORMAL promotion type. The
     * app sees the line only on its next load, so a put after openCart needs a ShoppingEvent
     * before it shows.
     */
    private static void put(String sku, int quantity) {
        JsonObject dto = new JsonObject();
        dto.addProperty("skuUuid", sku);
        dto.addProperty("quantity", quantity);
        dto.addProperty("promotionType", "NORMAL");
        server.cart.add("union-1001", dto);
    }

    private void openCart() throws Exception {
        main = MallScreens.openMain(R.id.tab_cart);
        // The tab's fragment is found by its tag "main_tab_4", and its view is the root that every
        // helper searches.
        screen = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
        // The title shows the count of three lines only after the cart has loaded, so no row is
        // read before the data arrives.
        settle(() -> findText(screen, "购物车（3）") != null);
    }

    /** The cart list's row at an adapter position (vendor headers count). */
    private View row(int position) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rl_content_layout);
        // A view holder exists only for a position that has been laid out. Also waiting for no
        // pending layout means the item view already shows current data, for example after a
        // quantity change rebinds the row.
        settle(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String shown(int id) {
        // The id must name a TextView inside screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The stand-in's cart of the user, as "sku xquantity". */
    private static List<String> cart() {
        // Lines keep the server's order, each like "s-tile-02 x3", so whole-list asserts also
        // check the order.
        List<String> lines = new ArrayList<>();
        for (Map<String, Object> line : server.cart.lines("union-1001")) {
            lines.add(line.get("skuUuid") + " x" + line.get("quantity"));
        }
        return lines;
    }

    /** Lets a click's debounce (ButterKnife) pass. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartShowsItemsByVendorWithTheTotalAndServiceCharge() throws Exception {
        // Rows 0 and 3 are vendor headers, so the goods sit at positions 1, 2 and 4; nothing is
        // ticked on opening, hence ¥0.00.
        openCart();
        assertEquals("[华建建材]", texts(row(0)).toString());
        assertEquals("[限时抢购, 每人限购2件, LED 吸顶灯 24W, 24W/1, ¥99.00/盏, -, 2, +]", texts(row(1)).toString());
        assertEquals("[木纹砖 200×1200 原木色, 单片/1, ¥68.00/片, -, 3, +]", texts(row(2)).toString());
        assertEquals("[安居家居]", texts(row(3)).toString());
        assertEquals("[满赠, 买布艺三人沙发赠 LED 吸顶灯一盏, 布艺三人沙发, 浅灰/1, 剩余12, ¥3599.00/张, -, 1, +, 赠品, LED 吸顶灯 24W, x1]",
                texts(row(4)).toString());
        assertEquals("¥0.00", shown(R.id.tv_total_price));

        // a vendor's goods: 2 x 99.00 + 3 x 68.00, and 2% service charge on it
        row(0).performClick();
        // The header tap ticked both of the vendor's items: 198.00 + 204.00 = 402.00, 2% of that
        // is 8.04, and the total is 410.04.
        assertEquals("¥410.04", shown(R.id.tv_total_price));
        assertEquals("(含服务费：8.04)", shown(R.id.tv_service_price));
        // all goods
        row(0).performClick();
        // The second header tap above unticks the vendor, and select-all then takes all three
        // lines: 402.00 + 3599.00 = 4001.00, plus 80.02 service charge, giving 4081.02.
        screen.findViewById(R.id.ll_default_btn).performClick();
        idle();
        assertEquals("¥4081.02", shown(R.id.tv_total_price));
        assertEquals("(含服务费：80.02)", shown(R.id.tv_service_price));

        // goods added elsewhere (ShoppingEvent 2001) reload the cart with nothing selected; select-all selects all again
        put("s-tile-02", 1);
        // The server change reaches the screen only through this event, which makes the tab
        // reload.
        EventBusHelper.post(new ShoppingEvent(2001));
        // The reload is asynchronous, so the test waits on the tile row's quantity before reading
        // the total.
        settle(() -> "4".equals(((TextView) row(2).findViewById(R.id.tv_num)).getText().toString()));
        assertEquals("¥0.00", shown(R.id.tv_total_price));
        screen.findViewById(R.id.ll_default_btn).performClick();
        idle();
        // With four tiles: 198.00 + 272.00 + 3599.00 = 4069.00, 2% of that is 81.38, and the total
        // is 4150.38.
        assertEquals("¥4150.38", shown(R.id.tv_total_price));
    }

    @Test
    public void aVendorTickedAgainAfterUntickingOneItemTicksAllItsItems() throws Exception {
        openCart();
        row(0).performClick();
        row(1).findViewById(R.id.iv_default_btn).performClick();
        // Unticking the lamp leaves only the tiles: 204.00 + 4.08 = 208.08.
        assertEquals("¥208.08", shown(R.id.tv_total_price));
        // the vendor's header again: both of its items, 2 x 99.00 + 3 x 68.00 and 2% service charge
        row(0).performClick();
        assertEquals("¥410.04", shown(R.id.tv_total_price));
    }

    @Test
    public void changingQuantitiesAndDeletingUpdateTheCart() throws Exception {
        openCart();
        // tv_add sends the change to the server, so the test waits first for the server line and
        // then for the row to rebind.
        row(2).findViewById(R.id.tv_add).performClick();
        settle(() -> cart().contains("s-tile-02 x4"));
        settle(() -> "4".equals(((TextView) row(2).findViewById(R.id.tv_num)).getText().toString()));
        row(2).findViewById(R.id.tv_minus).performClick();
        settle(() -> cart().contains("s-tile-02 x3"));
        settle(() -> "3".equals(((TextView) row(2).findViewById(R.id.tv_num)).getText().toString()));

        // typed in the quantity dialog
        row(2).findViewById(R.id.tv_num).performClick();
        // The quantity dialog is the latest dialog shown, and its EditText reuses the id tv_num.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("10");
        dialog.findViewById(R.id.btn_confirm).performClick();
        settle(() -> cart().contains("s-tile-02 x10"));

        // the sofa's stock is 12: the dialog keeps to it, and the cart refuses one more
        row(4).findViewById(R.id.tv_num).performClick();
        View sofa = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) sofa.findViewById(R.id.tv_num)).setText("15");
        // Typing 15, above the stock of 12, shows the toast at once, before any confirm; the value
        // confirmed is 12, as the next wait shows.
        assertEquals("最多只能买12件哦！", ShadowToast.getTextOfLatestToast());
        sofa.findViewById(R.id.btn_confirm).performClick();
        settle(() -> cart().contains("s-sofa-01 x12"));
        // The server refuses a 13th sofa and its message is shown in a toast, while the line stays
        // at 12 as the assert below shows.
        row(4).findViewById(R.id.tv_add).performClick();
        settle(() -> "数量修改失败：库存不足，布艺三人沙发 浅灰最多只能买12件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[s-light-01 x2, s-tile-02 x10, s-sofa-01 x12]", cart().toString());

        // edit, pick the tiles, delete and confirm
        click(screen, "编辑");
        // In edit mode the bottom button reads 删除, and it deletes the ticked lines only after the
        // confirm dialog.
        row(2).findViewById(R.id.iv_default_btn).performClick();
        assertEquals("删除", shown(R.id.btn_pay_del));
        screen.findViewById(R.id.btn_pay_del).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否确定删除", ((TextView) confirm.findViewById(R.id.alert_tv)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        // The test waits on the server's line count; the title then drops from 3 to 2.
        settle(() -> cart().size() == 2);
        assertEquals("[s-light-01 x2, s-sofa-01 x12]", cart().toString());
        settle(() -> findText(screen, "购物车（2）") != null);
    }

    @Test
    public void checkoutOpensTheOrderWithTheSelectedItems() throws Exception {
        openCart();
        // With nothing ticked, checkout only shows a toast. idle lets the debounce pass so that
        // the later tap on the same button counts.
        screen.findViewById(R.id.btn_pay_del).performClick();
        assertEquals("请勾选商品", ShadowToast.getTextOfLatestToast());
        idle();

        // Ticks the lamp and the sofa, which belong to different vendors.
        row(1).findViewById(R.id.iv_default_btn).performClick();
        row(4).findViewById(R.id.iv_default_btn).performClick();
        screen.findViewById(R.id.btn_pay_del).performClick();

        // Checkout receives the ticked lines in list order as a serializable "list", plus the rate
        // in "serviceCharge"; the lamp's promotion price is in cents, so 99.00 arrives as 9900.
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingInfoActivity.class.getName(), checkout.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<CarInfo> items = (List<CarInfo>) checkout.getSerializableExtra("list");
        assertEquals(2, items.size());
        assertEquals("s-light-01", items.get(0).getSkuUuid());
        assertEquals(Integer.valueOf(2), items.get(0).getQuantity());
        assertEquals(Long.valueOf(9900), items.get(0).getPromotionInfo().getLimit().getCurrPrice());
        assertEquals("s-sofa-01", items.get(1).getSkuUuid());
        assertEquals(0.02f, checkout.getFloatExtra("serviceCharge", 0), 0);
    }

    @Test
    public void anItemOpensItsDetailAndAnOffShelfOneLooksForSimilarGoods() throws Exception {
        // The tile's product is marked INVALID on the server before opening, so its row shows 下架
        // and 找相似 where the price and quantity controls would be.
        server.mall.product("p-tile-02").addProperty("status", "INVALID");
        openCart();
        // Tapping the lamp's name opens its detail screen with the product, sku and vendor ids.
        click(row(1), "LED 吸顶灯 24W");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-light-01", detail.getStringExtra("uuid"));
        assertEquals("s-light-01", detail.getStringExtra("skuUUID"));
        assertEquals("v-huajian", detail.getStringExtra("orgUuid"));

        assertEquals("[木纹砖 200×1200 原木色, 单片/1, 下架, 找相似]", texts(row(2)).toString());
        // 找相似 opens a search by the tile's category id.
        click(row(2), "找相似");
        Intent similar = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), similar.getComponent().getClassName());
        assertEquals("c-tile", similar.getStringExtra("categorysId"));
    }
}
