/*
 * Assigns LeaveCommonFragment's list view and empty-state image from the inflated layout, and
 * clears both on unbind.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class LeaveCommonFragment_ViewBinding<T extends LeaveCommonFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LeaveCommonFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids are required; a missing view or one of another type throws at bind time.
    target.rcv_leave_list = Utils.findRequiredViewAsType(source, R.id.rcv_leave_list, "field 'rcv_leave_list'", RecyclerView.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcv_leave_list = null;
    target.img_no_record = null;

    this.target = null;
  }
}
