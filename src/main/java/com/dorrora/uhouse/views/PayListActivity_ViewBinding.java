/*
 * Connects PayListActivity's three @BindView fields to views looked up by id in the given source
 * view, and clears them again on unbind.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

public class PayListActivity_ViewBinding<T extends PayListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type, so a
    // layout change fails at binding time.
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind hits this check, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContentLayout = null;
    target.progress = null;
    target.ttHead = null;

    // Dropping the reference lets the activity be collected and arms the check above.
    this.target = null;
  }
}
