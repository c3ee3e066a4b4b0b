/*
 * Builds a title bar in code. On the left, a return word and a city word share one slot; in the
 * middle is a title at most 220dp wide; on the right, a word and an icon share one spot; a 1 px
 * divider runs along the bottom. Only the title and the divider show at first, and the setters
 * reveal the rest. Which left view shows depends on call order: once the city is shown,
 * setReturnListener no longer reveals the return word, though setReturnVisible still can.
 * onMeasure fixes the height at 48dp unless the parent gives an exact height.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrora.uhouse.R;

/**
 * 标题栏：左边返回（或首页的城市），中间标题，右边可选的文字或图标按钮。
 * From XML: app:titleText, app:moreText, app:moreImg (see attrs_template_title.xml).
 * The return word shows once a return listener is set; the city shows once a local text or
 * listener is set (and then takes the return word's place); the right-hand word shows while it
 * has text, the icon while it has an image or a listener (ic_more when none was given).
 */
public class TemplateTitle extends RelativeLayout {

    private static final int TEXT_COLOR = Color.parseColor("#222222");
    private static final int ACTION_COLOR = Color.parseColor("#333333");

    private TextView returnView;
    private TextView localView;
    private TextView titleView;
    private TextView moreTextView;
    private ImageView moreImgView;
    /**
     * Set once a real icon resource has been given, so setMoreImgListener knows whether to fall
     * back to ic_more.
     */
    private boolean moreImgSet;

    public TemplateTitle(Context context) {
        this(context, null);
    }

    public TemplateTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildViews();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TemplateTitle);
            // A missing attribute gives null, which shows as an empty title and keeps the
            // right-hand word hidden.
            setTitle(a.getString(R.styleable.TemplateTitle_titleText));
            setMoreText(a.getString(R.styleable.TemplateTitle_moreText));
            // 0 means the attribute is absent, and the icon then stays hidden.
            int img = a.getResourceId(R.styleable.TemplateTitle_moreImg, 0);
            if (img != 0) {
                setMoreImg(true, img);
            }
            a.recycle();
        }
    }

    private void buildViews() {
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        returnView = newAction("‹ 返回");
        returnView.setVisibility(View.GONE);
        LayoutParams lpReturn = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpReturn.addRule(ALIGN_PARENT_LEFT);
        lpReturn.addRule(CENTER_VERTICAL);
        addView(returnView, lpReturn);

        localView = newAction("选择城市");
        localView.setVisibility(View.GONE);
        // Built from the return word's params so the city takes the same left slot.
        addView(localView, new LayoutParams(lpReturn));

        titleView = new TextView(getContext());
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // A long title is cut at 220dp and ends with an ellipsis.
        titleView.setMaxWidth(dp(220));
        LayoutParams lpTitle = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(titleView, lpTitle);

        moreTextView = newAction("");
        moreTextView.setVisibility(View.GONE);
        LayoutParams lpMore = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpMore.addRule(ALIGN_PARENT_RIGHT);
        lpMore.addRule(CENTER_VERTICAL);
        addView(moreTextView, lpMore);

        moreImgView = new ImageView(getContext());
        moreImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        moreImgView.setPadding(dp(12), dp(12), dp(12), dp(12));
        moreImgView.setVisibility(View.GONE);
        LayoutParams lpImg = new LayoutParams(dp(48), dp(48));
        lpImg.addRule(ALIGN_PARENT_RIGHT);
        lpImg.addRule(CENTER_VERTICAL);
        // Both the word and the icon sit at the right edge. If both are visible, the icon overlaps
        // the word because it was added later.
        addView(moreImgView, lpImg);

        // 底部分割线
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is 1 pixel tall, not 1dp, at every density.
        LayoutParams lpLine = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lpLine.addRule(ALIGN_PARENT_BOTTOM);
        addView(line, lpLine);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定 48dp，除非布局给了确定的高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // AT_MOST or UNSPECIFIED, as with wrap_content, becomes exactly 48dp; at density 3
            // that is 144 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private TextView newAction(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(ACTION_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMaxLines(1);
        view.setPadding(dp(15), 0, dp(15), 0);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    public void setReturnListener(View.OnClickListener listener) {
        returnView.setOnClickListener(listener);
        // Once the city has been shown, the return word only gets the listener and stays hidden.
        if (localView.getVisibility() != View.VISIBLE) {
            returnView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the return word, e.g. on a screen that must not be left with it.
     */
    public void setReturnVisible(boolean visible) {
        returnView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 左边显示城市，点击换城市；城市占用返回的位置。
     */
    public void setLocalListener(View.OnClickListener listener) {
        localView.setOnClickListener(listener);
        showLocal();
    }

    public void setLocalText(String city) {
        localView.setText(city == null ? "" : city);
        showLocal();
    }

    private void showLocal() {
        // The city and the return word share the left slot, so showing the city hides the return
        // word.
        returnView.setVisibility(View.GONE);
        localView.setVisibility(View.VISIBLE);
    }

    public void setMoreText(String text) {
        moreTextView.setText(text == null ? "" : text);
        // The word shows only while the text is non-empty; null also hides it.
        moreTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setMoreListener(View.OnClickListener listener) {
        moreTextView.setOnClickListener(listener);
    }

    public void setMoreImg(boolean show, int resId) {
        // A resId of 0 keeps the current image and only changes visibility, so setMoreImg(false,
        // 0) hides the icon without forgetting it.
        if (resId != 0) {
            moreImgView.setImageResource(resId);
            moreImgSet = true;
        }
        moreImgView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setMoreImgListener(View.OnClickListener listener) {
        moreImgView.setOnClickListener(listener);
        // With no icon given earlier, ic_more is loaded and shown; otherwise the icon that was set
        // is simply made visible.
        if (!moreImgSet) {
            setMoreImg(true, R.mipmap.ic_more);
        } else {
            moreImgView.setVisibility(View.VISIBLE);
        }
    }

    private int dp(float value) {
        // For example, 48dp at density 2.75 gives 132 + 0.5, which becomes 132.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
