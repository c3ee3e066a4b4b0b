/*
 * Checks which URLs the in-app web page loads. It opens BannerWebActivity with url, img and title
 * extras, then reads the last URL given to the WebView found inside webview_parent. http and https
 * pages load under the title. The other schemes tried leave the WebView with no loaded URL and
 * show a tip toast.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrora.uhouse.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The in-app web page. */
public class BannerWebActivityTest extends RentalScreensTest {

    /**
     * Only the url differs between calls; the image and title extras stay the same.
     */
    private BannerWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("img", "https://img.rentals.example/culture/reading.jpg");
        intent.putExtra("title", "周末社区读书会");
        return start(BannerWebActivity.class, intent);
    }

    /** The browser engine's view inside the page's frame. */
    private static WebView engine(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = engine(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsAnHttpOrHttpsPageUnderItsTitle() {
        BannerWebActivity page = open("https://rentals.example/culture/reading.html");
        assertEquals("https://rentals.example/culture/reading.html",
                shadowOf(engine(page.findViewById(R.id.webview_parent))).getLastLoadedUrl());
        // The title extra must appear in the page header.
        assertNotNull(withText(page.findViewById(R.id.tt_head), "周末社区读书会"));

        page = open("http://rentals.example/about.html");
        assertEquals("http://rentals.example/about.html",
                shadowOf(engine(page.findViewById(R.id.webview_parent))).getLastLoadedUrl());
    }

    @Test
    public void refusesAnyOtherScheme() {
        // A file URL and a javascript URL are both refused: nothing is loaded and each shows the
        // same toast.
        for (String url : new String[]{"file:///data/data/com.dorrora.uhouse/shared_prefs/myToken.xml", "javascript:alert(1)"}) {
            BannerWebActivity page = open(url);
            assertNull(shadowOf(engine(page.findViewById(R.id.webview_parent))).getLastLoadedUrl());
            assertEquals("访问地址不存在!", ShadowToast.getTextOfLatestToast());
        }
    }
}
