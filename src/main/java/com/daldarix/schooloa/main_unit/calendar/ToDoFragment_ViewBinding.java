package com.daldarix.schooloa.main_unit.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ToDoFragment_ViewBinding<T extends ToDoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ToDoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing or the view has the
    // wrong type, instead of leaving the field null.
    target.rcv_verify = Utils.findRequiredViewAsType(source, R.id.rcv_verify, "field 'rcv_verify'", RecyclerView.class);
    target.rcv_task = Utils.findRequiredViewAsType(source, R.id.rcv_task, "field 'rcv_task'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.tv_verify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tv_verify'", LinearLayout.class);
    target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", LinearLayout.class);
    target.tv_no_to_do = Utils.findRequiredViewAsType(source, R.id.tv_no_to_do, "field 'tv_no_to_do'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcv_verify = null;
    target.rcv_task = null;
    target.refresh = null;
    target.tv_verify = null;
    target.tv_task = null;
    target.tv_no_to_do = null;

    this.target = null;
  }
}
