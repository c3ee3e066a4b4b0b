/*
 * Connects a LoginActivity to its layout. It stores the two eye icons in the activity's fields and
 * attaches debouncing click listeners to five views, each calling the matching activity method.
 * The clickable views are kept in private fields so unbind can remove their listeners. unbind then
 * nulls the activity's fields and target, and a second call throws.
 */
package com.dorrora.uhouse.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.uhouse.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginPassEyeView;

  private View icLoginEyesView;

  private View loginNotPassView;

  private View btnRegistView;

  private View btnHostLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method in the error thrown when the id is missing or the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.login_pass_eye, "field 'login_pass_eye' and method 'login_pass_eye'");
    target.login_pass_eye = Utils.castView(view, R.id.login_pass_eye, "field 'login_pass_eye'", ImageView.class);
    loginPassEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_pass_eye();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_login_eyes, "field 'ic_login_eyes' and method 'ic_login_eyes'");
    target.ic_login_eyes = Utils.castView(view, R.id.ic_login_eyes, "field 'ic_login_eyes'", ImageView.class);
    icLoginEyesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ic_login_eyes();
      }
    });
    // This view has two bound methods, but a view holds only one click listener. That single
    // listener calls clickBack and then clicklogin_not_pass, in that order, on each tap.
    view = Utils.findRequiredView(source, R.id.login_not_pass, "method 'clickBack' and method 'clicklogin_not_pass'");
    loginNotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
        target.clicklogin_not_pass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist, "method 'clickbtn_regist'");
    btnRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickbtn_regist();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hostLogin, "method 'clickbtn_hostLogin'");
    btnHostLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickbtn_hostLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.login_pass_eye = null;
    target.ic_login_eyes = null;

    // Each listener captures target. Removing the listeners lets the activity be released even if
    // these views live on.
    loginPassEyeView.setOnClickListener(null);
    loginPassEyeView = null;
    icLoginEyesView.setOnClickListener(null);
    icLoginEyesView = null;
    loginNotPassView.setOnClickListener(null);
    loginNotPassView = null;
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;
    btnHostLoginView.setOnClickListener(null);
    btnHostLoginView = null;

    this.target = null;
  }
}
