/*
 * Generated ButterKnife binder for CityListActivity: the constructor finds three required views in
 * the source view and stores them in the activity's fields, and unbind sets those fields to null.
 * unbind can be called only once.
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
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class CityListActivity_ViewBinding<T extends CityListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name is the one given in that error.
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing it again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContentLayout = null;
    target.progress = null;
    target.ttHead = null;

    this.target = null;
  }
}
