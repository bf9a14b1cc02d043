/*
 * Connects VerifyDetailActivity's view fields and click handlers to views found under a root view,
 * and undoes it on unbind. The constructor looks up each view by id, failing with the quoted field
 * or method name if one is missing. It assigns each view onto the target and attaches debouncing
 * click listeners that call the pass, agree, reject, more and back handlers. The five clickable
 * views are kept in fields so unbind can detach their listeners later. unbind then nulls every
 * target field and these references, and it may run only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

/**
 * The type parameter lets a subclass of the activity reuse these bindings.
 */
public class VerifyDetailActivity_ViewBinding<T extends VerifyDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the btn_pass listener; the four fields below do the same for
   * agree, reject, more and back.
   */
  private View view2131624538;

  private View view2131624539;

  private View view2131624540;

  private View view2131624149;

  private View view2131624147;

  @UiThread
  public VerifyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Besides finding the view, this checks that it is a TextView; a mismatch fails with the field
    // name in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.verify_detail_ll, "field 'll_content'", LinearLayout.class);
    target.ll_verify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'll_verify'", LinearLayout.class);
    target.img_user_icon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'img_user_icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_depart_name = Utils.findRequiredViewAsType(source, R.id.tv_depart_name, "field 'tv_depart_name'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    // The quoted description appears in the error message if btn_pass is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_pass, "method 'OnClickPass'");
    view2131624538 = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread. A fast double tap therefore calls OnClickPass once and starts one option
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClickAgree'");
    view2131624539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reject, "method 'onClickReject'");
    view2131624540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReject();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickMore'");
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131624147 = view;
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
    // target is nulled at the end of this method, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields stops them from holding views after unbinding.
    target.tv_title = null;
    target.ll_content = null;
    target.ll_verify = null;
    target.img_user_icon = null;
    target.tv_user_name = null;
    target.tv_depart_name = null;
    target.tv_apply_time = null;

    // Removing the listeners drops the anonymous instances that hold the target, so the views no
    // longer keep the activity reachable.
    view2131624538.setOnClickListener(null);
    view2131624538 = null;
    view2131624539.setOnClickListener(null);
    view2131624539 = null;
    view2131624540.setOnClickListener(null);
    view2131624540 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
