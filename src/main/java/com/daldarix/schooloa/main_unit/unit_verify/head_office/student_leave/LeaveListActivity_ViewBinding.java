/*
 * Binds LeaveListActivity's view fields from a source view. It looks up each id, casts the view to
 * the field's type, and assigns it to the target. It also wires the class row, the header "more"
 * button and the header back button to the activity's handlers through debouncing click listeners.
 * It keeps those three views so unbind can detach their listeners, clear every bound field and
 * drop the target.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class LeaveListActivity_ViewBinding<T extends LeaveListActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can remove the click listeners set on them.
   */
  private View viewRecordClass;

  private View viewHeaderMore;

  private View viewHeaderBack;

  @UiThread
  public LeaveListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // ll_record_class is looked up once and used both as a field and as the click target for
    // onClickSelectClass.
    view = Utils.findRequiredView(source, R.id.ll_record_class, "field 'll_record_class' and method 'onClickSelectClass'");
    target.ll_record_class = Utils.castView(view, R.id.ll_record_class, "field 'll_record_class'", LinearLayout.class);
    viewRecordClass = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectClass();
      }
    });
    target.tv_record_class = Utils.findRequiredViewAsType(source, R.id.tv_record_class, "field 'tv_record_class'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.btn_all_record = Utils.findRequiredViewAsType(source, R.id.btn_all_record, "field 'btn_all_record'", TextView.class);
    target.btn_sick_record = Utils.findRequiredViewAsType(source, R.id.btn_sick_record, "field 'btn_sick_record'", TextView.class);
    target.btn_affair_record = Utils.findRequiredViewAsType(source, R.id.btn_affair_record, "field 'btn_affair_record'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_leave_record, "field 'mViewPager'", ViewPager.class);
    // header_more has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickHeaderMore'");
    viewHeaderMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeaderMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Reverses the constructor: it nulls the fields, removes the listeners and drops the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.ll_record_class = null;
    target.tv_record_class = null;
    target.et_search = null;
    target.btn_all_record = null;
    target.btn_sick_record = null;
    target.btn_affair_record = null;
    target.mViewPager = null;

    // Removing the listeners stops these views from calling into the activity once it is unbound.
    viewRecordClass.setOnClickListener(null);
    viewRecordClass = null;
    viewHeaderMore.setOnClickListener(null);
    viewHeaderMore = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }
}
