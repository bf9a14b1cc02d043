/*
 * Binds the activity's views and click handlers: the constructor finds each required view by id in
 * source, casts it into the matching field of target, and sets DebouncingOnClickListener instances
 * that call onClickMore, onClickCancle, onClickUploadPic and onClickBack. The four clickable views
 * are kept in fields so unbind can remove their listeners. unbind nulls every bound field and the
 * target, so a second call throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_verify.class_gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.refresh.lib.widget.LoadMoreRefreshLayout;
import com.daldarix.schooloa.R;

public class AblumDetialActivity_ViewBinding<T extends AblumDetialActivity> implements Unbinder {
  protected T target;

  private View viewHeaderMore;

  private View viewHeaderCancle;

  private View viewBtnUploadPic;

  private View viewHeaderBack;

  @UiThread
  public AblumDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from source, so each
    // of these views must exist in the inflated layout.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // header_more is both a field and a click target, so it is found once and then cast, rather
    // than with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.header_more, "field 'header_more' and method 'onClickMore'");
    target.header_more = Utils.castView(view, R.id.header_more, "field 'header_more'", ImageView.class);
    viewHeaderMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_cancle, "field 'header_cancle' and method 'onClickCancle'");
    target.header_cancle = Utils.castView(view, R.id.header_cancle, "field 'header_cancle'", TextView.class);
    viewHeaderCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancle();
      }
    });
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cloud_gallery_rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.cloud_gallery_srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'ptrFrameLayout'", LoadMoreRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_pic, "field 'btn_upload_pic' and method 'onClickUploadPic'");
    target.btn_upload_pic = Utils.castView(view, R.id.btn_upload_pic, "field 'btn_upload_pic'", Button.class);
    viewBtnUploadPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUploadPic();
      }
    });
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.circle_hint, "field 'tv_hint'", TextView.class);
    // header_back has a click handler but no field on the activity, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewHeaderBack = view;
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
    // Copying target to a local and checking it for null makes a second unbind fail at once
    // instead of clearing fields of a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.header_more = null;
    target.header_cancle = null;
    target.rl_title = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.ptrFrameLayout = null;
    target.btn_upload_pic = null;
    target.tv_hint = null;

    // Listeners are removed so these views no longer hold the activity through them.
    viewHeaderMore.setOnClickListener(null);
    viewHeaderMore = null;
    viewHeaderCancle.setOnClickListener(null);
    viewHeaderCancle = null;
    viewBtnUploadPic.setOnClickListener(null);
    viewBtnUploadPic = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }
}
