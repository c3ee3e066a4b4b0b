/*
 * Butter Knife binding that fills BannerWebActivity's title bar, web view container and progress
 * bar from the inflated layout, and clears them again on unbind.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class BannerWebActivity_ViewBinding<T extends BannerWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BannerWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
    target.webview_parent = Utils.findRequiredViewAsType(source, R.id.webview_parent, "field 'webview_parent'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ttHead = null;
    target.webview_parent = null;
    target.progressBar = null;

    this.target = null;
  }
}
