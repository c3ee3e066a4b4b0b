/*
 * Drives the mall's flash-sale path through Robolectric. The first test starts at the main
 * screen's mall tab, taps the home page's flash-sale image, and builds each next screen (promotion
 * list, then sale screen) from the intent the previous one recorded. It then checks the sale
 * screen's two tabs and its brand popup. The second test marks a promotion sold out on the server
 * and opens the sale screen directly. Row titles come from the data entries bound to the list, not
 * from the row views.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.MallScreens.click;
import static com.dorrora.uhouse.views.MallScreens.openMain;
import static com.dorrora.uhouse.views.MallScreens.popup;
import static com.dorrora.uhouse.views.MallScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SnappedBean;
import com.dorrora.uhouse.views.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The front page's "抢购" opens the promotions (a row per vendor's limited-time sale), a row opens the
 * flash sale: goods not started and in progress, narrowed by brand.
 */
@Config(qualifiers = "h1600dp")
public class FlashSaleTest extends AppTest {

    @Test
    public void flashSaleShowsThePromotionsGoodsAndTheBrandFilterNarrowsIt() throws Exception {
        MainActivity main = openMain(R.id.tab_mall);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        // The pager's pages are tagged "android:switcher:<pager id>:<position>", the tag
        // FragmentPagerAdapter gives them, so position 0 is the first page; waiting for it first
        // avoids a null before the pager has attached that page.
        settle(() -> home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0") != null);
        home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView()
                .findViewById(R.id.iv_snapped).performClick();
        // Robolectric records a started activity instead of launching it; the recorded intent is
        // then built into a real PromotionListActivity.
        Intent promotionsIntent = shadowOf(main).getNextStartedActivity();
        PromotionListActivity promotions = Robolectric.buildActivity(PromotionListActivity.class, promotionsIntent).setup().visible().get();
        View list = promotions.findViewById(R.id.rl_content_layout);
        settle(() -> texts(list).contains("建材限时抢购"));
        click(list, "建材限时抢购");
        Intent saleIntent = shadowOf(promotions).getNextStartedActivity();
        // The promotion row hands its vendor's uuid to the sale screen.
        assertEquals("v-huajian", saleIntent.getStringExtra("uuid"));

        SnappedListActivity sale = Robolectric.buildActivity(SnappedListActivity.class, saleIntent).setup().visible().get();
        View screen = sale.getWindow().getDecorView();
        // the not-started tab comes first
        settle(() -> titles(screen).size() > 0);
        assertEquals(Arrays.asList("木纹砖 200×1200 原木色"), titles(screen));
        // ll_pay switches to the in-progress tab; the next assertion runs straight after the click
        // with no wait.
        sale.findViewById(R.id.ll_pay).performClick();
        assertEquals(Arrays.asList("LED 吸顶灯 24W", "净味乳胶漆 5L 白色"), titles(screen));
        // the sale price per unit, in yuan
        settle(() -> texts(screen).contains("¥99.00/盏"));

        // the brand filter narrows the list in progress
        moreButton((ViewGroup) sale.findViewById(R.id.tt_head)).performClick();
        View brands = popup();
        settle(() -> texts(brands).contains("明光照明"));
        // The first text is the popup's heading, so the brands follow it.
        assertEquals(Arrays.asList("选择品牌", "明光照明", "青禾涂料", "东岳瓷业"), texts(brands));
        click(brands, "青禾涂料");
        // Choosing a brand leaves only that brand's goods in the in-progress tab.
        settle(() -> titles(screen).equals(Arrays.asList("净味乳胶漆 5L 白色")));
    }

    @Test
    public void aSaleInProgressThatIsSoldOutShowsEnded() throws Exception {
        // The promotion is changed before the screen is built, so its first load already sees the
        // SKU as sold out.
        server.mall.runningPromotion("s-light-01").addProperty("sold", 100); // all 100 sold
        // Opens the sale screen directly with the same uuid extra the promotion list sends,
        // skipping the front page.
        Intent saleIntent = new Intent(RuntimeEnvironment.getApplication(), SnappedListActivity.class).putExtra("uuid", "v-huajian");
        SnappedListActivity sale = Robolectric.buildActivity(SnappedListActivity.class, saleIntent).setup().visible().get();
        View screen = sale.getWindow().getDecorView();
        settle(() -> titles(screen).size() > 0);
        sale.findViewById(R.id.ll_pay).performClick();
        assertEquals(Arrays.asList("LED 吸顶灯 24W", "净味乳胶漆 5L 白色"), titles(screen));
        RecyclerView list = (RecyclerView) sale.findViewById(R.id.rl_content_layout);
        // A view holder exists only once the RecyclerView has laid out that row, so waiting avoids
        // a null at position 0, which is the LED lamp of the sold-out SKU.
        settle(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("已结束", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_search_add_shopping)).getText().toString());
    }

    /** The title bar's picture button (the brand choice). */
    private static View moreButton(ViewGroup titleBar) {
        // Children are scanned in order; when none is an ImageView the AssertionError fails the
        // test with a message instead of a later NullPointerException.
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            if (titleBar.getChildAt(i) instanceof ImageView) {
                return titleBar.getChildAt(i);
            }
        }
        throw new AssertionError("no picture button in the title bar");
    }

    /**
     * Collects the product titles of the data rows behind rl_content_layout in list order; each
     * row is cast to SnappedListEntity, so a row of another type throws ClassCastException.
     */
    private static List<String> titles(View screen) {
        List<String> names = new ArrayList<>();
        for (Object row : rows(screen, R.id.rl_content_layout)) {
            names.add(((SnappedBean.DataEntity.SnappedListEntity) row).getProductTitle());
        }
        return names;
    }
}
