/*
 * Connects CouponsListActivity to its layout. The constructor finds the required views in the
 * source, writes them into the activity's fields and wires the three tab labels to their click
 * methods. Each label is also kept in a private field, so that unbind can detach its listener
 * after clearing the activity's fields. A second call to unbind throws.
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

public class CouponsListActivity_ViewBinding<T extends CouponsListActivity> implements Unbinder {
  protected T target;

  private View allView;

  private View payView;

  private View receiptView;

  @UiThread
  public CouponsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    // The label is first found as a plain view, so one reference serves the cast field, the stored
    // copy and the listener.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'll_receipt'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    allView = view;
    // The debouncing listener forwards the click to ll_receipt and ignores rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_receipt();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'll_audit'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    payView = view;
    // Same pattern here: tv_pay calls ll_audit, and tv_receipt below calls ll_cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_audit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receipt, "field 'tv_receipt' and method 'll_cancel'");
    target.tv_receipt = Utils.castView(view, R.id.tv_receipt, "field 'tv_receipt'", TextView.class);
    receiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing the target first makes a repeated unbind throw rather than touch views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttHead = null;
    target.rlContentLayout = null;
    target.refreshLayout = null;
    target.progress = null;
    target.tv_all = null;
    target.tv_pay = null;
    target.tv_receipt = null;

    // The listeners are removed so the kept views no longer call into the activity after
    // unbinding.
    allView.setOnClickListener(null);
    allView = null;
    payView.setOnClickListener(null);
    payView = null;
    receiptView.setOnClickListener(null);
    receiptView = null;
  }
}
