/*
 * Binds and releases the RecyclerView field of SelectLocalGalleryFragment. The constructor finds
 * R.id.local_gallery_rcv in the given root view and assigns it. unbind clears both that field and
 * the target, and a second unbind call throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.select_gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class SelectLocalGalleryFragment_ViewBinding<T extends SelectLocalGalleryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SelectLocalGalleryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.local_gallery_rcv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
