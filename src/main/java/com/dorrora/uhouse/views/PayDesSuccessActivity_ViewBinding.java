/*
 * Wires PayDesSuccessActivity's five views into its fields and its two buttons to debounced
 * handlers, and unbind undoes both.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

/**
 * Binds the views of PayDesSuccessActivity and routes its two buttons to btn_order and btn_home.
 */
public class PayDesSuccessActivity_ViewBinding<T extends PayDesSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * The two buttons are kept only here, because the activity has no fields for them; unbind uses
   * these references to detach the listeners.
   */
  private View viewBtnOrder;

  private View viewBtnHome;

  @UiThread
  public PayDesSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has another type, so the layout must contain all
    // five views and both buttons.
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'btn_order'");
    viewBtnOrder = view;
    // Repeated taps that arrive before the main thread has handled the first one are dropped, so
    // btn_order runs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_order();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'btn_home'");
    viewBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_home();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ttHead = null;
    target.tv_status = null;
    target.tv_des = null;
    target.tv_money = null;
    target.tv_order = null;

    // Removing the listeners drops the references from the buttons back to the activity.
    viewBtnOrder.setOnClickListener(null);
    viewBtnOrder = null;
    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;

    this.target = null;
  }
}
