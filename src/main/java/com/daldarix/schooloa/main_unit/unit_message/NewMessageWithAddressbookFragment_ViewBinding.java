/*
 * Wires the fragment's ButterKnife bindings: it assigns rl_title and attaches debounced click
 * handlers that forward to onClickSearch and onClickAdd, and unbind reverses all of it.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class NewMessageWithAddressbookFragment_ViewBinding<T extends NewMessageWithAddressbookFragment> implements Unbinder {
  protected T target;

  /**
   * Search view, kept so unbind can detach its click handler.
   */
  private View view2131624647;

  /**
   * Add button, kept so unbind can detach its click handler.
   */
  private View view2131624646;

  @UiThread
  public NewMessageWithAddressbookFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the view is absent or is not a RelativeLayout.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.message_ll_search, "method 'onClickSearch'");
    view2131624647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_white_add, "method 'onClickAdd'");
    view2131624646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_title = null;

    view2131624647.setOnClickListener(null);
    view2131624647 = null;
    view2131624646.setOnClickListener(null);
    view2131624646 = null;

    this.target = null;
  }
}
