/*
 * Opens GoodsInfoActivity straight from an intent carrying the product, SKU and vendor extras,
 * then checks what the detail shows and which screens its controls start. openGoods is also used
 * by other tests in the package. It returns only once the title has text, so callers can read
 * loaded fields right away. Started screens are read from Robolectric's record of the next started
 * intent. The suit test builds the recorded SuitListActivity and checks the cart line the server
 * then holds for the logged-in user.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.MallScreens.click;
import static com.dorrora.uhouse.views.MallScreens.findText;
import static com.dorrora.uhouse.views.MallScreens.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.PromotionsExtDto;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A good's detail as the goods lists open it: prices, parameters, promotions, HTML details, vendor row, suits, cart icon. */
@Config(qualifiers = "h1600dp")
public class GoodsDetailTest extends AppTest {
    /** The detail screen with the extras a goods list sends (its first SKU and its vendor). */
    static GoodsInfoActivity openGoods(String product, String sku, String vendor) throws Exception {
        // Three extras name the SKU ("skuUUID"), the product ("uuid") and the vendor ("orgUuid").
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class)
                .putExtra("skuUUID", sku).putExtra("uuid", product).putExtra("orgUuid", vendor);
        GoodsInfoActivity detail = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().visible().get();
        // An empty title means the detail has not loaded yet; text returns "" also for a missing
        // view, so this wait never throws on null.
        settle(() -> text(detail.getWindow().getDecorView(), R.id.goods_title).length() > 0);
        return detail;
    }

    private static String text(View root, int id) {
        TextView view = (TextView) root.findViewById(id);
        // Returning "" instead of null lets callers use length() or equals() without a null check.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void detailShowsPricesParametersPromotionsAndTheVendorRowOpensItsPage() throws Exception {
        GoodsInfoActivity detail = openGoods("p-light-01", "s-light-01", "v-huajian");
        View page = detail.getWindow().getDecorView();
        // openGoods only waited for the title, so the limit price is waited for separately before
        // any price is read.
        settle(() -> text(page, R.id.limit_price_now).equals("¥99.00"));

        assertEquals("LED 吸顶灯 24W", text(page, R.id.goods_title));
        // the running limit price, the regular one struck through, and the time left
        assertEquals("¥99.00", text(page, R.id.goods_price));
        assertEquals("¥129.00", text(page, R.id.limit_price));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_limit).getVisibility());
        // limit_time_d is the day part of the countdown in two digits, so one day left reads "01";
        // it is waited for because the countdown fills in after the prices.
        settle(() -> text(page, R.id.limit_time_d).equals("01"));
        assertEquals("库存 150", text(page, R.id.goods_inventory));
        assertEquals("销量260", text(page, R.id.goods_sales));
        // Each selected value is followed by two spaces: "24W" and "1" give "24W  1  ".
        assertEquals("24W  1  ", text(page, R.id.tv_select_content));
        List<String> promotions = texts(page.findViewById(R.id.ll_pro_parent));
        assertEquals("[限时抢购, 每人限购2件]", promotions.toString());
        assertEquals("[功率, 24W]", texts(page.findViewById(R.id.ll_param_parent)).toString());

        // the parameters sheet
        page.findViewById(R.id.ll_param_more).performClick();
        // The sheet lists each parameter name beside its value.
        settle(() -> texts(popup()).contains("24W"));
        assertTrue(texts(popup()).contains("功率"));

        // the HTML details go to the page of assets/my.html once it has loaded
        WebView web = (WebView) page.findViewById(R.id.webView);
        // Robolectric's WebView does not load pages, so the test checks the requested asset URL
        // and calls the client's onPageFinished itself to trigger the HTML injection.
        assertEquals("file:///android_asset/my.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/my.html");
        settle(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        assertEquals("RE.setHtmls(\"\\u003cp\\u003eLED 吸顶灯，适用 15 平方米以内房间。\\u003c/p\\u003e\")",
                shadowOf(web).getLastEvaluatedJavascript());

        // the vendor row opens the vendor's page
        click(page, "查看商家介绍");
        Intent vendor = shadowOf(detail).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), vendor.getComponent().getClassName());
        assertEquals("v-huajian", vendor.getStringExtra("uuid"));
    }

    @Test
    public void bannerOpensThePictures() throws Exception {
        GoodsInfoActivity detail = openGoods("p-tile-01", "s-tile-01-a", "v-huajian");
        // ConvenientBanner wraps a ViewPager whose children are the banner pages.
        ViewPager pager = ((ConvenientBanner<?>) detail.findViewById(R.id.vp_pager)).getViewPager();
        settle(() -> pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager keeps neighbouring pages as children too, so only the child whose left
            // edge equals the scroll offset, the page on screen, is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }

        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsImgActivity.class.getName(), pictures.getComponent().getClassName());
        // The viewer receives every picture of the good as one serializable list, plus the index
        // of the tapped picture, here 0.
        assertEquals("[https://img.shop.example/goods/tile01.jpg, https://img.shop.example/goods/tile01-box.jpg]",
                pictures.getSerializableExtra("imgs").toString());
        assertEquals(0, pictures.getIntExtra("position", -1));
    }

    @Test
    public void suitsOpenTheSuitListWhereASetGoesToTheCart() throws Exception {
        // Adding a suit to the cart needs a logged-in user, whose cart is then read back from the
        // server.
        loginAs("union-1001");
        GoodsInfoActivity detail = openGoods("p-kitchen-01", "s-kitchen-01", "v-anju");
        View page = detail.getWindow().getDecorView();
        settle(() -> texts(page.findViewById(R.id.ll_pro_parent)).toString().equals("[套装, 套装优惠]"));

        click(page, "套装优惠");
        View promotions = popup();
        settle(() -> texts(promotions).contains("共1套"));
        // Tapping the suit in the popup starts SuitListActivity with the SKU and the serialized
        // suit list.
        click(promotions, "烟灶两件套");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SuitListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s-kitchen-01", intent.getStringExtra("skuUuid"));
        @SuppressWarnings("unchecked")
        List<PromotionsExtDto.DataEntity.Suit> suits = (List<PromotionsExtDto.DataEntity.Suit>) intent.getSerializableExtra("suitList");
        assertEquals(1, suits.size());
        assertEquals("烟灶两件套", suits.get(0).getSuitName());

        SuitListActivity suitList = Robolectric.buildActivity(SuitListActivity.class, intent).setup().visible().get();
        View list = suitList.getWindow().getDecorView();
        settle(() -> texts(list).contains("立省300.00"));
        assertTrue(texts(list).containsAll(Arrays.asList("烟灶两件套     3598.00", "侧吸式油烟机 银色", "双眼嵌入式燃气灶")));
        list.findViewById(R.id.btn_shopping).performClick();
        settle(() -> server.cart.lines("union-1001").size() == 1);
        Map<String, Object> line = server.cart.lines("union-1001").get(0);
        assertEquals("s-kitchen-01", line.get("skuUuid"));
        assertEquals("SUIT", line.get("promotionType"));
        assertEquals("as-kitchen-01", line.get("assemblageUuid"));
        // The cart price is in hundredths: the suit's 3598.00 is stored as 359800.
        assertEquals(359800L, line.get("shoppingcartPrice"));
    }

    @Test
    public void cartIconShowsTheCartTab() throws Exception {
        loginAs("union-1001");
        // The main screen is kept so that the cart tab's selection and its count can be checked on
        // it; the recorded intent itself is not built into a new activity.
        MainActivity main = MallScreens.openMain(R.id.tab_mall);
        GoodsInfoActivity detail = openGoods("p-tile-02", "s-tile-02", "v-huajian");

        moreImage((ViewGroup) detail.findViewById(R.id.tt_head)).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        settle(() -> main.findViewById(R.id.tab_cart).isSelected());
        settle(() -> findText(main.getWindow().getDecorView(), "购物车（0）") != null);
    }

    /** The title bar's image button (the cart icon here). */
    private static View moreImage(ViewGroup title) {
        // Scanning from the last child and requiring a click listener returns the rightmost
        // clickable image and passes over images that only decorate the bar.
        for (int i = title.getChildCount() - 1; i >= 0; i--) {
            View child = title.getChildAt(i);
            if (child instanceof ImageView && child.hasOnClickListeners()) {
                return child;
            }
        }
        throw new AssertionError("no image button in the title");
    }
}
