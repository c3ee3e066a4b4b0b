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
import com.dorrora.uhouse.AppTest;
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

    /** MainActivity as a user who has chosen a city sees it, switched to the tab with the given id. */
    static MainActivity openMain(int tabId) {
        SettingInfo.getInstance().writeLocalToCache(RuntimeEnvironment.getApplication(), "深圳市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("city", "深圳市"))
                .setup().visible().get();
        main.findViewById(tabId).performClick();
        return main;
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
            throw new AssertionError("no \"" + text + "\" in " + AppTest.texts(root));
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
