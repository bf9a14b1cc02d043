/*
 * Connects ViewAllDiscussionPeople to its layout. The constructor looks up the required views by
 * id, assigns them to the target's fields, and routes header_back clicks to onClickBack. unbind
 * reverses this and may run only once.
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

public class ViewAllDiscussionPeople_ViewBinding<T extends ViewAllDiscussionPeople> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public ViewAllDiscussionPeople_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // type, so the layout must contain both views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_all_people_rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClickBack once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_title = null;

    // Removing the listener lets the back view stop holding a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
