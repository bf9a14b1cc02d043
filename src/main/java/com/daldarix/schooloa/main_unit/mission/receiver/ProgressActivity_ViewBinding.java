/*
 * Connects ProgressActivity to its layout: the constructor looks up four views and stores them in
 * the activity's bound fields, then attaches a listener that calls onClickBack. unbind clears
 * those fields and the listener, and may run only once.
 */
package com.daldarix.schooloa.main_unit.mission.receiver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.HorizontalProgressBarWithProgress;

public class ProgressActivity_ViewBinding<T extends ProgressActivity> implements Unbinder {
  protected T target;

  private View viewHeaderBack;

  @UiThread
  public ProgressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws if the id is missing from the layout, and castView throws if
    // the view has another type, with the quoted text naming the field.
    view = Utils.findRequiredView(source, R.id.header_title, "field 'title'");
    target.title = Utils.castView(view, R.id.header_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_progress, "field 'll_progress'");
    target.ll_progress = Utils.castView(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    // R.id.progress and R.id.tv_progress here are the screen-level views; ProgressActivity reuses
    // the same ids for row views found inside each inflated row.
    view = Utils.findRequiredView(source, R.id.progress, "field 'mTotalProgress'");
    target.mTotalProgress = Utils.castView(view, R.id.progress, "field 'mTotalProgress'", HorizontalProgressBarWithProgress.class);
    view = Utils.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.mTvProgress = Utils.castView(view, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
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

    target.title = null;
    target.ll_progress = null;
    target.mTotalProgress = null;
    target.mTvProgress = null;

    // The header view is held only so that its listener, which captures target, can be detached
    // here.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }
}
