/*
 * Connects ClassVoteListActivity to its layout. The constructor looks up each required view inside
 * source, stores it in the activity's fields and wires three views to the activity's click
 * methods, and unbind undoes all of this. Each clicked view is also kept in a private field so
 * that unbind can detach its listener later.
 */
package com.daldarix.schooloa.main_unit.unit_message.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.MyRefreshLayout;

public class ClassVoteListActivity_ViewBinding<T extends ClassVoteListActivity> implements Unbinder {
  protected T target;

  private View view2131624279;

  private View view2131624149;

  private View view2131624147;

  @UiThread
  public ClassVoteListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing one of these IDs fails here with an exception
    // instead of leaving a null field.
    target.srl_refresh_vote = Utils.findRequiredViewAsType(source, R.id.srl_refresh_vote, "field 'srl_refresh_vote'", SwipeRefreshLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
    target.rv_class_vote = Utils.findRequiredViewAsType(source, R.id.rv_class_vote, "field 'rv_class_vote'", RecyclerView.class);
    target.ll_initiate_vote = Utils.findRequiredViewAsType(source, R.id.ll_initiate_vote, "field 'll_initiate_vote'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_initiate_vote, "method 'onClickInitiateVote'");
    view2131624279 = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap here opens
    // one create screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInitiateVote();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickHeaderMore'");
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeaderMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is set to null at the end, so a second unbind call fails here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_refresh_vote = null;
    target.refresh_layout = null;
    target.rv_class_vote = null;
    target.ll_initiate_vote = null;

    // Removing the listeners drops their references to the activity held in target.
    view2131624279.setOnClickListener(null);
    view2131624279 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
