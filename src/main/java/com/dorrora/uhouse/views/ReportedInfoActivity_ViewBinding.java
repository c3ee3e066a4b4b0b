/*
 * Connects ReportedInfoActivity to its layout. It assigns the progress container, title bar and
 * the three detail text views by view id, with no click handlers. unbind() nulls those fields and
 * throws if called a second time.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

public class ReportedInfoActivity_ViewBinding<T extends ReportedInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportedInfoActivity_ViewBinding(T target, View view) {
    this.target = target;

    // findRequiredViewAsType fails when a view id is missing or has the wrong type, so the layout
    // must contain all five views.
    target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.ttHead = Utils.findRequiredViewAsType(view, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
    target.info_title = Utils.findRequiredViewAsType(view, R.id.info_title, "field 'info_title'", TextView.class);
    target.info_time = Utils.findRequiredViewAsType(view, R.id.info_time, "field 'info_time'", TextView.class);
    target.info_content = Utils.findRequiredViewAsType(view, R.id.info_content, "field 'info_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is nulled below, a repeat call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress = null;
    target.ttHead = null;
    target.info_title = null;
    target.info_time = null;
    target.info_content = null;

    this.target = null;
  }
}
