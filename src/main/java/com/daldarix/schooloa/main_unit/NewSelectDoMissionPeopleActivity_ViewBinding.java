/*
 * Connects NewSelectDoMissionPeopleActivity to its layout. The constructor looks up five view
 * fields by id and attaches click listeners that call onClickCommit and onClickBack, and unbind
 * undoes both. Each lookup goes through a required-view helper, so a layout that lacks one of
 * these ids fails at bind time rather than later.
 */
package com.daldarix.schooloa.main_unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class NewSelectDoMissionPeopleActivity_ViewBinding<T extends NewSelectDoMissionPeopleActivity> implements Unbinder {
  protected T target;

  /**
   * The two click views are kept so that unbind can remove their listeners.
   */
  private View viewCommit;

  private View viewBack;

  @UiThread
  public NewSelectDoMissionPeopleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.address_book_content, "field 'll_content'", LinearLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.address_book_hint, "field 'tv_hint'", TextView.class);
    target.scrollView = Utils.findRequiredView(source, R.id.address_book_scroll_view, "field 'scrollView'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.address_book_search, "field 'et_search'", EditText.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_header'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cteate_discussion_tv_btn_ok, "method 'onClickCommit'");
    viewCommit = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the one before, so a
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Fields and listeners are cleared, so after unbinding the binding holds neither the activity
    // nor its views.
    target.ll_content = null;
    target.tv_hint = null;
    target.scrollView = null;
    target.et_search = null;
    target.tv_header = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
