/*
 * Binds VerifyProcessActivity's four required views into its fields and routes header-back clicks
 * to onClcikBack through a debounced listener. unbind nulls those fields, detaches the listener
 * and marks the binder as cleared, so it can run only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class VerifyProcessActivity_ViewBinding<T extends VerifyProcessActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listener installed on it.
     */
    private View headerBackView;

    @UiThread
    public VerifyProcessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each typed lookup throws if the id is missing or the view has another type, so the
        // activity's layout must contain all four views.
        target.tv_processName = Utils.findRequiredViewAsType(source, R.id.verify_process_name, "field 'tv_processName'", TextView.class);
        target.tv_processInfo = Utils.findRequiredViewAsType(source, R.id.verify_process_info, "field 'tv_processInfo'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.verify_process_rcv, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        View view;
        // The description names the target method so that a missing header_back view produces a
        // readable bind-time error.
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClcikBack'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClcikBack();
            }
        });
    }

    /**
     * A second call finds target null and throws IllegalStateException instead of clearing twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_processName = null;
        target.tv_processInfo = null;
        target.mRecyclerView = null;
        target.tv_title = null;

        headerBackView.setOnClickListener(null);
        headerBackView = null;

        this.target = null;
    }
}
