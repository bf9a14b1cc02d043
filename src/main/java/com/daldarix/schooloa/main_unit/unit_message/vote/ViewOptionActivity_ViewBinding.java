/*
 * Connects ViewOptionActivity's annotated fields and its back-button handler to the views of an
 * inflated layout, and undoes that on unbind. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the target. unbind clears those fields and the
 * click listener, and a second call to unbind throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_message.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ViewOptionActivity_ViewBinding<T extends ViewOptionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from the back view, which has no field on the
   * activity.
   */
  private View backView;

  @UiThread
  public ViewOptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_option_name = Utils.findRequiredViewAsType(source, R.id.tv_option_name, "field 'tv_option_name'", TextView.class);
    target.tv_vote_num = Utils.findRequiredViewAsType(source, R.id.tv_vote_num, "field 'tv_vote_num'", TextView.class);
    target.rcv_vote_people_list = Utils.findRequiredViewAsType(source, R.id.rcv_vote_people_list, "field 'rcv_vote_people_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
    // The debouncing listener forwards taps to onClickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check stops the bindings from being released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_option_name = null;
    target.tv_vote_num = null;
    target.rcv_vote_people_list = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
