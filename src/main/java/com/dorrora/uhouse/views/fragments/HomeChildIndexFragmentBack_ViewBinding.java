/*
 * Binder that ButterKnife.bind creates for HomeChildIndexFragmentBack. The constructor finds the
 * list, the refresh layout and the progress view in the inflated layout and writes them into the
 * fragment's fields, failing when an id is missing or has the wrong view type. unbind sets those
 * fields back to null so the fragment drops its view references.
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

public class HomeChildIndexFragmentBack_ViewBinding<T extends HomeChildIndexFragmentBack> implements Unbinder {
  protected T target;

  @UiThread
  public HomeChildIndexFragmentBack_ViewBinding(T target, View source) {
    this.target = target;

    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContentLayout = null;
    target.refreshLayout = null;
    target.progress = null;

    this.target = null;
  }
}
