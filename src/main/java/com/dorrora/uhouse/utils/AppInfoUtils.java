/*
 * Reads package and version details from the application context; getKeyHead and getKeyBody return
 * those two values unchanged as the first segments of local cache keys.
 */
package com.dorrora.uhouse.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dorrora.uhouse.MyApplication;

/**
 * 应用信息：包名、版本名，以及本地缓存 key 的前两段。
 */
public class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getPackageName() {
        return MyApplication.getContext().getPackageName();
    }

    public static String getVersionName() {
        return getVersionName(MyApplication.getContext());
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty version name instead of an exception.
            return "";
        }
    }

    public static String getKeyHead() {
        return getPackageName();
    }

    /**
     * Because this is the version name, keys built from it change after an app update.
     */
    public static String getKeyBody() {
        return getVersionName();
    }
}
