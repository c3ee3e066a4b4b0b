/*
 * Binds HomeChildFragment's four views from the inflated source view: the brand list, the
 * swipe-refresh layout, the outer progress view and the brand-area progress view. unbind sets them
 * back to null.
 */
package com.dorrora.uhouse.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;

public class HomeChildFragment_ViewBinding<T extends HomeChildFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_content_layout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rl_content_layout'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    // progress_content is a second ProgressActivity, separate from progress, so the brand list can
    // show its own loading, error and empty states.
    target.progress_content = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progress_content'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared below, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_content_layout = null;
    target.refreshLayout = null;
    // The fragment's network callbacks check these fields for null, because this clearing can
    // happen before a response arrives.
    target.progress = null;
    target.progress_content = null;

    this.target = null;
  }
}
