/*
 * Connects the view fields and click handlers of AddClassLogActivity to the inflated layout, and
 * later disconnects them. The constructor finds each view by id and stores it straight into the
 * activity's package-visible fields. It then attaches debounced click listeners that call
 * onClickConfirm, onClickSelectDate and onClickBack. unbind reverses all of this and can succeed
 * only once per binding.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class AddClassLogActivity_ViewBinding<T extends AddClassLogActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View confirmView;

  private View dateView;

  private View backView;

  @UiThread
  public AddClassLogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different type. The layout must therefore contain every id bound here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ll_attendence = Utils.findRequiredViewAsType(source, R.id.ll_attendence, "field 'll_attendence'", LinearLayout.class);
    target.et_attendence = Utils.findRequiredViewAsType(source, R.id.et_attendence, "field 'et_attendence'", EditText.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_content_title_name = Utils.findRequiredViewAsType(source, R.id.tv_content_title_name, "field 'tv_content_title_name'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.ll_disinfection = Utils.findRequiredViewAsType(source, R.id.ll_disinfection, "field 'll_disinfection'", LinearLayout.class);
    target.et_goods = Utils.findRequiredViewAsType(source, R.id.et_goods, "field 'et_goods'", EditText.class);
    target.et_way = Utils.findRequiredViewAsType(source, R.id.et_way, "field 'et_way'", EditText.class);
    target.et_med_name = Utils.findRequiredViewAsType(source, R.id.et_med_name, "field 'et_med_name'", EditText.class);
    target.et_executor = Utils.findRequiredViewAsType(source, R.id.et_executor, "field 'et_executor'", EditText.class);
    target.et_supervisor = Utils.findRequiredViewAsType(source, R.id.et_supervisor, "field 'et_supervisor'", EditText.class);
    // The description string is used only in the error message when this lookup fails.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    confirmView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // a runnable posted to the view. This stops a fast double tap from calling onClickConfirm
    // twice in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClickSelectDate'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectDate();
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_date = null;
    target.ll_attendence = null;
    target.et_attendence = null;
    target.ll_content = null;
    target.tv_content_title_name = null;
    target.et_content = null;
    target.ll_disinfection = null;
    target.et_goods = null;
    target.et_way = null;
    target.et_med_name = null;
    target.et_executor = null;
    target.et_supervisor = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
