/*
 * Connects a SearchListActivity to the views inside a source view. The constructor looks up each
 * view by resource id and stores it in the activity's fields, then gives seven views a click
 * listener that calls the matching activity method. Each clickable view is also kept in a private
 * field here so that unbind can later detach its listener. The constructor must run before the
 * activity reads those fields, and unbind works once; a second call throws because target has
 * already been cleared.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.ProgressActivity;

public class SearchListActivity_ViewBinding<T extends SearchListActivity> implements Unbinder {
  /**
   * Kept so unbind can null the activity's view fields; set to null at the end of unbind, which
   * marks these bindings as cleared.
   */
  protected T target;

  private View viewMenuReturn;

  private View viewSearchKey;

  private View viewLlBrand;

  private View viewLlNum;

  private View viewShoppingBtn;

  private View viewLlSel;

  private View viewLlPrice;

  @UiThread
  public SearchListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error built from the quoted description if the id is
    // not under source or the view is not of the given class, so a layout without root_layout
    // stops binding here.
    target.activityRootView=Utils.findRequiredViewAsType(source,R.id.root_layout,"field 'activityRootView'",LinearLayout.class);
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RecyclerView.class);
    target.refreshLayout=Utils.findRequiredViewAsType(source,R.id.refresh_layout,"field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.iv_brand=Utils.findRequiredViewAsType(source,R.id.iv_brand,"field 'iv_brand'", ImageView.class);
    target.iv_price=Utils.findRequiredViewAsType(source,R.id.iv_price,"field 'iv_price'", ImageView.class);
    // search_list_line and bg_popup are stored as plain View, so no type check is made for them.
    target.search_list_line=Utils.findRequiredView(source,R.id.search_list_line,"field 'search_list_line'");
    target.bg_popup = Utils.findRequiredView(source, R.id.bg_popup, "field 'bg_popup'");

    // search_key is both a field and a click target, so it is found once as a View and then cast;
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.search_key, "field 'search_key' and method 'search_key'");
    target.search_key= Utils.castView(view, R.id.search_key, "field 'search_key'", TextView.class);
    // Held here only so unbind can take the listener back off this exact view.
    viewSearchKey= view;
    // The debouncing listener ignores a click that comes before its reset runs, so a fast double
    // tap reaches search_key() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_key();
      }
    });

    // menu_return has a click handler but no activity field, so the view is only kept locally for
    // unbind.
    view=Utils.findRequiredView(source, R.id.menu_return, "method 'menu_return'");
    viewMenuReturn=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menu_return();
      }
    });

    view=Utils.findRequiredView(source, R.id.shopping_btn, "method 'shopping_btn'");
    viewShoppingBtn=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shopping_btn();
      }
    });

    view=Utils.findRequiredView(source, R.id.ll_brand, "method 'll_brand'");
    viewLlBrand=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_brand();
      }
    });

    view=Utils.findRequiredView(source, R.id.ll_num, "method 'll_num'");
    viewLlNum=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_num();
      }
    });

    view=Utils.findRequiredView(source, R.id.ll_price, "method 'll_price'");
    viewLlPrice=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_price();
      }
    });

    // The handler name llSel differs in style from the id ll_sel; the description string follows
    // the method name.
    view=Utils.findRequiredView(source, R.id.ll_sel, "method 'llSel'");
    viewLlSel=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llSel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target=this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target==null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields means the activity holds no views after unbind; any later use of them in
    // the activity will hit null.
    target.activityRootView=null;
    target.rlContentLayout=null;
    target.refreshLayout=null;
    target.progress=null;
    target.iv_brand=null;
    target.iv_price=null;
    target.search_list_line=null;
    target.bg_popup=null;
    target.search_key=null;
    // Each listener is an anonymous class that captures target, so it is removed before the
    // reference is dropped; otherwise the view would still reach the activity.
    viewSearchKey.setOnClickListener(null);
    viewSearchKey=null;
    viewMenuReturn.setOnClickListener(null);
    viewMenuReturn=null;
    viewShoppingBtn.setOnClickListener(null);
    viewShoppingBtn=null;
    viewLlBrand.setOnClickListener(null);
    viewLlBrand=null;
    viewLlNum.setOnClickListener(null);
    viewLlNum=null;
    viewLlPrice.setOnClickListener(null);
    viewLlPrice=null;
    viewLlSel.setOnClickListener(null);
    viewLlSel=null;
    this.target=null;
  }
}
