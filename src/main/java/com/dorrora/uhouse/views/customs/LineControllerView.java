/*
 * Builds a settings row in code, laid out left to right: a name that takes the spare width, a grey
 * content text, a Switch and a "›" arrow. The Switch and the arrow start hidden. When built from
 * XML, the constructor reads the styled attributes once to fill the name and content and to decide
 * whether the arrow and the switch show. When the switch shows, the content text is hidden.
 * setContent, setSwitch and getSwitchCheck act on the child views that buildViews creates, so
 * buildViews must run before any of them is used.
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrora.uhouse.R;

/**
 * 设置页的一行：左边名称，右边内容（或开关），可带箭头。
 * From XML: app:name, app:content, app:canNav, app:isSwitch (see attrs_template_title.xml).
 */
public class LineControllerView extends LinearLayout {

    private TextView nameView;
    private TextView contentView;
    private TextView arrowView;
    private Switch switchView;

    public LineControllerView(Context context) {
        this(context, null);
    }

    public LineControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child views must exist before the attributes are applied, because the attribute code
        // writes to them.
        buildViews();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineControllerView);
            String name = a.getString(R.styleable.LineControllerView_name);
            nameView.setText(name == null ? "" : name);
            // A missing content attribute comes back as null, which setContent turns into empty
            // text.
            setContent(a.getString(R.styleable.LineControllerView_content));
            arrowView.setVisibility(a.getBoolean(R.styleable.LineControllerView_canNav, false) ? View.VISIBLE : View.GONE);
            boolean isSwitch = a.getBoolean(R.styleable.LineControllerView_isSwitch, false);
            switchView.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            // The switch and the content share the right side, so only the switch stays. The arrow
            // is set separately, so canNav and isSwitch can both show.
            if (isSwitch) {
                contentView.setVisibility(View.GONE);
            }
            // Hands the TypedArray back to the system; it must not be read after this line.
            a.recycle();
        }
    }

    private void buildViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(50));
        // The default 15dp side padding is applied only when both side paddings are 0. A row given
        // only a left padding in XML keeps its own values.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), 0, dp(15), 0);
        }
        // Keeps any background that was set from XML or a style.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        nameView = newText(15, Color.parseColor("#222222"));
        // Width 0 with weight 1 lets the name take all the width left over, which pushes the other
        // children to the right edge.
        addView(nameView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        contentView = newText(14, Color.parseColor("#999999"));
        contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        switchView = new Switch(getContext());
        switchView.setVisibility(View.GONE);
        addView(switchView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        arrowView = newText(18, Color.parseColor("#999999"));
        arrowView.setText("›");
        arrowView.setPadding(dp(8), 0, 0, 0);
        arrowView.setVisibility(View.GONE);
        addView(arrowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView newText(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setMaxLines(1);
        // Long text stays on one line and ends with an ellipsis.
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /** 右边的内容文字 */
    public void setContent(String content) {
        contentView.setText(content == null ? "" : content);
    }

    /** 开关状态 */
    public void setSwitch(boolean on) {
        // Sets the checked state of the Switch whether or not the switch is visible.
        switchView.setChecked(on);
    }

    public boolean getSwitchCheck() {
        return switchView.isChecked();
    }

    private int dp(float value) {
        // Converts dp to pixels, rounding by adding 0.5 before truncating. For example, 15dp at
        // density 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
