/*
 * Binds CircleDetialActivity's view fields and click handlers to the views under a given root, and
 * undoes all of it in unbind. The constructor looks up each view by id and fails if a required one
 * is missing or has the wrong type. It keeps the three clickable views in fields so unbind can
 * remove their listeners. unbind works once; a second call throws because target has been set to
 * null.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.CommentWithAvaterListView;
import com.daldarix.schooloa.widget.MultiImageView;
import com.daldarix.schooloa.widget.PraiseListView;

public class CircleDetialActivity_ViewBinding<T extends CircleDetialActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  protected T target;

  /**
   * The back header view, kept so unbind can remove its listener.
   */
  private View view2131624147;

  /**
   * The praise icon view, kept so unbind can remove its listener.
   */
  private View view2131624760;

  /**
   * The comment icon view, kept so unbind can remove its listener.
   */
  private View view2131624857;

  @UiThread
  public CircleDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.img_multi = Utils.findRequiredViewAsType(source, R.id.img_multi, "field 'img_multi'", MultiImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    // Looked up as a plain View first so one reference can serve both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_parise, "field 'img_parise' and method 'onClickParise'");
    target.img_parise = Utils.castView(view, R.id.img_parise, "field 'img_parise'", ImageView.class);
    view2131624760 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely, so
    // a double tap does not toggle the like twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParise();
      }
    });
    target.tv_parise_num = Utils.findRequiredViewAsType(source, R.id.tv_parise_num, "field 'tv_parise_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_comment, "field 'img_comment' and method 'onClickComment'");
    target.img_comment = Utils.castView(view, R.id.img_comment, "field 'img_comment'", ImageView.class);
    view2131624857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.ll_praise_with_coment = Utils.findRequiredViewAsType(source, R.id.ll_praise_with_coment, "field 'll_praise_with_coment'", LinearLayout.class);
    target.praiseListView = Utils.findRequiredViewAsType(source, R.id.praiseListView, "field 'praiseListView'", PraiseListView.class);
    target.commentLv = Utils.findRequiredViewAsType(source, R.id.commentLv, "field 'commentLv'", CommentWithAvaterListView.class);
    // lin_dig is a plain View field, so no type check or cast is needed.
    target.lin_dig = Utils.findRequiredView(source, R.id.lin_dig, "field 'lin_dig'");
    target.ll_praise = Utils.findRequiredViewAsType(source, R.id.ll_praise_with_icon, "field 'll_praise'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment_with_icon, "field 'll_comment'", LinearLayout.class);
    target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'editText'", EditText.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.sendIv, "field 'sendIv'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // header_back is bound only for its click handler, not to a field.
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
    // Reading target into a local first lets the fields be cleared before this.target itself is
    // set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.title = null;
    target.headIv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.img_multi = null;
    target.timeTv = null;
    target.btn_delete = null;
    target.img_parise = null;
    target.tv_parise_num = null;
    target.img_comment = null;
    target.tv_comment_num = null;
    target.ll_praise_with_coment = null;
    target.praiseListView = null;
    target.commentLv = null;
    target.lin_dig = null;
    target.ll_praise = null;
    target.ll_comment = null;
    target.editTextBodyLl = null;
    target.editText = null;
    target.sendIv = null;
    target.scrollView = null;

    // Removing the listeners drops the references their handlers hold to the activity before the
    // view fields are set to null.
    view2131624760.setOnClickListener(null);
    view2131624760 = null;
    view2131624857.setOnClickListener(null);
    view2131624857 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    this.target = null;
  }
}
