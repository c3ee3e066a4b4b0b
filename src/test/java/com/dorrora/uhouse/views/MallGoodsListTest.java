/*
 * Tests SearchListActivity opened on one vendor's goods: sorting, a keyword from the search
 * screen, a failed next page and its retry, the filter popups, and each row's cart button.
 * openVendorGoods starts the list with a vendorID extra and stores the activity and its decor view
 * in the two fields. titles() and addButtonOf read those fields, so every test calls
 * openVendorGoods first. titles() reads the adapter's model rows, and awaitTitles settles until
 * they equal the expected list exactly, size and order both.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.MallScreens.click;
import static com.dorrora.uhouse.views.MallScreens.findText;
import static com.dorrora.uhouse.views.MallScreens.popup;
import static com.dorrora.uhouse.views.MallScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.ApiServer;

/** A goods list (here a vendor's, as the front page opens it): sort, filters, quick add to the cart. */
@Config(qualifiers = "h1600dp")
public class MallGoodsListTest extends AppTest {
    /**
     * Both fields are set by openVendorGoods and stay null until it runs.
     */
    private SearchListActivity list;
    private View screen;

    private void openVendorGoods() throws Exception {
        // By default the vendor's list holds six goods.
        openVendorGoods(6);
    }

    private void openVendorGoods(int count) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class).putExtra("vendorID", "v-huajian");
        list = Robolectric.buildActivity(SearchListActivity.class, intent).setup().visible().get();
        screen = list.getWindow().getDecorView();
        // An exact count is awaited rather than any rows: the paging test passes 20 because its
        // route answers page 1 with 20 rows.
        settle(() -> titles().size() == count);
    }

    private List<String> titles() {
        List<String> names = new ArrayList<>();
        for (Object row : rows(screen, R.id.rl_content_layout)) {
            names.add(((SolrBeanDto) row).getProdTitle());
        }
        return names;
    }

    private void awaitTitles(String... expected) throws Exception {
        // List equality needs the same size and order, so an extra row or a swapped pair keeps it
        // settling.
        settle(() -> titles().equals(Arrays.asList(expected)));
    }

    @Test
    public void sortingByPriceOrdersTheList() throws Exception {
        openVendorGoods();

        list.findViewById(R.id.ll_price).performClick();
        awaitTitles("净味乳胶漆 5L 白色", "卫生间防水涂料", "LED 吸顶灯 24W", "木纹砖 200×1200 原木色", "仿古砖 600×600 浅灰", "LED 筒灯 5W");
        // A second tap on the price header yields exactly the reverse of the first tap's order.
        list.findViewById(R.id.ll_price).performClick();
        awaitTitles("LED 筒灯 5W", "仿古砖 600×600 浅灰", "木纹砖 200×1200 原木色", "LED 吸顶灯 24W", "卫生间防水涂料", "净味乳胶漆 5L 白色");
        // by sales, from the first tap
        list.findViewById(R.id.ll_num).performClick();
        // Tapping sales after price gives a third order, not a reversal of the price order.
        awaitTitles("LED 筒灯 5W", "LED 吸顶灯 24W", "仿古砖 600×600 浅灰", "净味乳胶漆 5L 白色", "木纹砖 200×1200 原木色", "卫生间防水涂料");
    }

    @Test
    public void aKeywordTypedThroughTheSearchBarSearchesTheGoods() throws Exception {
        openVendorGoods();
        list.findViewById(R.id.ll_price).performClick();
        awaitTitles("净味乳胶漆 5L 白色", "卫生间防水涂料", "LED 吸顶灯 24W", "木纹砖 200×1200 原木色", "仿古砖 600×600 浅灰", "LED 筒灯 5W");

        list.findViewById(R.id.search_key).performClick();
        // The search field starts SearchActivity for a result; the test builds that screen from
        // the captured intent.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), asked.intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked.intent).setup().get();
        // Setting the calling activity lets the search screen set a result that the shadow then
        // records.
        shadowOf(search).setCallingActivity(list.getComponentName());
        // Runs work posted to the main looper during setup before the keyword is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.search_key)).setText("砖");
        search.findViewById(R.id.search_btn).performClick();
        // Submitting finishes the search screen; its recorded result code and intent are then
        // handed to the list with receiveResult.
        assertTrue(search.isFinishing());

        shadowOf(list).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // a new keyword drops the price sort: the goods come in their own order
        awaitTitles("仿古砖 600×600 浅灰", "木纹砖 200×1200 原木色");
        // The list's own search bar shows the keyword it received.
        assertEquals("砖", ((TextView) list.findViewById(R.id.search_key)).getText().toString());
    }

    @Test
    public void aFailedNextPageKeepsTheListAndRetriesFromTheFooter() throws Exception {
        // The route reads this flag on every call; clearing it lets later pages succeed.
        AtomicBoolean down = new AtomicBoolean(true);
        server.route("uhouse-server-solr/v1/search", call -> {
            int page = call.intParam("page", 1);
            if (page > 1 && down.get()) {
                throw new ApiServer.HttpError(503, "Service Unavailable");
            }
            List<JsonObject> rows = new ArrayList<>();
            // Page 1 loops i from 1 to 20 and any later page from 21 to 23. A successful second
            // page therefore adds three rows, 23 in all, the last titled 商品 23.
            for (int i = page == 1 ? 1 : 21; i <= (page == 1 ? 20 : 23); i++) {
                rows.add(ApiServer.GSON.fromJson("{prodTitle: '商品 " + i + "', prodPreferentialType: NORMAL, minPrice: 100, wholesalePrice: 100}", JsonObject.class));
            }
            return ApiServer.mallOk(Collections.singletonMap("rows", rows));
        });
        openVendorGoods(20);
        RecyclerView goods = list.findViewById(R.id.rl_content_layout);
        // Scrolling to position 20, just past the 20 loaded rows, brings the list's end into view.
        // The next page is requested and, with the flag set, answered with 503.
        goods.scrollToPosition(20);
        settle(() -> findText(goods, "加载失败，点击重试") != null);
        // After the failure the list is still shown with its 20 rows, and only the footer offers
        // the retry.
        assertTrue(goods.isShown());
        assertEquals(20, titles().size());

        down.set(false);
        click(goods, "加载失败，点击重试");
        settle(() -> titles().size() == 23);
        assertEquals("商品 23", titles().get(22));
    }

    @Test
    public void priceAndBrandFiltersNarrowTheList() throws Exception {
        openVendorGoods();

        list.findViewById(R.id.ll_sel).performClick();
        // popup() returns the content of the latest popup, here the filter one; its fields appear
        // after it is laid out.
        View filter = popup();
        settle(() -> filter.findViewById(R.id.min_price) != null);
        ((EditText) filter.findViewById(R.id.min_price)).setText("50");
        ((EditText) filter.findViewById(R.id.max_price)).setText("200");
        filter.findViewById(R.id.brand_sure).performClick();
        // A price range of 50 to 200 leaves three of the six goods.
        awaitTitles("木纹砖 200×1200 原木色", "卫生间防水涂料", "LED 吸顶灯 24W");

        list.findViewById(R.id.ll_brand).performClick();
        View brands = popup();
        // Brand names are filled into the popup after it opens, so the test settles on the wanted
        // one first.
        settle(() -> findText(brands, "明光照明") != null);
        click(brands, "明光照明");
        brands.findViewById(R.id.brand_sure).performClick();
        awaitTitles("LED 吸顶灯 24W");
    }

    @Test
    public void quickAddSendsASingleSkuGoodToTheCartAndOpensOthers() throws Exception {
        // The server keys cart lines by this user, so the check below reads that user's lines.
        loginAs("union-1001");
        openVendorGoods();

        addButtonOf("木纹砖 200×1200 原木色").performClick();
        // A single-SKU good is added directly, so exactly one line appears, with quantity 1 and
        // that SKU's uuid.
        settle(() -> server.cart.lines("union-1001").size() == 1);
        Map<String, Object> line = server.cart.lines("union-1001").get(0);
        assertEquals("s-tile-02", line.get("skuUuid"));
        assertEquals(1, line.get("quantity"));
        assertEquals("NORMAL", line.get("promotionType"));

        // a good with several SKUs opens its detail instead
        addButtonOf("仿古砖 600×600 浅灰").performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-tile-01", detail.getStringExtra("uuid"));
        // The detail screen gets the good's uuid, the SKU uuid shown in the row, and the vendor as
        // orgUuid.
        assertEquals("s-tile-01-a", detail.getStringExtra("skuUUID"));
        assertEquals("v-huajian", detail.getStringExtra("orgUuid"));
    }

    /** The cart button of the row showing the title. */
    private View addButtonOf(String title) {
        // Throws NullPointerException if no visible row shows the title, since findText then
        // returns null.
        View view = findText(screen.findViewById(R.id.rl_content_layout), title);
        // Climbs from the title's TextView to the view whose parent is the RecyclerView, the row's
        // root. The button lookup below then stays inside that one row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.iv_search_add_shopping);
    }
}
