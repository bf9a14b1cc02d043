/*
 * Connects an ApplyDetailActivity to its layout. The constructor looks up each required view in
 * source and stores it in the matching field of the activity. It also attaches debounced click
 * listeners that call onClickMore and onClickBack. unbind reverses this by nulling those fields
 * and removing both listeners, and it can run only once per binding.
 */
package com.daldarix.schooloa.main_unit.unit_verify.apply;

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

public class ApplyDetailActivity_ViewBinding<T extends ApplyDetailActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already released.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the more button's listener.
   */
  private View view2131624149;

  /**
   * Kept only so that unbind can detach the back button's listener.
   */
  private View view2131624147;

  @UiThread
  public ApplyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or has another view type, and
    // the quoted field name appears in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.verify_detail_ll, "field 'll_content'", LinearLayout.class);
    target.img_user_icon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'img_user_icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_depart_name = Utils.findRequiredViewAsType(source, R.id.tv_depart_name, "field 'tv_depart_name'", TextView.class);
    // Click targets are looked up with findRequiredView, so a missing header button fails here
    // rather than leaving a silent button.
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
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.ll_content = null;
    target.img_user_icon = null;
    target.tv_user_name = null;
    target.tv_depart_name = null;

    // Listeners are removed before the view references are dropped, so the released views no
    // longer call back into the activity.
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
