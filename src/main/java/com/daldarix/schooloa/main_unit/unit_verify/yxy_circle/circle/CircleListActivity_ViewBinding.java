/*
 * Binds the views of a CircleListActivity layout to the activity's fields and routes clicks on
 * three views to its handler methods, then undoes all of it in unbind. The constructor looks up
 * each view by resource id under the given root and fails at once if a required view is missing or
 * has the wrong class. The three clickable views are kept in private fields because the activity
 * holds no reference to them, and unbind needs them to detach the listeners. unbind may run only
 * once after construction; a second call throws.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.refresh.lib.widget.LoadMoreRefreshLayout;
import com.daldarix.schooloa.R;

public class CircleListActivity_ViewBinding<T extends CircleListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its click listener; the activity has no field for this view.
   */
  private View newMessageView;

  private View backView;

  private View moreView;

  @UiThread
  public CircleListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.rcv_circle = Utils.findRequiredViewAsType(source, R.id.rcv_circle, "field 'rcv_circle'", RecyclerView.class);
    target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'editText'", EditText.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.sendIv, "field 'sendIv'", Button.class);
    target.swf_refresh = Utils.findRequiredViewAsType(source, R.id.swf_refresh, "field 'swf_refresh'", SwipeRefreshLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.rl_bodyLayout = Utils.findRequiredViewAsType(source, R.id.rl_bodyLayout, "field 'rl_bodyLayout'", RelativeLayout.class);
    target.mrefreshRcv = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mrefreshRcv'", LoadMoreRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.new_message, "method 'onClickNewMessage'");
    newMessageView = view;
    // The debouncing listener suppresses rapid repeat clicks before doClick runs, so a quick
    // double tap reaches onClickNewMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call lands on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rcv_circle = null;
    target.editTextBodyLl = null;
    target.editText = null;
    target.sendIv = null;
    target.swf_refresh = null;
    target.rl_title = null;
    target.rl_bodyLayout = null;
    target.mrefreshRcv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture target.
    newMessageView.setOnClickListener(null);
    newMessageView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
