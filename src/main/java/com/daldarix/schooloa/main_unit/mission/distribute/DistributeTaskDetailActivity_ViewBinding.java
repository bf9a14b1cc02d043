/*
 * Binds DistributeTaskDetailActivity's thirteen view fields and four click handlers to a layout,
 * and clears them in unbind. header_more and img_edit are both stored in fields and clickable, so
 * each is looked up once, cast to its field type and given a listener. ll_progress and header_back
 * are clickable only. Each clickable view is also kept in a private field so unbind can detach its
 * listener. After unbind, the target's fields and this object's target reference are all null.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.ExpandTextView;
import com.daldarix.schooloa.widget.HorizontalProgressBarWithProgress;

public class DistributeTaskDetailActivity_ViewBinding<T extends DistributeTaskDetailActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  private View headerMoreView;

  private View progressView;

  private View imgEditView;

  @UiThread
  public DistributeTaskDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    // The view is fetched untyped first so the same View can serve as both the TextView field and
    // the click target for onClickAttach. castView throws, naming the field, if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.header_more, "field 'header_more' and method 'onClickAttach'");
    target.header_more = Utils.castView(view, R.id.header_more, "field 'header_more'", TextView.class);
    headerMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttach();
      }
    });
    // tv_task_content and total_progress use the project's own widget classes. The layout must
    // declare those classes, or subclasses of them, for these lookups to succeed.
    target.tv_task_content = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tv_task_content'", ExpandTextView.class);
    target.tv_task_time = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'tv_task_time'", TextView.class);
    target.total_progress = Utils.findRequiredViewAsType(source, R.id.total_progress, "field 'total_progress'", HorizontalProgressBarWithProgress.class);
    target.tv_total_progress = Utils.findRequiredViewAsType(source, R.id.tv_total_progress, "field 'tv_total_progress'", TextView.class);
    target.tv_new_verify = Utils.findRequiredViewAsType(source, R.id.tv_new_verify, "field 'tv_new_verify'", TextView.class);
    target.rcv_reply = Utils.findRequiredViewAsType(source, R.id.rcv_reply, "field 'rcv_reply'", RecyclerView.class);
    // Same pattern as header_more: img_edit must be an ImageView, and its clicks go to
    // onClickEdit.
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'img_edit' and method 'onClickEdit'");
    target.img_edit = Utils.castView(view, R.id.img_edit, "field 'img_edit'", ImageView.class);
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
    target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
    // The field name editText differs from its view ID circleEt; renaming either one means
    // changing this line.
    target.editText = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'editText'", EditText.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.sendIv, "field 'sendIv'", Button.class);
    target.swf_refresh = Utils.findRequiredViewAsType(source, R.id.swf_refresh, "field 'swf_refresh'", SwipeRefreshLayout.class);
    // ll_progress has no field on the target. Only its click is bound, and the View is kept in
    // progressView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_progress, "method 'onClickProgress'");
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProgress();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView = view;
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
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.header_more = null;
    target.tv_task_content = null;
    target.tv_task_time = null;
    target.total_progress = null;
    target.tv_total_progress = null;
    target.tv_new_verify = null;
    target.rcv_reply = null;
    target.img_edit = null;
    target.editTextBodyLl = null;
    target.editText = null;
    target.sendIv = null;
    target.swf_refresh = null;

    // Each listener is removed before its view reference is cleared, so the views stop calling
    // into the target.
    headerMoreView.setOnClickListener(null);
    headerMoreView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
    progressView.setOnClickListener(null);
    progressView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
