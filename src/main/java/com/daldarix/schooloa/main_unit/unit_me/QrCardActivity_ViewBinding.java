/*
 * Attaches QrCardActivity's four annotated views from the given source view and makes the header's
 * back view call onClickFinish. unbind clears those fields and detaches the listener, and throws
 * if called a second time.
 */
package com.daldarix.schooloa.main_unit.unit_me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class QrCardActivity_ViewBinding<T extends QrCardActivity> implements Unbinder {
    protected T target;

    /**
     * The back view has no matching field in the activity, so it is kept here only so unbind can
     * remove its listener.
     */
    private View backButtonView;

    @UiThread
    public QrCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_qrCard, "field 'iv_card'", ImageView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.qr_card_avatar, "field 'iv_avatar'", ImageView.class);
        target.iv_name = Utils.findRequiredViewAsType(source, R.id.qr_card_name, "field 'iv_name'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);

        // Found only to attach the click; the message names the method because no field receives
        // it.
        View view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickFinish'");
        backButtonView = view;
        // The debouncing listener ignores a rapid repeat tap, so the activity gets one finish call
        // per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QrCardActivity target = this.target;
        // target is cleared at the end of unbind, so a repeat call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_card = null;
        target.iv_avatar = null;
        target.iv_name = null;
        target.tv_title = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;

        this.target = null;
    }
}
