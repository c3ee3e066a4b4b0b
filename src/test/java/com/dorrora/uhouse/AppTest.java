package com.dorrora.uhouse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.utils.JsonUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/**
 * Base of the app's tests: starts the stand-in API server once, before the app is created, and
 * points the app's `uhouse.api` setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("uhouse.api", server.url());
        }
    }

    /**
     * Forgets the stand-in's state, and keeps what a test leaves in the app's static state from reaching
     * the next: ButterKnife's click debounce is one static switch for all screens, turned back on by a post
     * after each click that a test's end may leave unrun; and a test's screens are never destroyed, so they
     * would hear the next test's events on the old bus.
     */
    @Before
    public void resetState() throws Exception {
        server.reset();
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        Field bus = EventBusHelper.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs in as a seeded user the way the app keeps a login (LoginCache and MyApplication). */
    protected static void loginAs(String unionId) {
        LoginResponse login = new LoginResponse();
        login.setData(JsonUtils.fromJson(server.accounts.user(unionId).toString(), LoginResponse.DataEntity.class));
        LoginCache.getInstance().save(MyApplication.getContext(), JsonUtils.toJson(login));
        MyApplication.getInstance().setLoginResponse(login);
    }

    /** The user comes back to a screen that another one covered: Android stops it, then restarts and resumes it. */
    protected static void comeBackTo(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnStop(screen);
        instrumentation.callActivityOnRestart(screen);
        instrumentation.callActivityOnStart(screen);
        instrumentation.callActivityOnResume(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper's clock run (layout passes, view pagers, delayed posts, image loads) until the
     * condition holds, while network answers arrive on other threads.
     */
    public static void settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condition.call());
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condition.call());
    }
}
