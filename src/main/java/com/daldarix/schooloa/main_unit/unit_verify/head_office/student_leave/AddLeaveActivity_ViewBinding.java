/*
 * Connects AddLeaveActivity's ten annotated fields and five click handlers to the views of its
 * layout, and undoes the connection on unbind. The constructor looks up each required view by id
 * and type and assigns it to the activity's field. It wraps each click target in a debounced
 * listener that forwards to the matching onClick method. unbind nulls the fields, detaches the
 * listeners and clears target.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class AddLeaveActivity_ViewBinding<T extends AddLeaveActivity> implements Unbinder {
  protected T target;

  /**
   * References to the five clickable views, kept only so unbind can remove their listeners.
   */
  private View nameView;

  private View startDateView;

  private View endDateView;

  private View confirmView;

  private View backView;

  @UiThread
  public AddLeaveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: Utils.findRequiredViewAsType throws if the id is absent from source
    // or the view has another type, naming the quoted field in the message, so the layout must
    // contain every one of these ids.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.spi_leave_type = Utils.findRequiredViewAsType(source, R.id.spi_leave_type, "field 'spi_leave_type'", Spinner.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.ll_sick = Utils.findRequiredViewAsType(source, R.id.ll_sick, "field 'll_sick'", LinearLayout.class);
    target.ll_affair = Utils.findRequiredViewAsType(source, R.id.ll_affair, "field 'll_affair'", LinearLayout.class);
    target.spi_sick_type = Utils.findRequiredViewAsType(source, R.id.spi_sick_type, "field 'spi_sick_type'", Spinner.class);
    target.et_sick_detial = Utils.findRequiredViewAsType(source, R.id.et_sick_detial, "field 'et_sick_detial'", EditText.class);
    target.et_affair_detial = Utils.findRequiredViewAsType(source, R.id.et_affair_detial, "field 'et_affair_detial'", EditText.class);
    // The local view is reused for each click target; the field copy is what survives for unbind.
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClickAddName'");
    nameView = view;
    // Debouncing means a quick double tap opens the student picker once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddName();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_date, "method 'onClickStartDate'");
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_date, "method 'onClickEndDate'");
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    confirmView = view;
    // On the confirm button the debounce keeps a double tap from submitting the leave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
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
    // Calling unbind a second time finds target null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.spi_leave_type = null;
    target.tv_student_name = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.ll_sick = null;
    target.ll_affair = null;
    target.spi_sick_type = null;
    target.et_sick_detial = null;
    target.et_affair_detial = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    nameView.setOnClickListener(null);
    nameView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
