/*
 * Event that drives SearchFragment: TYPE_SEARCH runs searchHouses(true), and TYPE_CANCEL runs
 * updateFilterViews(false). Other fragments are ignored.
 */
package com.dorrora.uhouse.event;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.fragments.SearchFragment;

public class SearchEvent extends UiEvent {

    public final static int TYPE_SEARCH = 1001;
    public final static int TYPE_CANCEL = 1002;

    /**
     * Set only by the constructor. Any value other than the two constants leaves the fragment
     * untouched.
     */
    private int type;


    @Override
    public void onFragment(Context activity, Fragment fragment) {
        LogUtils.log("进入事件 SearchFragment");
        // Both branches log the same text, so the log alone cannot tell a search from a cancel.
        if (fragment instanceof SearchFragment) {
            if (type == TYPE_SEARCH) {
                LogUtils.log("查找");
                ((SearchFragment) fragment).searchHouses(true);
            }
            if (type == TYPE_CANCEL) {
                LogUtils.log("查找");
                ((SearchFragment) fragment).updateFilterViews(false);
            }
        }

    }

    public SearchEvent(int type) {
        this.type = type;
    }
}
