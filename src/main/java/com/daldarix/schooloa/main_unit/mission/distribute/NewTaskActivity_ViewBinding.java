/*
 * Binds NewTaskActivity's views and clicks: the constructor finds each required view in source,
 * assigns it to the target's fields, and attaches debouncing listeners that forward to the four
 * click methods. The clicked views are kept in fields so that unbind can detach their listeners,
 * clear the target's fields, and finally null target, which makes a second unbind throw.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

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
import com.daldarix.schooloa.widget.DragGridView;

public class NewTaskActivity_ViewBinding<T extends NewTaskActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the sign that it has already run.
   */
  protected T target;

  private View backView;

  private View submitView;

  private View addOrEditView;

  private View timingView;

  @UiThread
  public NewTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the id is absent or the view has another
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.et_task_content = Utils.findRequiredViewAsType(source, R.id.et_task_content, "field 'et_task_content'", EditText.class);
    target.tv_timing_reply = Utils.findRequiredViewAsType(source, R.id.tv_timing_reply, "field 'tv_timing_reply'", TextView.class);
    target.mTakeInRecylerView = Utils.findRequiredViewAsType(source, R.id.take_in_rcv, "field 'mTakeInRecylerView'", RecyclerView.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.new_task_images_grid_view, "field 'mGrid'", DragGridView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one, so a double tap does not
    // call the target twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_or_edit, "method 'onClickAddOrEdit'");
    addOrEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddOrEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_timing, "method 'onClickTimingReply'");
    timingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTimingReply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.et_task_content = null;
    target.tv_timing_reply = null;
    target.mTakeInRecylerView = null;
    target.mGrid = null;

    // Removing the listeners stops the views from holding the target through the anonymous click
    // handlers.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    addOrEditView.setOnClickListener(null);
    addOrEditView = null;
    timingView.setOnClickListener(null);
    timingView = null;

    this.target = null;
  }
}
