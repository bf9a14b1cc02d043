/*
 * Connects VerifyCommonFragment's annotated view fields to views found by ID in the inflated
 * layout, and nulls them again on unbind. The constructor fails through
 * Utils.findRequiredViewAsType if a required ID is missing or has the wrong type. unbind can run
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.MyRefreshLayout;

public class VerifyCommonFragment_ViewBinding<T extends VerifyCommonFragment> implements Unbinder {
    protected T target;

    @UiThread
    public VerifyCommonFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.srl_refresh_verify = Utils.findRequiredViewAsType(source, R.id.srl_refresh_verify, "field 'srl_refresh_verify'", SwipeRefreshLayout.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
        target.rv_verify = Utils.findRequiredViewAsType(source, R.id.rv_verify, "field 'rv_verify'", RecyclerView.class);
        target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the views; target is cleared last,
        // which is what lets a repeated unbind be detected.
        target.srl_refresh_verify = null;
        target.refresh_layout = null;
        target.rv_verify = null;
        target.img_no_record = null;

        this.target = null;
    }
}
