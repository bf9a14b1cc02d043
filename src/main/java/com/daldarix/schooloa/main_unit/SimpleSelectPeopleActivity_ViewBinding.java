/*
 * Holds the target activity and the back view between two calls. The constructor fills the
 * activity's view fields and sets the click listener. unbind nulls them so the activity no longer
 * references the views, and it may run only once, since a second call finds target null and
 * throws.
 */
package com.daldarix.schooloa.main_unit;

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

/**
 * Binds SimpleSelectPeopleActivity's list, letter bar, hint and title, and sends header_back
 * clicks to onClickBack.
 */
public class SimpleSelectPeopleActivity_ViewBinding<T extends SimpleSelectPeopleActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public SimpleSelectPeopleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so a layout change fails at bind time rather than later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.simple_select_people_rcv, "field 'mRecyclerView'", IndexableRecyclerView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.simple_select_people_letter_bar, "field 'mLetterBar'", LetterBar.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.simple_select_people_tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewBack = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has handled, so a
    // double tap calls onClickBack once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.mRecyclerView = null;
    target.mLetterBar = null;
    target.tv_hint = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
