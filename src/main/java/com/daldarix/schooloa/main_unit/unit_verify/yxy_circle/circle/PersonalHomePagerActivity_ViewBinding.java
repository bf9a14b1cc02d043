/*
 * Wires a PersonalHomePagerActivity's views and back-button handler from a source view, and undoes
 * that wiring in unbind. The constructor looks up each view by resource id and stores it in the
 * target's fields. It then sends clicks on the header back view to target.onClickBack through a
 * debouncing listener. unbind clears those fields, detaches the listener and drops the target, so
 * each binding can be unbound only once.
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

public class PersonalHomePagerActivity_ViewBinding<T extends PersonalHomePagerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View backView;

  @UiThread
  public PersonalHomePagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is missing or the view
    // has another type, so the layout must contain all nine ids with these types.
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
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
    // The debouncing listener drops clicks that come in before it re-enables, so rapid taps lead
    // to a single onClickBack.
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
    // A second unbind fails here, because the first one sets target to null as its last step.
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

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
