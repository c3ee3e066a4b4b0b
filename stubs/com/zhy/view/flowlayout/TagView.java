/*
 * Stand-in for TagView of hongyangAndroid's flowlayout-lib (com.zhy:flowlayout-lib, not served by any registry).
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * The frame TagFlowLayout puts around each tag view. Its checked state is the tag's selection; the tag view
 * shares it (duplicateParentState for state_checked selectors, setSelected for state_selected ones).
 */
public class TagView extends FrameLayout implements Checkable {
    private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
    private boolean isChecked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECK_STATE);
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        if (isChecked != checked) {
            isChecked = checked;
            setSelected(checked);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }
}
