package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.SettingInfo;
import com.dorrora.uhouse.utils.JsonUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Screens started and driven as a user would, and closed after each test (so the event bus forgets them). */
abstract class ScreenTest extends AppTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The WeChat stand-in forgets earlier tests; the user has granted the permissions SplashActivity asks for. */
    @Before
    public void setUpDevice() throws Exception {
        WXAPIFactory.reset();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    @After
    public void closeScreens() {
        Collections.reverse(started);
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
    }

    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** The Me tab of MainActivity, for a user who has chosen a city. */
    MainActivity openMePage() {
        SettingInfo.getInstance().writeLocalToCache(MyApplication.getContext(), "深圳市");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        click(main, R.id.tab_me);
        return main;
    }

    /** Starts the screen `from` asked Android to start, which must be of the given type. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** True when a shown dialog (HUD, tip) has a text containing `text`. */
    static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && allTexts(dialog.getWindow().getDecorView()).toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of every TextView under a view, shown or not. */
    static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The login the app has cached (LoginCache), or null. */
    static LoginResponse.DataEntity cachedLogin() {
        LoginResponse login = JsonUtils.fromJson(LoginCache.getInstance().load(MyApplication.getContext()), LoginResponse.class);
        return login == null ? null : login.getData();
    }
}
