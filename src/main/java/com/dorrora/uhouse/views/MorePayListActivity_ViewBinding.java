/*
 * Connects MorePayListActivity's list and title bar fields to views found in a source view tree,
 * and clears them again on unbind. Both lookups throw when an id is missing or has the wrong type,
 * and unbind throws when called twice, since the first call nulls target.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class MorePayListActivity_ViewBinding<T extends MorePayListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MorePayListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContentLayout = null;
    target.ttHead = null;

    this.target = null;
  }
}
