/*
 * Attaches MeFragment's annotated fields to views found in the given source view, and makes the QR
 * entry call onClcikQRCard when clicked. unbind reverses every step so the fragment no longer
 * holds the views, and can run only once.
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

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.qrCodeView so unbind can still detach the listener after the target's
     * fields are cleared.
     */
    private View clickableQrCodeView;

    @UiThread
    public MeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing, naming the quoted field in the
        // message; the AsType form also checks the view's class.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredView(source, R.id.header_back, "field 'iv_back'");
        target.header_more = Utils.findRequiredViewAsType(source, R.id.header_more, "field 'header_more'", ImageView.class);
        target.mineIconRl = Utils.findRequiredView(source, R.id.mine_icon_rl, "field 'mineIconRl'");
        target.mineIconIv = Utils.findRequiredViewAsType(source, R.id.mine_header_iv, "field 'mineIconIv'", ImageView.class);
        target.mine_qr_code = Utils.findRequiredViewAsType(source, R.id.mine_qr_code, "field 'mine_qr_code'", ImageView.class);
        target.mineNameTv = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineNameTv'", TextView.class);
        target.minePhoneTv = Utils.findRequiredViewAsType(source, R.id.mine_phone_txt, "field 'minePhoneTv'", TextView.class);
        target.setting = Utils.findRequiredView(source, R.id.mine_setting_rl, "field 'setting'");
        target.about = Utils.findRequiredView(source, R.id.mine_about_rl, "field 'about'");
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.me_fragment_version_name, "field 'tv_version'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.user_qr_code, "field 'qrCodeView' and method 'onClcikQRCard'");
        target.qrCodeView = view;
        clickableQrCodeView = view;
        // The debouncing listener drops a quick second tap, so one double tap starts
        // QrCardActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClcikQRCard();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.iv_back = null;
        target.header_more = null;
        target.mineIconRl = null;
        target.mineIconIv = null;
        target.mine_qr_code = null;
        target.mineNameTv = null;
        target.minePhoneTv = null;
        target.setting = null;
        target.about = null;
        target.tv_version = null;
        target.qrCodeView = null;

        // Removing the listener drops its reference to the target, so a held view does not keep
        // the fragment reachable.
        clickableQrCodeView.setOnClickListener(null);
        clickableQrCodeView = null;

        this.target = null;
    }
}
