/*
 * Binds AddCircleActivity's title, text field and picture grid into its fields. It also routes the
 * header back and header more buttons to onClickBack and onClickCommit through debounced
 * listeners. unbind reverses all of this and can run only once.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.widget.DragGridView;

public class AddCircleActivity_ViewBinding<T extends AddCircleActivity> implements Unbinder {
    protected T target;
    private View headerBackView;
    /**
     * The header "more" button triggers onClickCommit; it is kept here so unbind can detach its
     * listener.
     */
    private View headerMoreView;

    @UiThread
    public AddCircleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_reply_content, "field 'et_content'", EditText.class);
        // The layout must declare this id as a DragGridView, or the typed lookup throws at bind
        // time.
        target.mGrid = Utils.findRequiredViewAsType(source, R.id.reply_images_grid_view, "field 'mGrid'", DragGridView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickCommit'");
        headerMoreView = view;
        // Debouncing makes it less likely that a rapid double tap reaches onClickCommit twice,
        // which would save and queue two copies of the same post.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCommit();
            }
        });
    }

    /**
     * Clears the fields before detaching the listeners; a second call throws IllegalStateException
     * because target is then null.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_title = null;
        target.et_content = null;
        target.mGrid = null;

        headerBackView.setOnClickListener(null);
        headerBackView = null;
        headerMoreView.setOnClickListener(null);
        headerMoreView = null;

        this.target = null;
    }
}
