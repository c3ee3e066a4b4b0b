/*
 * Connects BookingActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, and installs
 * debouncing click listeners that call book_date and btn_sure on the target. unbind reverses this:
 * it nulls the target's fields, detaches both listeners and drops the target, so it can run only
 * once.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.TemplateTitle;

public class BookingActivity_ViewBinding<T extends BookingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener; the date view is both a bound field and a click
   * source.
   */
  private View bookDateView;

  private View sureButtonView;

  @UiThread
  public BookingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is missing or the view has a
    // different type.
    target.ttHead = Utils.findRequiredViewAsType(source, R.id.tt_head, "field 'ttHead'", TemplateTitle.class);
    target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", EditText.class);
    target.book_phone = Utils.findRequiredViewAsType(source, R.id.book_phone, "field 'book_phone'", EditText.class);
    target.book_note = Utils.findRequiredViewAsType(source, R.id.book_note, "field 'book_note'", EditText.class);
    view = Utils.findRequiredView(source, R.id.book_date, "field 'book_date' and method 'book_date'");
    target.book_date = Utils.castView(view, R.id.book_date, "field 'book_date'", TextView.class);
    bookDateView = view;
    // Debouncing ignores clicks fired in quick succession, so a double tap does not open two
    // pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.book_date();
      }
    });
    target.mMaleRb = Utils.findRequiredViewAsType(source, R.id.male_rb, "field 'mMaleRb'", RadioButton.class);
    target.mFamaleRb = Utils.findRequiredViewAsType(source, R.id.famale_rb, "field 'mFamaleRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'btn_sure'");
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ttHead = null;
    target.book_name = null;
    target.book_phone = null;
    target.book_note = null;
    target.book_date = null;
    target.mMaleRb = null;
    target.mFamaleRb = null;

    bookDateView.setOnClickListener(null);
    bookDateView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;

    this.target = null;
  }
}
