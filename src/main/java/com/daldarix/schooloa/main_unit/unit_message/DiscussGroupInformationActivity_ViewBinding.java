/*
 * Wires a DiscussGroupInformationActivity to its layout. The constructor looks up three views into
 * the activity's fields, then attaches debounced click listeners to four more views; each listener
 * forwards to one of the activity's handler methods, and each clicked view is kept in a private
 * field. unbind reverses this: it nulls the activity's view fields, detaches every listener and
 * drops the target. unbind can therefore succeed only once after construction, and a second call
 * throws IllegalStateException.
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

public class DiscussGroupInformationActivity_ViewBinding<T extends DiscussGroupInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its listener; the same holds for the other three private view
   * fields.
   */
  private View headerBackView;

  private View viewAllPeopleView;

  private View exitDiscussView;

  private View discussionNameView;

  @UiThread
  public DiscussGroupInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or, for the typed variant, if the view is
    // of another class; the quoted string names the binding in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.discuss_info_rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_header'", TextView.class);
    target.tv_discussionName = Utils.findRequiredViewAsType(source, R.id.disscussion_information_name, "field 'tv_discussionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // One view drives two handlers: every debounced click calls onClickShowAllPeople and then
    // onClickViewAllPeople, in that order.
    view = Utils.findRequiredView(source, R.id.discuss_information_ll_view_all_people, "method 'onClickShowAllPeople' and method 'onClickViewAllPeople'");
    viewAllPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowAllPeople();
        target.onClickViewAllPeople();
      }
    });
    view = Utils.findRequiredView(source, R.id.discuss_info_exit_discuss, "method 'onClickExitDiscuss'");
    exitDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExitDiscuss();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_info_group_ll_name, "method 'onClickDiscussionName'");
    discussionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDiscussionName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last line clears target, so this check makes unbind single-use and a second call fails
    // here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tv_header = null;
    target.tv_discussionName = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
    viewAllPeopleView.setOnClickListener(null);
    viewAllPeopleView = null;
    exitDiscussView.setOnClickListener(null);
    exitDiscussView = null;
    discussionNameView.setOnClickListener(null);
    discussionNameView = null;

    this.target = null;
  }
}
