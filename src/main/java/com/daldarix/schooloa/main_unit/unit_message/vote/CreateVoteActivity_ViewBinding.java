/*
 * Connects CreateVoteActivity to its layout. The constructor finds each required view in source,
 * fills the activity's view fields and gives six views click listeners that call the matching
 * activity methods. unbind clears those fields and listeners again. The clicked views are kept in
 * private fields only so that unbind can reach them after construction, and a second unbind
 * throws.
 */
package com.daldarix.schooloa.main_unit.unit_message.vote;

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

public class CreateVoteActivity_ViewBinding<T extends CreateVoteActivity> implements Unbinder {
  protected T target;

  private View view2131624147;

  private View view2131624303;

  private View view2131624304;

  private View view2131624178;

  private View view2131624306;

  private View view2131624308;

  @UiThread
  public CreateVoteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing one of these IDs fails here with an exception
    // instead of leaving a null field for initDefaults to hit.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_option_1 = Utils.findRequiredViewAsType(source, R.id.et_option_1, "field 'et_option_1'", EditText.class);
    target.et_option_2 = Utils.findRequiredViewAsType(source, R.id.et_option_2, "field 'et_option_2'", EditText.class);
    target.ll_vote_option = Utils.findRequiredViewAsType(source, R.id.ll_vote_option, "field 'll_vote_option'", LinearLayout.class);
    target.tv_vote_type = Utils.findRequiredViewAsType(source, R.id.tv_vote_type, "field 'tv_vote_type'", TextView.class);
    target.tv_over_date = Utils.findRequiredViewAsType(source, R.id.tv_over_date, "field 'tv_over_date'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast to ImageView for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.img_is_anonymity, "field 'img_is_anonymity' and method 'onClickSelectIsAnonymity'");
    target.img_is_anonymity = Utils.castView(view, R.id.img_is_anonymity, "field 'img_is_anonymity'", ImageView.class);
    view2131624308 = view;
    // The debouncing listener filters out rapid repeat clicks, which keeps a fast double tap from
    // toggling anonymity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectIsAnonymity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vote_type, "method 'onClickSelectVoteType'");
    view2131624304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectVoteType();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_over_date, "method 'onClickSelectOverVoteDate'");
    view2131624306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectOverVoteDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_option, "method 'onClickAddOption'");
    view2131624303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddOption();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    view2131624178 = view;
    // The confirm button gets the same debouncing, which cuts down on duplicate submits from a
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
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
    // target is set to null at the end, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields and the listeners below drops the references between the views and the
    // activity.
    target.tv_title = null;
    target.et_content = null;
    target.et_option_1 = null;
    target.et_option_2 = null;
    target.ll_vote_option = null;
    target.tv_vote_type = null;
    target.tv_over_date = null;
    target.img_is_anonymity = null;

    view2131624308.setOnClickListener(null);
    view2131624308 = null;
    view2131624304.setOnClickListener(null);
    view2131624304 = null;
    view2131624306.setOnClickListener(null);
    view2131624306 = null;
    view2131624303.setOnClickListener(null);
    view2131624303 = null;
    view2131624178.setOnClickListener(null);
    view2131624178 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
