/*
 * Connects ReceiveTaskListActivity to its layout: the constructor finds the title, refresh layout,
 * list and empty-state views and stores them in the activity, then makes the back button call
 * onClickBack. unbind undoes this and throws if called twice.
 */
package com.daldarix.schooloa.main_unit.mission.receiver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ReceiveTaskListActivity_ViewBinding<T extends ReceiveTaskListActivity> implements Unbinder {
  protected T target;

  private View viewHeaderBack;

  @UiThread
  public ReceiveTaskListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_title, "field 'title'");
    target.title = Utils.castView(view, R.id.header_title, "field 'title'", TextView.class);
    // Lookups fail fast: findRequiredView throws on a missing id and castView on a wrong type, so
    // a layout lacking receive_srl, receive_list_rcv or img_no_record stops the binding here.
    view = Utils.findRequiredView(source, R.id.receive_srl, "field 'mRreshfreshLayout'");
    target.mRreshfreshLayout = Utils.castView(view, R.id.receive_srl, "field 'mRreshfreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.receive_list_rcv, "field 'mRecyclerView'");
    target.mRecyclerView = Utils.castView(view, R.id.receive_list_rcv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_no_record, "field 'img_no_record'");
    // img_no_record must be a RelativeLayout in the layout, though the activity only toggles its
    // visibility.
    target.img_no_record = Utils.castView(view, R.id.img_no_record, "field 'img_no_record'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewHeaderBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mRreshfreshLayout = null;
    target.mRecyclerView = null;
    target.img_no_record = null;

    // viewHeaderBack exists only so that this listener, which holds target, can be removed before
    // target is cleared.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }
}
