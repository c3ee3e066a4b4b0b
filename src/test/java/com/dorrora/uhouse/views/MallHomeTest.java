/*
 * Checks that the mall home builds one pager tab per server group after a fixed first tab. It also
 * checks that a group's tab fragment, created when the tab is tapped, lists that group's
 * sub-categories. Tab fragments are found through the tag FragmentPagerAdapter gives them.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.MallScreens.click;
import static com.dorrora.uhouse.views.MallScreens.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.fragments.HomeChildIndexFragmentBack;
import com.dorrora.uhouse.views.fragments.HomeFragment;

import java.util.Arrays;

import org.junit.Test;

/** The mall home ("商城" tab of MainActivity): a tab per group of the server. */
public class MallHomeTest extends AppTest {

    @Test
    public void mallHomeHasATabPerGroup() throws Exception {
        MainActivity main = openMain(R.id.tab_mall);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        View tabs = home.getView().findViewById(R.id.sliding_tab_layout);
        // Settles until more than one tab title shows, that is until the group tabs have been
        // added beside 首页.
        settle(() -> texts(tabs).size() > 1);

        assertEquals(Arrays.asList("首页", "建材", "家具", "家电"), texts(tabs));
        // Position 0 always holds the index fragment, whatever the groups are.
        assertTrue(page(home, 0) instanceof HomeChildIndexFragmentBack);
        // a group's tab shows that group's sub-categories
        click(tabs, "家电");
        // 家电 is the fourth title, so its fragment is at position 3; it exists only after the tap
        // and fills after loading.
        settle(() -> page(home, 3) != null && texts(page(home, 3).getView()).contains("厨卫电器"));
        assertTrue(texts(page(home, 3).getView()).contains("灯具"));
    }

    private static Fragment page(HomeFragment home, int position) {
        // Returns null until the pager has created the fragment at that position.
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }
}
