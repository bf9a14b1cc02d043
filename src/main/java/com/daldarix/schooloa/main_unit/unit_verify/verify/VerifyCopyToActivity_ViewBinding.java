/*
 * Wires VerifyCopyToActivity's annotated fields and click handlers to views found by ID in the
 * given source view. Three views get DebouncingOnClickListener instances that forward to
 * onClickCopyTo, onClickBack and onClickMore. The binding keeps those three views so unbind can
 * detach their listeners. unbind nulls every bound field and stored view and can run only once,
 * because a second call throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.MyRefreshLayout;

public class VerifyCopyToActivity_ViewBinding<T extends VerifyCopyToActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear the click listeners these views hold.
     */
    private View backView;
    private View copyToView;
    private View moreView;

    @UiThread
    public VerifyCopyToActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
        target.srl_refresh_verify = Utils.findRequiredViewAsType(source, R.id.srl_refresh_verify, "field 'srl_refresh_verify'", SwipeRefreshLayout.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
        target.rv_verify = Utils.findRequiredViewAsType(source, R.id.rv_verify, "field 'rv_verify'", RecyclerView.class);
        target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", RelativeLayout.class);
        // The copy-to button is both a field and a click target, so it is found once as a plain
        // View, cast for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_copy_to, "field 'btn_copy_to' and method 'onClickCopyTo'");
        target.btn_copy_to = Utils.castView(view, R.id.btn_copy_to, "field 'btn_copy_to'", Button.class);
        copyToView = view;
        // Each click this listener accepts is forwarded to onClickCopyTo on the captured target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCopyTo();
            }
        });

        // header_back and header_more are click targets only, so no field is assigned for them,
        // just a listener.
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickMore'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so this check makes a second unbind fail instead
        // of working on nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.srl_refresh_verify = null;
        target.refresh_layout = null;
        target.rv_verify = null;
        target.img_no_record = null;
        target.btn_copy_to = null;

        // Removing the listeners stops these views from holding the activity through the captured
        // target after unbind.
        copyToView.setOnClickListener(null);
        copyToView = null;
        backView.setOnClickListener(null);
        backView = null;
        moreView.setOnClickListener(null);
        moreView = null;

        this.target = null;
    }
}
