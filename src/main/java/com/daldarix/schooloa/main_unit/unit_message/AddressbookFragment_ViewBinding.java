/*
 * Assigns AddressbookFragment's three view fields by looking up required views by id in the source
 * view and casting them to their declared types. unbind sets those fields back to null and then
 * drops the target.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.schooloa.R;

public class AddressbookFragment_ViewBinding<T extends AddressbookFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AddressbookFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_rcv, "field 'mRecyclerView'", IndexableRecyclerView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.contact_tv_hint, "field 'tv_hint'", TextView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.contact_letter_bar, "field 'mLetterBar'", LetterBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tv_hint = null;
    target.mLetterBar = null;

    this.target = null;
  }
}
