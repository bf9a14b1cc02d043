/*
 * Connects a SelectClassActivity to its views in the style of ButterKnife. The constructor finds
 * each required view in source and assigns it to the matching field on target. It also wires
 * header_back to onClickBack through a debouncing listener. unbind reverses this by clearing the
 * fields and the click listener; a second call throws IllegalStateException.
 */
package com.daldarix.schooloa.main_unit.unit_verify.class_gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.MyGridView;

public class SelectClassActivity_ViewBinding<T extends SelectClassActivity> implements Unbinder {
    protected T target;

    private View viewHeaderBack;

    @UiThread
    public SelectClassActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text only names the field in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.tv_teach_class = Utils.findRequiredViewAsType(source, R.id.tv_teach_class, "field 'tv_teach_class'", TextView.class);
        target.gv_teach_class = Utils.findRequiredViewAsType(source, R.id.gv_teach_class, "field 'gv_teach_class'", MyGridView.class);
        target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.class_scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.select_class_hint = Utils.findRequiredViewAsType(source, R.id.select_class_hint, "field 'select_class_hint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        viewHeaderBack = view;
        // DebouncingOnClickListener drops rapid repeat taps, so onClickBack cannot fire twice in
        // quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.tv_teach_class = null;
        target.gv_teach_class = null;
        target.ll_class = null;
        target.scrollView = null;
        target.select_class_hint = null;

        // Removing the listener drops its reference to target before the binding lets go of the
        // activity.
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;


        this.target = null;
    }
}
