/*
 * Robolectric tests of the me tab of MainActivity. Logged in, each row is tapped in turn, and the
 * screen it started is checked with started. Two rows open the same web screen and differ only in
 * their url extra. As a visitor, the tab shows a placeholder name and sends taps to login. After
 * login, the tab reloads when a MeEvent is posted and the main looper runs.
 */
package com.dorrora.uhouse.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.MeEvent;
import com.dorrora.uhouse.views.BannerWebActivity;
import com.dorrora.uhouse.views.BilltListActivity;
import com.dorrora.uhouse.views.BookingListActivity;
import com.dorrora.uhouse.views.CollectListActivity;
import com.dorrora.uhouse.views.CustomerActivity;
import com.dorrora.uhouse.views.FeedbackActivity;
import com.dorrora.uhouse.views.HaggleListActivity;
import com.dorrora.uhouse.views.LoginWecharActivity;
import com.dorrora.uhouse.views.MainActivity;
import com.dorrora.uhouse.views.ServiceActivity;
import com.dorrora.uhouse.views.SettingActivity;

import java.util.Arrays;

import org.junit.Test;

/** The "我的" tab of MainActivity. */
public class MePageTest extends MeTabTest {

    @Test
    @SuppressWarnings("unchecked")
    public void meTabShowsTheLoggedInUserAndEachRowOpensItsScreen() {
        loginAs(USER);
        MainActivity main = openMeTab();

        // accounts.json keeps the nickname URL-encoded, as the login answer carries it
        assertEquals("张三", ((TextView) main.findViewById(R.id.profile_name)).getText().toString());

        // Each pair is a row's view id and the screen class that row must start; started fails on
        // any other class.
        Object[][] rows = {
                {R.id.my_bill_rl, BilltListActivity.class},
                {R.id.my_collection_tv, CollectListActivity.class},
                {R.id.my_cut_tv, HaggleListActivity.class},
                {R.id.my_see_tv, BookingListActivity.class},
                {R.id.my_reseve_tv, ServiceActivity.class},
                {R.id.my_proposal_tv, FeedbackActivity.class},
                {R.id.my_setup, SettingActivity.class},
                {R.id.my_customer, CustomerActivity.class},
        };
        for (Object[] row : rows) {
            click(main.findViewById((Integer) row[0]));
            started(main, (Class<? extends Activity>) row[1]);
        }
        // The about and contract rows both open BannerWebActivity and differ only in the url
        // extra.
        click(main.findViewById(R.id.set_we_rl));
        assertEquals("https://homely.example/about.html", started(main, BannerWebActivity.class).getStringExtra("url"));
        click(main.findViewById(R.id.my_contract_tv));
        assertEquals("https://homely.example/contract.html", started(main, BannerWebActivity.class).getStringExtra("url"));

        // The share row opens a dialog listing its three share targets rather than a screen.
        click(main.findViewById(R.id.set_recommend_rl));
        assertTrue(texts(latestDialog()).containsAll(Arrays.asList("微信好友", "朋友圈", "复制链接")));
    }

    @Test
    public void aVisitorIsSentToLoginAndTheTabReloadsOnMeEventOnceLoggedIn() {
        MainActivity main = openMeTab();
        TextView name = main.findViewById(R.id.profile_name);
        // A visitor sees the placeholder name.
        assertEquals("未登录", name.getText().toString());

        click(main.findViewById(R.id.profile_avatar));
        started(main, LoginWecharActivity.class);

        loginAs(USER);
        // The MeEvent is handled on the main looper, so the looper is idled before the name is
        // read.
        EventBusHelper.post(new MeEvent(MeEvent.TYPE_REFRESH_COUNT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张三", name.getText().toString());
    }
}
