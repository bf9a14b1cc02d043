package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class SchoolNoticeActivity_ViewBinding<T extends SchoolNoticeActivity> implements Unbinder {
  protected T target;

  private View view2131624149;

  private View view2131624147;

  @UiThread
  public SchoolNoticeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tab_school_notice = Utils.findRequiredViewAsType(source, R.id.tab_school_notice, "field 'tab_school_notice'", TabLayout.class);
    target.vp_school_notice = Utils.findRequiredViewAsType(source, R.id.vp_school_notice, "field 'vp_school_notice'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickHeaderMore'");
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeaderMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onBackClick'");
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_title = null;
    target.tv_title = null;
    target.tab_school_notice = null;
    target.vp_school_notice = null;

    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
