/*
 * Tests the rental home tab inside MainActivity, started with a stored city through the
 * RentalScreensTest helpers. Each test waits for the tab's list adapters and banner pagers to
 * fill, then checks their contents by room id, along with the intents that taps start. Unless a
 * test grants fine location and gives a fix, the nearby list shows the city's rooms. With a fix it
 * shows only rooms within 3 km, and that range carries into SearchFragment. The retry test changes
 * server data between a failed load and the retry.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SearchHouseBean;
import com.dorrora.uhouse.views.fragments.HomeChildIndexFragment;
import com.dorrora.uhouse.views.fragments.SearchFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rental home tab of MainActivity. */
public class HomeChildIndexFragmentTest extends RentalScreensTest {

    @Test
    public void homeTabShowsTheStoredCitysHousesAndOpensOne() throws Exception {
        MainActivity main = startMain("深圳市");
        View home = fragment(main, HomeChildIndexFragment.class).getView();
        BaseQuickAdapter<?, ?> near = adapter(home, R.id.near_content_layout);
        BaseQuickAdapter<?, ?> recommended = adapter(home, R.id.rl_content_layout);
        ConvenientBanner<?> pager = home.findViewById(R.id.vp_pager);
        // The lists and the banner load separately, so all three are waited for together.
        waitFor(() -> near.getData().size() > 0 && recommended.getData().size() > 0
                && pager.getViewPager().getAdapter().getCount() > 0);

        // banners: three of type 0 in the pager, the two others in the activity banner
        assertEquals(3, pager.getViewPager().getAdapter().getCount());
        ConvenientBanner<?> activityBanner = home.findViewById(R.id.home_activity_pager);
        assertEquals(2, activityBanner.getViewPager().getAdapter().getCount());
        // nearby: no position yet, so the first page of Shenzhen's rooms to let, newest first (1003 is occupied)
        assertEquals(Arrays.asList(1012L, 1011L, 1010L, 1009L, 1008L, 1007L, 1006L, 1005L, 1004L, 1002L), rooms(near));
        // recommended, shared rent first
        assertEquals(Arrays.asList(1001L, 1005L, 1009L), rooms(recommended));
        assertEquals(4, adapter(home, R.id.culture_content_layout).getData().size());

        home.findViewById(R.id.whole_rent_tv).performClick();
        // The whole-rent switch reloads the recommended list with whole flats only: 1004 and 1012.
        waitFor(() -> rooms(recommended).equals(Arrays.asList(1004L, 1012L)));

        tapRow((RecyclerView) home.findViewById(R.id.rl_content_layout), 2); // the second whole flat, after the header row
        Intent house = nextStarted();
        assertEquals(HouseInfoActivity.class.getName(), house.getComponent().getClassName());
        // The ids travel as long extras; the default of 0 makes a missing extra fail the
        // assertion.
        assertEquals(1012L, house.getLongExtra("uuid", 0));
        assertEquals(2007L, house.getLongExtra("ucUuid", 0));
        assertEquals(3007L, house.getLongExtra("umUuid", 0));
    }

    @Test
    public void bannersAndArticlesOpenTheirPageInTheWebScreen() throws Exception {
        MainActivity main = startMain("深圳市");
        View home = fragment(main, HomeChildIndexFragment.class).getView();
        ConvenientBanner<?> activityBanner = home.findViewById(R.id.home_activity_pager);
        BaseQuickAdapter<?, ?> cultures = adapter(home, R.id.culture_content_layout);
        waitFor(() -> activityBanner.getViewPager().getAdapter().getCount() > 0 && cultures.getData().size() > 0);

        // A banner tap and an article tap both start BannerWebActivity with the page URL; the
        // banner also sends its title, the article its image.
        activityBanner.getViewPager().getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://rentals.example/activity/haggle.html", web.getStringExtra("url"));
        assertEquals("邀请好友 砍价免租", web.getStringExtra("title"));

        tapRow((RecyclerView) home.findViewById(R.id.culture_content_layout), 0);
        web = nextStarted();
        assertEquals("https://rentals.example/culture/reading.html", web.getStringExtra("url"));
        assertEquals("https://img.rentals.example/culture/reading.jpg", web.getStringExtra("img"));
    }

