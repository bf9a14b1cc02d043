/*
 * Binds a StudentLogDetialActivity to its layout. The constructor looks up five views in the given
 * source view and stores them in the activity's fields. It also puts a debounced click listener on
 * the back header that calls onClickBack. unbind undoes this: it nulls those fields, removes the
 * listener and drops the target, so a binding can be cleared only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_log;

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

public class StudentLogDetialActivity_ViewBinding<T extends StudentLogDetialActivity> implements Unbinder {
    protected T target;

    private View viewHeaderBack;

    @UiThread
    public StudentLogDetialActivity_ViewBinding(final T target, View source) {
        // Kept so that unbind can reach the same activity; unbind nulls it, and a second unbind
        // call detects that.
        this.target = target;

        View view;
        // The quoted description goes into the error ButterKnife raises when the id is missing
        // from the layout or has the wrong view type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        // Field names and ids differ here: the student's icon, name and class go into the views
        // with ids img_user_icon, tv_user_name and tv_depart_name.
        target.img_student_icon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'img_student_icon'", ImageView.class);
        target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_student_name'", TextView.class);
        target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_depart_name, "field 'tv_class_name'", TextView.class);
        target.ll_log_detial_list = Utils.findRequiredViewAsType(source, R.id.ll_log_detial_list, "field 'll_log_detial_list'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        // The back view is held so that unbind can remove its listener later.
        viewHeaderBack = view;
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
        // A null target means unbind already ran on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.img_student_icon = null;
        target.tv_student_name = null;
        target.tv_class_name = null;
        target.ll_log_detial_list = null;

        // Removing the listener stops a later tap from calling onClickBack on an activity whose
        // bindings are gone.
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;

        this.target = null;
    }
}
