/*
 * Binds a StudentLogListActivity to its layout. The constructor stores seven view fields in the
 * activity, with ll_record_class as the eighth. It gives four views debounced click listeners that
 * forward to onClickSelectClass, onClickTitle, onClickAddLog and onClickBack. References to those
 * four views are kept so that unbind can remove their listeners after it nulls the activity's
 * fields. A second unbind call throws because the target is already cleared.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class StudentLogListActivity_ViewBinding<T extends StudentLogListActivity> implements Unbinder {
    /**
     * Nulled by unbind; a null value shows the bindings were already cleared.
     */
    protected T target;

    private View viewRecordClass;
    private View viewTitle;
    private View viewHeaderMore;
    private View viewHeaderBack;

    @UiThread
    public StudentLogListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        // ll_record_class is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and also given a listener.
        view = Utils.findRequiredView(source, R.id.ll_record_class, "field 'll_record_class' and method 'onClickSelectClass'");
        target.ll_record_class = Utils.castView(view, R.id.ll_record_class, "field 'll_record_class'", LinearLayout.class);
        // The clickable views are held in these fields only so that unbind can detach their
        // listeners.
        viewRecordClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectClass();
            }
        });
        target.tv_record_class = Utils.findRequiredViewAsType(source, R.id.tv_record_class, "field 'tv_record_class'", TextView.class);
        // The field name mRcvStuLogList does not match the id rcv_student_log_list; the id decides
        // which view is bound.
        target.mRcvStuLogList = Utils.findRequiredViewAsType(source, R.id.rcv_student_log_list, "field 'mRcvStuLogList'", RecyclerView.class);
        target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.ll_log_detial_list = Utils.findRequiredViewAsType(source, R.id.ll_log_detial_list, "field 'll_log_detial_list'", LinearLayout.class);
        // ll_title and header_more get listeners only; the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.ll_title, "method 'onClickTitle'");
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickAddLog'");
        viewHeaderMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddLog();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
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
        // Calling unbind twice fails here instead of reaching the already-nulled view references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.rl_title = null;
        target.ll_record_class = null;
        target.tv_record_class = null;
        target.mRcvStuLogList = null;
        target.img_no_record = null;
        target.scrollView = null;
        target.ll_log_detial_list = null;

        // Clearing the listeners stops taps on the detached views from calling methods on the
        // activity after unbind.
        viewRecordClass.setOnClickListener(null);
        viewRecordClass = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewHeaderMore.setOnClickListener(null);
        viewHeaderMore = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;

        this.target = null;
    }
}
