package com.dorrora.uhouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dorrora.uhouse.views.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the program that starts the app (the host's part). With the stand-in API server on
 * 127.0.0.1 (started by AppTest before the app is created), it grants the permissions the manifest
 * asks for, puts the device in a place (a last known position and what the geocoder names there),
 * launches the launcher activity as Android would, then each activity the app itself starts,
 * printing every screen reached (class and visible texts) and saving a screenshot of it under
 * target/screens/. Where a screen waits for the user, it does what the user would (USER_STEPS),
 * with a screenshot after each step that leaves the screen open. On the main screen it taps each
 * tab of the tab bar in turn and saves a screenshot of each.
 * Its name does not match surefire's default includes, so plain `mvn test` skips it. Run it with:
 * mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceGeocoder.class)
public class StartApp extends AppTest {
    private static final int MAX_SCREENS = 10;

    /** A user's action on a screen. */
    private interface Step {
        void on(Activity activity) throws Exception;
    }

    /** What the user does on each screen that waits for them, in order: screen -> named steps. */
    private static final Map<String, Map<String, Step>> USER_STEPS = new LinkedHashMap<>();

    static {
        Map<String, Step> landing = new LinkedHashMap<>();
        landing.put("swipe to the last page", a -> {
            ViewPager pager = a.findViewById(R.id.pager);
            for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                swipeLeft(pager);
            }
        });
        landing.put("tap its button", a -> tap(shown(a.getWindow().getDecorView(), R.id.goto_main)));
        USER_STEPS.put("LandingPageActivity", landing);

        Map<String, Step> cities = new LinkedHashMap<>();
        cities.put("tap the first city", a -> tap((View) shown(a.getWindow().getDecorView(), R.id.tv_city).getParent()));
        USER_STEPS.put("CityListActivity", cities);
    }

    /** Where the device is: Shenzhen (the city name is what the device's geocoder gives for it). */
    private static void placeDevice(Application app) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        DeviceGeocoder.city = "深圳市";
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        placeDevice(app);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().visible().get();
            settle();
            String name = String.format("%02d-%s", n, type.getSimpleName());
            System.out.println("StartApp: screen " + n + ": " + type.getName());
            show(activity, new File(dir, name + ".png"));
            Map<String, Step> steps = USER_STEPS.getOrDefault(type.getSimpleName(), new LinkedHashMap<>());
            int shot = 1;
            for (Map.Entry<String, Step> step : steps.entrySet()) {
                System.out.println("StartApp:   user: " + step.getKey());
                step.getValue().on(activity);
                settle();
                if (!activity.isFinishing()) {
                    show(activity, new File(dir, name + "-" + (++shot) + ".png"));
                }
            }
            if (activity instanceof MainActivity) {
                tabs(activity, dir, name);
            }
            next = shadowOf(app).getNextStartedActivity();
            while (next != null && (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("StartApp:   started outside the app: " + next);
                next = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /** Prints the screen's visible texts and saves its screenshot. */
    private static void show(Activity activity, File png) throws Exception {
        System.out.println("StartApp:   texts " + texts(activity.getWindow().getDecorView()));
        screenshot(activity, png);
        System.out.println("StartApp:   screenshot " + png.getPath());
    }

    /** Taps each tab of the main screen's tab bar in turn. */
    private static void tabs(Activity activity, File dir, String name) throws Exception {
        ViewGroup bar = activity.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            System.out.println("StartApp:   user: tap tab " + ((TextView) tab).getText());
            tap(tab);
            settle();
            show(activity, new File(dir, name + "-tab" + (i + 1) + ".png"));
        }
    }

    private static void tap(View view) {
        if (!view.performClick()) {
            throw new IllegalStateException("nothing happens on a tap of " + view);
        }
    }

    /** The view with this id that is on screen. */
    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger swipe from right to left across the view. */
    private static void swipeLeft(View view) throws InterruptedException {
        int y = view.getHeight() / 2;
        float from = view.getWidth() * 0.9f, to = view.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, to, y, 0));
        settle();
    }

    /** Lets animations, delays and network answers run their course. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (OutputStream os = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
