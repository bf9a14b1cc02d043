/*
 * Fills PictureActivity's two view fields by id from the given root view. unbind nulls them again.
 * Each binding can be cleared once.
 */
package com.daldarix.schooloa.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

/**
 * Binds PictureActivity's pager and page counter.
 */
public class PictureActivity_ViewBinding<T extends PictureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PictureActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookup fails if the id is missing or the view is not of the given type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.picture_view_pager, "field 'mViewPager'", ViewPager.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.picture_tv_index, "field 'tv_index'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewPager = null;
    target.tv_index = null;

    this.target = null;
  }
}