    @Test
    public void theFirstFixReloadsTheNearbyHousesAroundTheDeviceAndMoreSearchesThere() throws Exception {
        // Location is granted before startMain so that it already holds when the tab is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startMain("深圳市");
        View home = fragment(main, HomeChildIndexFragment.class).getView();
        BaseQuickAdapter<?, ?> near = adapter(home, R.id.near_content_layout);
        waitFor(() -> near.getData().size() == 10); // not located yet: the city's rooms

        deviceAt(22.5400, 114.0550);
        // the rooms within 3 km of the device
        waitFor(() -> rooms(near).equals(Arrays.asList(1012L, 1002L, 1001L)));

        // More switches MainActivity to SearchFragment instead of starting a screen, so the search
        // is found as a fragment rather than from an intent.
        home.findViewById(R.id.near_ll_more).performClick();

        SearchFragment search = fragment(main, SearchFragment.class);
        assertTrue(search.isVisible());
        BaseQuickAdapter<?, ?> list = adapter(search.getView(), R.id.rl_content_layout);
        // the rooms within 3 km of the device
        waitFor(() -> rooms(list).equals(Arrays.asList(1012L, 1002L, 1001L)));
        // The search keeps the 3000 m range in the shared SearchHouseBean instance.
        assertEquals(Double.valueOf(3000), SearchHouseBean.getInstance().getRange());
    }

    @Test
    public void withoutAFixMoreSearchesTheChosenCityByName() throws Exception {
        MainActivity main = startMain("深圳市");
        View home = fragment(main, HomeChildIndexFragment.class).getView();
        BaseQuickAdapter<?, ?> near = adapter(home, R.id.near_content_layout);
        waitFor(() -> near.getData().size() == 10); // no fix: the city's rooms

        home.findViewById(R.id.near_ll_more).performClick();

        View search = fragment(main, SearchFragment.class).getView();
        BaseQuickAdapter<?, ?> list = adapter(search, R.id.rl_content_layout);
        // The wait ends on either rows or the empty message, so an empty search still reaches the
        // comparison, which requires the search to match the city's nearby rooms.
        waitFor(() -> list.getData().size() > 0 || withText(search, "暂无数据") != null);
        assertEquals(rooms(near), rooms(list));
    }

    @Test
    public void theNearbyRetryInACityWithoutHousesReloadsThePage() throws Exception {
        MainActivity main = startMain("上海市");
        View home = fragment(main, HomeChildIndexFragment.class).getView();
        View nearProgress = home.findViewById(R.id.nearProgress);
        // Shanghai has no rooms at first, so the nearby area offers a retry text instead of a
        // list.
        waitFor(() -> withText(nearProgress, "点击重试") != null);
        server.houses.condo(2001).addProperty("city", "上海市"); // a flat is now let in Shanghai

        withText(nearProgress, "点击重试").performClick();
        waitFor(() -> home.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE); // not loading
        BaseQuickAdapter<?, ?> near = adapter(home, R.id.near_content_layout);
        waitFor(() -> near.getData().size() > 0);
        // Only the rooms of condo 2001, now in Shanghai, are listed, newest first.
        assertEquals(Arrays.asList(1002L, 1001L), rooms(near));
    }

    @Test
    public void titleCityAndSearchBoxOpenTheirScreens() throws Exception {
        MainActivity main = startMain("深圳市");
        View home = fragment(main, HomeChildIndexFragment.class).getView();

        home.findViewById(R.id.home_rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        withText(home.findViewById(R.id.tt_head), "深圳市").performClick(); // the title's city
        Intent cities = nextStarted();
        assertEquals(CityListActivity.class.getName(), cities.getComponent().getClassName());
        // The city list receives the "flag" extra with the value "flag".
        assertEquals("flag", cities.getStringExtra("flag"));
    }
}
