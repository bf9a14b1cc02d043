/*
 * Connects an ApplyListActivity to its layout. The constructor looks up the five required views,
 * stores them in the activity's fields and gives the back button a debounced listener that calls
 * onClickBack. The header's more view is bound as a field only, so tapping it does nothing here.
 * unbind nulls those fields, removes the back listener and can run only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ApplyListActivity_ViewBinding<T extends ApplyListActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already released.
   */
  protected T target;

  /**
   * Held only so that unbind can detach the back button's listener.
   */
  private View view2131624147;

  @UiThread
  public ApplyListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or has another view type, naming the
    // field in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.header_more, "field 'img_more'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.apply_rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.apply_list_recycler_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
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
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.img_more = null;
    target.mRecyclerView = null;
    target.img_no_record = null;
    target.mRefreshLayout = null;

    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
