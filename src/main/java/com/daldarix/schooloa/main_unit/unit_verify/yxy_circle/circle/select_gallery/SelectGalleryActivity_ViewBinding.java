/*
 * Binds the gallery activity's tab bar, pager, title and more views from its content view. Clicks
 * on the more and back header views go to onClickMore and onClickBack through debouncing
 * listeners. unbind nulls the view fields, detaches both listeners and drops the target, after
 * which any further unbind throws.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.select_gallery;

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

public class SelectGalleryActivity_ViewBinding<T extends SelectGalleryActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so that unbind can detach the listeners from them.
   */
  private View moreView;
  private View backView;

  @UiThread
  public SelectGalleryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_gallery, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'mViewPager'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    View view;
    // header_more is looked up once and serves both as the tv_more field and as the click source;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.header_more, "field 'tv_more' and method 'onClickMore'");
    target.tv_more = Utils.castView(view, R.id.header_more, "field 'tv_more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second call, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_title = null;
    target.tv_more = null;

    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
