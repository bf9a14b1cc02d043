/*
 * Wires the views and click handlers of MorningCheckActivity: it finds each required view by ID,
 * stores it in the activity's fields, and routes the confirm and back buttons to onClickConfirm
 * and onClickBack. unbind reverses all of it. It can run only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class MorningCheckActivity_ViewBinding<T extends MorningCheckActivity> implements Unbinder {
    protected T target;

    /**
     * These references are kept so that unbind can detach the click listeners it attached.
     */
    private View viewHeaderBack;
    private View viewBtnConfirm;

    @UiThread
    public MorningCheckActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, with the quoted field name in the message, if a view is
        // absent from the layout or has the wrong type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
        target.tv_actual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tv_actual'", TextView.class);
        target.ll_leave = Utils.findRequiredViewAsType(source, R.id.ll_leave, "field 'll_leave'", LinearLayout.class);
        target.ll_late = Utils.findRequiredViewAsType(source, R.id.ll_late, "field 'll_late'", LinearLayout.class);
        target.ll_truancy = Utils.findRequiredViewAsType(source, R.id.ll_truancy, "field 'll_truancy'", LinearLayout.class);
        viewBtnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
        // DebouncingOnClickListener calls doClick only for clicks it lets through, so rapid taps
        // on confirm are filtered rather than each one starting a save.
        viewBtnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        viewHeaderBack = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        viewHeaderBack.setOnClickListener(new DebouncingOnClickListener() {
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
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.tv_record = null;
        target.tv_actual = null;
        target.ll_leave = null;
        target.ll_late = null;
        target.ll_truancy = null;

        // The listeners are cleared before the references are dropped, so the views no longer hold
        // handlers that call into the activity.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;

        this.target = null;
    }
}
