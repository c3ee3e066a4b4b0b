/*
 * Treats every child that is not one of its own panels as content, and lays two panels it builds
 * over the same area: a loading spinner and a message panel shared by the empty and error states.
 * Each show method goes through switchState, which records the state and sets the visibility of
 * the content and both panels. The empty and error methods first refill the shared message panel
 * through fillMessage, so only the text, image and retry listener from the last call remain. The
 * panels are added through addOwnView, which raises a flag so the addView override does not record
 * them as content.
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 占位布局：包在内容外面，在 内容 / 加载中 / 空页面 / 出错 四种状态间切换。
 * The children declared in the layout are the content; the loading and message panels are built
 * here and laid over the same area. Empty and error show the message, an optional image and, when
 * a listener is given, a retry word the user taps.
 */
public class ProgressActivity extends RelativeLayout {

    /**
     * Codes for the state field, which switchState and addView read.
     */
    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private static final String DEFAULT_EMPTY = "暂无数据";
    private static final String DEFAULT_ERROR = "加载失败";
    private static final String RETRY_WORD = "点击重试";

    /**
     * Content children in the order they were added; switchState makes all of them visible only in
     * the content state.
     */
    private final List<View> contentViews = new ArrayList<>();
    private LinearLayout loadingView;
    private LinearLayout messageView;
    private ImageView messageImage;
    private TextView messageText;
    private TextView retryText;
    // true while this class adds its own panels, so addView does not take them for content
    private boolean addingOwnView;
    /**
     * Starts in the content state, so children inflated from XML stay visible until another state
     * is asked for.
     */
    private int state = STATE_CONTENT;

    public ProgressActivity(Context context) {
        this(context, null);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The panels are built in the constructor, before any XML children are added, so they
        // become the first children and would be drawn beneath the content unless raised.
        buildLoadingView();
        buildMessageView();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads of ViewGroup all pass through this one, so every child added
        // from XML or from code is seen here.
        super.addView(child, index, params);
        if (!addingOwnView) {
            contentViews.add(child);
            // a child added while another state shows stays hidden until showContent
            if (state != STATE_CONTENT) {
                child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void removeView(View view) {
        // Dropping the view from the list stops later state switches from changing its visibility.
        contentViews.remove(view);
        super.removeView(view);
    }

    public void showContent() {
        switchState(STATE_CONTENT);
    }

    public void showLoading() {
        switchState(STATE_LOADING);
    }

    public void showEmpty(String msg) {
        showEmpty(msg, null, null);
    }

    public void showEmpty(String msg, View.OnClickListener retryListener) {
        showEmpty(msg, null, retryListener);
    }

    public void showEmpty(String msg, Drawable image) {
        showEmpty(msg, image, null);
    }

    public void showEmpty(String msg, Drawable image, View.OnClickListener retryListener) {
        // A null or empty message falls back to the default empty text.
        fillMessage(TextUtils.isEmpty(msg) ? DEFAULT_EMPTY : msg, image, retryListener);
        switchState(STATE_EMPTY);
    }

    public void showError(String msg) {
        showError(msg, null);
    }

    public void showError(String msg, View.OnClickListener retryListener) {
        // The error state never shows an image; fillMessage clears any image left from an earlier
        // empty call.
        fillMessage(TextUtils.isEmpty(msg) ? DEFAULT_ERROR : msg, null, retryListener);
        switchState(STATE_ERROR);
    }

    private void switchState(int newState) {
        state = newState;
        boolean content = newState == STATE_CONTENT;
        for (View child : contentViews) {
            child.setVisibility(content ? View.VISIBLE : View.GONE);
        }
        loadingView.setVisibility(newState == STATE_LOADING ? View.VISIBLE : View.GONE);
        boolean message = newState == STATE_EMPTY || newState == STATE_ERROR;
        messageView.setVisibility(message ? View.VISIBLE : View.GONE);
        // bringToFront moves the visible panel to the last child position so it draws over the
        // content, which was added after the panels. In the content state both panels are gone, so
        // nothing is raised.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.bringToFront();
        } else if (message) {
            messageView.bringToFront();
        }
    }

    /**
     * Overwrites everything the message panel showed before, so an image or listener from an
     * earlier call does not carry over.
     */
    private void fillMessage(String msg, Drawable image, View.OnClickListener retryListener) {
        messageText.setText(msg);
        if (image != null) {
            messageImage.setImageDrawable(image);
            messageImage.setVisibility(View.VISIBLE);
        } else {
            messageImage.setImageDrawable(null);
            messageImage.setVisibility(View.GONE);
        }
        // A null listener clears the click handler and hides the retry word.
        retryText.setOnClickListener(retryListener);
        retryText.setVisibility(retryListener != null ? View.VISIBLE : View.GONE);
    }

    private void buildLoadingView() {
        loadingView = newPanel();
        ProgressBar bar = new ProgressBar(getContext());
        loadingView.addView(bar, new LinearLayout.LayoutParams(dp(40), dp(40)));
        TextView text = newText("加载中…", 14, Color.parseColor("#666666"));
        loadingView.addView(text, wrapWithTopMargin(dp(10)));
        addOwnView(loadingView);
    }

    private void buildMessageView() {
        messageView = newPanel();
        messageImage = new ImageView(getContext());
        messageImage.setVisibility(View.GONE);
        messageView.addView(messageImage, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The starting text is only a placeholder until fillMessage replaces it.
        messageText = newText(DEFAULT_EMPTY, 15, Color.parseColor("#333333"));
        messageView.addView(messageText, wrapWithTopMargin(dp(12)));
        retryText = newText(RETRY_WORD, 15, Color.parseColor("#2D7FF9"));
        retryText.setPadding(dp(16), dp(8), dp(16), dp(8));
        retryText.setVisibility(View.GONE);
        messageView.addView(retryText, wrapWithTopMargin(dp(8)));
        addOwnView(messageView);
    }

    private LinearLayout newPanel() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(dp(20), dp(30), dp(20), dp(30));
        panel.setVisibility(View.GONE);
        return panel;
    }

    private TextView newText(String text, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private LinearLayout.LayoutParams wrapWithTopMargin(int top) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = top;
        return lp;
    }

    private void addOwnView(View panel) {
        // The panel fills the whole layout, and its own centered gravity places its contents in
        // the middle.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        // The flag stops the addView override from recording the panel as content. The finally
        // block clears the flag even if adding throws, so later children are still recorded as
        // content.
        addingOwnView = true;
        try {
            addView(panel, lp);
        } finally {
            addingOwnView = false;
        }
    }

    private int dp(float value) {
        // Rounds dp to pixels the same way as the other views: for example, 40dp at density 1.5
        // gives 60.5, which becomes 60.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
