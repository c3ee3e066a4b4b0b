/*
 * Tests the three-page intro. The enter button is searched for only among views on screen, so it
 * is found only on the last page. Entering finishes the activity and starts CityListActivity, or
 * MainActivity when a city is already cached. showPage moves the pager and then lets 1000 ms pass
 * before anything is read.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SettingInfo;

import org.junit.Test;

/** Three intro pages; the last one's button (or Back there) enters the app. */
public class LandingPageActivityTest extends StartPathTest {

    private LandingPageActivity open() {
        return start(LandingPageActivity.class, new Intent(app, LandingPageActivity.class));
    }

    private static void showPage(LandingPageActivity landing, int page) {
        ((ViewPager) landing.findViewById(R.id.pager)).setCurrentItem(page);
        pass(1000);
    }

    /** The "goto_main" button that is on screen, or null. */
    private static View shownButton(View root) {
        return shownText(root, "立即体验");
    }

    @Test
    public void lastPageButtonOpensTheCityListAndTheFirstRunIsStored() {
        LandingPageActivity landing = open();
        assertTrue(SettingInfo.getInstance().getIsFirstLogin(app));
        // On the first page the enter button is not on screen.
        assertNull(shownButton(landing.getWindow().getDecorView()));

        showPage(landing, 2);
        View button = shownButton(landing.getWindow().getDecorView());
        button.performClick();
        // The second click checks that entering happens just once.
        button.performClick();

        assertEquals(CityListActivity.class.getName(), className(nextStarted()));
        assertNull("entered once", nextStarted());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void backLeavesOnlyFromTheLastPage_toMainWhenACityIsStored() {
        // With a cached city, leaving the intro goes to the main screen instead of the city list.
        SettingInfo.getInstance().writeLocalToCache(app, "广州市");
        LandingPageActivity landing = open();

        // Back on the first page neither finishes the intro nor starts anything.
        landing.onBackPressed();
        assertFalse(landing.isFinishing());
        assertNull(nextStarted());

        showPage(landing, 2);
        landing.onBackPressed();
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        assertTrue(landing.isFinishing());
    }
}
