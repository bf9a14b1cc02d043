/*
 * Connects SelectDoMissionPropleActivity to its layout. The constructor fills the title, recycler
 * view, letter bar and hint fields by id and routes clicks on the commit and back views to
 * onClickCommit and onClickBack, and unbind reverses both. The required-view lookups make a
 * missing id fail at bind time.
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

public class SelectDoMissionPropleActivity_ViewBinding<T extends SelectDoMissionPropleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewCommit;

  private View viewBack;

  @UiThread
  public SelectDoMissionPropleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_people_rcv, "field 'mRecyclerView'", IndexableRecyclerView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.create_discuss_letter_bar, "field 'mLetterBar'", LetterBar.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.create_discuss_tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cteate_discussion_tv_btn_ok, "method 'onClickCommit'");
    viewCommit = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // fast double tap does not call onClickCommit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    viewBack = view;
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
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields and listeners means that after unbinding the binding holds neither the
    // activity nor its views.
    target.tv_title = null;
    target.mRecyclerView = null;
    target.mLetterBar = null;
    target.tv_hint = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
