/*
 * Assigns SplashActivity's mySlogan and mylogo from the root view by id and type. unbind nulls
 * both fields and the target, so a second unbind throws.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mySlogan = Utils.findRequiredViewAsType(source, R.id.mySlogan, "field 'mySlogan'", LinearLayout.class);
    target.mylogo = Utils.findRequiredViewAsType(source, R.id.mylogo, "field 'mylogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mySlogan = null;
    target.mylogo = null;

    this.target = null;
  }
}
