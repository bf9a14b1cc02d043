/*
 * Wires AboutUsActivity's title and URL text views and its header back button from the given root
 * view. Taps on the back button reach onClickBack through a debouncing click listener, and unbind
 * later clears the same fields and listener.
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

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener that the constructor set.
   */
  private View viewHeaderBack;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.about_us_url, "field 'tv_url'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tv_url = null;

    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }
}
