/*
 * Looks up the four views of OrderListActivityTemp by id into its fields, and unbind clears those
 * fields again.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.MyViewPager;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

public class OrderListActivityTemp_ViewBinding<T extends OrderListActivityTemp> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListActivityTemp_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing; the quoted text names the field in that
    // error.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.progress = null;
    target.ttHead = null;

    // Dropping the reference lets the activity be released and marks the binding as cleared.
    this.target = null;
  }
}
