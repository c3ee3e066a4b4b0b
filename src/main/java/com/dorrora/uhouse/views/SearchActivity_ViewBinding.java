/*
 * Binds the search screen's views to the fields of a SearchActivity and routes its clicks. The
 * constructor looks up each required view in source, stores the title, keyword box and tag flow
 * layout on the target, and attaches debouncing click listeners that call target.key_delete() and
 * target.search_btn(). The two clickable views are kept here so unbind() can detach their
 * listeners. unbind() nulls the target's fields and this binding's references, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitle;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove its click listener; the view itself is not stored on the
   * target.
   */
  private View keyDeleteView;

  private View searchBtnView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from source or the view has
    // another type, rather than leaving the field null.
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
    target.search_key = Utils.findRequiredViewAsType(source, R.id.search_key, "field 'search_key'", EditText.class);
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.key_delete, "method 'key_delete'");
    keyDeleteView = view;
    // A debouncing listener drops repeated taps that come in quick succession, so one burst of
    // taps gives a single key_delete() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.key_delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'search_btn'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; everything after this line dereferences fields that the
    // first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ttHead = null;
    target.search_key = null;
    target.id_flowlayout = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // anonymous listeners, which capture target.
    keyDeleteView.setOnClickListener(null);
    keyDeleteView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;

    this.target = null;
  }
}
