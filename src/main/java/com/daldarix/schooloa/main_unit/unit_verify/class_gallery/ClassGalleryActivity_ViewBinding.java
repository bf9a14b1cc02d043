/*
 * Wires ClassGalleryActivity's five view fields and its two click handlers, class selection and
 * back, from the inflated layout, and reverses both in unbind. Each lookup is required, so a
 * missing id fails while binding and not later as a null field. The two clickable views are kept
 * in fields so unbind can remove their listeners.
 */
package com.daldarix.schooloa.main_unit.unit_verify.class_gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ClassGalleryActivity_ViewBinding<T extends ClassGalleryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the class-selection listener.
   */
  private View selectClassView;

  /**
   * Kept so unbind can detach the back listener.
   */
  private View backView;

  @UiThread
  public ClassGalleryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_record_class = Utils.findRequiredViewAsType(source, R.id.tv_record_class, "field 'tv_record_class'", TextView.class);
    target.rcv_album_list = Utils.findRequiredViewAsType(source, R.id.rcv_album_list, "field 'rcv_album_list'", RecyclerView.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
    target.swf_refresh = Utils.findRequiredViewAsType(source, R.id.swf_refresh, "field 'swf_refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_record_class, "method 'onClickSelectClass'");
    selectClassView = view;
    // DebouncingOnClickListener drops a repeated tap arriving before the previous one is handled,
    // so a quick double tap does not open the class picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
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
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbinding.
    target.tv_title = null;
    target.tv_record_class = null;
    target.rcv_album_list = null;
    target.img_no_record = null;
    target.swf_refresh = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    selectClassView.setOnClickListener(null);
    selectClassView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
