package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.landpage.CircleIndicator;

/**
 * Binds only the page indicator; the pager itself is looked up in onCreate. A second unbind
 * throws, because target is cleared.
 */
public class LandingPageActivity_ViewBinding<T extends LandingPageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LandingPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.circleIndicator = null;

    this.target = null;
  }
}
