/*
 * Connects ClassLogListActivity's view fields and click handlers to the inflated layout through
 * ButterKnife, and later disconnects them. The constructor looks up each view by id, stores it in
 * the activity's fields and keeps the four clickable views so unbind can remove their listeners.
 * Each listener is a DebouncingOnClickListener that forwards to one activity method: the class row
 * to onClickSelectClass, the title to onClickTitle, the more button to onClickAddLog and the back
 * button to onClickBack. unbind clears all of this once and throws if called again.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ClassLogListActivity_ViewBinding<T extends ClassLogListActivity> implements Unbinder {
    protected T target;

    private View titleView;
    private View addLogView;
    private View backView;
    private View selectClassView;

    @UiThread
    public ClassLogListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type; the quoted text names the field in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        // ll_record_class is both a bound field and a click target, so it is found once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.ll_record_class, "field 'll_record_class' and method 'onClickSelectClass'");
        target.ll_record_class = Utils.castView(view, R.id.ll_record_class, "field 'll_record_class'", LinearLayout.class);
        selectClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectClass();
            }
        });
        target.tv_record_class = Utils.findRequiredViewAsType(source, R.id.tv_record_class, "field 'tv_record_class'", TextView.class);
        target.mRcvStuLogList = Utils.findRequiredViewAsType(source, R.id.rcv_class_log_list, "field 'mRcvStuLogList'", RecyclerView.class);
        target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
        // The title container has no field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.ll_title, "method 'onClickTitle'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTitle();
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
        // Reading target into a local first lets the null check detect a second unbind call.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tv_title = null;
        target.rl_title = null;
        target.ll_record_class = null;
        target.tv_record_class = null;
        target.mRcvStuLogList = null;
        target.img_no_record = null;

        // Listeners are removed before the references are dropped so these views no longer call
        // back into the activity.
        selectClassView.setOnClickListener(null);
        selectClassView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        addLogView.setOnClickListener(null);
        addLogView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
