/*
 * Checks where SplashActivity routes at start-up. Each test first sets stored state: the first-run
 * flag, the city, a cached login or a token. It then calls launch, which grants the four
 * permissions, starts the launcher intent and runs the looper for 3000 ms, and finally reads the
 * next intent the app recorded. storeToken and storedToken write and read the token as JSON
 * through TokenStore, and this is how the tests see whether a fetch replaced it. Routing depends
 * on that stored state, and a stale or refused token still ends in a route.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.account.TokenStore;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.MyToken;
import com.dorrora.uhouse.model.SettingInfo;
import com.dorrora.uhouse.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher asks for its permissions, plays its animation, fetches a stale token and routes on. */
public class SplashActivityTest extends StartPathTest {
    /**
     * Exactly four permissions, matching the four-entry result array that
     * refusedPermissionsOpenTheAppSettings delivers.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Starts Splash as the launcher does, with its permissions granted, and lets its animation end. */
    private SplashActivity launch() {
        // Granted before the screen starts, unlike in refusedPermissionsOpenTheAppSettings, which
        // starts Splash without them to see the request.
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = start(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // 3000 ms of main-looper time pass before any test reads the routing intent.
        pass(3000);
        return splash;
    }

    private void storeToken(String accessToken, long expiresAt) {
        MyToken token = new MyToken();
        token.setData(new MyToken.DataEntity());
        token.getData().setAccess_token(accessToken);
        // The field holds an absolute expiry in milliseconds, not a lifetime: callers pass the
        // current time plus or minus an offset.
        token.getData().setExpires_in(expiresAt);
        TokenStore.getInstance().saveToken(app, JsonUtils.toJson(token));
    }

    private MyToken storedToken() {
        // aRefusedTokenStillRoutesOn treats a null result, or a token without data, as no token
        // issued.
        return JsonUtils.fromJson(TokenStore.getInstance().loadToken(app), MyToken.class);
    }

    @Test
    public void firstRunGoesToTheLandingPages() {
        SplashActivity splash = launch();

        // nextStarted removes the intent it returns, so each call reads the next one.
        assertEquals(LandingPageActivity.class.getName(), className(nextStarted()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterTheFirstRunGoesToTheCityListUntilACityIsStored() {
        // Marks the first run as over, so Splash no longer routes to the landing pages.
        SettingInfo.getInstance().writeIsFirstLoginToCache(app, true);
        launch();
        assertEquals(CityListActivity.class.getName(), className(nextStarted()));

        // launch runs a second time in one test. The first Splash stays in the started list and is
        // ended with this one after the test.
        SettingInfo.getInstance().writeLocalToCache(app, "深圳市");
        launch();
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
    }

    @Test
    public void cachedLoginWithAStaleTokenFetchesOneThenRoutes() throws Exception {
        loginAs("union-1001");
        SettingInfo.getInstance().writeIsFirstLoginToCache(app, true);
        SettingInfo.getInstance().writeLocalToCache(app, "深圳市");
        // Expiry 200 000 ms before now, so the token is already stale.
        storeToken("stale", System.currentTimeMillis() - 200_000);

        // Taken before launch, so the new expiry can be held to the lower bound before + 7 200 000
        // ms.
        long before = System.currentTimeMillis();
        SplashActivity splash = launch();
        // The fetch can finish after the 3000 ms, so the test waits for the routing intent. peek
        // leaves that intent in place for nextStarted below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        MyToken token = storedToken();
        assertNotEquals("stale", token.getData().getAccess_token());
        // the stand-in's lifetime (7200 s) stored as an expiry time in ms
        assertTrue(token.getData().getExpires_in() >= before + 7_200_000L);
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cachedLoginWithACurrentTokenGoesStraightToMain() {
        loginAs("union-1001");
        // Expiry 60 000 ms ahead, so no fetch is expected and the stored value must stay
        // "current".
        storeToken("current", System.currentTimeMillis() + 60_000);

        launch();

        // no token fetch, and the first-run landing pages are skipped
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        assertEquals("current", storedToken().getData().getAccess_token());
    }

    @Test
    public void aRefusedTokenStillRoutesOn() throws Exception {
        // a cached login of a user the server does not know
        LoginResponse login = new LoginResponse();
        login.setData(new LoginResponse.DataEntity());
        login.getData().setUnionId("union-unknown");
        // Set straight on the application rather than through loginAs, so the union id is one no
        // known user has.
        MyApplication.getInstance().setLoginResponse(login);

        launch();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        // no token was issued (the refusal carries none)
        MyToken token = storedToken();
        // Either nothing was stored or the stored token has no data; both mean no token was
        // issued.
        assertTrue(token == null || token.getData() == null);
        assertEquals(LandingPageActivity.class.getName(), className(nextStarted()));
    }

    @Test
    public void refusedPermissionsOpenTheAppSettings() {
        // Started without launch, so no permission is granted and Splash asks for all four.
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
        assertEquals(PERMISSIONS.length, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        // All four answered as denied; this test does not look at the request code 0.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(com.dorrora.uhouse.R.string.permissions_tip), ShadowToast.getTextOfLatestToast());
        // no screen of the app follows (only the permission request was shown)
        pass(3000);
        // Drains every queued intent after the 3000 ms. Each must have no component, like the
        // settings intent, because an explicit intent would name one of the app's screens.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertNull(next.getComponent());
        }
    }
}
