/*
 * Butter Knife binding for BillBindingActivity: it fills the name and phone fields and routes
 * clicks on the return and confirm views to menu_return and btn_sure. It keeps those two views so
 * that unbind can detach their listeners and clear every field.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;

public class BillBindingActivity_ViewBinding<T extends BillBindingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View menuReturnView;

  private View btnSureView;

  @UiThread
  public BillBindingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.menu_return, "method 'menu_return'");
    menuReturnView = view;
    // The debouncing listener lets through only the first of rapid repeated clicks, so a double
    // tap on confirm does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menu_return();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'btn_sure'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.phoneNumber = null;

    // Listeners are removed so the views no longer hold the activity after unbinding.
    menuReturnView.setOnClickListener(null);
    menuReturnView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;

    this.target = null;
  }
}
