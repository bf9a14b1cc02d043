/*
 * Binds ShowCampusCardActivity's header title and campus container from the root view, and sends
 * taps on the header back view to onClickBack. unbind clears both fields, detaches that listener
 * and drops target, so it can run only once.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ShowCampusCardActivity_ViewBinding<T extends ShowCampusCardActivity> implements Unbinder {
  protected T target;

  private View view2131624147;

  @UiThread
  public ShowCampusCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    // findRequiredViewAsType checks both that the view exists and that it is a LinearLayout. A
    // missing or wrongly typed view therefore fails here at bind time, not later in
    // addCampusViews.
    target.ll_show_campus_card = Utils.findRequiredViewAsType(source, R.id.ll_show_campus_card, "field 'll_show_campus_card'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131624147 = view;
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

    target.title = null;
    target.ll_show_campus_card = null;

    // The listener is removed before the field is nulled, because this field is the only reference
    // left to the back view.
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
