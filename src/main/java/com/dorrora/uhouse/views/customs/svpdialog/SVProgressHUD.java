/*
 * Shows a small dark rounded box in the middle of the screen. It holds either a spinner or a text
 * symbol, above an optional status line, inside one Dialog built on the first show. Every show
 * call goes through showState. It cancels any pending auto-dismiss and running fade, sets the box
 * back to full opacity and swaps spinner or symbol in place, so repeated calls reuse the same
 * window. Result states schedule dismissRunnable on a main-looper handler. dismiss() fades the box
 * and closes the dialog when the fade ends; dismissImmediately() skips the fade.
 */
package com.dorrora.uhouse.views.customs.svpdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示框（HUD）：屏幕中间一个深色方块，显示转圈 + 文字，或 成功 / 失败 / 提示 的符号 + 文字。
 * Success, error and info messages dismiss themselves after a short delay; the loading state
 * stays until dismiss() or a result message replaces it. Touches outside are blocked while it
 * shows; the back key closes it.
 */
public class SVProgressHUD {

    /**
     * A result message stays 1 s before the 200 ms fade begins.
     */
    private static final long DISMISS_DELAY = 1000;
    private static final long FADE_DURATION = 200;

    private final Context context;
    /**
     * Tied to the main looper, so the delayed dismiss always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private LinearLayout box;
    private ProgressBar progressBar;
    private TextView symbolView;
    private TextView statusView;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    /** 转圈 + 文字，直到 dismiss。 */
    public void showWithStatus(String status) {
        showState(null, status, false);
    }

    public void show(String status) {
        showWithStatus(status);
    }

    public void showSuccessWithStatus(String status) {
        showState("✓", status, true);
    }

    public void showSuccess(String status) {
        showSuccessWithStatus(status);
    }

    public void showErrorWithStatus(String status) {
        showState("✕", status, true);
    }

    public void showError(String status) {
        showErrorWithStatus(status);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Fades the box out, then closes the dialog. */
    public void dismiss() {
        // Removing the pending runnable first means a manual dismiss during a result message
        // leaves no second dismiss queued.
        handler.removeCallbacks(dismissRunnable);
        if (!isShowing()) {
            return;
        }
        final Dialog closing = dialog;
        // If showState runs before the fade ends, it cancels this animation. A cancelled
        // ViewPropertyAnimator skips withEndAction, so the new state stays up.
        box.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                closeDialog(closing);
            }
        }).start();
    }

    /** Closes at once, e.g. in onDestroy, so no window is left behind. */
    public void dismissImmediately() {
        handler.removeCallbacks(dismissRunnable);
        // box and dialog are null until the first show, so an early call does nothing.
        if (box != null) {
            box.animate().cancel();
        }
        if (dialog != null) {
            closeDialog(dialog);
        }
    }

    public void destroy() {
        dismissImmediately();
    }

    private void showState(String symbol, String status, boolean autoDismiss) {
        handler.removeCallbacks(dismissRunnable);
        // A finishing activity should not get a new window, so the call is dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            buildDialog();
        }
        // This stops a fade begun by dismiss(). Without it, the fade's end action would close the
        // dialog that is being reshown.
        box.animate().cancel();
        box.setAlpha(1f);
        // A null symbol means loading: the spinner shows and the symbol is hidden; otherwise it is
        // the reverse.
        if (symbol == null) {
            progressBar.setVisibility(View.VISIBLE);
            symbolView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            symbolView.setText(symbol);
            symbolView.setVisibility(View.VISIBLE);
        }
        statusView.setText(status == null ? "" : status);
        // An empty or null status hides the text line together with its 10dp top margin, leaving
        // only the spinner or symbol.
        statusView.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Only result states schedule the close; loading stays until dismiss() or a result call.
        if (autoDismiss) {
            handler.postDelayed(dismissRunnable, DISMISS_DELAY);
        }
    }

    private void closeDialog(Dialog d) {
        try {
            // A dialog closed earlier, for example by the back key, is skipped.
            if (d.isShowing()) {
                d.dismiss();
            }
        } catch (Exception e) {
            // the activity's window may already be gone
            e.printStackTrace();
        }
    }

    private void buildDialog() {
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // The 100dp minimum keeps a short status or a lone symbol in a square box.
        box.setMinimumWidth(dp(100));
        box.setMinimumHeight(dp(100));
        box.setPadding(dp(16), dp(16), dp(16), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);

        progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(36), dp(36)));

        symbolView = new TextView(context);
        symbolView.setTextColor(Color.WHITE);
        symbolView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        symbolView.setGravity(Gravity.CENTER);
        box.addView(symbolView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statusView.setGravity(Gravity.CENTER);
        statusView.setMaxWidth(dp(200));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(10);
        box.addView(statusView, lp);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // The back key cancels the dialog, but outside touches do not. With the zero dim amount
        // below, the screen behind stays visible but cannot be touched.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0f);
        }
    }

    private int dp(float value) {
        // The same dp-to-px rounding as elsewhere: at density 2, dp(16) = 32.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
