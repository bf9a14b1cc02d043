/*
 * Binds StudentListActivity's views and click handlers to a layout root and later releases them.
 * The constructor looks up four required views by id and stores them in the activity's fields. It
 * then attaches debounced click listeners to the header's more and back views, which call
 * onClickMore and onClickBack. unbind reverses every step and can run only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class StudentListActivity_ViewBinding<T extends StudentListActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners; the activity holds no
   * field for them.
   */
  private View backView;

  private View moreView;

  @UiThread
  public StudentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rcv_student_list = Utils.findRequiredViewAsType(source, R.id.rcv_student_list, "field 'rcv_student_list'", RecyclerView.class);
    target.tv_no_student = Utils.findRequiredViewAsType(source, R.id.tv_no_student, "field 'tv_no_student'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickMore'");
    moreView = view;
    // DebouncingOnClickListener drops repeat clicks that come before the current one has been
    // handled, so a fast double tap calls onClickMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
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
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.et_search = null;
    target.rcv_student_list = null;
    target.tv_no_student = null;

    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
