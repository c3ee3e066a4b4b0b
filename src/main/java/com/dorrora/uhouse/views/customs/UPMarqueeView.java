/*
 * Shows caller-supplied views one at a time. When there are two or more, it moves to the next
 * every three seconds with a half-second upward slide. The constructor sets the interval and the
 * in/out animations once. setViews replaces the children and decides whether flipping runs, so a
 * list of zero or one view stays still.
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 垂直滚动的跑马灯（首页快报）：每隔 INTERVAL 毫秒向上翻出下一条。只有一条时不翻动。
 */
public class UPMarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;//翻页间隔
    private static final int DURATION = 500;//翻页动画时长

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is in milliseconds, but nothing moves until startFlipping is called in
        // setViews.
        setFlipInterval(INTERVAL);
        // 新的一条从下方进入，旧的一条向上移出
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        // Both animations share DURATION, so the leaving and entering views move together and stay
        // exactly one view height apart.
        out.setDuration(DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置要轮播的条目，替换原有条目。已有父布局的条目先从父布局中取下。
     */
    public void setViews(List<View> views) {
        // Flipping is stopped before the children go and is restarted only further down, so an
        // empty or single-view list leaves the flipper still.
        stopFlipping();
        removeAllViews();
        if (views == null || views.isEmpty()) {
            return;
        }
        for (View view : views) {
            // A view can have only one parent, and addView rejects a view that is still attached
            // elsewhere, for example to an earlier marquee.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            addView(view);
        }
        // With one view there is nothing to flip to; a list of three cycles 0, 1, 2, 0 and so on.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
