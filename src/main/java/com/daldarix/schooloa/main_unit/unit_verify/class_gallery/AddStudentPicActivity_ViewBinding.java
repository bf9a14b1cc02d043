/*
 * Binds AddStudentPicActivity's three view fields and two header click handlers from the inflated
 * layout, and undoes both in unbind. Each lookup is required, so a missing view id fails while
 * binding instead of surfacing later as a null field. Clicks go through DebouncingOnClickListener,
 * which drops a repeated tap arriving before the previous one is handled.
 */
package com.daldarix.schooloa.main_unit.unit_verify.class_gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.DragGridView;

public class AddStudentPicActivity_ViewBinding<T extends AddStudentPicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the publish listener.
   */
  private View publishView;

  /**
   * Kept so unbind can detach the back listener.
   */
  private View backView;

  @UiThread
  public AddStudentPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_record_class = Utils.findRequiredViewAsType(source, R.id.tv_record_class, "field 'tv_record_class'", TextView.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.reply_images_grid_view, "field 'mGrid'", DragGridView.class);
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickPublish'");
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
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbinding.
    target.tv_title = null;
    target.tv_record_class = null;
    target.mGrid = null;

    publishView.setOnClickListener(null);
    publishView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
