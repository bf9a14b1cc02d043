/*
 * Wires ClassGroupInformationActivity's view fields and click handlers. Required views are looked
 * up by id and cast to the field types, and four views get debounced click listeners that call
 * onClickNotice, onClickShowAllParent, onClickGroupIcon and onClickBack. The clickable views are
 * kept in private fields so that unbind can detach their listeners after nulling the activity's
 * fields, and it clears the target last.
 */
package com.daldarix.schooloa.main_unit.unit_message;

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

public class ClassGroupInformationActivity_ViewBinding<T extends ClassGroupInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener later; the same holds for the next three view
   * fields.
   */
  private View classNoticeView;

  private View showAllParentView;

  private View groupIconView;

  private View backView;

  @UiThread
  public ClassGroupInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.iv_leaderAvatar = Utils.findRequiredViewAsType(source, R.id.group_info_leader_avatar, "field 'iv_leaderAvatar'", ImageView.class);
    target.tv_leaderName = Utils.findRequiredViewAsType(source, R.id.group_info_leader_name, "field 'tv_leaderName'", TextView.class);
    target.iv_groupAvatar = Utils.findRequiredViewAsType(source, R.id.group_info_group_avatar, "field 'iv_groupAvatar'", ImageView.class);
    target.tv_className = Utils.findRequiredViewAsType(source, R.id.group_info_class_name, "field 'tv_className'", TextView.class);
    target.tv_schoolName = Utils.findRequiredViewAsType(source, R.id.group_info_school_name, "field 'tv_schoolName'", TextView.class);
    // This id is both a field and a click target, so one lookup serves both: findRequiredView gets
    // the view and castView types it for the field.
    view = Utils.findRequiredView(source, R.id.group_info_class_notice, "field 'tv_classNotice' and method 'onClickNotice'");
    target.tv_classNotice = Utils.castView(view, R.id.group_info_class_notice, "field 'tv_classNotice'", TextView.class);
    classNoticeView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself,
    // then forwards the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotice();
      }
    });
    target.tv_time_last_change = Utils.findRequiredViewAsType(source, R.id.tv_time_last_change, "field 'tv_time_last_change'", TextView.class);
    target.ll_leader = Utils.findRequiredViewAsType(source, R.id.ll_leader, "field 'll_leader'", LinearLayout.class);
    // Bound only to a method, so the view is not cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.group_info_show_all_parent, "method 'onClickShowAllParent'");
    showAllParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowAllParent();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_header, "method 'onClickGroupIcon'");
    groupIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.iv_leaderAvatar = null;
    target.tv_leaderName = null;
    target.iv_groupAvatar = null;
    target.tv_className = null;
    target.tv_schoolName = null;
    target.tv_classNotice = null;
    target.tv_time_last_change = null;
    target.ll_leader = null;

    // Listeners are removed while the stored views are still reachable; nulling them first would
    // leave the listeners, and through them the activity, attached.
    classNoticeView.setOnClickListener(null);
    classNoticeView = null;
    showAllParentView.setOnClickListener(null);
    showAllParentView = null;
    groupIconView.setOnClickListener(null);
    groupIconView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, which is what lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
