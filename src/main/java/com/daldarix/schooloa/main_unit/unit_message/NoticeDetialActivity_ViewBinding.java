/*
 * Binds the notice screen's seven views onto the activity and forwards clicks on the download
 * button and the back header to onClickDownload and onClickBack; unbind clears every field and
 * detaches both handlers.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class NoticeDetialActivity_ViewBinding<T extends NoticeDetialActivity> implements Unbinder {
  protected T target;

  /**
   * Download button, kept so unbind can detach its handler.
   */
  private View view2131624444;

  /**
   * Back header, kept so unbind can detach its handler.
   */
  private View view2131624147;

  @UiThread
  public NoticeDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
    target.tv_notice_sender = Utils.findRequiredViewAsType(source, R.id.tv_notice_sender, "field 'tv_notice_sender'", TextView.class);
    target.tv_notice_time = Utils.findRequiredViewAsType(source, R.id.tv_notice_send_time, "field 'tv_notice_time'", TextView.class);
    target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    // The download view is both a field and a click target, so it is found once and then cast to
    // Button; the description names both uses for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.download_file, "field 'btn_download_file' and method 'onClickDownload'");
    target.btn_download_file = Utils.castView(view, R.id.download_file, "field 'btn_download_file'", Button.class);
    view2131624444 = view;
    // Debounced, so a second tap in quick succession does not run onClickDownload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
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
    // Bindings can be cleared only once; a second call throws because the first one nulls target
    // at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_notice_title = null;
    target.tv_notice_sender = null;
    target.tv_notice_time = null;
    target.tv_notice_content = null;
    target.tv_school_name = null;
    target.btn_download_file = null;

    view2131624444.setOnClickListener(null);
    view2131624444 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
