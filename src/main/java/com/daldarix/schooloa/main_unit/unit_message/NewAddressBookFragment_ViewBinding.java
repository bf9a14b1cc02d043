/*
 * Binds the address book fragment's content container, hint text and scroll view by id into its
 * fields, and nulls them again on unbind. A lookup throws if the view is missing or has another
 * type. unbind may run only once, and a second call throws.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class NewAddressBookFragment_ViewBinding<T extends NewAddressBookFragment> implements Unbinder{
    /**
     * Cleared by unbind, which uses null to detect a repeated call.
     */
    protected T target;

    @UiThread
    public NewAddressBookFragment_ViewBinding(T target,View source){
        this.target=target;
        target.ll_content= Utils.findRequiredViewAsType(source, R.id.address_book_content, "field 'll_content'", LinearLayout.class);
        target.tv_hint=Utils.findRequiredViewAsType(source, R.id.address_book_hint, "field 'tv_hint'", TextView.class);
        target.scrollView=Utils.findRequiredViewAsType(source,R.id.address_book_scroll_view,"field 'scrollView'",NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target=this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ll_content=null;
        target.tv_hint=null;
        target.scrollView=null;
        this.target=null;
    }
}
