/*
 * Connects the views of ReplyContentActivity's layout to its fields and click methods through
 * ButterKnife. The constructor looks up four views by id and stores them in the activity's fields.
 * It also attaches click listeners to three views that call onClickBack, onClichReply and
 * onClichAddAttach. unbind reverses each step, and a second call throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.mission.receiver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.DragGridView;

public class ReplyContentActivity_ViewBinding<T extends ReplyContentActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View view2131624147;

  private View view2131624149;

  private View view2131624460;

  @UiThread
  public ReplyContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.et_reply_content = Utils.findRequiredViewAsType(source, R.id.et_reply_content, "field 'et_reply_content'", EditText.class);
    target.tv_fileName=Utils.findRequiredViewAsType(source,R.id.reply_content_file_name,"field 'tv_fileName'",TextView.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.reply_images_grid_view, "field 'mGrid'", DragGridView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131624147 = view;
    // The listener only forwards the click to the activity's handler method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClichReply'");
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClichReply();
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_add_show_file, "method 'onClichAddAttach'");
    view2131624460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClichAddAttach();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.et_reply_content = null;
    target.tv_fileName=null;
    target.mGrid = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624460.setOnClickListener(null);
    view2131624460 = null;

    this.target = null;
  }
}
