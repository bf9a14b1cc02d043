/*
 * Binds LoginActivity's user name and password fields from the root view. Taps on the login button
 * reach onClickLogin through a debouncing listener, and unbind undoes both.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener from the same button.
   */
  private View viewLoginBtn;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_userName = Utils.findRequiredViewAsType(source, R.id.login_et_user_name, "field 'et_userName'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClickLogin'");
    viewLoginBtn = view;
    // The listener captures target directly, so it keeps calling onClickLogin until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, because target is nulled as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_userName = null;
    target.et_password = null;

    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;

    this.target = null;
  }
}
