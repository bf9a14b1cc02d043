/*
 * Binds SettingActivity's header title, the four clickable setting rows and the version label from
 * the root view. It also routes the header back view to onClickBack through a debouncing click
 * listener. unbind clears every field set here, detaches the back listener and drops target, so a
 * second unbind throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131624147;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // The rows are looked up as plain View with no cast, which is enough because SettingActivity
    // only sets click listeners on them.
    target.srect = Utils.findRequiredView(source, R.id.rl_set_srect, "field 'srect'");
    target.changePassword = Utils.findRequiredView(source, R.id.rl_set_changepassword, "field 'changePassword'");
    target.version = Utils.findRequiredView(source, R.id.rl_version, "field 'version'");
    target.logout = Utils.findRequiredView(source, R.id.rl_logout, "field 'logout'");
    target.new_version = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'new_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131624147 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid repeated
    // taps on back do not call onClickBack again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.srect = null;
    target.changePassword = null;
    target.version = null;
    target.logout = null;
    target.new_version = null;

    // The listener is detached before the reference is cleared, because clearing the reference
    // first would lose the only handle to the view.
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
