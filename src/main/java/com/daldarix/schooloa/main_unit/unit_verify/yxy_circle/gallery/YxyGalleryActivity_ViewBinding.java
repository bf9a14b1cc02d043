/*
 * Connects YxyGalleryActivity's tab layout, pager and title fields to views in the given tree and
 * routes taps on the header's more and back views to onClickHeader and onClickBack. Each lookup
 * fails when its view is absent. unbind nulls the fields, detaches both listeners and clears
 * target, so a second call throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.gallery;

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

public class YxyGalleryActivity_ViewBinding<T extends YxyGalleryActivity> implements Unbinder {
  protected T target;

  private View headerMoreView;

  private View headerBackView;

  @UiThread
  public YxyGalleryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_gallery, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'mViewPager'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // The header views are kept only so unbind can remove their listeners; they are not assigned
    // to activity fields.
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickHeader'");
    headerMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView = view;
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

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_title = null;

    headerMoreView.setOnClickListener(null);
    headerMoreView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
