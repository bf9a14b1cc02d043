/*
 * Binds a NewDistributeTaskActivity to its layout through ButterKnife's helpers: the constructor
 * fills the six view fields of the target from IDs under source, then wires four views to the
 * target's back, submit, add-or-edit and timing handlers with debounced click listeners. Each
 * clickable view is held in its own field so unbind can later remove its listener. unbind clears
 * the target's fields and those listeners, and it works only once per binding.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.DragGridView;
import com.daldarix.schooloa.widget.ExpandTextView;

public class NewDistributeTaskActivity_ViewBinding<T extends NewDistributeTaskActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks a binding that has already been
   * released.
   */
  protected T target;

  private View backView;

  private View submitView;

  private View addOrEditView;

  private View timingView;

  @UiThread
  public NewDistributeTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the ID is missing or the view has a different type, so the
    // layout must contain all six views.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.tv_distribute_content = Utils.findRequiredViewAsType(source, R.id.tv_distribute_content, "field 'tv_distribute_content'", ExpandTextView.class);
    target.tv_attach_file = Utils.findRequiredViewAsType(source, R.id.tv_attach_file, "field 'tv_attach_file'", TextView.class);
    target.tv_timing_reply = Utils.findRequiredViewAsType(source, R.id.tv_timing_reply, "field 'tv_timing_reply'", TextView.class);
    target.mTakeInRecylerView = Utils.findRequiredViewAsType(source, R.id.take_in_rcv, "field 'mTakeInRecylerView'", RecyclerView.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.new_task_images_grid_view, "field 'mGrid'", DragGridView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // The header_more view acts as the submit button: a debounced click runs onClickSubmit, which
    // uploads images or saves the task.
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_or_edit, "method 'onClickAddOrEdit'");
    addOrEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddOrEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_timing, "method 'onClickTimingReply'");
    timingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTimingReply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tv_distribute_content = null;
    target.tv_attach_file = null;
    target.tv_timing_reply = null;
    target.mTakeInRecylerView = null;
    target.mGrid = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into a released target.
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
