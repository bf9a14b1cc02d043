/*
 * Connects a VerifyOptionActivity to its inflated layout: the constructor looks up each required
 * view by id and stores it in the activity's fields. It also wires four views to the activity's
 * click handlers through debounced listeners. The clickable views are kept in this binder so that
 * unbind can detach their listeners and drop every reference, after which the binder cannot be
 * used again.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

/**
 * VerifyOptionActivity_view注解帮助类
 */

public class VerifyOptionActivity_ViewBinding<T extends VerifyOptionActivity> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind call is detected.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the listener; the activity receives the same view as
     * ll_copyTo.
     */
    private View copyToView;
    private View headerBackView;
    private View commitView;
    private View backView;

    @UiThread
    public VerifyOptionActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws if the id is absent or the view has another type,
        // quoting the description string in the message, so a layout that lacks one of these ids
        // fails here at bind time.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.ll_quickApplyContent = Utils.findRequiredViewAsType(source, R.id.plate_ll_content, "field 'll_quickApplyContent'", LinearLayout.class);
        target.et_optionContent = Utils.findRequiredViewAsType(source, R.id.verify_option_et_option, "field 'et_optionContent'", EditText.class);
        target.verify_tv_title_count = Utils.findRequiredViewAsType(source, R.id.verify_tv_title_count, "field 'verify_tv_title_count'", TextView.class);
        View view;
        // This view is both a bound field and a click target, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.verify_detail_ll_copy_to, "field 'll_copyTo' and method 'onClickSelectPeople'");
        target.ll_copyTo = Utils.castView(view, R.id.verify_detail_ll_copy_to, "field 'll_copyTo'", LinearLayout.class);
        copyToView = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so a quick double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectPeople();
            }
        });
        // The remaining three views are click targets only; no activity field receives them.
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickHeaderBack'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHeaderBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.verify_option_commit, "method 'onClickCommit'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCommit();
            }
        });
        view = Utils.findRequiredView(source, R.id.verify_option_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    /**
     * Clears the activity's fields first, then detaches and forgets each listener; calling it
     * again throws IllegalStateException because target is already null.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_title = null;
        target.ll_quickApplyContent = null;
        target.et_optionContent = null;
        target.verify_tv_title_count = null;
        target.ll_copyTo = null;
        copyToView.setOnClickListener(null);
        copyToView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
