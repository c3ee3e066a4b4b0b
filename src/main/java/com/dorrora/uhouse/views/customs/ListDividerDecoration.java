/*
 * Draws a solid colour band under list rows as a RecyclerView divider. getItemOffsets reserves the
 * band's height below every item, and onDraw paints that space with the colour given at
 * construction.
 */
package com.dorrora.uhouse.views.customs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrora.uhouse.utils.ScreenUtil;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int offset;

    public ListDividerDecoration(Context context,int colorId,float range) {
        this.paint = new Paint();
        this.paint.setColor(context.getResources().getColor(colorId));
        // The band height is the ScreenUtil.getScreenSize value times range, truncated; with range
        // 0.02 and a value of 1080 it is 21 pixels. The context must be an Activity because of the
        // cast.
        this.offset = (int)(ScreenUtil.getScreenSize((Activity) context)*range);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = offset;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Stops one short of the child count, so the reserved space under the last visible child
        // is left unpainted.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            final int top = child.getBottom() ;
            final int bottom = top + offset;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
