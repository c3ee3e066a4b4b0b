/*
 * Builds the dialog lazily. The constructor and setters only store texts, buttons, listeners and
 * the optional custom view, and the first show() turns them into a Dialog through buildDialog and
 * buildContent. Style decides two things: whether the window sits at the bottom with a slide
 * animation (atBottom), and whether title, message and buttons are drawn in white boxes (boxed).
 * Each button keeps its position in its click listener, reports it, then dismisses. destroy()
 * marks the object so that later show() calls do nothing and the dismiss listener is skipped.
 */
package com.dorrora.uhouse.views.customs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrora.uhouse.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 仿 iOS 的弹窗。
 * Alert: a white box in the middle with title, message, an optional custom view and the buttons.
 * ActionSheet: the same at the bottom, the cancel button in a box of its own.
 * transparentAlert: only the custom view (which brings its own background), in the middle.
 * ActionShare, ActionSelectPohoto, ActionLogoutOrNot: only the custom view, full width at the
 * bottom, sliding in.
 * Button positions: CANCELPOSITION for cancel, then 0.. for the destructive buttons and after them
 * the other buttons. A tap tells the item click listener, then closes the dialog.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert,
        transparentAlert,
        ActionShare,
        ActionSelectPohoto,
        ActionLogoutOrNot
    }

    /**
     * This is passed to the item listener for the cancel button; every other button gets 0 or
     * higher.
     */
    public static final int CANCELPOSITION = -1;

    private static final int BLUE = Color.parseColor("#2D7FF9");
    private static final int RED = Color.parseColor("#F00000");
    private static final int LINE = Color.parseColor("#E5E5E5");

    private final Context context;
    private final Style style;
    private final String title;
    private final String msg;
    private final String cancel;
    /**
     * Destructive labels come first in the button order, so positions 0 to destructive.size()-1
     * are drawn red and the rest blue.
     */
    private final List<String> destructive = new ArrayList<>();
    private final List<String> others = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;
    private boolean cancelable = true;
    private View customView;
    /**
     * Created on the first show() and reused afterwards, so texts or a custom view changed after
     * that are not rebuilt.
     */
    private Dialog dialog;
    /**
     * Set by destroy(). It stops show() and the dismiss callback for good.
     */
    private boolean destroyed;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            this.destructive.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            this.others.addAll(Arrays.asList(others));
        }
        this.context = context;
        // A null style falls back to a centered Alert.
        this.style = style == null ? Style.Alert : style;
        this.onItemClickListener = onItemClickListener;
    }

    /** A view of the caller's, shown under the title and message (or alone). Set before show(). */
    public AlertView setCustomView(View view) {
        this.customView = view;
        return this;
    }

    /** Whether the back key and a tap outside close the dialog. */
    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Applies at once to a dialog that is already built; otherwise buildDialog reads the field
        // later.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        if (destroyed) {
            return;
        }
        // Calling show() again after a dismiss reuses the same window and content.
        if (dialog == null) {
            dialog = buildDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // the activity's window may already be gone
                e.printStackTrace();
            }
        }
    }

    /** Closes the dialog for good without telling the dismiss listener; the object is not shown again. */
    public void destroy() {
        destroyed = true;
        // The listener is cleared before dismiss, so the onDismiss callback, which also checks
        // destroyed, cannot reach the old listener.
        onDismissListener = null;
        dismiss();
    }

    private boolean atBottom() {
        return style == Style.ActionSheet || style == Style.ActionShare
                || style == Style.ActionSelectPohoto || style == Style.ActionLogoutOrNot;
    }

    private boolean boxed() {
        return style == Style.Alert || style == Style.ActionSheet;
    }

    private Dialog buildDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(buildContent());
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs for any close: a button tap, the back key, a tap outside, or dismiss().
                if (!destroyed && onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
        Window window = d.getWindow();
        if (window != null) {
            // A transparent window lets the rounded white boxes show their own corners. Full width
            // lets the column margins set the visible width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(atBottom() ? Gravity.BOTTOM : Gravity.CENTER);
            window.setDimAmount(0.5f);
            if (atBottom()) {
                // Only bottom styles get the slide window animation; centered styles keep the
                // default.
                window.setWindowAnimations(R.style.take_photo_anim);
            }
        }
        return d;
    }

    private View buildContent() {
        FrameLayout root = new FrameLayout(context);
        // Unboxed styles ignore title, message and buttons entirely. Without a custom view they
        // show an empty frame.
        if (!boxed()) {
            // the custom view alone: full width at the bottom, its own size in the middle
            if (customView != null) {
                detach(customView);
                int width = atBottom() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                root.addView(customView, new FrameLayout.LayoutParams(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
            }
            return root;
        }

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Bottom sheets sit 10dp from the screen edges, while centered alerts are inset 45dp on
        // each side.
        int margin = atBottom() ? dp(10) : dp(45);
        FrameLayout.LayoutParams lpColumn = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        lpColumn.setMargins(margin, dp(10), margin, dp(10));
        root.addView(column, lpColumn);

        LinearLayout box = newBox();
        column.addView(box);
        addHeader(box);

        List<String> items = new ArrayList<>();
        items.addAll(destructive);
        items.addAll(others);
        // An Alert with a cancel label and exactly one other button puts them side by side, cancel
        // on the left; every other case stacks the buttons. For example, cancel "取消" with others
        // {"确定"} gives one row of two 45dp halves split by a 1px line.
        if (style == Style.Alert && !TextUtils.isEmpty(cancel) && items.size() == 1) {
            // 两个按钮并排：取消 | 其他
            addLine(box, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(newButton(cancel, BLUE, true, CANCELPOSITION), new LinearLayout.LayoutParams(0, dp(45), 1));
            addLine(row, 1, LinearLayout.LayoutParams.MATCH_PARENT);
            // colorOf(0) is red when this single button is a destructive one.
            row.addView(newButton(items.get(0), colorOf(0), false, 0), new LinearLayout.LayoutParams(0, dp(45), 1));
            box.addView(row);
            return root;
        }
        for (int i = 0; i < items.size(); i++) {
            // A separator goes only between children, so a first button with no header above it
            // gets no line.
            if (box.getChildCount() > 0) {
                addLine(box, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            }
            box.addView(newButton(items.get(i), colorOf(i), false, i), buttonParams());
        }
        if (!TextUtils.isEmpty(cancel)) {
            LinearLayout cancelBox = box;
            // ActionSheet puts cancel in a box of its own 8dp below. Alert appends it to the same
            // box, after a separator if the box is not empty.
            if (style == Style.ActionSheet) {
                cancelBox = newBox();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = dp(8);
                column.addView(cancelBox, lp);
            } else if (box.getChildCount() > 0) {
                addLine(box, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            }
            cancelBox.addView(newButton(cancel, BLUE, true, CANCELPOSITION), buttonParams());
        }
        return root;
    }

    private void addHeader(LinearLayout box) {
        boolean hasTitle = !TextUtils.isEmpty(title);
        boolean hasMsg = !TextUtils.isEmpty(msg);
        // With no title, message or custom view no header is added, and the box starts directly
        // with the first button.
        if (!hasTitle && !hasMsg && customView == null) {
            return;
        }
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setPadding(dp(15), dp(15), dp(15), dp(15));
        if (hasTitle) {
            TextView t = newText(title, 17, Color.parseColor("#222222"));
            t.setTypeface(Typeface.DEFAULT_BOLD);
            header.addView(t);
        }
        if (hasMsg) {
            TextView m = newText(msg, 14, Color.parseColor("#666666"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = hasTitle ? dp(8) : 0;
            header.addView(m, lp);
        }
        if (customView != null) {
            detach(customView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The gap above the custom view only appears when some text sits above it.
            lp.topMargin = (hasTitle || hasMsg) ? dp(10) : 0;
            header.addView(customView, lp);
        }
        box.addView(header);
    }

    private LinearLayout newBox() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        box.setBackground(bg);
        return box;
    }

    private TextView newButton(String text, int color, boolean bold, final int position) {
        TextView button = newText(text, 16, color);
        button.setGravity(Gravity.CENTER);
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                // The dialog is dismissed after the item listener runs, so the listener still sees
                // it showing; the dismiss listener then fires through onDismiss.
                dismiss();
            }
        });
        return button;
    }

    private int colorOf(int position) {
        // For example, with destructive {"删除"} and others {"a","b"}, position 0 is red and
        // positions 1 and 2 are blue.
        return position < destructive.size() ? RED : BLUE;
    }

    private LinearLayout.LayoutParams buttonParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45));
    }

    private TextView newText(String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Width and height are raw pixels or layout constants; callers pass 1 for a one-pixel line.
     */
    private void addLine(LinearLayout parent, int width, int height) {
        View line = new View(context);
        line.setBackgroundColor(LINE);
        parent.addView(line, new LinearLayout.LayoutParams(width, height));
    }

    /**
     * A custom view taken from an earlier layout or AlertView must leave its old parent first,
     * because addView rejects a view that still has one.
     */
    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private int dp(float value) {
        // Converts dp to px with rounding. At density 3, dp(45) = (int)(135 + 0.5) = 135.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
