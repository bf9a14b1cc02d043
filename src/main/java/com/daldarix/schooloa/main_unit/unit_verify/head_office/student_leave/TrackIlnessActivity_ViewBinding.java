/*
 * Binds TrackIlnessActivity's view fields from a source view, casting each one to its field type.
 * It also wires the photo view, the confirm button and the header back button to the activity's
 * click handlers through debouncing listeners. unbind clears the fields, removes those listeners
 * and drops the target, and a second call throws.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class TrackIlnessActivity_ViewBinding<T extends TrackIlnessActivity> implements Unbinder {
  /**
   * The bound activity; nulling it in unbind marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners set on these three views.
   */
  private View viewConfirm;

  private View viewSelectPic;

  private View viewHeaderBack;

  @UiThread
  public TrackIlnessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.rg_recovery = Utils.findRequiredViewAsType(source, R.id.rg_recovery, "field 'rg_recovery'", RadioGroup.class);
    target.et_hospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'et_hospital'", EditText.class);
    target.et_results = Utils.findRequiredViewAsType(source, R.id.et_results, "field 'et_results'", EditText.class);
    // img_pictrue is looked up once and used both as the preview field and as the click target
    // that opens the picture menu.
    view = Utils.findRequiredView(source, R.id.img_pictrue, "field 'img_pictrue' and method 'onClickSelectPic'");
    target.img_pictrue = Utils.castView(view, R.id.img_pictrue, "field 'img_pictrue'", ImageView.class);
    viewSelectPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectPic();
      }
    });
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    // btn_confirm has no field on the activity; only its debounced click listener is bound, so
    // rapid taps do not start two submits.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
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
   * Undoes the constructor: it nulls every field, removes the three listeners and drops the
   * target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.rg_recovery = null;
    target.et_hospital = null;
    target.et_results = null;
    target.img_pictrue = null;
    target.et_note = null;

    // With the listeners removed, these views can no longer call into the activity after
    // unbinding.
    viewSelectPic.setOnClickListener(null);
    viewSelectPic = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }
}
