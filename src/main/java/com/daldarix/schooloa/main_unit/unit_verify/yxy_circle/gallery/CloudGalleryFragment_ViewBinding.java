/*
 * Binds the four view fields that CloudGalleryFragment marks with @BindView. The constructor finds
 * each id in the source view and casts it to the field's type. unbind sets all four fields and the
 * target to null. A second unbind throws IllegalStateException, so each binding can be cleared
 * only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.refresh.lib.widget.LoadMoreRefreshLayout;
import com.daldarix.schooloa.R;

public class CloudGalleryFragment_ViewBinding<T extends CloudGalleryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CloudGalleryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time, naming the field, if its id is missing from the layout or
    // the view there has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cloud_gallery_rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.cloud_gallery_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'ptrFrameLayout'", LoadMoreRefreshLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.circle_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.ptrFrameLayout = null;
    target.tv_hint = null;

    this.target = null;
  }
}
