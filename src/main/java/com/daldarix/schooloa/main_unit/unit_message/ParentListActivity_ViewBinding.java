/*
 * Assigns the parent list's title and RecyclerView on the activity and forwards debounced clicks
 * on the back header to onClickBack; unbind nulls both fields, detaches the handler and throws if
 * it is called again.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ParentListActivity_ViewBinding<T extends ParentListActivity> implements Unbinder {
  protected T target;

  /**
   * Back header, kept so unbind can remove its click handler.
   */
  private View view2131624147;

  @UiThread
  public ParentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    // Throws, naming the field, if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.parent_list_rcv, "field 'mRecyclerView'", RecyclerView.class);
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
    target.mRecyclerView = null;

    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
