/*
 * Connects HeadTeacherLogListActivity's four view fields and three click handlers to its layout
 * through ButterKnife, and disconnects them in unbind. The class row, the more button and the back
 * button each get a DebouncingOnClickListener that forwards to onClickSelectClass, onClickAddLog
 * and onClickBack. Those three views are kept so unbind can remove the listeners before dropping
 * every reference.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class HeadTeacherLogListActivity_ViewBinding<T extends HeadTeacherLogListActivity> implements Unbinder {
    protected T target;

    private View selectClassView;
    private View addLogView;
    private View backView;

    @UiThread
    public HeadTeacherLogListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view has a different type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.tv_record_class = Utils.findRequiredViewAsType(source, R.id.tv_record_class, "field 'tv_record_class'", TextView.class);
        target.mRcvStuLogList = Utils.findRequiredViewAsType(source, R.id.rcv_class_log_list, "field 'mRcvStuLogList'", RecyclerView.class);
        target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
        // Only the click handler is bound to the class row here; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.ll_record_class, "method 'onClickSelectClass'");
        selectClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectClass();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickAddLog'");
        addLogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddLog();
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

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tv_title = null;
        target.tv_record_class = null;
        target.mRcvStuLogList = null;
        target.img_no_record = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        selectClassView.setOnClickListener(null);
        selectClassView = null;
        addLogView.setOnClickListener(null);
        addLogView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
