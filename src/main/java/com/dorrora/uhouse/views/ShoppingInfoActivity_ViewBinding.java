/*
 * Binds the views of a ShoppingInfoActivity layout to the activity's fields, wires its pay button,
 * and undoes both on unbind. The constructor looks up each required view under the given root and
 * assigns it to the target. unbind clears those fields and the pay listener. It may be called only
 * once, because a second call finds target null and throws.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

public class ShoppingInfoActivity_ViewBinding<T extends ShoppingInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the pay button after the target's
   * fields are cleared.
   */
  private View payButtonView;

  @UiThread
  public ShoppingInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
    target.tv_count_price = Utils.findRequiredViewAsType(source, R.id.tv_count_price, "field 'tv_count_price'", TextView.class);
    target.collect_bottom = Utils.findRequiredView(source, R.id.collect_bottom, "field 'collect_bottom'");
    target.bg_popup = Utils.findRequiredView(source, R.id.bg_popup, "field 'bg_popup'");
    // The pay button is not stored on the target; only its click is routed to btn_pay, through a
    // listener that drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'btn_pay'");
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContentLayout = null;
    target.refreshLayout = null;
    target.progress = null;
    target.ttHead = null;
    target.tv_count_price = null;
    target.collect_bottom = null;
    target.bg_popup = null;

    payButtonView.setOnClickListener(null);
    payButtonView = null;

    // Nulling target marks the binding as spent, which makes any later unbind call throw.
    this.target = null;
  }
}
