/*
 * Connects SearchFriendActivity's annotated fields and click methods to views found by id in a
 * source view, and undoes that in unbind. Each lookup is required, so a layout missing any of
 * these ids fails at bind time with the quoted description. The three clickable views are held in
 * fields, and only so that unbind can remove their listeners. Two of them, the header buttons,
 * have click methods but no activity field.
 */
package com.daldarix.schooloa.main_unit.unit_message.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class SearchFriendActivity_ViewBinding<T extends SearchFriendActivity> implements Unbinder {
  protected T target;

  private View resultView;
  private View moreView;
  private View backView;

  @UiThread
  public SearchFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_notExist = Utils.findRequiredViewAsType(source, R.id.search_friend_tv_no_exist, "field 'tv_notExist'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.search_friend_et_search, "field 'et_content'", EditText.class);
    // The result panel is both a field and a click target, so one lookup is cast to LinearLayout
    // and also given the onClickResult listener.
    view = Utils.findRequiredView(source, R.id.search_friend_ll_result, "field 'll_searchResult' and method 'onClickResult'");
    target.ll_searchResult = Utils.castView(view, R.id.search_friend_ll_result, "field 'll_searchResult'", LinearLayout.class);
    resultView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so one tap opens one profile.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResult();
      }
    });
    // These views are looked up by type alone, because they have no click handler.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.search_friend_iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.search_friend_tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.search_friend_tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_search_friend_tv_friend_relationship_hint = Utils.findRequiredViewAsType(source, R.id.search_friend_tv_friend_relationship_hint, "field 'tv_search_friend_tv_friend_relationship_hint'", TextView.class);
    target.tv_sendAddRequset = Utils.findRequiredViewAsType(source, R.id.search_friend_tv_send_add_request, "field 'tv_sendAddRequset'", TextView.class);
    // header_more is bound only to onClcikSearch, so the view lives just in moreView.
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClcikSearch'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikSearch();
      }
    });
    // header_back likewise binds only onClickBack.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.tv_title = null;
    target.tv_notExist = null;
    target.et_content = null;
    target.ll_searchResult = null;
    target.iv_avatar = null;
    target.tv_nick = null;
    target.tv_phone = null;
    target.tv_search_friend_tv_friend_relationship_hint = null;
    target.tv_sendAddRequset = null;

    // Listeners are detached so the views stop calling into the activity.
    resultView.setOnClickListener(null);
    resultView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
