/*
 * Draws one dashed line through the middle of the padded area: vertical when that area is taller
 * than it is wide, horizontal otherwise. setDashStyle sets the color, width and dash pattern on
 * one shared Paint, and onDraw reads that Paint on every draw. The Path is reused and rebuilt on
 * each draw.
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线：沿着较长的一边画一条居中的虚线（高大于宽时竖着画）。
 */
public class ImaginaryLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ImaginaryLineView(Context context) {
        this(context, null);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        // Default look is opaque grey, 2 px wide, with an 8 px dash and then an 8 px gap.
        setDashStyle(0xFF999999, 2, new float[]{8, 8});
    }

    /**
     * @param color     线的颜色 (ARGB)
     * @param lineWidth 线宽 (px)
     * @param intervals 实线、空白长度交替 (px)，如 {8, 8}
     */
    public void setDashStyle(int color, int lineWidth, float[] intervals) {
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        // Phase 0 starts the pattern with a dash at the start of the path. DashPathEffect needs at
        // least two intervals.
        paint.setPathEffect(new DashPathEffect(intervals, 0));
        // Asks for a redraw so the new style shows without waiting for another layout change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        // Clears the segment from the last draw; without this, each draw would add another line to
        // the Path.
        path.reset();
        // A square area takes the horizontal branch. A 10 px wide by 40 px tall area goes
        // vertical, with x at left + 5.
        if (bottom - top > right - left) {
            float x = (left + right) / 2f;
            path.moveTo(x, top);
            path.lineTo(x, bottom);
        } else {
            float y = (top + bottom) / 2f;
            path.moveTo(left, y);
            path.lineTo(right, y);
        }
        canvas.drawPath(path, paint);
    }
}
