/*
 * Binds the notice screen's swipe-refresh container, notice list, empty-record panel and custom
 * refresh layout onto a SchoolNoticeFragment from its root view, and clears them again on unbind.
 */
package com.daldarix.schooloa.main_unit.unit_message.fragment;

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

public class SchoolNoticeFragment_ViewBinding<T extends SchoolNoticeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SchoolNoticeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the layout or the view is
        // not of the requested class, so the fragment's fields are never left null after
        // construction.
        target.srl_refresh_notice = Utils.findRequiredViewAsType(source, R.id.srl_refresh_notice, "field 'srl_refresh_notice'", SwipeRefreshLayout.class);
        target.rv_notice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rv_notice'", RecyclerView.class);
        target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MyRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected rather than silently ignored, because target was nulled by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.srl_refresh_notice = null;
        target.rv_notice = null;
        target.img_no_record = null;
        target.mRefreshLayout = null;

        // Dropping the reference lets the fragment be collected and marks this binding as spent.
        this.target = null;
    }
}
