/*
 * Connects a HouseInfoActivity to its layout. The constructor looks up required views, stores nine
 * of them in the activity's fields, and wires eight clickable views to activity methods through
 * debouncing listeners. Each clickable view is also kept in a private field of this binding so
 * unbind can find it again. unbind reverses the constructor: it nulls the activity's fields,
 * detaches every listener and drops target. Calling it after target is already cleared throws.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;

public class HouseInfoActivity_ViewBinding<T extends HouseInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener. The seven fields below follow the same
   * pattern for their own views.
   */
  private View ivBackView;

  private View ivShareView;

  private View ivBackBlackView;

  private View ivShareBlackView;

  private View llCollectBtnView;

  private View llLookBtnView;

  private View btnPhoneView;

  private View btnHaggleView;

  @UiThread
  public HouseInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every lookup that needs both a field assignment and a click handler.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the next frame is posted, so a fast double tap calls iv_back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'iv_share'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_share();
      }
    });
    // The white and black back icons both call iv_back, and the two share icons both call
    // iv_share. Either header style therefore triggers identical behavior.
    view = Utils.findRequiredView(source, R.id.iv_back_black, "field 'iv_back_black' and method 'iv_back'");
    target.iv_back_black = Utils.castView(view, R.id.iv_back_black, "field 'iv_back_black'", ImageView.class);
    ivBackBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_black, "field 'iv_share_black' and method 'iv_share'");
    target.iv_share_black = Utils.castView(view, R.id.iv_share_black, "field 'iv_share_black'", ImageView.class);
    ivShareBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_share();
      }
    });
    // No listener is set on the collect icon itself. Taps are handled by the ll_collect_btn view
    // wired further down.
    target.iv_collect_btn = Utils.findRequiredViewAsType(source, R.id.iv_collect_btn, "field 'iv_collect_btn'", ImageView.class);
    // These two are looked up without a type check, so any View subclass with that id is accepted.
    target.top_view_back = Utils.findRequiredView(source, R.id.top_view_back, "field 'top_view_back'");
    target.header_bg = Utils.findRequiredView(source, R.id.header_bg, "field 'header_bg'");
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    // These four views get no field in the activity. They are held here only so their listeners
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.ll_collect_btn, "method 'll_collect_btn'");
    llCollectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_collect_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_look_btn, "method 'll_look_btn'");
    llLookBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_look_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'btn_phone'");
    btnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_haggle, "method 'btn_haggle'");
    btnHaggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_haggle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated unbind throws here before
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_back = null;
    target.iv_share = null;
    target.iv_back_black = null;
    target.iv_share_black = null;
    target.iv_collect_btn = null;
    target.top_view_back = null;
    target.header_bg = null;
    target.rlContentLayout = null;
    target.progress = null;

    // Each anonymous listener holds the activity through target. Removing the listeners keeps
    // views that outlive the binding from keeping the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivBackBlackView.setOnClickListener(null);
    ivBackBlackView = null;
    ivShareBlackView.setOnClickListener(null);
    ivShareBlackView = null;
    llCollectBtnView.setOnClickListener(null);
    llCollectBtnView = null;
    llLookBtnView.setOnClickListener(null);
    llLookBtnView = null;
    btnPhoneView.setOnClickListener(null);
    btnPhoneView = null;
    btnHaggleView.setOnClickListener(null);
    btnHaggleView = null;

    this.target = null;
  }
}
