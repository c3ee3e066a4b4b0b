/*
 * Connects OrderListActivity to its layout. The constructor looks up the title bar, list, refresh
 * layout, progress view and five tab labels into the activity's fields. It also gives five
 * clickable containers listeners that call the matching ll_ method on the activity. The containers
 * are kept in private fields so that unbind can detach their listeners before it nulls every
 * activity field. Calling unbind a second time throws.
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

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  /**
   * These container views are held only here, so that unbind can remove their listeners.
   */
  private View viewAll;

  private View viewPay;

  private View viewReceipt;

  private View viewAudit;

  private View viewCancel;

  @UiThread
  public OrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable container in turn; the separate fields keep each one.
    View view;
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_receipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tv_receipt'", TextView.class);
    target.tv_audit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tv_audit'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // A required lookup: construction throws if ll_all is missing, and the quoted text names the
    // handler in the error.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'll_all'");
    viewAll = view;
    // A DebouncingOnClickListener ignores further clicks on debounced views until a reset posted
    // to the main thread runs, so a quick double tap calls ll_all once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_all();
      }
    });
    // The same pattern repeats for the other four containers, which forward to ll_pay, ll_receipt,
    // ll_audit and ll_cancel.
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'll_pay'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receipt, "method 'll_receipt'");
    viewReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_receipt();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audit, "method 'll_audit'");
    viewAudit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_audit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'll_cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ttHead = null;
    target.rlContentLayout = null;
    target.refreshLayout = null;
    target.progress = null;
    target.tv_all = null;
    target.tv_pay = null;
    target.tv_receipt = null;
    target.tv_audit = null;
    target.tv_cancel = null;

    // Listeners are removed before the references are dropped, so later taps no longer reach the
    // activity.
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewReceipt.setOnClickListener(null);
    viewReceipt = null;
    viewAudit.setOnClickListener(null);
    viewAudit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    // Cleared last; this is the marker that the null check above tests.
    this.target = null;
  }
}
