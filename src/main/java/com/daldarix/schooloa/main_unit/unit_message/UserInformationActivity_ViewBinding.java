/*
 * Binds the activity's views and click handlers as its ButterKnife view binding. The constructor
 * looks up each annotated field in source by ID, failing if a required view is missing. It wires
 * each click method through a DebouncingOnClickListener and keeps every clickable view in a
 * private field. unbind nulls the target's view fields, removes every listener and clears target,
 * so a second call throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_message;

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

public class UserInformationActivity_ViewBinding<T extends UserInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view with a click listener, kept only so unbind can detach that
   * listener.
   */
  private View viewSendAddRequest;

  private View viewAgree;

  private View viewReject;

  private View viewMore;

  private View viewSendMessage;

  private View viewPhoneCall;

  private View viewBack;

  @UiThread
  public UserInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the ID and casts the view; the quoted string names the field
    // in the error raised when the view is missing or has the wrong type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.user_information_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.user_information_nick_name, "field 'tv_nickName'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.user_information_phone, "field 'tv_phone'", TextView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_header'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.user_information_content, "field 'll_content'", LinearLayout.class);
    target.tv_userRelationHint = Utils.findRequiredViewAsType(source, R.id.user_info_relation_hint, "field 'tv_userRelationHint'", TextView.class);
    target.ll_content_sendMessage = Utils.findRequiredViewAsType(source, R.id.user_information_ll_send_message, "field 'll_content_sendMessage'", LinearLayout.class);
    // The add-request view is both a field and a click target, so one lookup serves both, and the
    // error message names both.
    view = Utils.findRequiredView(source, R.id.user_info_send_add_request, "field 'btn_sendAddRequest' and method 'onClickSendAddRequest'");
    target.btn_sendAddRequest = view;
    viewSendAddRequest = view;
    // The debouncing listener drops a second rapid click, so a double tap does not open two
    // request dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendAddRequest();
      }
    });
    target.ll_dealAddRequest = Utils.findRequiredViewAsType(source, R.id.user_information_ll_deal_add_request, "field 'll_dealAddRequest'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.header_more, "field 'iv_more' and method 'onClickMore'");
    // castView checks the already found view against ImageView before storing it in iv_more.
    target.iv_more = Utils.castView(view, R.id.header_more, "field 'iv_more'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
    // Agree, reject, back, send-message and phone views have no field on the activity; only their
    // listeners are bound.
    view = Utils.findRequiredView(source, R.id.user_information_btn_add_apply, "method 'onClickAgree'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_information_add_refeject, "method 'onClickReject'");
    viewReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReject();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_information_btn_send_message, "method 'onClickSendMessage'");
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_information_btn_phone, "method 'onClickPhoneCall'");
    viewPhoneCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhoneCall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references means the activity no longer holds views after unbinding.
    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_phone = null;
    target.tv_header = null;
    target.ll_content = null;
    target.tv_userRelationHint = null;
    target.ll_content_sendMessage = null;
    target.btn_sendAddRequest = null;
    target.ll_dealAddRequest = null;
    target.iv_more = null;

    // Removing the listeners stops the views from calling back into the activity once it is
    // unbound.
    viewSendAddRequest.setOnClickListener(null);
    viewSendAddRequest = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewReject.setOnClickListener(null);
    viewReject = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewPhoneCall.setOnClickListener(null);
    viewPhoneCall = null;

    this.target = null;
  }
}
