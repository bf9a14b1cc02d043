/*
 * Binds an EditMissionTextActivity to its layout: the constructor looks up each required view by
 * ID under source, stores it in the target's fields, and attaches debounced click listeners that
 * call the target's onClickBtnOk and onClickBack. The clickable views are kept here so unbind can
 * detach their listeners; unbind must follow the constructor and may run only once.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class EditMissionTextActivity_ViewBinding<T extends EditMissionTextActivity> implements Unbinder {
  protected T target;

  private View btnOkView;

  private View headerBackView;

  @UiThread
  public EditMissionTextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.edit_mission_text_content, "field 'll_content'", LinearLayout.class);
    // The same view serves as the tv_ok field and as the click source for onClickBtnOk, so it is
    // found once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.cteate_discussion_tv_btn_ok, "field 'tv_ok' and method 'onClickBtnOk'");
    target.tv_ok = Utils.castView(view, R.id.cteate_discussion_tv_btn_ok, "field 'tv_ok'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnOk();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView = view;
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
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.tv_ok = null;
    target.tv_title = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
