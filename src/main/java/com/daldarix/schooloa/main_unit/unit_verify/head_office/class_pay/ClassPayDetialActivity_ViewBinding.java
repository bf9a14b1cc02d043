/*
 * Links ClassPayDetialActivity's annotated fields and back-button click to the inflated views. The
 * constructor looks up each view by id and casts it to the field's type, and ButterKnife's Utils
 * fails if a view is missing. Clicks on the back view are routed to onClickBack. unbind nulls
 * every field, detaches the listener and clears the target, so this object can be unbound once
 * only.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

/**
 * The generic bound lets a subclass of the activity be bound with the same code.
 */
public class ClassPayDetialActivity_ViewBinding<T extends ClassPayDetialActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from this view.
     */
    private View viewHeaderBack;

    @UiThread
    public ClassPayDetialActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted description is only used in the error message when the id is missing or has
        // the wrong type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.tv_class_pay_name = Utils.findRequiredViewAsType(source, R.id.tv_class_pay_name, "field 'tv_class_pay_name'", TextView.class);
        target.ll_to_pay_header = Utils.findRequiredViewAsType(source, R.id.ll_to_pay_header, "field 'll_to_pay_header'", LinearLayout.class);
        target.tv_total_need_pay = Utils.findRequiredViewAsType(source, R.id.tv_total_need_pay, "field 'tv_total_need_pay'", TextView.class);
        target.ll_have_paid_header = Utils.findRequiredViewAsType(source, R.id.ll_have_paid_header, "field 'll_have_paid_header'", LinearLayout.class);
        target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
        target.ll_charge_item = Utils.findRequiredViewAsType(source, R.id.ll_charge_item, "field 'll_charge_item'", LinearLayout.class);
        target.tv_stu_should_pay = Utils.findRequiredViewAsType(source, R.id.tv_stu_should_pay, "field 'tv_stu_should_pay'", TextView.class);
        target.tv_total_cost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'tv_total_cost'", TextView.class);
        target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
        target.tv_actual_pay = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay, "field 'tv_actual_pay'", TextView.class);
        target.ll_to_pay_bottom = Utils.findRequiredViewAsType(source, R.id.ll_to_pay_bottom, "field 'll_to_pay_bottom'", LinearLayout.class);
        target.ll_to_pay_stu_list = Utils.findRequiredViewAsType(source, R.id.ll_to_pay_stu_list, "field 'll_to_pay_stu_list'", LinearLayout.class);
        // The back view needs a click handler but no field, so it is fetched without a cast.
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        viewHeaderBack = view;
        // ButterKnife's debouncing listener lets through one click per frame across views, so a
        // fast double tap calls onClickBack once.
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
        // A null target marks a binding that was already cleared, so a second unbind throws
        // instead of acting silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.tv_class_pay_name = null;
        target.ll_to_pay_header = null;
        target.tv_total_need_pay = null;
        target.ll_have_paid_header = null;
        target.tv_describe = null;
        target.ll_charge_item = null;
        target.tv_stu_should_pay = null;
        target.tv_total_cost = null;
        target.tv_pay_time = null;
        target.tv_actual_pay = null;
        target.ll_to_pay_bottom = null;
        target.ll_to_pay_stu_list = null;

        // Removing the listener drops the anonymous listener that holds the activity, so the view
        // no longer references it.
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;

        // Cleared last, after the fields and listener, so that the guard above only trips once all
        // cleanup has run.
        this.target = null;
    }
}
