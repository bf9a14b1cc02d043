/*
 * Binds EventDetialActivity's six text views and its add-alarm button from the source view. Clicks
 * on the add-alarm button, the back header and the edit header go through debouncing listeners to
 * onClickAddAlarm, onClickBack and onClickChange. The three clicked views are kept in fields so
 * unbind can detach their listeners after nulling every bound field; calling unbind twice throws.
 */
package com.daldarix.schooloa.main_unit.unit_verify.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.schooloa.R;

public class EventDetialActivity_ViewBinding<T extends EventDetialActivity> implements Unbinder {

    protected T target;
    private View addAlarmView;
    private View backButton;
    private View changeButton;

    @UiThread
    public EventDetialActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the quoted
        // field in the error.
        target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'",
                TextView.class);
        target.tv_event_name = Utils
                .findRequiredViewAsType(source, R.id.tv_event_name, "field 'tv_event_name'",
                        TextView.class);
        target.tv_start_date = Utils
                .findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'",
                        TextView.class);
        target.tv_end_date = Utils
                .findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'",
                        TextView.class);
        target.tv_alarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'tv_alarm'",
                TextView.class);
        target.tv_describe = Utils
                .findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'",
                        TextView.class);
        // The add-alarm view is looked up once. It serves both the btn_add_alarm field, after a
        // checked cast to Button, and the click handler.
        View view =
                Utils.findRequiredView(source, R.id.btn_add_alarm, "field 'btn_add_alarm' and method 'onClickAddAlarm'");
        target.btn_add_alarm = Utils.castView(view, R.id.btn_add_alarm, "field 'btn_add_alarm'",
                Button.class);
        addAlarmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddAlarm();
            }
        });
        // The local is reused for each further view, so each one is saved to its own field before
        // the next lookup.
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickChange'");
        changeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChange();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so this guard rejects a second call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        target.tv_color = null;
        target.tv_event_name = null;
        target.tv_start_date = null;
        target.tv_end_date = null;
        target.tv_alarm = null;
        target.tv_describe = null;
        target.btn_add_alarm = null;

        // Listeners are detached so the views stop holding a reference to the activity.
        addAlarmView.setOnClickListener(null);
        addAlarmView = null;
        backButton.setOnClickListener(null);
        backButton = null;
        changeButton.setOnClickListener(null);
        changeButton = null;

        this.target = null;
    }
}
