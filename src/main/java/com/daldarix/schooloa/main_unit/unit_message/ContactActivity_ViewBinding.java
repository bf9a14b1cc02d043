/*
 * Connects ContactActivity's annotated view fields and click handlers to views in the inflated
 * layout, and undoes this on unbind. The constructor looks up each view by id as required, assigns
 * the four view fields, and attaches debouncing listeners to the back and more views that call
 * onClickBack and onClickMore. unbind clears those fields, detaches both listeners and drops the
 * target, so a second unbind throws.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.schooloa.R;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set in the constructor.
   */
  private View backView;
  private View moreView;

  @UiThread
  public ContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mRecyclerView 通讯录列表
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_rcv, "field 'mRecyclerView'", IndexableRecyclerView.class);

    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.contact_tv_hint, "field 'tv_hint'", TextView.class);

    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.contact_letter_bar, "field 'mLetterBar'", LetterBar.class);

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);

    // The description string names the handler method in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });

    view = Utils.findRequiredView(source, R.id.contact_more, "method 'onClickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind, so a repeated call fails here rather than on a
    // null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    target.tv_hint = null;

    target.mLetterBar = null;

    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
