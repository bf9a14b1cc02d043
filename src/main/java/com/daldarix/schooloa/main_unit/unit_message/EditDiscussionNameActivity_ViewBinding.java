/*
 * Binds EditDiscussionNameActivity's name field and title to views in source, and routes debounced
 * clicks on the confirm and back views to onClickCommit and onClickBakc. The two clicked views are
 * held privately so that unbind can detach their listeners. unbind also nulls the activity's view
 * fields and the target, and it throws IllegalStateException if run again.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class EditDiscussionNameActivity_ViewBinding<T extends EditDiscussionNameActivity> implements Unbinder {
  protected T target;

  private View commitView;

  private View headerBackView;

  @UiThread
  public EditDiscussionNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // hold all four ids used here.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.new_discussion_name_et, "field 'et_name'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_discussion_name_tv_btn_ok, "method 'onClickCommit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBakc'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBakc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared on the final line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.tv_title = null;

    commitView.setOnClickListener(null);
    commitView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
