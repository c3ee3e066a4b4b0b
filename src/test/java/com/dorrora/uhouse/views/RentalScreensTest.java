package com.dorrora.uhouse.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.model.SearchHouseBean;
import com.dorrora.uhouse.model.SettingInfo;
import com.dorrora.uhouse.model.UhouseSearchEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the rental-side screen tests (home tab, search tab, keyword search, articles, web page): the
 * app's process-wide search criteria are cleared before each test, screens started here are destroyed after
 * it (so their fragments leave the app's event bus).
 */
public abstract class RentalScreensTest extends AppTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void clearCriteria() {
        SearchHouseBean.getInstance().selectKeyword(null).selectCity(null).selectType(null).selectPrice(null, null)
                .selectTags(null).selectCheckIn(null).selectSort(null).changePage(1);
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts a screen as Android would for this intent. */
    protected <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup().visible();
        started.add(controller);
        return controller.get();
    }

    /** MainActivity as the app opens it once a city is stored. */
    protected MainActivity startMain(String storedCity) {
        SettingInfo.getInstance().writeLocalToCache(RuntimeEnvironment.getApplication(), storedCity);
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The device's position as the location providers report it (a new fix). */
    protected static void deviceAt(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(manager).simulateLocation(location);
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        return null;
    }

    protected static BaseQuickAdapter<?, ?> adapter(View root, int recyclerId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
    }

    /** The room uuids of a list of houses, in order. */
    protected static List<Long> rooms(BaseQuickAdapter<?, ?> adapter) {
        List<Long> uuids = new ArrayList<>();
        for (Object house : adapter.getData()) {
            uuids.add(((UhouseSearchEntity) house).getUbUuid());
        }
        return uuids;
    }

    /** Lays a list out tall enough to show all its rows (as scrolling would), then taps the row at position. */
    protected static void tapRow(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
    }

    /** The first visible text view under root showing exactly this text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen the app asked Android to start. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
