/*
 * Binds the contact list, hint text and letter bar onto a FriendFragment from its root view, and
 * clears these references on unbind.
 */
package com.daldarix.schooloa.main_unit.unit_message.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.schooloa.R;

public class FriendFragment_ViewBinding<T extends FriendFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FriendFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view has another type, so after
        // construction the fragment can use these fields without null checks.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_rcv, "field 'mRecyclerView'", IndexableRecyclerView.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.contact_tv_hint, "field 'tv_hint'", TextView.class);
        target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.contact_letter_bar, "field 'mLetterBar'", LetterBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice is an error because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mRecyclerView = null;
        target.tv_hint = null;
        target.mLetterBar = null;

        // Clearing target marks the binding as spent and stops it holding the fragment.
        this.target = null;
    }
}
