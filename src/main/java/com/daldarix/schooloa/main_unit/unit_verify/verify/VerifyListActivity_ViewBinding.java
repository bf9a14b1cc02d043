/*
 * Binds VerifyListActivity's title, more button, tab layout and pager from a root view. It wires
 * the more and back controls to onClickMore and onClickBack through debouncing listeners. unbind
 * nulls those fields, detaches both listeners and may be called only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class VerifyListActivity_ViewBinding<T extends VerifyListActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the next one are kept so unbind can remove the more and back listeners.
   */
  private View view2131624149;

  private View view2131624147;

  @UiThread
  public VerifyListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // header_more is both the head_more field and a click target, so one lookup serves both.
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.header_more, "field 'head_more' and method 'onClickMore'");
    target.head_more = Utils.castView(view, R.id.header_more, "field 'head_more'", TextView.class);
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    // Missing tab or pager views fail here with the quoted field name.
    target.tab_verify = Utils.findRequiredViewAsType(source, R.id.tab_verify, "field 'tab_verify'", TabLayout.class);
    target.vp_verify = Utils.findRequiredViewAsType(source, R.id.vp_verify, "field 'vp_verify'", ViewPager.class);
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
    // The target is cleared at the end of unbind, so a repeated call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.head_more = null;
    target.tab_verify = null;
    target.vp_verify = null;

    // Detaching the listeners releases the anonymous instances that refer back to the activity.
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
