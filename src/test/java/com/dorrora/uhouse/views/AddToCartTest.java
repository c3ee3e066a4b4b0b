/*
 * Exercises the SKU sheet that a good's detail screen opens from its add-to-cart button. openSheet
 * waits until the sheet's adapter has its promotion map and at least one row, so rows can be read
 * and tapped. Quantities are set with each row's plus and minus buttons, or typed into tv_num. The
 * sheet's add button sends the chosen lines to the server cart, which cart() reads back. Its pay
 * button instead starts ShoppingInfoActivity with the chosen items as a serializable list. The
 * tall h1600dp qualifier gives every SKU row room to be laid out, so
 * findViewHolderForAdapterPosition can return it.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.GoodsDetailTest.openGoods;
import static com.dorrora.uhouse.views.MallScreens.findText;
import static com.dorrora.uhouse.views.MallScreens.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.GoodsInfoSelectAdapter;
import com.dorrora.uhouse.model.CarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SKU sheet of a good's detail: quantities per SKU, add to the cart, buy now. */
@Config(qualifiers = "h1600dp")
public class AddToCartTest extends AppTest {
    /** Opens the SKU sheet once the SKUs and their promotions have reached it. */
    private static View openSheet(GoodsInfoActivity detail) throws Exception {
        detail.findViewById(R.id.btn_add_shopping).performClick();
        View sheet = popup();
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.rl_content_layout);
        // Waits for the promotion map as well as the rows, so prices and promotion data are in
        // place before any row is read or tapped.
        settle(() -> ((GoodsInfoSelectAdapter) list.getAdapter()).getPromotionMap() != null && list.getChildCount() > 0);
        return sheet;
    }

    /** The sheet's row of the SKU at a position. */
    private static View row(View sheet, int position) {
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.rl_content_layout);
        // Reads the bound holder's view. If the position is not laid out, the holder is null and
        // this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String hud() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog has been shown yet, so hud().contains can be polled from the start
        // of a test.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    /** The user's cart in the stand-in, as "sku x quantity". */
    private static List<String> cart() {
        List<String> lines = new ArrayList<>();
        // Always reads union-1001, the same user each test logs in as.
        for (Map<String, Object> line : server.cart.lines("union-1001")) {
            lines.add(line.get("skuUuid") + " x" + line.get("quantity"));
        }
        return lines;
    }

    @Test
    public void chosenSkusAndQuantitiesGoToTheCartAndTheCartTabReloads() throws Exception {
        loginAs("union-1001");
        MainActivity main = MallScreens.openMain(R.id.tab_cart);
        // Waits for the cart tab to show zero lines first, so that the later count of 2 can only
        // come from this add.
        settle(() -> findText(main.getWindow().getDecorView(), "购物车（0）") != null);
        GoodsInfoActivity detail = openGoods("p-tile-01", "s-tile-01-a", "v-huajian");
        View sheet = openSheet(detail);
        assertEquals("[单片  内含数量 1  , ¥39.00 , 库存 500, -, +]", texts(row(sheet, 0)).toString());
        assertEquals("[整箱  内含数量 4  , ¥148.00 , 库存 120, -, +]", texts(row(sheet, 1)).toString());

        // Three plus taps and one minus leave the first SKU at 2. The second row's 3 is typed,
        // which gives the two cart lines asserted below.
        row(sheet, 0).findViewById(R.id.tv_add).performClick();
        row(sheet, 0).findViewById(R.id.tv_add).performClick();
        row(sheet, 0).findViewById(R.id.tv_add).performClick();
        row(sheet, 0).findViewById(R.id.tv_minus).performClick();
        ((EditText) row(sheet, 1).findViewById(R.id.tv_num)).setText("3");
        sheet.findViewById(R.id.btn_add_shopping).performClick();

        // The add is asynchronous, so the test waits for both lines to reach the server cart
        // before comparing them.
        settle(() -> cart().size() == 2);
        assertEquals("[s-tile-01-a x2, s-tile-01-b x3]", cart().toString());
        settle(() -> hud().contains("添加成功"));
        // the cart tab hears of it (ShoppingEvent 2001) and shows the new lines
        settle(() -> findText(main.getWindow().getDecorView(), "购物车（2）") != null);
    }

    @Test
    public void aQuantityOverTheStockIsRefused() throws Exception {
        loginAs("union-1001");
        GoodsInfoActivity detail = openGoods("p-sofa-02", "s-sofa-02-a", "v-anju");
        View sheet = openSheet(detail);
        EditText black = (EditText) row(sheet, 1).findViewById(R.id.tv_num);

        // typed: kept to the stock of 4
        black.setText("9");
        // Typing 9 into a row whose stock is 4 is corrected to 4 at once, without any button tap.
        assertEquals("4", black.getText().toString());
        // +: refused with a tip
        row(sheet, 1).findViewById(R.id.tv_add).performClick();
        assertEquals("库存不足了", ShadowToast.getTextOfLatestToast());
        assertEquals("4", ((EditText) row(sheet, 1).findViewById(R.id.tv_num)).getText().toString());
        // Sends the capped 4 to the cart, which becomes the only line.
        sheet.findViewById(R.id.btn_add_shopping).performClick();
        settle(() -> cart().size() == 1);
        assertEquals("[s-sofa-02-b x4]", cart().toString());

        // four more would pass what is in stock: the cart refuses them
        openSheet(detail).findViewById(R.id.btn_add_shopping).performClick();
        settle(() -> hud().contains("添加失败"));
        // The server's refusal text, with the item name and the limit of 4, reaches the hud, and
        // the cart keeps its earlier 4.
        assertEquals("[✕, 添加失败：库存不足，真皮单人沙发 黑色最多只能买4件]", hud());
        assertEquals("[s-sofa-02-b x4]", cart().toString());
    }

    @Test
    public void buyNowOpensTheCheckoutWithTheChosenItems() throws Exception {
        loginAs("union-1001");
        GoodsInfoActivity detail = openGoods("p-tile-01", "s-tile-01-a", "v-huajian");
        View sheet = openSheet(detail);
        sheet.findViewById(R.id.btn_pay).performClick();
        // With every quantity at zero, pay is refused with a toast and nothing is started, so the
        // later getNextStartedActivity sees only the second tap.
        assertEquals("请选择商品数量", ShadowToast.getTextOfLatestToast());

        // Two plus taps on the second row, the box SKU, give quantity 2. Only that row has a
        // quantity, so the list holds one item.
        row(sheet, 1).findViewById(R.id.tv_add).performClick();
        row(sheet, 1).findViewById(R.id.tv_add).performClick();
        sheet.findViewById(R.id.btn_pay).performClick();

        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShoppingInfoActivity.class.getName(), checkout.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<CarInfo> items = (List<CarInfo>) checkout.getSerializableExtra("list");
        assertEquals(1, items.size());
        CarInfo item = items.get(0);
        assertEquals("s-tile-01-b", item.getSkuUuid());
        assertEquals(Integer.valueOf(2), item.getQuantity());
        assertEquals("仿古砖 600×600 浅灰 整箱", item.getProdInfo().getProdTitle());
        // 14800 matches the ¥148.00 on the row, so the price travels in hundredths of a yuan.
        assertEquals(Long.valueOf(14800), item.getProdInfo().getWholesalePrice());
        assertEquals("片", item.getProdInfo().getUnitCodeName());
        // its suit promotion goes along
        assertEquals("瓷砖防水套装", item.getPromotionInfo().getSuitList().get(0).getSuitName());
        // nothing is put in the cart
        assertTrue(cart().isEmpty());
    }

    @Test
    public void buyingTheGiftLevelsQuantityCarriesTheGiftAndTheStock() throws Exception {
        loginAs("union-1001");
        GoodsInfoActivity detail = openGoods("p-sofa-01", "s-sofa-01", "v-anju");
        View sheet = openSheet(detail);
        row(sheet, 0).findViewById(R.id.tv_add).performClick(); // one sofa: the gift's level of 1
        sheet.findViewById(R.id.btn_pay).performClick();

        @SuppressWarnings("unchecked")
        List<CarInfo> items = (List<CarInfo>) shadowOf(detail).getNextStartedActivity().getSerializableExtra("list");
        CarInfo item = items.get(0);
        // With quantity 1 the gift promotion's type and assemblage id go with the item, and the
        // stock comes along in the product info.
        assertEquals(Integer.valueOf(1), item.getQuantity());
        assertEquals("GIVE", item.getPromotionType());
        assertEquals("as-give-01", item.getAssemblageUuid());
        assertEquals(Integer.valueOf(12), item.getProdInfo().getVendibilityStock());
    }
}
