/*
 * Stand-in for OnRangeChangedListener of Jay-Goo's RangeSeekBar 2.x (com.github.Jay-Goo:RangeSeekBar, JitPack
 * only; not served by any registry).
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    /** The range moved; isFromUser is false when setValue moved it. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
