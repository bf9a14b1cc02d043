/*
 * Binds the views of a notice-editing layout into fields of the target activity and sends clicks
 * on the header back and more buttons to onClickBack and onClickModify. The constructor does every
 * lookup at once. unbind must then be called once to null those fields and detach the listeners; a
 * second call throws.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class ModifyNoticeActivity_ViewBinding<T extends ModifyNoticeActivity> implements Unbinder {

    /**
     * Held until unbind. Null afterwards marks the binding as cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View backView;
    private View moreView;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted string
     * names the field or method in that error.
     */
    @UiThread
    public ModifyNoticeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.et_notice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'et_notice'", EditText.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.tv_history_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_history_notice_title, "field 'tv_history_notice_title'", TextView.class);
        target.rcv_history_notice = Utils.findRequiredViewAsType(source, R.id.rcv_history_notice, "field 'rcv_history_notice'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        backView = view;
        // The debouncing listener drops a click that arrives right after the previous one, so a
        // quick double tap does not call onClickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickModify'");
        moreView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickModify();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and the fields below were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.et_notice = null;
        target.et_title = null;
        target.tv_history_notice_title = null;
        target.rcv_history_notice = null;

        // Detaching the listeners drops the anonymous classes that capture target, so these views
        // no longer reach the activity through them.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.moreView.setOnClickListener(null);
        this.moreView=null;

        this.target = null;
    }
}
