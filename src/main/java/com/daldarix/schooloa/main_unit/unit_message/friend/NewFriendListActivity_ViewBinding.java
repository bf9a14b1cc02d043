/*
 * Binds the title text and application list onto a NewFriendListActivity and wires the back
 * control to its onClickBack method, undoing both on unbind.
 */
package com.daldarix.schooloa.main_unit.unit_message.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class NewFriendListActivity_ViewBinding<T extends NewFriendListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View backView;

    @UiThread
    public NewFriendListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.rcv_new_friend = Utils.findRequiredViewAsType(source, R.id.rcv_new_friend, "field 'rcv_new_friend'", RecyclerView.class);

        // The message names the target method, so an absent back view is reported in terms of the
        // binding it serves.
        backView = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
        // onClickBack once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.rcv_new_friend = null;

        // Removing the listener stops the view from keeping a reference to the activity after
        // unbind.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
