/*
 * Connects ViewNoticeActivity to its layout. The constructor fills the title, back icon, list,
 * month label and refresh layout fields and sends header_back clicks to onClickBack. header_back
 * is looked up once and used both as the iv_back field and as the click source. unbind nulls all
 * five fields, removes the listener and throws if it is called twice.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ViewNoticeActivity_ViewBinding<T extends ViewNoticeActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public ViewNoticeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // Looked up once with a combined description, so an error message names both the field and the
    // method that need this id.
    View view = Utils.findRequiredView(source, R.id.header_back, "field 'iv_back' and method 'onClickBack'");
    // castView checks that the view found for header_back really is an ImageView before assigning
    // it to iv_back.
    target.iv_back = Utils.castView(view, R.id.header_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // The debouncing listener lets only the first of several quick taps call onClickBack.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.view_notice_list_view, "field 'mListView'", ListView.class);
    target.tv_monthHeader = Utils.findRequiredViewAsType(source, R.id.view_notice_header, "field 'tv_monthHeader'", TextView.class);
    // Each required lookup fails if its id is missing from source or the view is of a different
    // type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_notice_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference is dropped on the first call, so a repeated unbind fails here instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.mListView = null;
    target.tv_monthHeader = null;
    target.mRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
