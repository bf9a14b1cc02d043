/*
 * Binds CalendarActivity's three views and its add-event and back header buttons from the given
 * source view, and undoes all of it in unbind. Each click goes through a debouncing listener to
 * the activity's onClickAddEvent or onClickBack. The two button views are kept so unbind can
 * remove those listeners.
 */
package com.daldarix.schooloa.main_unit.unit_verify.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.daldarix.schooloa.R;

public class CalendarActivity_ViewBinding<T extends CalendarActivity> implements Unbinder {

    protected T target;
    private View addEventView;
    private View backView;

    @UiThread
    public CalendarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing or wrongly typed view throws, and the quoted text names the field in that
        // error.
        target.calendarView = Utils
                .findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'",
                        MaterialCalendarView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.calendar_corse_course_content,
                "field 'll_content'", LinearLayout.class);
        target.tv_date_and_sum = Utils
                .findRequiredViewAsType(source, R.id.tv_date_and_sum, "field 'tv_date_and_sum'",
                        TextView.class);
        View view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickAddEvent'");
        addEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        target.calendarView = null;
        target.ll_content = null;
        target.tv_date_and_sum = null;

        // Listeners are removed so the views no longer reference the activity.
        addEventView.setOnClickListener(null);
        addEventView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
