/*
 * Connects SecretActivity's views to its fields and attaches four debouncing click listeners, one
 * each for the friend toggle, the default campus row, the campus card row and the back button,
 * each calling the matching activity method. The four clicked views are kept in fields so unbind
 * can remove their listeners after nulling the activity's view fields. target is cleared last, so
 * a second unbind throws.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class SecretActivity_ViewBinding<T extends SecretActivity> implements Unbinder {
  protected T target;

  /**
   * Each saved view pairs with one listener set in the constructor.
   */
  private View viewImgAddFriend;

  private View viewRlDefaultCampus;

  private View viewRlShowCampus;

  private View viewHeaderBack;

  @UiThread
  public SecretActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    // img_add_friend is both a field and a click target, so the view is found once and then cast
    // to ImageView, and the error message names both uses.
    view = Utils.findRequiredView(source, R.id.img_add_friend, "field 'img_add_friend' and method 'addAllowAddFriend'");
    target.img_add_friend = Utils.castView(view, R.id.img_add_friend, "field 'img_add_friend'", ImageView.class);
    viewImgAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAllowAddFriend();
      }
    });
    target.tv_show_campus = Utils.findRequiredViewAsType(source, R.id.tv_show_campus, "field 'tv_show_campus'", TextView.class);
    target.tv_default_campus = Utils.findRequiredViewAsType(source, R.id.tv_default_campus, "field 'tv_default_campus'", TextView.class);
    // rl_add_friend is bound as a plain View and gets no listener.
    target.rl_add_friend = Utils.findRequiredView(source, R.id.rl_add_friend, "field 'rl_add_friend'");
    // The two rows are only click targets, so no activity field holds them; the private fields
    // here are their only references.
    view = Utils.findRequiredView(source, R.id.rl_default_campus, "method 'onClickDefaultCampus'");
    viewRlDefaultCampus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDefaultCampus();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_campus, "method 'onClickShowCampus'");
    viewRlShowCampus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowCampus();
      }
    });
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.img_add_friend = null;
    target.tv_show_campus = null;
    target.tv_default_campus = null;
    target.rl_add_friend = null;

    // Passing null removes each listener, so the views stop calling into the activity.
    viewImgAddFriend.setOnClickListener(null);
    viewImgAddFriend = null;
    viewRlDefaultCampus.setOnClickListener(null);
    viewRlDefaultCampus = null;
    viewRlShowCampus.setOnClickListener(null);
    viewRlShowCampus = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }
}
