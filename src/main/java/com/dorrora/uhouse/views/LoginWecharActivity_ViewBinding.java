/*
 * Wires the back button and the WeChat row of a LoginWecharActivity to its menu_return and
 * rl_wechar methods through debounced click listeners, keeping both views so unbind can detach
 * them and drop the target.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;

public class LoginWecharActivity_ViewBinding<T extends LoginWecharActivity>
    implements Unbinder {
  protected T target;

  private View menuReturnView;

  private View rlWecharView;

  @UiThread
  public LoginWecharActivity_ViewBinding(final T target, View
      source) {
    this.target = target;

    View view;
    // Throws, naming the method in the message, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.menu_return, "method 'menu_return'");
    menuReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu_return();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechar, "method 'rl_wechar'");
    rlWecharView = view;
    // Taps that arrive before the previous click has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_wechar();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    menuReturnView.setOnClickListener(null);
    menuReturnView = null;

    rlWecharView.setOnClickListener(null);
    rlWecharView = null;

    this.target = null;
  }
}
