/*
 * Binds the header title, the form container, the user info views and the submit button of
 * AddApplyActicity into its fields, and wires the submit and back clicks to the activity's
 * handlers. Each lookup is required, so a missing or wrongly typed view fails at bind time. unbind
 * clears the fields, detaches both listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_verify.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class AddApplyActicity_ViewBinding<T extends AddApplyActicity> implements Unbinder {
  protected T target;

  private View submitView;

  private View backView;

  @UiThread
  public AddApplyActicity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.rl_apply_form = Utils.findRequiredViewAsType(source, R.id.rl_apply_form, "field 'rl_apply_form'", LinearLayout.class);
    target.img_user_icon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'img_user_icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_depart_name = Utils.findRequiredViewAsType(source, R.id.tv_depart_name, "field 'tv_depart_name'", TextView.class);
    // One lookup serves both the btn_commit field and the onClickSubmit binding; castView then
    // checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_commit' and method 'onClickSubmit'");
    target.btn_commit = Utils.castView(view, R.id.btn_submit, "field 'btn_commit'", Button.class);
    submitView = view;
    // The debouncing listener drops rapid repeat taps, so one tap opens the people picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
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
    // Guards against a second unbind, which would otherwise hit the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_apply_form = null;
    target.img_user_icon = null;
    target.tv_user_name = null;
    target.tv_depart_name = null;
    target.btn_commit = null;

    // Listeners are removed because they capture the activity, then the view references are
    // dropped.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
