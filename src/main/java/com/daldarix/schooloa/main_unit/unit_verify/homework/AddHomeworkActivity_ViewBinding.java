/*
 * Connects the activity's annotated fields and click methods to the views of an inflated layout.
 * The constructor looks up each required view, stores the five widgets in the target, and gives
 * six views click listeners that call the matching target method. unbind undoes this, and an
 * instance can be unbound only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.DragGridView;

/**
 * target is null after unbind, which is how a second unbind is detected.
 */
public class AddHomeworkActivity_ViewBinding<T extends AddHomeworkActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View subjectView;

  private View acceptClassView;

  private View submitTimeView;

  private View moreView;

  private View publishView;

  private View backView;

  @UiThread
  public AddHomeworkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field in its message, if the id is absent from
    // source or has another type.
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.tv_accept_class = Utils.findRequiredViewAsType(source, R.id.tv_accept_class, "field 'tv_accept_class'", TextView.class);
    target.et_homework_content = Utils.findRequiredViewAsType(source, R.id.et_homework_content, "field 'et_homework_content'", EditText.class);
    target.tv_submit_time = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tv_submit_time'", TextView.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.homework_images_grid_view, "field 'mGrid'", DragGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_subject, "method 'onClickSubject'");
    subjectView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap does not call the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubject();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accept_class, "method 'onClickClass'");
    acceptClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_submit_time, "method 'onClickSubmitTime'");
    submitTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmitTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onClickPublish'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPublish();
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
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Widget fields are nulled and listeners removed so the views and the activity stop referring
    // to each other.
    target.tv_subject = null;
    target.tv_accept_class = null;
    target.et_homework_content = null;
    target.tv_submit_time = null;
    target.mGrid = null;

    subjectView.setOnClickListener(null);
    subjectView = null;
    acceptClassView.setOnClickListener(null);
    acceptClassView = null;
    submitTimeView.setOnClickListener(null);
    submitTimeView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
