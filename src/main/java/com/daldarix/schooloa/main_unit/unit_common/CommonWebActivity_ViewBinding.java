/*
 * Connects the views of CommonWebActivity's layout to its fields through ButterKnife. The
 * constructor fills the title, WebView and progress bar fields and routes clicks on the back view
 * to onClickBack. unbind clears those fields and the listener, and calling it a second time throws
 * IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class CommonWebActivity_ViewBinding<T extends CommonWebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the back view's click listener.
   */
  private View view2131624147;

  @UiThread
  public CommonWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131624147 = view;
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
    // A null target means the bindings were already cleared, so unbind can run once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.webView = null;
    target.progress = null;

    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    // Dropping the target last makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
