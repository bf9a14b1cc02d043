/*
 * Connects ReceiveTaskDetialActivity to its layout: the constructor finds sixteen views, stores
 * fifteen of them in the activity's fields, and attaches click listeners to four that call
 * onClichAttachment, onClickTotalProgress, onClickEdit and onClickBack. The back button is the
 * only clicked view not stored as a field. unbind clears every field, detaches the four listeners
 * and drops target, and a second call throws.
 */
package com.daldarix.schooloa.main_unit.mission.receiver;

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

public class ReceiveTaskDetialActivity_ViewBinding<T extends ReceiveTaskDetialActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here solely so unbind can remove their listeners.
   */
  private View viewHeaderMore;

  private View viewTotalProgress;

  private View viewEdit;

  private View viewHeaderBack;

  @UiThread
  public ReceiveTaskDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks an id, and castView throws when the view is
    // not the expected class; the quoted text names the field or method for that error.
    view = Utils.findRequiredView(source, R.id.header_title, "field 'title'");
    target.title = Utils.castView(view, R.id.header_title, "field 'title'", TextView.class);
    // header_more is both stored and clickable, so its lookup message names both the field and
    // onClichAttachment.
    view = Utils.findRequiredView(source, R.id.header_more, "field 'header_more' and method 'onClichAttachment'");
    target.header_more = Utils.castView(view, R.id.header_more, "field 'header_more'", TextView.class);
    viewHeaderMore = view;
    // Each DebouncingOnClickListener filters rapid repeat taps before calling the activity's
    // handler through the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClichAttachment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_time, "field 'tv_task_time'");
    target.tv_task_time = Utils.castView(view, R.id.tv_task_time, "field 'tv_task_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_task_content, "field 'tv_task_content'");
    // tv_task_content must be an ExpandTextView and progress_personal a
    // HorizontalProgressBarWithProgress; a plain TextView or ProgressBar there fails the cast.
    target.tv_task_content = Utils.castView(view, R.id.tv_task_content, "field 'tv_task_content'", ExpandTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = Utils.castView(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tv_personal'");
    target.tv_personal = Utils.castView(view, R.id.tv_personal, "field 'tv_personal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.progress_personal, "field 'progress_personal'");
    target.progress_personal = Utils.castView(view, R.id.progress_personal, "field 'progress_personal'", HorizontalProgressBarWithProgress.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_degree, "field 'tv_personal_degree'");
    target.tv_personal_degree = Utils.castView(view, R.id.tv_personal_degree, "field 'tv_personal_degree'", TextView.class);
    // tv_total_progress is both shown and the trigger for onClickTotalProgress, so its listener is
    // tracked in viewTotalProgress.
    view = Utils.findRequiredView(source, R.id.tv_total_progress, "field 'tv_total_progress' and method 'onClickTotalProgress'");
    target.tv_total_progress = Utils.castView(view, R.id.tv_total_progress, "field 'tv_total_progress'", TextView.class);
    viewTotalProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTotalProgress();
      }
    });
    view = Utils.findRequiredView(source, R.id.rcv_reply, "field 'rcv_reply'");
    target.rcv_reply = Utils.castView(view, R.id.rcv_reply, "field 'rcv_reply'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.editTextBodyLl, "field 'editTextBodyLl'");
    target.editTextBodyLl = Utils.castView(view, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
    // The field editText is bound from the circleEt id, so the field name and the view id differ.
    view = Utils.findRequiredView(source, R.id.circleEt, "field 'editText'");
    target.editText = Utils.castView(view, R.id.circleEt, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendIv, "field 'sendIv'");
    // sendIv is cast to Button, so the layout must declare a Button or a subclass under that id.
    target.sendIv = Utils.castView(view, R.id.sendIv, "field 'sendIv'", Button.class);
    // img_edit likewise doubles as a stored field and the onClickEdit trigger, tracked by
    // viewEdit.
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'img_edit' and method 'onClickEdit'");
    target.img_edit = Utils.castView(view, R.id.img_edit, "field 'img_edit'", ImageView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.swf_refresh, "field 'swf_refresh'");
    target.swf_refresh = Utils.castView(view, R.id.swf_refresh, "field 'swf_refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewHeaderBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the views once the bindings end.
    target.title = null;
    target.header_more = null;
    target.tv_task_time = null;
    target.tv_task_content = null;
    target.tv_status = null;
    target.tv_personal = null;
    target.progress_personal = null;
    target.tv_personal_degree = null;
    target.tv_total_progress = null;
    target.rcv_reply = null;
    target.editTextBodyLl = null;
    target.editText = null;
    target.sendIv = null;
    target.img_edit = null;
    target.swf_refresh = null;

    // Detaching the listeners removes each view's reference to target, after which target itself
    // is cleared.
    viewHeaderMore.setOnClickListener(null);
    viewHeaderMore = null;
    viewTotalProgress.setOnClickListener(null);
    viewTotalProgress = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }
}
