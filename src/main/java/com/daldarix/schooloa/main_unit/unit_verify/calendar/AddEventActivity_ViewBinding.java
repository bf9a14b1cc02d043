/*
 * Connects AddEventActivity's annotated fields and click handlers to views in the given source
 * view, and undoes that on unbind. The constructor looks up each required view by id, casts it to
 * the field's type, and attaches DebouncingOnClickListener instances that forward header_more,
 * header_back and the two date wrappers to the activity's methods. The four clickable views are
 * kept in fields so unbind can detach their listeners. unbind then clears every bound field on the
 * activity and may run only once per binding.
 */
package com.daldarix.schooloa.main_unit.unit_verify.calendar;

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

public class AddEventActivity_ViewBinding<T extends AddEventActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  protected T target;

  private View headerMoreView;

  private View headerBackView;

  private View endDateWrapperView;

  private View startDateWrapperView;

  /**
   * Must run on the UI thread with the activity's inflated layout as source; each lookup fails if
   * its id is absent.
   */
  @UiThread
  public AddEventActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // header_more is both stored in tv_more and clickable, so one lookup serves both and the cast
    // is done separately.
    view = Utils.findRequiredView(source, R.id.header_more, "field 'tv_more' and method 'onClickMore'");
    target.tv_more = Utils.castView(view, R.id.header_more, "field 'tv_more'", TextView.class);
    headerMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
    target.et_event_name = Utils.findRequiredViewAsType(source, R.id.et_event_name, "field 'et_event_name'", EditText.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.spi_color = Utils.findRequiredViewAsType(source, R.id.spi_color, "field 'spi_color'", Spinner.class);
    target.spi_alarm = Utils.findRequiredViewAsType(source, R.id.spi_alarm, "field 'spi_alarm'", Spinner.class);
    target.spi_campus = Utils.findRequiredViewAsType(source, R.id.spi_campus, "field 'spi_campus'", Spinner.class);
    target.ll_select_campus = Utils.findRequiredViewAsType(source, R.id.ll_select_campus, "field 'll_select_campus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_wrapper, "method 'onClcickEndDataWrapper'");
    endDateWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcickEndDataWrapper();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_wrapper, "method 'onClcickStartDataWrapper'");
    startDateWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcickStartDataWrapper();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_more = null;
    target.et_event_name = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.et_describe = null;
    target.spi_color = null;
    target.spi_alarm = null;
    target.spi_campus = null;
    target.ll_select_campus = null;

    headerMoreView.setOnClickListener(null);
    headerMoreView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    endDateWrapperView.setOnClickListener(null);
    endDateWrapperView = null;
    startDateWrapperView.setOnClickListener(null);
    startDateWrapperView = null;

    // Cleared last so a later unbind call hits the guard above.
    this.target = null;
  }
}
