/*
 * Stand-in for PhotoView (com.bm.library, bm-x/PhotoView, not served by any registry): an ImageView
 * that, once enable() is called, zooms its picture with a pinch (1x to 4x around the fingers) and
 * pans it with a drag while zoomed; a double tap goes back to 1x. Taps still reach the click
 * listener.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private boolean enabled;
    private float scale = 1f;
    private final Matrix zoomMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float lastRawX, lastRawY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                // The fingers' point in the parent's space, where the zoom is applied.
                float[] focus = {detector.getFocusX(), detector.getFocusY()};
                zoomMatrix.mapPoints(focus);
                zoomMatrix.postScale(factor, factor, focus[0], focus[1]);
                applyZoom();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom();
                return true;
            }
        });
    }

    /** Turns the pinch zoom on. */
    public void enable() {
        enabled = true;
    }

    /** Turns the pinch zoom off and shows the picture at 1x. */
    public void disable() {
        enabled = false;
        resetZoom();
    }

    /** The current zoom, 1 when not zoomed. */
    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // While zoomed, the pager around keeps its hands off the drag.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scale > 1f && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // A one-finger drag pans the zoomed picture (screen coordinates: the view itself moves).
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                    && scale > 1f && !scaleDetector.isInProgress()) {
                zoomMatrix.postTranslate(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                applyZoom();
            }
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        }
        // The ImageView's own handling keeps taps going to the click listener.
        return super.onTouchEvent(event) || enabled;
    }

    private void resetZoom() {
        scale = 1f;
        zoomMatrix.reset();
        applyZoom();
    }

    /** The zoom is drawn on top of the view's own scale type, through its scale and offset. */
    private void applyZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        setPivotX(0);
        setPivotY(0);
        setScaleX(values[Matrix.MSCALE_X]);
        setScaleY(values[Matrix.MSCALE_Y]);
        setTranslationX(values[Matrix.MTRANS_X]);
        setTranslationY(values[Matrix.MTRANS_Y]);
    }
}
