/*
 * Stand-in for RangeSeekBar of Jay-Goo (com.github.Jay-Goo:RangeSeekBar 2.x, JitPack only; not served by any
 * registry). Only the members the app calls, written from its callers.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A horizontal bar with two thumbs that pick a range [left, right] inside [min, max]. The two values stay at
 * least rangeInterval apart. Drawn on a Canvas: the grey track, the coloured part between the thumbs, and a
 * white round thumb at each value.
 */
public class RangeSeekBar extends View {
    private float minValue = 0f;
    private float maxValue = 100f;
    private float rangeInterval = 0f;
    private float leftValue = 0f;
    private float rightValue = 100f;

    private int progressColor = 0xFF4BD962;
    private int progressDefaultColor = 0xFFD7D7D7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float progressHeight;
    private final float thumbRadius;

    private OnRangeChangedListener listener;
    // which thumb the finger holds: 0 none, 1 left, 2 right
    private int dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout attributes reach only the View superclass in this stub, so the widget's own XML
        // attributes (colours, sizes, thumb drawables) have no effect here, and the track height
        // and thumb size are fixed at 2 and 12 density-independent pixels; the library's
        // RangeSeekBar reads those from the AttributeSet.
        float density = getResources().getDisplayMetrics().density;
        progressHeight = 2 * density;
        thumbRadius = 12 * density;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressDefaultColor(int progressDefaultColor) {
        this.progressDefaultColor = progressDefaultColor;
        invalidate();
    }

    /** The bounds of the bar; the current values are pulled inside them. */
    public void setRange(float min, float max) {
        if (max <= min) {
            throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        }
        minValue = min;
        maxValue = max;
        applyValues(leftValue, rightValue, false);
    }

    /** The least distance between the two values. */
    public void setRangeInterval(float rangeInterval) {
        if (rangeInterval < 0 || rangeInterval > maxValue - minValue) {
            throw new IllegalArgumentException("setRangeInterval() interval must be between 0 and max - min");
        }
        this.rangeInterval = rangeInterval;
        applyValues(leftValue, rightValue, false);
    }

    /** Moves both thumbs; the listener hears it with isFromUser false. */
    public void setValue(float leftValue, float rightValue) {
        applyValues(leftValue, rightValue, true);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private void applyValues(float left, float right, boolean notify) {
        left = clamp(left, minValue, maxValue);
        right = clamp(right, minValue, maxValue);
        if (right - left < rangeInterval) {
            right = Math.min(maxValue, left + rangeInterval);
            left = right - rangeInterval;
        }
        leftValue = left;
        rightValue = right;
        invalidate();
        if (notify && listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        return trackLeft() + (value - minValue) / (maxValue - minValue) * trackWidth();
    }

    private float valueAt(float x) {
        return minValue + clamp((x - trackLeft()) / trackWidth(), 0f, 1f) * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (thumbRadius * 2 + 2) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lx = xOf(leftValue);
        float rx = xOf(rightValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressDefaultColor);
        canvas.drawRect(trackLeft(), cy - progressHeight / 2, trackLeft() + trackWidth(), cy + progressHeight / 2, paint);
        paint.setColor(progressColor);
        canvas.drawRect(lx, cy - progressHeight / 2, rx, cy + progressHeight / 2, paint);

        // Each thumb is drawn here as a plain white circle with a grey outline, whereas the
        // library draws its thumbs from a drawable, a default one or one set through attributes.
        for (float x : new float[]{lx, rx}) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, cy, thumbRadius - 1, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f);
            paint.setColor(progressDefaultColor);
            canvas.drawCircle(x, cy, thumbRadius - 1, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float dl = Math.abs(x - xOf(leftValue));
                float dr = Math.abs(x - xOf(rightValue));
                if (Math.min(dl, dr) > thumbRadius * 2) {
                    return false;
                }
                // the nearer thumb; when both sit together, the side the finger is on
                dragging = dl < dr || (dl == dr && x < xOf(leftValue)) ? 1 : 2;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragging == 1);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging == 0) {
                    return false;
                }
                float value = valueAt(x);
                if (dragging == 1) {
                    leftValue = Math.min(value, rightValue - rangeInterval);
                } else {
                    rightValue = Math.max(value, leftValue + rangeInterval);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, leftValue, rightValue, true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging == 0) {
                    return false;
                }
                boolean isLeft = dragging == 1;
                dragging = 0;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, isLeft);
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }
}
