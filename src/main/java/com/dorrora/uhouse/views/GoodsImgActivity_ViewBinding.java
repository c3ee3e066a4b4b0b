/*
 * Binds GoodsImgActivity's circle indicator field to the indicator view in its layout and clears
 * it again in unbind; the activity looks up the pager itself. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.landpage.CircleIndicator;

public class GoodsImgActivity_ViewBinding<T extends GoodsImgActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public GoodsImgActivity_ViewBinding(final T target, View source) {
        // Kept only so unbind can clear the field; a null target marks that unbinding already
        // happened.
        this.target = target;
        //findRequiredViewAsType()相当于findViewById()方法，不必再强转

        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the indicator is cleared here because it is the activity's one bound field.
        target.circleIndicator = null;

        this.target = null;
    }
}
