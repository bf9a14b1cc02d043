/*
 * Connects CreateDiscussActivity's annotated fields and click handlers to a root view, and later
 * undoes it. The constructor looks up each required view by id and assigns it to the activity. It
 * also wires the header back button and the OK button, through debouncing listeners, to
 * onClickBack and onClickOk. unbind nulls those fields, detaches both listeners and drops the
 * target, so a second call throws.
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

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.schooloa.R;

public class CreateDiscussActivity_ViewBinding<T extends CreateDiscussActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131624147;

  private View view2131624295;

  @UiThread
  public CreateDiscussActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the layout lacks the id or holds
    // a view of another type.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.create_discuss_et_search, "field 'et_search'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.create_discuss_rcv, "field 'mRecyclerView'", IndexableRecyclerView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.create_discuss_tv_hint, "field 'tv_hint'", TextView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.create_discuss_letter_bar, "field 'mLetterBar'", LetterBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.cteate_discussion_tv_btn_ok, "method 'onClickOk'");
    view2131624295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search = null;
    target.mRecyclerView = null;
    target.tv_hint = null;
    target.mLetterBar = null;
    target.tv_title = null;

    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624295.setOnClickListener(null);
    view2131624295 = null;

    this.target = null;
  }
}
