/*
 * Connects LeaveDetialActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each view by id in source, stores it in the matching target field, and
 * attaches click listeners to the four buttons. The button views are also kept in fields of this
 * object so that unbind can remove their listeners. unbind reverses all of it and can run only
 * once per instance.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

/**
 * Because T only has to extend LeaveDetialActivity, a subclass of the activity can be bound
 * through this same code.
 */
public class LeaveDetialActivity_ViewBinding<T extends LeaveDetialActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; the null check at the start of unbind relies on that.
   */
  protected T target;

  /**
   * Held only so unbind can clear the listener on the btn_track view; advanceView, undoView and
   * backView serve the same purpose for their buttons.
   */
  private View trackView;

  private View advanceView;

  private View undoView;

  private View backView;

  @UiThread
  public LeaveDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that failure message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.iv_header_icon = Utils.findRequiredViewAsType(source, R.id.iv_header_icon, "field 'iv_header_icon'", ImageView.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_leave_type = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tv_leave_type'", TextView.class);
    target.ll_sick = Utils.findRequiredViewAsType(source, R.id.ll_sick, "field 'll_sick'", LinearLayout.class);
    target.ll_sick_detial = Utils.findRequiredViewAsType(source, R.id.ll_sick_detial, "field 'll_sick_detial'", LinearLayout.class);
    target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", LinearLayout.class);
    target.tv_sick_type = Utils.findRequiredViewAsType(source, R.id.tv_sick_type, "field 'tv_sick_type'", TextView.class);
    target.tv_leave_describe = Utils.findRequiredViewAsType(source, R.id.tv_leave_describe, "field 'tv_leave_describe'", TextView.class);
    target.tv_leave_reason = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason, "field 'tv_leave_reason'", TextView.class);
    target.ll_track = Utils.findRequiredViewAsType(source, R.id.ll_track, "field 'll_track'", LinearLayout.class);
    target.ll_advance = Utils.findRequiredViewAsType(source, R.id.ll_advance, "field 'll_advance'", LinearLayout.class);
    target.ll_undo = Utils.findRequiredViewAsType(source, R.id.ll_undo, "field 'll_undo'", LinearLayout.class);
    target.layout_track_detial = Utils.findRequiredViewAsType(source, R.id.layout_track_detial, "field 'layout_track_detial'", LinearLayout.class);
    target.tv_add_track_time = Utils.findRequiredViewAsType(source, R.id.tv_add_track_time, "field 'tv_add_track_time'", TextView.class);
    target.tv_heal = Utils.findRequiredViewAsType(source, R.id.tv_heal, "field 'tv_heal'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.ll_prove = Utils.findRequiredViewAsType(source, R.id.ll_prove, "field 'll_prove'", LinearLayout.class);
    target.img_prove = Utils.findRequiredViewAsType(source, R.id.img_prove, "field 'img_prove'", ImageView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    // Buttons are looked up as plain Views because only a click listener is attached. The quoted
    // text names the handler method if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_track, "method 'onClickTrack'");
    trackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap does not open two tracking screens or two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTrack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_advance, "method 'onClickAdvance'");
    advanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdvance();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_undo, "method 'onClickUndo'");
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails at once instead of working on released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view tree; after this, any use of
    // these fields in the activity sees null.
    target.tv_title = null;
    target.iv_header_icon = null;
    target.tv_header_name = null;
    target.tv_add_time = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.tv_leave_type = null;
    target.ll_sick = null;
    target.ll_sick_detial = null;
    target.ll_reason = null;
    target.tv_sick_type = null;
    target.tv_leave_describe = null;
    target.tv_leave_reason = null;
    target.ll_track = null;
    target.ll_advance = null;
    target.ll_undo = null;
    target.layout_track_detial = null;
    target.tv_add_track_time = null;
    target.tv_heal = null;
    target.tv_hospital = null;
    target.tv_result = null;
    target.ll_prove = null;
    target.img_prove = null;
    target.tv_note = null;

    // The listeners are removed before the view references are dropped. Each anonymous listener
    // holds target, so a view that outlives the binding would otherwise keep the activity
    // reachable.
    trackView.setOnClickListener(null);
    trackView = null;
    advanceView.setOnClickListener(null);
    advanceView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
