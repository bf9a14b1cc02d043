/*
 * Binds GroupInformationActivity's six view fields to views in source. Debounced clicks on the
 * back, view-all-members and notice views are routed to onClickBack,
 * onClcikShowAllGroupPeopleInfomation and onClickModifyNotice. Those three clicked views are kept
 * privately so that unbind can detach their listeners. unbind nulls the six activity fields,
 * clears every listener and drops the target; calling it twice throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class GroupInformationActivity_ViewBinding<T extends GroupInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind; the same is true of viewAllPeopleView and noticeView.
   */
  private View headerBackView;

  private View viewAllPeopleView;

  private View noticeView;

  @UiThread
  public GroupInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing from source or the view is not the requested
    // TextView or RecyclerView, so a layout change must keep these ids and types.
    target.tv_className = Utils.findRequiredViewAsType(source, R.id.group_info_class_notice, "field 'tv_className'", TextView.class);
    target.tv_schoolName = Utils.findRequiredViewAsType(source, R.id.group_info_school_name, "field 'tv_schoolName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_info_rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_header'", TextView.class);
    target.tv_moreMembers = Utils.findRequiredViewAsType(source, R.id.tv_see_more_members, "field 'tv_moreMembers'", TextView.class);
    target.tv_time_last_change = Utils.findRequiredViewAsType(source, R.id.tv_time_last_change, "field 'tv_time_last_change'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_information_ll_view_all_people, "method 'onClcikShowAllGroupPeopleInfomation'");
    viewAllPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcikShowAllGroupPeopleInfomation();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_information_notice, "method 'onClickModifyNotice'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModifyNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so this guard makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_className = null;
    target.tv_schoolName = null;
    target.mRecyclerView = null;
    target.tv_header = null;
    target.tv_moreMembers = null;
    target.tv_time_last_change = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
    viewAllPeopleView.setOnClickListener(null);
    viewAllPeopleView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;

    this.target = null;
  }
}
