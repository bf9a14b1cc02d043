/*
 * Binds a SetDefaultCampusActivity's header title and campus RecyclerView from the given root
 * view, and routes taps on the header back view to the activity's onClickBack. unbind reverses
 * each of these steps and then drops target, so the constructor must run first and unbind may run
 * only once.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class SetDefaultCampusActivity_ViewBinding<T extends SetDefaultCampusActivity> implements Unbinder {
  protected T target;

  private View view2131624147;

  @UiThread
  public SetDefaultCampusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.rcv_campus = Utils.findRequiredViewAsType(source, R.id.rcv_campus, "field 'rcv_campus'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    // The view is kept so that unbind can later remove the listener from this same view.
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
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.rcv_campus = null;

    // The listener is removed before the reference is dropped, because this field is the only
    // handle to the view.
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
