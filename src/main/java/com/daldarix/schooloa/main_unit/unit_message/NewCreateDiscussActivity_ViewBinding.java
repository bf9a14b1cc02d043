/*
 * Links NewCreateDiscussActivity's annotated view fields and its OK and back click handlers to
 * views found under the source view, and undoes all of it in unbind.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class NewCreateDiscussActivity_ViewBinding<T extends NewCreateDiscussActivity> implements Unbinder {
    protected T target;

    private View viewOk;
    private View viewBack;

    @UiThread
    public NewCreateDiscussActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the ID is missing or the view has
        // another type, so the layout must contain all five views.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.address_book_content, "field 'll_content'", LinearLayout.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.address_book_hint, "field 'tv_hint'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.address_book_scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.create_discuss_et_search, "field 'et_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cteate_discussion_tv_btn_ok, "method 'onClickOk'");
        viewOk = view;
        // DebouncingOnClickListener ignores further clicks until the next frame, so a fast double
        // tap on OK does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.ll_content = null;
        target.tv_hint = null;
        target.scrollView = null;
        target.et_search = null;


        // Clearing the listeners stops the views from holding references to this binder and to the
        // activity.
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
