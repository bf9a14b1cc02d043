/*
 * Shows one calendar event, fetched by the id in the KEY_EVENT_DETIAL extra, and offers to add it
 * as a reminder to the device calendar. onCreate reads the id and starts loadDetail, which shows a
 * progress dialog and, on success, stores the response in detail and fills the views through
 * showDetail. The edit button passes the id to AddEventActivity and closes this screen. The
 * add-alarm button turns the stored alarm setting into a lead time and asks for confirmation
 * before calling AndroidUtil.addCalendarEvent.
 */
package com.daldarix.schooloa.main_unit.unit_verify.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.EventDetialJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.DateUtil;

import io.reactivex.disposables.Disposable;

import java.util.Date;

public class EventDetialActivity extends BaseActivity {

    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.tv_event_name)
    TextView tv_event_name;
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_alarm)
    TextView tv_alarm;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.btn_add_alarm)
    Button btn_add_alarm;

    String eventId;

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, EventDetialActivity.class);
        intent.putExtra("KEY_EVENT_DETIAL", id);
        return intent;
    }

    /**
     * Null until the fetch succeeds, and it stays null after an error.
     */
    EventDetialJson detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detial);
        ButterKnife.bind(this);
        eventId = getIntent().getStringExtra("KEY_EVENT_DETIAL");
        loadDetail();
    }

    private void showDetail() {
        // The color arrives as a numeric string used as an index into AddEventActivity.colors, so
        // it must parse and fall inside that array.
        tv_color.setBackgroundColor(AddEventActivity.colors[Integer.parseInt(detail.getEvent().getColor())]);
        tv_event_name
                .setTextColor(AddEventActivity.colors[Integer.parseInt(detail.getEvent().getColor())]);
        tv_event_name.setText(detail.getEvent().getEventName());
        tv_start_date.setText(DateUtil.DateToString(new Date(detail.getEvent().getStartDate())
                , DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
        tv_end_date.setText(DateUtil.DateToString(new Date(detail.getEvent().getEndDate())
                , DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
        tv_describe.setText(detail.getEvent().getDescribe());
        // An alarm switched off shows the first option. Otherwise the label is at alarmTime plus
        // one; for example, alarmTime "2" shows option 3.
        if ("0".equals(detail.getEvent().getAlarmOpen())) {
            tv_alarm.setText(getResources().getStringArray(R.array.alarm)[0]);
        } else {
            tv_alarm.setText(getResources().getStringArray
                    (R.array.alarm)[Integer.parseInt(detail.getEvent().getAlarmTime()) + 1]);
        }
    }


    @OnClick(R.id.header_more)
    public void onClickChange() {
        // Finishes after starting the editor, so going back from the editor does not return to
        // this screen.
        startActivity(AddEventActivity.newIntent(getContext(), eventId));
        finish();
    }

    @OnClick(R.id.btn_add_alarm)
    public void onClickAddAlarm() {
        // Taps before the detail loads are ignored.
        if (detail == null) {
            return;
        }
        // The stored alarmTime is the spinner position less one; the dialog takes the position.
        showAddToCalendarDialog(detail.getEvent().getStartDate(),
                Integer.parseInt(detail.getEvent().getAlarmTime()) + 1);
    }

    private void showAddToCalendarDialog(final long startMillis, final int alarmTime) {
        // Reminder lead time in milliseconds for the chosen alarm option.
        long alarmTime1 = -1;
        // alarmTime is the position in R.array.alarm. 900000 is 15 minutes, 1800000 is 30
        // minutes, 3600000 is 1 hour, 7200000 is 2 hours and 21600000 is 6 hours. Options 0 and 1
        // remind at the start time. Any other value leaves -1, which puts the reminder 1 ms after
        // the start.
        switch (alarmTime) {
        case 0:
        case 1:
            alarmTime1 = 0;
            break;
        case 2:
            alarmTime1 = 900000L;
            break;
        case 3:
            alarmTime1 = 1800000L;
            break;
        case 4:
            alarmTime1 = 3600000L;
            break;
        case 5:
            alarmTime1 = 7200000L;
            break;
        case 6:
            alarmTime1 = 21600000L;
        }

        // The reminder time is the start minus the lead time. For example, position 3 gives
        // startMillis minus 1800000, half an hour earlier.
        final long finalAlarmTime = startMillis - alarmTime1;
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("添加日程")
                .setMessage("是否添加事件到日历提醒?")
                .setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("添加", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The calendar entry takes its text from the displayed event name, so it
                        // matches what showDetail wrote. A non-empty return message is shown as a
                        // toast.
                        String msg = AndroidUtil
                                .addCalendarEvent(getContext(), "示例应用事件提醒",
                                        tv_event_name.getText().toString(), finalAlarmTime);
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                })
                .create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }


    private void loadDetail() {
        showProgressingDialog(false, "正在获取");
        Disposable disposable = ApiRequests
                .fetchEventDetail(eventId, new ApiRequests.ResultCallback<EventDetialJson>() {
                    @Override
                    public void onSuccess(EventDetialJson data) {
                        dismissProgressingDialog();
                        detail = data;
                        showDetail();
                    }

                    @Override
                    public void onError(String msg, int code, Throwable e) {
                        // detail stays null here, so the add-alarm button does nothing after a
                        // failed load.
                        dismissProgressingDialog();
                        showToast(msg);
                    }
                });
        // The request's Disposable is kept in disposableList, a field from BaseActivity.
        disposableList.add(disposable);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
