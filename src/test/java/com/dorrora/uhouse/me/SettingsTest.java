/*
 * Drives the settings screen reached from the me tab, in two flows: showing and clearing the cache
 * size, and logging out. Each test opens MainActivity at the me tab and taps the settings row. It
 * then starts SettingActivity from the intent MainActivity recorded, so both activities stay live
 * and later assertions can read either one. Confirmations go through btn_confirm of the latest
 * dialog. Every click idles the main looper, so posted work has run before the next assertion.
 */
package com.dorrora.uhouse.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.account.TokenStore;
import com.dorrora.uhouse.views.MainActivity;
import com.dorrora.uhouse.views.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings and logout, opened from the "我的" tab's settings row. */
public class SettingsTest extends MeTabTest {

    /**
     * Works only right after a tap that MainActivity answers with a started activity. started()
     * pops that intent, so a second call without a new tap fails its not-null check.
     */
    private static SettingActivity openSettings(MainActivity main) {
        click(main.findViewById(R.id.my_setup));
        return open(SettingActivity.class, started(main, SettingActivity.class));
    }

    /** The text at the right of a settings row (after its name). */
    private static String rowContent(SettingActivity settings, int row) {
        // Index 1 assumes the row's texts come back in layout order, name first. A row with fewer
        // than two texts throws IndexOutOfBoundsException.
        return texts(settings.findViewById(row)).get(1);
    }

    @Test
    public void settingsShowTheCacheSizeAndClearingEmptiesItAndTheVersionShows() throws Exception {
        Context context = MyApplication.getContext();
        // 3 × 1024 bytes in a subfolder of the cache dir formats as 3KB, or as 3.x KB when other
        // cached files add to it; the regex below allows that fraction.
        File cached = new File(context.getCacheDir(), "images/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        SettingActivity settings = openSettings(openMeTab());

        // the 3 KB written, plus whatever else the app has cached by now
        String size = rowContent(settings, R.id.set_clear);
        assertTrue(size, size.matches("3(\\.\\d+)?KB"));
        assertEquals("V" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
                rowContent(settings, R.id.set_upgrade));

        // Clearing asks first. Only the confirm button of the dialog it shows deletes the file and
        // resets the row to 0B with the success toast.
        click(settings.findViewById(R.id.set_clear));
        click(latestDialog().findViewById(R.id.btn_confirm));

        assertFalse(cached.exists());
        assertEquals("0B", rowContent(settings, R.id.set_clear));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheLoginAndTokenAndMainActivityGoesHomeLoggedOut() {
        loginAs(USER);
        Context context = MyApplication.getContext();
        // The token only has to exist, so that the null check after logout proves logout removed
        // it; its fields are not checked.
        TokenStore.getInstance().saveToken(context, "{\"code\":0,\"data\":{\"access_token\":\"t\",\"expires_in\":1}}");
        MainActivity main = openMeTab();
        assertTrue(main.findViewById(R.id.tab_me).isSelected());
        assertEquals("张三", ((TextView) main.findViewById(R.id.profile_name)).getText().toString());
        SettingActivity settings = openSettings(main);

        click(settings.findViewById(R.id.logout_btn));
        click(latestDialog().findViewById(R.id.btn_confirm));

        assertNull(MyApplication.getInstance().getLoginResponse());
        assertNull(LoginCache.getInstance().load(context));
        assertNull(TokenStore.getInstance().loadToken(context));
        // Logout must finish SettingActivity and switch MainActivity back to its home tab, so the
        // me tab is no longer selected.
        assertTrue(settings.isFinishing());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertFalse(main.findViewById(R.id.tab_me).isSelected());

        // After the return to MainActivity, reopening the me tab must show the logged-out label in
        // place of the profile name seen before.
        comeBackTo(main);
        click(main.findViewById(R.id.tab_me));
        assertEquals("未登录", ((TextView) main.findViewById(R.id.profile_name)).getText().toString());
    }
}
