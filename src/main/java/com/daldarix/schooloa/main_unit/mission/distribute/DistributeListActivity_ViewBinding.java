/*
 * Wires DistributeListActivity's four view fields and its back and more header buttons to a
 * layout, and undoes this in unbind. The constructor assigns each required view to the target's
 * field. It then installs debouncing click listeners that call onClickBack and onClickMore. The
 * two clicked views are kept here so unbind can detach their listeners.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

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

public class DistributeListActivity_ViewBinding<T extends DistributeListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the target has no field for this view.
   */
  private View headerBackView;

  private View headerMoreView;

  @UiThread
  public DistributeListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.mRreshfreshLayout = Utils.findRequiredViewAsType(source, R.id.receive_srl, "field 'mRreshfreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.receive_list_rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView = view;
    // The debouncing listener filters out rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickMore'");
    headerMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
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

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // target after unbind. A second unbind throws because target is already null.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    headerMoreView.setOnClickListener(null);
    headerMoreView = null;

    this.target = null;
  }
}
