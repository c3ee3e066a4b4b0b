/*
 * Connects SnappedListActivity's annotated fields to the views found by id under the given root.
 * Clicks on ll_all and ll_pay are routed to the activity's methods of the same names. The
 * constructor performs every lookup at once, and unbind reverses it: it clears the fields,
 * detaches both click listeners and drops the target, so it can succeed only once.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

public class SnappedListActivity_ViewBinding<T extends SnappedListActivity> implements Unbinder {
  protected T target;

  private View llAllView;

  private View llPayView;

  @UiThread
  public SnappedListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or has the wrong type, and the quoted text names
    // the field in that failure.
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.all_img = Utils.findRequiredViewAsType(source, R.id.all_img, "field 'all_img'", ImageView.class);
    target.pay_img = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'pay_img'", ImageView.class);
    target.search_list_line = Utils.findRequiredView(source, R.id.search_list_line, "field 'search_list_line'");
    target.panel_view = Utils.findRequiredView(source, R.id.panel_view, "field 'panel_view'");
    // The view is kept only so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'll_all'");
    llAllView = view;
    // The debouncing listener keeps rapid repeated taps from running ll_all more than once at a
    // time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_all();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'll_pay'");
    llPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ttHead = null;
    target.rlContentLayout = null;
    target.refreshLayout = null;
    target.progress = null;
    target.tv_all = null;
    target.tv_pay = null;
    target.all_img = null;
    target.pay_img = null;
    target.search_list_line = null;
    target.panel_view = null;

    // The listeners are removed so the views no longer reference the activity once the target is
    // gone.
    llAllView.setOnClickListener(null);
    llAllView = null;
    llPayView.setOnClickListener(null);
    llPayView = null;

    this.target = null;
  }
}
