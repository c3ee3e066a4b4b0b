/*
 * Process-wide singleton that keeps a list of open screens; screens register when they open and
 * unregister when they close, and only getInstance is synchronized.
 */
package com.dorrora.uhouse.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的页面，方便一起关闭
 */
public class ActivityRegistry {

    private static ActivityRegistry instance;
    /**
     * Holds strong references, so a screen that is never unregistered stays in memory after it is
     * destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    /**
     * Adds the activity once; registering it again changes nothing.
     */
    public void register(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }
}
