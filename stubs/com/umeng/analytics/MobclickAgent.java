/*
 * Stand-in for Umeng analytics (com.umeng.analytics): a vendor's analytics service that can't be had here.
 * It only logs the page sessions the app reports.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
    }
}
