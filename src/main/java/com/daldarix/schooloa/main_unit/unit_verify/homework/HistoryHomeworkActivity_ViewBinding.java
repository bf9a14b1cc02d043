/*
 * Fills HistoryHomeworkActivity's six view fields with typed views found by ID in source, and
 * sends header_back clicks to onClickBack through a DebouncingOnClickListener. The error text
 * passed to each lookup names the field or method that needed it. unbind undoes all of this: it
 * nulls the six fields, removes the click listener and clears target, so a second call throws.
 */
package com.daldarix.schooloa.main_unit.unit_verify.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.MyRefreshLayout;

public class HistoryHomeworkActivity_ViewBinding<T extends HistoryHomeworkActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewHeaderBack;

  @UiThread
  public HistoryHomeworkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_history_homework, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MyRefreshLayout.class);
    target.rv_history_homework = Utils.findRequiredViewAsType(source, R.id.rv_history_homework, "field 'rv_history_homework'", RecyclerView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.view_history_homework_header, "field 'tv_header'", TextView.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewHeaderBack = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not call
    // onClickBack twice.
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
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.swipeRefreshLayout = null;
    target.refreshLayout = null;
    target.rv_history_homework = null;
    target.tv_header = null;
    target.img_no_record = null;

    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    // Clearing target here is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
