/*
 * Checks the mall front page in one pass: the advert banner, the announcement marquee and the
 * vendor list, then the screens an advert and a vendor open. The front page is the mall home's
 * pager fragment at position 0. The test settles until all three sources have arrived, because
 * each can still be empty when the others are shown. Opened activities are read from the shadow's
 * started-activity queue, and the vendor's goods list is built from the captured intent to compare
 * its rows.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.MallScreens.click;
import static com.dorrora.uhouse.views.MallScreens.openMain;
import static com.dorrora.uhouse.views.MallScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.dorrora.uhouse.views.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The mall front page (tab 0 of the mall home): adverts, the announcement marquee, the vendors. */
@Config(qualifiers = "h1600dp")
public class MallFrontPageTest extends AppTest {

    @Test
    public void advertsAnnouncementsAndVendorsShowAndAVendorOpensItsGoods() throws Exception {
        MainActivity main = openMain(R.id.tab_mall);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        // The front-page fragment is added by the pager after the tab switch, so its tag lookup
        // returns null until then.
        settle(() -> home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0") != null);
        View front = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        ConvenientBanner<?> banner = (ConvenientBanner<?>) front.findViewById(R.id.vp_pager);
        ViewFlipper marquee = (ViewFlipper) front.findViewById(R.id.verticalRollingView);
        // All three conditions are checked together because adverts, announcements and vendors
        // fill in separately. A check on just one could pass while another section is still empty.
        settle(() -> banner.getViewPager().getAdapter().getCount() > 0 && marquee.getChildCount() > 0
                && texts(front).contains("安居家居"));

        // the adverts switched on; the first one opens its page
        assertEquals(3, banner.getViewPager().getAdapter().getCount());
        ViewPager pages = banner.getViewPager();
        pages.setCurrentItem(0);
        // A click on the current page's view starts BannerWebActivity with the advert's link and
        // title as extras.
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://homely.example/activity/spring.html", web.getStringExtra("url"));
        assertEquals("春季家装节", web.getStringExtra("title"));
        // the announcements' titles, newest first, take turns in the marquee
        List<String> titles = new ArrayList<>();
        // Each child of the ViewFlipper is one TextView per announcement. Reading all children in
        // index order gives the full rotation, not only the title on show.
        for (int i = 0; i < marquee.getChildCount(); i++) {
            titles.add(((TextView) marquee.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("建材限时抢购开始", "新增厂商：安居家居入驻", "商城春节发货安排"), titles);

        // a vendor opens the list of its goods
        click(front, "安居家居");
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
        // The vendor's id travels as vendorID; the goods list below is built from this same
        // intent.
        assertEquals("v-anju", list.getStringExtra("vendorID"));
        SearchListActivity goods = Robolectric.buildActivity(SearchListActivity.class, list).setup().get();
        // The goods arrive after setup, so the test settles on a non-empty adapter before reading
        // titles.
        settle(() -> rows(goods.getWindow().getDecorView(), R.id.rl_content_layout).size() > 0);
        List<String> names = new ArrayList<>();
        for (Object row : rows(goods.getWindow().getDecorView(), R.id.rl_content_layout)) {
            names.add(((SolrBeanDto) row).getProdTitle());
        }
        // All six goods of that vendor, in the order the list received them.
        assertEquals(Arrays.asList("布艺三人沙发", "真皮单人沙发", "实木双人床 1.8m", "天然乳胶床垫 1.5m", "侧吸式油烟机", "双眼嵌入式燃气灶"), names);
    }
}
