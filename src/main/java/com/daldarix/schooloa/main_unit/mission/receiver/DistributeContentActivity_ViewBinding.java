/*
 * Wires DistributeContentActivity's header to its code: the constructor fills title and attaches
 * click listeners that call onClickBack and onClickSubmit, and unbind reverses all of it, once.
 * The two clicked views are kept in fields only so unbind can detach their listeners.
 */
package com.daldarix.schooloa.main_unit.mission.receiver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class DistributeContentActivity_ViewBinding<T extends DistributeContentActivity> implements Unbinder {
  protected T target;

  private View viewHeaderBack;

  private View viewHeaderMore;

  @UiThread
  public DistributeContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the layout lacks this id, and
    // castView fails if the view isn't a TextView.
    view = Utils.findRequiredView(source, R.id.header_title, "field 'title'");
    target.title = Utils.castView(view, R.id.header_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickSubmit'");
    viewHeaderMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    // Each listener captures target, so detaching it drops the views' hold on the activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewHeaderMore.setOnClickListener(null);
    viewHeaderMore = null;

    this.target = null;
  }
}
