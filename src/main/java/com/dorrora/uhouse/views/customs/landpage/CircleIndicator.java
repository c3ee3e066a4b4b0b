/*
 * Draws one filled dot per page of a bound ViewPager, in a horizontal row centered in the view,
 * with the selected page's dot in a second color. setViewPager moves the listeners from any
 * earlier pager and adapter to the new ones. After that, the page listener updates current and the
 * data observer rereads count and current. Both onMeasure and onDraw use count and current, so
 * readPager asks for a new layout as well as a redraw.
 */
package com.dorrora.uhouse.views.customs.landpage;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示点：一页一个圆点，当前页高亮。Bound to a ViewPager with setViewPager; it follows page
 * changes and changes of the adapter's page count.
 */
public class CircleIndicator extends View {

    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");
    private static final int SELECTED_COLOR = Color.parseColor("#2D7FF9");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes fixed at construction: a 4dp radius and 10dp of space between dots.
     */
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private int count;
    private int current;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Only the highlight changes with a page, so a redraw is enough and no new layout is
            // needed.
            current = position;
            invalidate();
        }
    };

    private final DataSetObserver countObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            readPager();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 10 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(countObserver);
            // The adapter is read once, here. An adapter set on the pager later is not observed
            // until setViewPager is called again.
            adapter = null;
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            adapter = pager.getAdapter();
            if (adapter != null) {
                adapter.registerDataSetObserver(countObserver);
            }
        }
        readPager();
    }

    private void readPager() {
        count = adapter != null ? adapter.getCount() : 0;
        current = viewPager != null ? viewPager.getCurrentItem() : 0;
        // requestLayout is needed because the wanted width depends on count.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 3 pages at density 2 give radius 8 and gap 20, so the width is 3*16 + 2*20
        // = 88 px plus padding. With 0 pages only the padding is left.
        int wantWidth = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int wantHeight = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // 居中绘制
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
