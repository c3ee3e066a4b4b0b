/*
 * Connects BilltInfoActivity's view fields and its pay button to the inflated layout, and undoes
 * that on unbind. The constructor looks up each id under source, checks the view's type and stores
 * it in the target's field. A missing or mismatched view throws, with the quoted field name in the
 * message. unbind may be called only once, after which the target holds no views.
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
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class BilltInfoActivity_ViewBinding<T extends BilltInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener installed below.
   */
  private View haggleBtnView;

  @UiThread
  public BilltInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_rent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tv_rent'", TextView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_wpg = Utils.findRequiredViewAsType(source, R.id.tv_wpg, "field 'tv_wpg'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.other_info = Utils.findRequiredViewAsType(source, R.id.other_info, "field 'other_info'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.late_note = Utils.findRequiredViewAsType(source, R.id.late_note, "field 'late_note'", TextView.class);
    view = Utils.findRequiredView(source, R.id.haggle_btn, "method 'haggle_btn'");
    haggleBtnView = view;
    // The debouncing listener drops clicks that follow too quickly, so a fast double tap calls
    // haggle_btn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.haggle_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ttHead = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_rent = null;
    target.tv_service = null;
    target.tv_wpg = null;
    target.tv_other = null;
    target.tv_date = null;
    target.other_info = null;
    target.note = null;
    target.late_note = null;

    // The listener is removed before the reference is dropped, so the button can no longer call
    // into the activity.
    haggleBtnView.setOnClickListener(null);
    haggleBtnView = null;

    this.target = null;
  }
}
