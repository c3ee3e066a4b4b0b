/*
 * Stand-in for Tencent Bugly's upgrade service (com.tencent.bugly.beta.Beta): a vendor service that
 * can't be had here. A check never finds a newer version; it only logs that the app is up to date.
 */
package com.tencent.bugly.beta;

import android.util.Log;

public class Beta {
    private static final String TAG = "Beta";

    private Beta() {
    }

    /**
     * Checks for a newer version of the app. There is no upgrade server here, so the answer is
     * always "no newer version".
     */
    public static void checkUpgrade() {
        Log.i(TAG, "checkUpgrade: no newer version");
    }
}
