/*
 * Connects MorningRegisterActivity's annotated fields and click methods to the views of its
 * layout, and undoes that in unbind. The constructor looks up each view by id, casts it to the
 * field's type and assigns it on the target. The five clickable views each get a debouncing
 * listener that calls the matching target method, and they are kept in fields so unbind can detach
 * the listeners. unbind nulls every field and listener and then clears target, so a second call
 * throws.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check;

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

public class MorningRegisterActivity_ViewBinding<T extends MorningRegisterActivity> implements Unbinder {
  /**
   * Held until unbind, which also uses its null value to detect a repeated call.
   */
  protected T target;
  /**
   * These five references exist only so unbind can remove the listeners set in the constructor.
   */
  private View recordClassClickView;
  private View startCheckClickView;
  private View updateClickView;
  private View checkDateClickView;
  private View backClickView;

  @UiThread
  public MorningRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // The description text names both the field and the method tied to this id, for the error
    // raised when the view is missing.
    View recordClassView = Utils.findRequiredView(source, R.id.ll_record_class, "field 'll_record_class' and method 'onClickLLRecordClass'");
    // castView reuses the view already found, typed as the field's LinearLayout, rather than
    // looking it up again.
    target.ll_record_class = Utils.castView(recordClassView, R.id.ll_record_class, "field 'll_record_class'", LinearLayout.class);
    recordClassClickView = recordClassView;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens the class picker
    // only once.
    recordClassView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLLRecordClass();
      }
    });
    target.tv_record_class = Utils.findRequiredViewAsType(source, R.id.tv_record_class, "field 'tv_record_class'", TextView.class);
    target.tv_morning_check_date = Utils.findRequiredViewAsType(source, R.id.tv_morning_check_date, "field 'tv_morning_check_date'", TextView.class);
    target.ll_record_detial = Utils.findRequiredViewAsType(source, R.id.ll_record_detial, "field 'll_record_detial'", LinearLayout.class);
    // The start check row is both a field, whose visibility refreshRecordView toggles, and a click
    // target.
    View startCheckView = Utils.findRequiredView(source, R.id.ll_start_check, "field 'll_start_check' and method 'onClickStartCheck'");
    target.ll_start_check = Utils.castView(startCheckView, R.id.ll_start_check, "field 'll_start_check'", LinearLayout.class);
    startCheckClickView = startCheckView;
    startCheckView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartCheck();
      }
    });
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.tv_record_num = Utils.findRequiredViewAsType(source, R.id.tv_record_num, "field 'tv_record_num'", TextView.class);
    // btn_update is declared as a TextView, and the cast uses that type.
    View updateView = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onClickUpdate'");
    target.btn_update = Utils.castView(updateView, R.id.btn_update, "field 'btn_update'", TextView.class);
    updateClickView = updateView;
    updateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
    target.tv_leave_num = Utils.findRequiredViewAsType(source, R.id.tv_leave_num, "field 'tv_leave_num'", TextView.class);
    target.tv_late_num = Utils.findRequiredViewAsType(source, R.id.tv_late_num, "field 'tv_late_num'", TextView.class);
    target.tv_truancy_num = Utils.findRequiredViewAsType(source, R.id.tv_truancy_num, "field 'tv_truancy_num'", TextView.class);
    target.ll_leave = Utils.findRequiredViewAsType(source, R.id.ll_leave, "field 'll_leave'", LinearLayout.class);
    target.ll_late = Utils.findRequiredViewAsType(source, R.id.ll_late, "field 'll_late'", LinearLayout.class);
    target.ll_truancy = Utils.findRequiredViewAsType(source, R.id.ll_truancy, "field 'll_truancy'", LinearLayout.class);
    // The date row and the back button have no field, only a click method, so they are kept just
    // in the click-view fields.
    View checkDateView = Utils.findRequiredView(source, R.id.ll_morning_check_date, "method 'onClickLLMorningCheckDate'");
    checkDateClickView = checkDateView;
    checkDateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLLMorningCheckDate();
      }
    });
    View backView = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backClickView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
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
    // Clearing target at the end makes this check fail on any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, including the views that also have listeners.
    target.tv_title = null;
    target.ll_record_class = null;
    target.tv_record_class = null;
    target.tv_morning_check_date = null;
    target.ll_record_detial = null;
    target.ll_start_check = null;
    target.img_no_record = null;
    target.tv_record_time = null;
    target.tv_record_num = null;
    target.btn_update = null;
    target.tv_leave_num = null;
    target.tv_late_num = null;
    target.tv_truancy_num = null;
    target.ll_leave = null;
    target.ll_late = null;
    target.ll_truancy = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the target.
    recordClassClickView.setOnClickListener(null);
    recordClassClickView = null;
    startCheckClickView.setOnClickListener(null);
    startCheckClickView = null;
    updateClickView.setOnClickListener(null);
    updateClickView = null;
    checkDateClickView.setOnClickListener(null);
    checkDateClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
