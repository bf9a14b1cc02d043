/*
 * Binds the views of a VerifyFragment layout into the fragment's fields and wires three click
 * handlers to fragment methods, then undoes all of it in unbind. The constructor looks up each
 * required view by id in the source view and casts it where a type is given, so a missing or
 * wrongly typed view fails at bind time rather than later. The three clickable views are kept in
 * private fields only so unbind can detach their listeners. unbind clears every bound field on the
 * target, removes the listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.MyGridView;
import com.daldarix.schooloa.widget.MySmartImageCycle;

public class VerifyFragment_ViewBinding<T extends VerifyFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value here is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Retained only so unbind can remove this view's listener, since the fragment gets no field for
   * it.
   */
  private View titleView;

  private View homeworkView;

  private View classGalleryView;

  @UiThread
  public VerifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the exception message if the id is missing or the view has
    // the wrong type.
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_header'", TextView.class);
    // No cast is done for these three, so the fragment fields accept a plain View.
    target.iv_back = Utils.findRequiredView(source, R.id.header_back, "field 'iv_back'");
    target.ll_apply = Utils.findRequiredView(source, R.id.ll_apply, "field 'll_apply'");
    target.ll_approval = Utils.findRequiredView(source, R.id.ll_approval, "field 'll_approval'");
    target.header_more = Utils.findRequiredViewAsType(source, R.id.header_more, "field 'header_more'", ImageView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_tv_approval_count = Utils.findRequiredViewAsType(source, R.id.tv_approval_count, "field 'tv_tv_approval_count'", TextView.class);
    target.tv_order_count = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tv_order_count'", TextView.class);
    target.tv_header_oa = Utils.findRequiredViewAsType(source, R.id.tv_header_oa, "field 'tv_header_oa'", TextView.class);
    target.gv_view_oa = Utils.findRequiredViewAsType(source, R.id.gv_view_oa, "field 'gv_view_oa'", GridView.class);
    target.tv_qickly_apply = Utils.findRequiredViewAsType(source, R.id.tv_qickly_apply, "field 'tv_qickly_apply'", TextView.class);
    target.gv_view = Utils.findRequiredViewAsType(source, R.id.gv_view, "field 'gv_view'", MyGridView.class);
    target.ll_receive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'll_receive'", LinearLayout.class);
    target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", RelativeLayout.class);
    target.ll_yaoxiao_circle = Utils.findRequiredViewAsType(source, R.id.ll_yaoxiao_circle, "field 'll_yaoxiao_circle'", RelativeLayout.class);
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    // The field name differs from the layout id it is bound to, so search by id when tracing this
    // view.
    target.tv_dynamicUnRead = Utils.findRequiredViewAsType(source, R.id.tv_yaoxiao_circle, "field 'tv_dynamicUnRead'", TextView.class);
    target.imageCycle = Utils.findRequiredViewAsType(source, R.id.news_image_cycle, "field 'imageCycle'", MySmartImageCycle.class);
    // The description names the handler method, so a missing view reports which click binding
    // failed.
    view = Utils.findRequiredView(source, R.id.ll_title, "method 'onClickTitle'");
    titleView = view;
    // The debouncing listener suppresses rapid repeated clicks, so onClickTitle is not run twice
    // for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_homework, "method 'onClickHomework'");
    homeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomework();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_class_gallery, "method 'onClickClassGallery'");
    classGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClassGallery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to its views so they can be collected
    // after the view hierarchy is gone.
    target.tv_header = null;
    target.iv_back = null;
    target.ll_apply = null;
    target.ll_approval = null;
    target.header_more = null;
    target.rl_title = null;
    target.tv_tv_approval_count = null;
    target.tv_order_count = null;
    target.tv_header_oa = null;
    target.gv_view_oa = null;
    target.tv_qickly_apply = null;
    target.gv_view = null;
    target.ll_receive = null;
    target.ll_order = null;
    target.ll_yaoxiao_circle = null;
    target.ll_photo = null;
    target.tv_dynamicUnRead = null;
    target.imageCycle = null;

    // The anonymous listeners capture the target, so they are detached before the view references
    // are released.
    titleView.setOnClickListener(null);
    titleView = null;
    homeworkView.setOnClickListener(null);
    homeworkView = null;
    classGalleryView.setOnClickListener(null);
    classGalleryView = null;

    // Clearing the target last makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
