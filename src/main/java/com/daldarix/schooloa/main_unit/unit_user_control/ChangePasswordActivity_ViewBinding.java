/*
 * Looks up the six views that ChangePasswordActivity uses from the root view and assigns them to
 * its fields, and unbind nulls the same fields. No listeners are set here, because the activity
 * attaches its own in initListeners after binding.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Any missing or wrongly typed view throws, and the message names the quoted field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // back is bound as a plain View, so a view of any type with the header_back id fits.
    target.back = Utils.findRequiredView(source, R.id.header_back, "field 'back'");
    target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPasswordEt'", EditText.class);
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    target.reInputPassword = Utils.findRequiredViewAsType(source, R.id.re_input_password_et, "field 'reInputPassword'", EditText.class);
    target.ensureChangeBtn = Utils.findRequiredViewAsType(source, R.id.ensure_change_btn, "field 'ensureChangeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last, so calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.back = null;
    target.oldPasswordEt = null;
    target.newPasswordEt = null;
    target.reInputPassword = null;
    target.ensureChangeBtn = null;

    this.target = null;
  }
}
