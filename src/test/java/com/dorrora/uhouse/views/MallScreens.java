package com.dorrora.uhouse.views;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.model.SettingInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Small helpers of the mall screens' tests: starting the main screen on a tab, finding texts, clicking them. */
final class MallScreens {
    private MallScreens() {
    }

    /**
     * Lets the main looper's clock run (layout passes, view pagers, posted work) until the condition holds, while
     * network answers arrive on other threads.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        Assert.assertTrue("timed out waiting", condition.call());
    }

    /** MainActivity as a user who has chosen a city sees it, switched to the tab with the given id. */
    static MainActivity openMain(int tabId) {
        SettingInfo.getInstance().writeLocalToCache(RuntimeEnvironment.getApplication(), "深圳市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("city", "深圳市"))
                .setup().visible().get();
        main.findViewById(tabId).performClick();
        return main;
    }

    /** The texts of the visible TextViews under view, in layout order. */
    static List<String> texts(View view) {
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

    /** The first visible TextView under root showing exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the nearest clickable view holding it gets the click. */
    static void click(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The rows a RecyclerView's adapter shows. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(View root, int recyclerId) {
        RecyclerView list = (RecyclerView) root.findViewById(recyclerId);
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null ? null : window.getContentView();
    }
}
