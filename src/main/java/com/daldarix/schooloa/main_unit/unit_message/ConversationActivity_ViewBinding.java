/*
 * Connects ConversationActivity's annotated fields and click methods to views in the inflated
 * layout. The constructor looks up each required id, casts it to the field's type and stores it on
 * the target. For the header title, group-info icon and back button it also attaches debounced
 * click listeners that call the matching activity method. unbind clears those fields and listeners
 * and must run at most once.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

/**
 * Holds the target and the three clickable views so that unbind can detach their listeners later.
 */
public class ConversationActivity_ViewBinding<T extends ConversationActivity> implements Unbinder {
  protected T target;

  private View headerTitleView;

  private View groupInfoView;

  private View headerBackView;

  @UiThread
  public ConversationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout. The
    // description names the field and method that depend on it.
    view = Utils.findRequiredView(source, R.id.header_title, "field 'tv_title' and method 'onClickTitle'");
    target.tv_title = Utils.castView(view, R.id.header_title, "field 'tv_title'", TextView.class);
    headerTitleView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.conversation_group_info, "field 'tv_groupInfo' and method 'onClcikGroupInfo'");
    target.tv_groupInfo = Utils.castView(view, R.id.conversation_group_info, "field 'tv_groupInfo'", ImageView.class);
    groupInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcikGroupInfo();
      }
    });
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.conversation_ll_notice, "field 'll_notice'", LinearLayout.class);
    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.conversation_tv_title, "field 'tv_notice_title'", TextView.class);
    target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.conversation_tv_notice_content, "field 'tv_notice_content'", TextView.class);
    target.btn_hideNotice = Utils.findRequiredViewAsType(source, R.id.conversation_hide_notice, "field 'btn_hideNotice'", Button.class);
    // The back button has no field, only a click handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView = view;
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
    // Clearing target at the end makes a second call fail fast here instead of touching views that
    // are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_groupInfo = null;
    target.ll_notice = null;
    target.tv_notice_title = null;
    target.tv_notice_content = null;
    target.btn_hideNotice = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    headerTitleView.setOnClickListener(null);
    headerTitleView = null;
    groupInfoView.setOnClickListener(null);
    groupInfoView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
