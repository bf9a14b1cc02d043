/*
 * Binds the title, refresh layout and list views of NewMessageActivity's layout to its fields and
 * routes header back clicks to onClickBack. unbind clears those fields and detaches the listener.
 * It may run only once and throws if called again.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class NewMessageActivity_ViewBinding<T extends NewMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener, since the activity keeps no field for the back
   * view.
   */
  private View backView;

  @UiThread
  public NewMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.swf_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh_notice, "field 'swf_refresh'", SwipeRefreshLayout.class);
    target.rv_new_message = Utils.findRequiredViewAsType(source, R.id.rv_new_message, "field 'rv_new_message'", RecyclerView.class);
    View view;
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
    // A repeated unbind finds target already nulled and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.swf_refresh = null;
    target.rv_new_message = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
