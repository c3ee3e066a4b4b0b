/*
 * Feeds a ViewPager one SlidePageFragment per page, built from two parallel lists the caller sets
 * with setPageIds and setPageTags. The page count follows the id list only, so the tag list must
 * hold at least as many entries.
 */
package com.dorrora.uhouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorrora.uhouse.views.fragments.SlidePageFragment;

import java.util.ArrayList;
import java.util.List;

public class SlidePagerAdapter extends FragmentStatePagerAdapter {

    private List<Integer> pageIds = new ArrayList<>();
    private List<Integer> pageTags = new ArrayList<>();

    public SlidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position n pairs the n-th id with the n-th tag. A tag list shorter than the id list
        // throws IndexOutOfBoundsException here.
        return SlidePageFragment.newInstance(pageIds.get(position), pageTags.get(position));
    }

    @Override
    public int getCount() {
        return pageIds.size();
    }

    public void setPageIds(List<Integer> pageIds) {
        this.pageIds = pageIds;
    }

    public void setPageTags(List<Integer> pageTags) {
        this.pageTags = pageTags;
    }
}
