/*
 * Connects SearchFragment's layout to its fields and click handlers. The constructor finds each
 * view by id and assigns the fourteen view fields. It also attaches debouncing click listeners,
 * which drop rapid repeat taps, to the keyword box and the four filter headers. The five clickable
 * views are kept in their own fields so unbind can detach their listeners after nulling the
 * fragment's views. unbind then clears target, so it works only once.
 */
package com.dorrora.uhouse.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The five clickable views are held only so unbind can remove their listeners.
   */
  private View viewSearchKey;

  private View viewType;

  private View viewArea;

  private View viewPrice;

  private View viewMore;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // search_key is both a field and a click target, so one lookup fills the field and attaches
    // the handler.
    view = Utils.findRequiredView(source, R.id.search_key, "field 'search_key' and method 'search_key'");
    target.search_key = Utils.castView(view, R.id.search_key, "field 'search_key'", TextView.class);
    viewSearchKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_key();
      }
    });
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    // bg_popup and search_list_line are plain View fields, so no type cast is needed.
    target.bg_popup = Utils.findRequiredView(source, R.id.bg_popup, "field 'bg_popup'");
    target.search_list_line = Utils.findRequiredView(source, R.id.search_list_line, "field 'search_list_line'");
    target.type_tv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'type_tv'", TextView.class);
    target.type_iv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'type_iv'", ImageView.class);
    target.area_tv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'area_tv'", TextView.class);
    target.area_iv = Utils.findRequiredViewAsType(source, R.id.area_iv, "field 'area_iv'", ImageView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.price_iv = Utils.findRequiredViewAsType(source, R.id.price_iv, "field 'price_iv'", ImageView.class);
    target.more_tv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'more_tv'", TextView.class);
    target.more_iv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'more_iv'", ImageView.class);
    // The filter header containers have no fragment field; they are looked up only to attach click
    // handlers.
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'typeClick'");
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.typeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'areaClick'");
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.areaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'priceClick'");
    viewPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.priceClick();
      }
    });
    // Each header listener calls the matching popup method on the fragment, which also redraws the
    // filter labels.
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'moreClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment's callbacks tell, through null checks, that the views
    // are gone.
    target.search_key = null;
    target.rlContentLayout = null;
    target.refreshLayout = null;
    target.progress = null;
    target.bg_popup = null;
    target.search_list_line = null;
    target.type_tv = null;
    target.type_iv = null;
    target.area_tv = null;
    target.area_iv = null;
    target.price_tv = null;
    target.price_iv = null;
    target.more_tv = null;
    target.more_iv = null;

    // Detaching the listeners stops these views from keeping a reference to the fragment after
    // unbinding.
    viewSearchKey.setOnClickListener(null);
    viewSearchKey = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewPrice.setOnClickListener(null);
    viewPrice = null;
    viewMore.setOnClickListener(null);
    viewMore = null;

    // Cleared last, so a repeated call fails at the start instead of acting on views that were
    // already released.
    this.target = null;
  }
}
