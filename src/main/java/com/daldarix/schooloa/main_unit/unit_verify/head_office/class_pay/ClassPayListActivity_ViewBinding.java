/*
 * Links ClassPayListActivity's annotated fields and two click handlers to the inflated views. The
 * constructor looks up each required view by id with a typed cast and attaches listeners that call
 * onClickSelectClass and onClickBack. unbind nulls the fields, detaches both listeners and clears
 * the target, and it throws if called again.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ClassPayListActivity_ViewBinding<T extends ClassPayListActivity> implements Unbinder {
    protected T target;

    private View viewHeaderBack;
    /**
     * Both clickable views are kept so that unbind can detach their listeners.
     */
    private View viewRecordClass;

    @UiThread
    public ClassPayListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        // ll_record_class is both a field and a click target, so it is found once and then cast;
        // the description names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.ll_record_class, "field 'll_record_class' and method 'onClickSelectClass'");
        target.ll_record_class = Utils.castView(view, R.id.ll_record_class, "field 'll_record_class'", LinearLayout.class);
        viewRecordClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectClass();
            }
        });
        target.tv_record_class = Utils.findRequiredViewAsType(source, R.id.tv_record_class, "field 'tv_record_class'", TextView.class);
        target.rcv_class_pay_list = Utils.findRequiredViewAsType(source, R.id.rcv_class_pay_list, "field 'rcv_class_pay_list'", RecyclerView.class);
        target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
        // The back view only needs a click handler, so it gets no field and no cast.
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        viewHeaderBack = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.ll_record_class = null;
        target.tv_record_class = null;
        target.rcv_class_pay_list = null;
        target.img_no_record = null;

        // Listeners are detached before the references are dropped; nulling first would leave no
        // way to reach the views.
        viewRecordClass.setOnClickListener(null);
        viewRecordClass = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;

        this.target = null;
    }
}
