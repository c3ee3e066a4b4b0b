/*
 * Looks up the required CircleIndicator in the given view tree and stores it in the target
 * activity's field; unbind clears that field and the target.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.landpage.CircleIndicator;

public class LogisticsImgActivity_ViewBinding<T extends LogisticsImgActivity>
    implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsImgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.circleIndicator =
        Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'",
            CircleIndicator.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, as the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.circleIndicator = null;

    this.target = null;
  }
}
