package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for PhotoDraweeView (me.relex:photodraweeview), a Fresco SimpleDraweeView that can be
 * zoomed. update(w, h) takes the loaded image's size and shows it whole with its aspect kept;
 * a two-finger pinch scales the view between 1x and 3x around the fingers; a single tap goes to the
 * OnViewTapListener.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private int imageWidth;
    private int imageHeight;
    private float scale = MIN_SCALE;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                if (next != scale) {
                    setPivotX(detector.getFocusX());
                    setPivotY(detector.getFocusY());
                    applyScale(next);
                }
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    /**
     * Takes the size of the image now shown: the whole image fits the view with its aspect kept,
     * and any zoom is reset.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        applyScale(MIN_SCALE);
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public float getScale() {
        return scale;
    }

    private void applyScale(float value) {
        scale = value;
        setScaleX(value);
        setScaleY(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // keep the pager from taking the gesture while the image is pinched or zoomed in
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(scaleDetector.isInProgress() || scale > MIN_SCALE);
        }
        super.onTouchEvent(event);
        return true;
    }
}
