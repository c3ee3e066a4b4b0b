/*
 * Robolectric tests of the city list screen. It loads three open cities from the test server,
 * shows the device's located city in a header, and stores the chosen city in SettingInfo. The
 * location is faked in two parts: a last-known GPS fix on the shadow LocationManager, and the city
 * name that the DeviceGeocoder shadow returns. The "flag" extra separates two entry paths: without
 * it, a choice starts MainActivity with the city; with it, the screen finishes back to the home
 * screen already open, which reloads its lists.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.DeviceGeocoder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SettingInfo;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The open cities from the server, the located city, and what choosing one does. */
@Config(shadows = DeviceGeocoder.class)
public class CityListActivityTest extends StartPathTest {

    @Before
    public void grantLocation() {
        // DeviceGeocoder.city is static, so it is cleared before each test to keep a city placed
        // by one test from leaking into the next.
        DeviceGeocoder.city = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the list as the app does (flag null: from Splash/Landing) and waits for the server's cities. */
    private CityListActivity open(String flag) throws Exception {
        Intent intent = new Intent(app, CityListActivity.class);
        // open(null) leaves the extra out entirely rather than putting a null value.
        if (flag != null) {
            intent.putExtra("flag", flag);
        }
        CityListActivity list = start(CityListActivity.class, intent);
        // Waits for all three cities, since a tap before the data arrives would find no row.
        waitFor(() -> list.adapter.getData().size() == 3);
        return list;
    }

    /** A tap on the list row of this city (below the header). */
    private static void tapRow(CityListActivity list, String city) {
        RecyclerView rows = list.findViewById(R.id.rl_content_layout);
        // Only the children laid out at the moment are searched; a child without tv_city, such as
        // the header, is skipped by the null check.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_city);
            if (name != null && city.equals(name.getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + city);
    }

    private static TextView header(CityListActivity list) {
        return list.findViewById(R.id.my_city);
    }

    /** Puts the device at a point that its geocoder names as this city. */
    private void placeDevice(String city, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // The fix is set as the GPS provider's last known location, and the name to report comes
        // from DeviceGeocoder.city.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        DeviceGeocoder.city = city;
    }

    @Test
    public void choosingACityStoresItAndOpensMainWithIt() throws Exception {
        CityListActivity list = open(null);

        tapRow(list, "广州市");

        assertEquals("广州市", SettingInfo.getInstance().getLocal(app));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), className(main));
        assertEquals("广州市", main.getStringExtra("city"));
        // With no flag, a choice also finishes the list after starting MainActivity.
        assertTrue(list.isFinishing());
    }

    @Test
    public void backDoesNotLeaveWhileNoCityIsStored_butDoesFromTheHomeTitle() throws Exception {
        CityListActivity first = open(null);
        // Without the flag and with no city stored, back is refused and the screen stays.
        first.onBackPressed();
        assertFalse(first.isFinishing());

        CityListActivity fromHome = open("flag");
        fromHome.onBackPressed();
        assertTrue(fromHome.isFinishing());
        // Leaving by back stores no city.
        assertNull(SettingInfo.getInstance().getLocal(app));
    }

    @Test
    public void theLocatedCityIsChosenOnlyWhenItIsOpen_andRefreshLocatesAgain() throws Exception {
        placeDevice("北京市", 39.9042, 116.4074);
        CityListActivity list = open(null);
        // The header shows the located city even when that city is not open.
        assertEquals("北京市", header(list).getText().toString());

        header(list).performClick();
        // A located city that is not among the open ones only gets a toast: nothing starts and
        // nothing is stored.
        assertEquals("当前定位城市未开通，请选择已开通的城市", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertNull(SettingInfo.getInstance().getLocal(app));

        placeDevice("深圳市", 22.5431, 114.0579);
        list.findViewById(R.id.iv_refresh).performClick();
        // Gives the new location lookup time to finish before the header is read.
        pass(100);
        assertEquals("深圳市", header(list).getText().toString());

        header(list).performClick();
        assertEquals("深圳市", SettingInfo.getInstance().getLocal(app));
        assertEquals("深圳市", nextStarted().getStringExtra("city"));
    }

    @Test
    public void fromTheHomeTitleTheChosenCityGoesBackToTheHomeTabWithItsHouses() throws Exception {
        // Stores 深圳市 first so that MainActivity starts with it and its home lists load that city's
        // data.
        SettingInfo.getInstance().writeLocalToCache(app, "深圳市");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        View home = main.findViewById(R.id.main_container);
        BaseQuickAdapter<?, ?> near = RentalScreensTest.adapter(home, R.id.near_content_layout);
        BaseQuickAdapter<?, ?> recommended = RentalScreensTest.adapter(home, R.id.rl_content_layout);
        waitFor(() -> near.getData().size() > 0 && recommended.getData().size() > 0); // Shenzhen's
        shownText(main.getWindow().getDecorView(), "深圳市").performClick();
        Intent intent = nextStarted();
        assertEquals("flag", intent.getStringExtra("flag"));
        // The intent that the title tap started is started by hand, so the list runs with the flag
        // set.
        CityListActivity list = start(CityListActivity.class, intent);
        waitFor(() -> list.adapter.getData().size() == 3);

        tapRow(list, "广州市");

        assertEquals("广州市", SettingInfo.getInstance().getLocal(app));
        assertTrue(list.isFinishing());
        // With the flag, a choice finishes the list without a second MainActivity, and the home
        // screen still open shows the new city in its title.
        assertNull("no second main screen", nextStarted());
        assertNotNull("the home title shows it", shownText(main.getWindow().getDecorView(), "广州市"));
        // the home's lists are now the chosen city's: its rooms to let, and its recommended shared flat
        waitFor(() -> RentalScreensTest.rooms(near).equals(Arrays.asList(1016L, 1015L, 1014L, 1013L))
                && RentalScreensTest.rooms(recommended).equals(Arrays.asList(1014L)));
    }
}
