/*
 * Base for events posted on the shared bus. Each hook is empty by default, so a subclass overrides
 * only the callbacks it reacts to.
 */
package com.dorrora.uhouse.event;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 基于事件的跳转
 */
public abstract class UiEvent {
    public void onActivity(Context activity) {
    }

    public void onFragment(Context activity, Fragment fragment) {
    }


    public void onActivityFinished(Context activity) {
    }

    public void onFragmentFinished(Context activity, Fragment fragment) {
    }
}
