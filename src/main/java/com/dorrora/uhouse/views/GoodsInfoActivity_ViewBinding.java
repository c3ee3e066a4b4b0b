/*
 * Wires GoodsInfoActivity to its layout. The constructor looks up five required views and stores
 * them in the activity's fields. It then attaches debouncing click listeners to three more views,
 * which call ll_default_btn, btn_add_shopping and btn_cancel on the activity. The clicked views
 * are kept in view2131231090, view2131230811 and view2131230813 so that unbind can detach their
 * listeners. unbind nulls every field the constructor set, removes the listeners and clears
 * target, so a second call hits the IllegalStateException.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

public class GoodsInfoActivity_ViewBinding<T extends GoodsInfoActivity> implements Unbinder {
  protected T target;

  private View view2131231090;

  private View view2131230811;

  private View view2131230813;

  @UiThread
  public GoodsInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // so the layout must contain all of these views.
    target.slidedetails_front = Utils.findRequiredViewAsType(source, R.id.slidedetails_front, "field 'slidedetails_front'", FrameLayout.class);
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitleNext.class);
    target.iv_default_btn = Utils.findRequiredViewAsType(source, R.id.iv_default_btn, "field 'iv_default_btn'", ImageView.class);
    target.collect_bottom = Utils.findRequiredView(source, R.id.collect_bottom, "field 'collect_bottom'");
    target.bg_popup = Utils.findRequiredView(source, R.id.bg_popup, "field 'bg_popup'");
    view = Utils.findRequiredView(source, R.id.ll_default_btn, "method 'll_default_btn'");
    view2131231090 = view;
    // The debouncing listener ignores clicks that come too close together, which keeps a fast
    // double tap from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_default_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_shopping, "method 'btn_add_shopping'");
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_shopping();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btn_cancel'");
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_cancel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidedetails_front = null;
    target.ttHead = null;
    target.iv_default_btn = null;
    target.collect_bottom = null;
    target.bg_popup = null;

    view2131231090.setOnClickListener(null);
    view2131231090 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;

    this.target = null;
  }
}
