/*
 * Fills HomworkDetialActivity's eight view fields with typed views found by ID in source. It also
 * sends three clicks through debouncing listeners: btn_repeal to onClickRepeal, btn_copy_to to
 * onClickCopyTo and header_back to onClickBack. unbind nulls the eight fields, removes the three
 * listeners and clears target, so calling it twice throws.
 */
package com.daldarix.schooloa.main_unit.unit_verify.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.MultiImageViewForClassGallery;

public class HomworkDetialActivity_ViewBinding<T extends HomworkDetialActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the two below hold the clicked views only so unbind can remove their listeners.
   */
  private View viewHeaderBack;

  private View viewCopyTo;

  private View viewRepeal;

  @UiThread
  public HomworkDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_homework_name = Utils.findRequiredViewAsType(source, R.id.tv_homework_name, "field 'tv_homework_name'", TextView.class);
    target.tv_homework_time = Utils.findRequiredViewAsType(source, R.id.tv_homework_time, "field 'tv_homework_time'", TextView.class);
    target.tv_homework_content = Utils.findRequiredViewAsType(source, R.id.tv_homework_content, "field 'tv_homework_content'", TextView.class);
    target.img_multi = Utils.findRequiredViewAsType(source, R.id.img_multi, "field 'img_multi'", MultiImageViewForClassGallery.class);
    target.tv_submit_time = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tv_submit_time'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    // btn_repeal is both a field and a click target, so it is looked up once as a View. That view
    // is then cast to Button for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_repeal, "field 'btn_repeal' and method 'onClickRepeal'");
    target.btn_repeal = Utils.castView(view, R.id.btn_repeal, "field 'btn_repeal'", Button.class);
    viewRepeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRepeal();
      }
    });
    // btn_copy_to has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.btn_copy_to, "method 'onClickCopyTo'");
    viewCopyTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopyTo();
      }
    });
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
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_homework_name = null;
    target.tv_homework_time = null;
    target.tv_homework_content = null;
    target.img_multi = null;
    target.tv_submit_time = null;
    target.tv_class = null;
    target.btn_repeal = null;

    // Removing each listener stops these views from calling into the target after unbind.
    viewRepeal.setOnClickListener(null);
    viewRepeal = null;
    viewCopyTo.setOnClickListener(null);
    viewCopyTo = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }
}
