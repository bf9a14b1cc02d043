/*
 * Connects LocalGalleryFragment's recycler and upload button fields to views in the given view
 * tree and routes taps on the button to onClickUpLoad. The constructor fails when a required view
 * is absent. unbind clears both fields and the click listener, and a second call throws because
 * target is already null.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class LocalGalleryFragment_ViewBinding<T extends LocalGalleryFragment> implements Unbinder {
  protected T target;

  private View uploadView;

  @UiThread
  public LocalGalleryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.local_gallery_rcv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_pic, "field 'btn_upLoad' and method 'onClickUpLoad'");
    target.btn_upLoad = Utils.castView(view, R.id.btn_upload_pic, "field 'btn_upLoad'", Button.class);
    uploadView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpLoad();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.btn_upLoad = null;

    uploadView.setOnClickListener(null);
    uploadView = null;

    this.target = null;
  }
}
