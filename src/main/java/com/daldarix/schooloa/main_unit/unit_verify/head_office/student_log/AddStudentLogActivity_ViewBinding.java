/*
 * Connects the activity's view fields and click handlers to the views in a given layout, and
 * disconnects them again. The constructor looks up each view by id and stores it in the matching
 * activity field. For clickable views it attaches a listener that calls the activity's handler and
 * keeps the view here so unbind can detach it. unbind nulls every field and listener and can run
 * only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_log;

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

public class AddStudentLogActivity_ViewBinding<T extends AddStudentLogActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View studentNameView;

  private View familyVisitTypeView;

  private View punishLevelView;

  private View confirmView;

  private View dateView;

  private View backView;

  @UiThread
  public AddStudentLogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_student_name, "field 'll_student_name' and method 'onClickAddStudent'");
    target.ll_student_name = Utils.castView(view, R.id.ll_student_name, "field 'll_student_name'", LinearLayout.class);
    studentNameView = view;
    // DebouncingOnClickListener drops extra clicks posted in the same frame, so a fast double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddStudent();
      }
    });
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.ll_parent_name = Utils.findRequiredViewAsType(source, R.id.ll_parent_name, "field 'll_parent_name'", LinearLayout.class);
    target.et_parent_name = Utils.findRequiredViewAsType(source, R.id.et_parent_name, "field 'et_parent_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_punish_level, "field 'll_punish_level' and method 'onClickPunishLevel'");
    target.ll_punish_level = Utils.castView(view, R.id.ll_punish_level, "field 'll_punish_level'", LinearLayout.class);
    punishLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPunishLevel();
      }
    });
    target.tv_punish_level = Utils.findRequiredViewAsType(source, R.id.tv_punish_level, "field 'tv_punish_level'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_family_visit_type, "field 'll_family_visit_type' and method 'onClickFamilyType'");
    target.ll_family_visit_type = Utils.castView(view, R.id.ll_family_visit_type, "field 'll_family_visit_type'", LinearLayout.class);
    familyVisitTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFamilyType();
      }
    });
    target.tv_family_visit_type = Utils.findRequiredViewAsType(source, R.id.tv_family_visit_type, "field 'tv_family_visit_type'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // btn_confirm, ll_date and header_back are bound only for clicks and have no activity field.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    confirmView = view;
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
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_date = null;
    target.ll_student_name = null;
    target.tv_student_name = null;
    target.ll_parent_name = null;
    target.et_parent_name = null;
    target.ll_punish_level = null;
    target.tv_punish_level = null;
    target.ll_family_visit_type = null;
    target.tv_family_visit_type = null;
    target.ll_content = null;

    // Removing the listeners drops the references these views hold to the activity through them.
    studentNameView.setOnClickListener(null);
    studentNameView = null;
    punishLevelView.setOnClickListener(null);
    punishLevelView = null;
    familyVisitTypeView.setOnClickListener(null);
    familyVisitTypeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
