/*
 * Drives the announcement flow across three screens: the mall tab's front page, the list its
 * announcement strip opens, and the detail screen a row opens. At each step the test captures the
 * Intent the current activity started and builds the next activity from it with Robolectric. It
 * checks both the extras handed along and what each screen shows.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.MallScreens.click;
import static com.dorrora.uhouse.views.MallScreens.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The announcements, from the front page's "快报" strip: the list, then one with its text. */
@Config(qualifiers = "h1600dp")
public class MallAnnouncementsTest extends AppTest {

    @Test
    public void announcementOpensWithItsText() throws Exception {
        MainActivity main = openMain(R.id.tab_mall);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        // The front page is the pager's first child fragment, found under the tag
        // FragmentPagerAdapter gives it ("android:switcher:", pager id, position 0). It only
        // appears after the tab switch, so the test settles on its existence before reading its
        // view.
        settle(() -> home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0") != null);
        View front = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        front.findViewById(R.id.ll_reported).performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportedListActivity.class.getName(), listIntent.getComponent().getClassName());

        ReportedListActivity list = Robolectric.buildActivity(ReportedListActivity.class, listIntent).setup().visible().get();
        View rows = list.findViewById(R.id.rl_content_layout);
        settle(() -> texts(rows).contains("商城春节发货安排"));
        // Order check only: the newer title's index in the collected texts must be lower than the
        // older one's.
        assertTrue(texts(rows).indexOf("建材限时抢购开始") < texts(rows).indexOf("商城春节发货安排"));
        click(rows, "新增厂商：安居家居入驻");
        Intent infoIntent = shadowOf(list).getNextStartedActivity();
        // The row hands its announcement's uuid to the detail screen, which must load title, time
        // and text for that uuid.
        assertEquals("an-002", infoIntent.getStringExtra("uuid"));

        ReportedInfoActivity info = Robolectric.buildActivity(ReportedInfoActivity.class, infoIntent).setup().visible().get();
        TextView content = (TextView) info.findViewById(R.id.info_content);
        // The detail fields are filled after a load, so the test settles on non-empty content
        // before comparing the three texts.
        settle(() -> content.getText().length() > 0);
        assertEquals("新增厂商：安居家居入驻", ((TextView) info.findViewById(R.id.info_title)).getText().toString());
        assertEquals("2024-02-26 14:00:00", ((TextView) info.findViewById(R.id.info_time)).getText().toString());
        assertEquals("安居家居正式入驻商城，沙发、床具与厨卫电器均可在线下单，提供上门安装。", content.getText().toString());
    }
}
