/*
 * Builds a horizontal bar of three step labels, each with equal weight, with a grey "›" between
 * neighbours. The labels are kept in stepViews in step order. setNext recolors them from a 1-based
 * step number, and the constructor starts the bar at step 1.
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 注册步骤条：1 身份信息 - 2 营业执照 - 3 店铺信息。setNext(step) marks the steps up to step as
 * done or current; the ones after it stay grey.
 */
public class RegisterTitle extends LinearLayout {

    private static final String[] STEPS = {"身份信息", "营业执照", "店铺信息"};
    private static final int ACTIVE_COLOR = Color.parseColor("#2D7FF9");
    private static final int INACTIVE_COLOR = Color.parseColor("#999999");

    /**
     * One label per entry of STEPS; index 0 is step 1.
     */
    private final TextView[] stepViews = new TextView[STEPS.length];

    public RegisterTitle(Context context) {
        this(context, null);
    }

    public RegisterTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        for (int i = 0; i < STEPS.length; i++) {
            // An arrow goes only before the second and third labels, so three steps give two
            // arrows.
            if (i > 0) {
                TextView arrow = new TextView(context);
                arrow.setText("›");
                arrow.setTextColor(INACTIVE_COLOR);
                arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                addView(arrow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView view = new TextView(context);
            view.setText((i + 1) + " " + STEPS[i]);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setGravity(Gravity.CENTER);
            view.setMaxLines(1);
            // Width 0 with weight 1 splits the spare width evenly among the three labels.
            addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            stepViews[i] = view;
        }
        setNext(1);
    }

    /**
     * step is 1 to 3; the current step is also shown in bold.
     */
    public void setNext(int step) {
        for (int i = 0; i < stepViews.length; i++) {
            // Colors the labels up to and including the given step. With step 2, indexes 0 and 1
            // are blue, index 1 is bold and index 2 is grey. Step 0 leaves all three grey and none
            // bold; a step above 3 colors all three and bolds none.
            stepViews[i].setTextColor(i < step ? ACTIVE_COLOR : INACTIVE_COLOR);
            stepViews[i].getPaint().setFakeBoldText(i == step - 1);
            // Fake bold is set directly on the Paint, so the label is redrawn by hand to show it.
            stepViews[i].invalidate();
        }
    }

    private int dp(int value) {
        // applyDimension returns a float, and the cast truncates it: 12dp at density 2.75 gives
        // 33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
