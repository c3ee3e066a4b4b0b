/*
 * Connects ShoppingFragment's view fields and click handlers to an inflated layout, and later
 * undoes that. The constructor finds each view by ID under source and stores it in a target field.
 * For the three clickable views it also installs a DebouncingOnClickListener that forwards to a
 * target method. unbind clears every field and listener it set, and may run only once per
 * instance.
 */
package com.dorrora.uhouse.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

public class ShoppingFragment_ViewBinding<T extends ShoppingFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listeners; viewLlDefaultBtn is the only handle to its view,
   * because the target has no field for it.
   */
  private View viewBtnAddCollect;

  private View viewBtnPayDel;

  private View viewLlDefaultBtn;

  @UiThread
  public ShoppingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent under source or the view is not of the given type;
    // the quoted text names the field in that error.
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
    target.iv_default_btn = Utils.findRequiredViewAsType(source, R.id.iv_default_btn, "field 'iv_default_btn'", ImageView.class);
    target.collect_bottom = Utils.findRequiredViewAsType(source, R.id.collect_bottom, "field 'collect_bottom'", LinearLayout.class);
    target.ll_shopping_price = Utils.findRequiredViewAsType(source, R.id.ll_shopping_price, "field 'll_shopping_price'", LinearLayout.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_service_price = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tv_service_price'", TextView.class);
    // Found once as a plain View, so the same instance serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_add_collect, "field 'btn_add_collect' and method 'btn_add_collect'");
    target.btn_add_collect = Utils.castView(view, R.id.btn_add_collect, "field 'btn_add_collect'", TextView.class);
    viewBtnAddCollect = view;
    // The debouncing listener suppresses repeated taps in quick succession, so rapid repeat taps
    // do not each call btn_add_collect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_add_collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_del, "field 'btn_pay_del' and method 'btn_pay_del'");
    target.btn_pay_del = Utils.castView(view, R.id.btn_pay_del, "field 'btn_pay_del'", TextView.class);
    viewBtnPayDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_pay_del();
      }
    });
    // Bound for its click only: the target gets a handler call but no field.
    view = Utils.findRequiredView(source, R.id.ll_default_btn, "method 'll_default_btn'");
    viewLlDefaultBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_default_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContentLayout = null;
    target.refreshLayout = null;
    target.progress = null;
    target.ttHead = null;
    target.iv_default_btn = null;
    target.collect_bottom = null;
    target.ll_shopping_price = null;
    target.tv_total_price = null;
    target.tv_service_price = null;
    target.btn_add_collect = null;
    target.btn_pay_del = null;

    // Removing the listeners means the views no longer hold references back to the target.
    viewBtnAddCollect.setOnClickListener(null);
    viewBtnAddCollect = null;
    viewBtnPayDel.setOnClickListener(null);
    viewBtnPayDel = null;
    viewLlDefaultBtn.setOnClickListener(null);
    viewLlDefaultBtn = null;

    this.target = null;
  }
}
