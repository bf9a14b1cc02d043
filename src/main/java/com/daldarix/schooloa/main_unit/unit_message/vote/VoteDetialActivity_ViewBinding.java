/*
 * Wires VoteDetialActivity's annotated view fields and its two click handlers to an inflated
 * layout, and undoes the wiring on unbind. The constructor looks up each required view by id and
 * casts it to the field's type. The vote button is both stored in btn_vote and given a listener
 * that calls onClickVote, and the back header calls onClickBack. unbind nulls every bound field,
 * removes both listeners and clears target, so a second call throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_message.vote;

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

public class VoteDetialActivity_ViewBinding<T extends VoteDetialActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are kept here so unbind can detach them, since the back view has no
   * field on the activity.
   */
  private View voteButtonView;

  private View backView;

  @UiThread
  public VoteDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.img_user_icon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'img_user_icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.img_vote_status = Utils.findRequiredViewAsType(source, R.id.img_vote_status, "field 'img_vote_status'", ImageView.class);
    target.tv_vote_content = Utils.findRequiredViewAsType(source, R.id.tv_vote_content, "field 'tv_vote_content'", TextView.class);
    target.tv_vote_type = Utils.findRequiredViewAsType(source, R.id.tv_vote_type, "field 'tv_vote_type'", TextView.class);
    target.tv_vote_num = Utils.findRequiredViewAsType(source, R.id.tv_vote_num, "field 'tv_vote_num'", TextView.class);
    target.ll_option_content = Utils.findRequiredViewAsType(source, R.id.ll_option_content, "field 'll_option_content'", LinearLayout.class);
    target.tv_vote_over_time = Utils.findRequiredViewAsType(source, R.id.tv_vote_over_time, "field 'tv_vote_over_time'", TextView.class);
    // One lookup serves both the btn_vote field and the onClickVote handler. castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_vote, "field 'btn_vote' and method 'onClickVote'");
    target.btn_vote = Utils.castView(view, R.id.btn_vote, "field 'btn_vote'", Button.class);
    voteButtonView = view;
    // Debouncing listeners forward taps to the activity's handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVote();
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.img_user_icon = null;
    target.tv_user_name = null;
    target.tv_time = null;
    target.img_vote_status = null;
    target.tv_vote_content = null;
    target.tv_vote_type = null;
    target.tv_vote_num = null;
    target.ll_option_content = null;
    target.tv_vote_over_time = null;
    target.btn_vote = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    voteButtonView.setOnClickListener(null);
    voteButtonView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
