package com.dorrora.uhouse.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.HouseInfoActivity;
import com.dorrora.uhouse.views.RentalScreensTest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the house-detail tests (H4-H13, H15): a house opened as the home and search lists open it,
 * clicks, dialogs, the screens the app starts, and what the WeChat stand-in was asked to share.
 */
public abstract class HouseTest extends RentalScreensTest {
    static final String USER = "union-1001";

    @Before
    public void forgetSharesAndSearches() {
        WXAPIFactory.reset();
        PoiSearch.clearSearchRecords();
    }

    /** HouseInfoActivity for a room, with the extras the home and search lists send (gotoHouseInfo), once loaded. */
    HouseInfoActivity openHouse(long room, long condo, long community) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class);
        intent.putExtra("uuid", room);
        intent.putExtra("ucUuid", condo);
        intent.putExtra("umUuid", community);
        return loaded(start(HouseInfoActivity.class, intent));
    }

    /** Waits for the house's details to be shown. */
    static HouseInfoActivity loaded(HouseInfoActivity house) throws Exception {
        // the details are headers of the screen's list: in the view tree once it is laid out
        waitFor(() -> house.findViewById(R.id.info_title) != null && text(house, R.id.info_title).length() > 0);
        return house;
    }

    /** Starts the screen the app asked for last, checked to be of that class. */
    <A extends Activity> A follow(Class<A> type) {
        return start(type, next(type));
    }

    static Intent next(Class<? extends Activity> type) {
        Intent next = nextStarted();
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a view, then lets the main looper run (ButterKnife re-enables clicks in a posted task). */
    static void click(View view) {
        assertTrue("clickable", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The mini-program card the app asked WeChat to send, once its thumbnail has loaded (or failed to). */
    static SendMessageToWX.Req sharedCard(int index) throws Exception {
        settle(() -> WXAPIFactory.sentRequests().size() > index);
        return (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(index);
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** True when a shown dialog (HUD, tip) has a text containing `text`. */
    static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog).toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }
}
