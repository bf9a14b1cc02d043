/*
 * Binds a MessageFragment's title, back view, message list, status text and hint text to views in
 * source. Debounced clicks on the search and contact views are sent to onClickSearch and
 * onClickContact. unbind nulls those five fields, detaches both listeners and clears the target,
 * and it throws IllegalStateException if the bindings are already cleared.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View searchView;

  private View contactView;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // iv_back is looked up untyped, so the fragment field accepts any View; header_back gets no
    // click listener in this class.
    target.iv_back = Utils.findRequiredView(source, R.id.header_back, "field 'iv_back'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_IMStatus = Utils.findRequiredViewAsType(source, R.id.message_tv_status, "field 'tv_IMStatus'", TextView.class);
    target.tv_message_hint = Utils.findRequiredViewAsType(source, R.id.message_hint, "field 'tv_message_hint'", TextView.class);
    // The search and contact views are kept in private fields only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.message_search, "method 'onClickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_contact, "method 'onClickContact'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Single-use guard: the final line of unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.iv_back = null;
    target.mRecyclerView = null;
    target.tv_IMStatus = null;
    target.tv_message_hint = null;

    searchView.setOnClickListener(null);
    searchView = null;
    contactView.setOnClickListener(null);
    contactView = null;

    this.target = null;
  }
}
