/*
 * Finds each bound view in the given root and stores it in the activity's fields. It installs
 * debounced click listeners on the done and back views that call onClickOk and onClickBack. unbind
 * clears the same fields and listeners, and it can run only once.
 */
package com.daldarix.schooloa.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

/**
 * Binds SelectPicActivity's grid, title, done button and original-size box, and sends the done
 * and back clicks to onClickOk and onClickBack.
 */
public class SelectPicActivity_ViewBinding<T extends SelectPicActivity> implements Unbinder {
  protected T target;

  private View viewOk;

  private View viewBack;

  @UiThread
  public SelectPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain every id bound here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.select_pic_grid, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.select_pic_tv_ok, "field 'tv_ok' and method 'onClickOk'");
    target.tv_ok = Utils.castView(view, R.id.select_pic_tv_ok, "field 'tv_ok'", TextView.class);
    // Kept so unbind can take its listener off again.
    viewOk = view;
    // DebouncingOnClickListener ignores clicks that come right after one it handled, so a quick
    // double tap calls onClickOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    target.cb_origin = Utils.findRequiredViewAsType(source, R.id.select_pic_cb_origin, "field 'cb_origin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewBack = view;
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
    // target is set to null at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.mGridView = null;
    target.tv_ok = null;
    target.cb_origin = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
