/*
 * Connects ScanQRCodeActivity's annotated fields and click methods to views found by id in a
 * source view, and undoes that in unbind. Each lookup is required, so a layout lacking one of
 * these ids fails at bind time with the quoted description. The two clickable views are kept in
 * fields so their listeners can be removed later.
 */
package com.daldarix.schooloa.main_unit.unit_message.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.daldarix.schooloa.R;

public class ScanQRCodeActivity_ViewBinding<T extends ScanQRCodeActivity> implements Unbinder {
  protected T target;

  private View lightView;
  private View photoView;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.mZxingView = Utils.findRequiredViewAsType(source, R.id.scan_qrcode_zxing_view, "field 'mZxingView'", ZXingView.class);
    // One lookup serves both the field and the click handler, and the view is then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_light, "field 'img_light' and method 'onClickLight'");
    target.img_light = Utils.castView(view, R.id.img_light, "field 'img_light'", ImageView.class);
    lightView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before calling onClickLight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'img_photo' and method 'onClickPhoto'");
    target.img_photo = Utils.castView(view, R.id.img_photo, "field 'img_photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.mZxingView = null;
    target.img_light = null;
    target.img_photo = null;

    // Listeners are detached so the views stop calling into the activity.
    lightView.setOnClickListener(null);
    lightView = null;
    photoView.setOnClickListener(null);
    photoView = null;

    this.target = null;
  }
}
