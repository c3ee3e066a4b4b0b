package com.dorrora.uhouse;

import com.facebook.soloader.SoLoader;

/**
 * The host's part, used by Robolectric instead of MyApplication (see robolectric.properties):
 * Robolectric leaves ApplicationInfo.nativeLibraryDir null, and SoLoader.init (called by
 * Fresco.initialize) would throw; setInTestMode() makes SoLoader skip that.
 */
public class TestMyApp extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
