/*
 * Connects the display fields of ClassLogDetialActivity and its back handler to the inflated
 * layout, and later disconnects them. The constructor looks up each view by id and assigns it to
 * the activity's package-visible fields. It then attaches a debounced listener on the back button
 * that calls onClickBack. unbind clears every field and the listener, and can succeed only once
 * per binding.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ClassLogDetialActivity_ViewBinding<T extends ClassLogDetialActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the back button's listener.
   */
  private View backView;

  @UiThread
  public ClassLogDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    // A layout that lacks any of these ids therefore fails at binding time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // The class picture and class name fields are bound to the layout ids img_user_icon and
    // tv_user_name.
    target.img_class_icon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'img_class_icon'", ImageView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_class_name'", TextView.class);
    target.ll_meeting = Utils.findRequiredViewAsType(source, R.id.ll_meeting, "field 'll_meeting'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_attendance = Utils.findRequiredViewAsType(source, R.id.ll_attendance, "field 'll_attendance'", LinearLayout.class);
    target.tv_attendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tv_attendance'", TextView.class);
    target.tv_content_title_name = Utils.findRequiredViewAsType(source, R.id.tv_content_title_name, "field 'tv_content_title_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_disinfection = Utils.findRequiredViewAsType(source, R.id.ll_disinfection, "field 'll_disinfection'", LinearLayout.class);
    target.tv_desinfection_time = Utils.findRequiredViewAsType(source, R.id.tv_desinfection_time, "field 'tv_desinfection_time'", TextView.class);
    target.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    target.tv_way = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tv_way'", TextView.class);
    target.tv_med_name = Utils.findRequiredViewAsType(source, R.id.tv_med_name, "field 'tv_med_name'", TextView.class);
    target.tv_executor = Utils.findRequiredViewAsType(source, R.id.tv_executor, "field 'tv_executor'", TextView.class);
    target.tv_supervisor = Utils.findRequiredViewAsType(source, R.id.tv_supervisor, "field 'tv_supervisor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
    // The debounced listener ignores repeat clicks until it re-enables itself on a runnable posted
    // to the view. This keeps a double tap from calling finish twice in the same frame.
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

    target.tv_title = null;
    target.img_class_icon = null;
    target.tv_class_name = null;
    target.ll_meeting = null;
    target.tv_time = null;
    target.ll_attendance = null;
    target.tv_attendance = null;
    target.tv_content_title_name = null;
    target.tv_content = null;
    target.ll_disinfection = null;
    target.tv_desinfection_time = null;
    target.tv_goods = null;
    target.tv_way = null;
    target.tv_med_name = null;
    target.tv_executor = null;
    target.tv_supervisor = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
