/*
 * Lets the user create a calendar event or edit an existing one, depending on whether the
 * launching intent carries an event id. onCreate binds the views and reads that id. initData then
 * either fills start and end with now and now plus one minute and shows the campus picker, or
 * locks the name field and fetches the event to fill the form. The header action runs addEvent or
 * updateEvent. Each checks the form, sends it through ApiRequests, keeps the returned Disposable
 * in disposableList, and on success posts a MarkerP on EventBus and opens CalendarActivity at the
 * start date.
 */
package com.daldarix.schooloa.main_unit.unit_verify.calendar;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.EventDetialJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.MarkerP;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddEventActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.header_more)
    TextView tv_more;

    @BindView(R.id.et_event_name)
    EditText et_event_name;

    @BindView(R.id.tv_start_date)
    TextView tv_start_date;

    @BindView(R.id.tv_end_date)
    TextView tv_end_date;

    @BindView(R.id.et_describe)
    EditText et_describe;

    @BindView(R.id.spi_color)
    Spinner spi_color;

    @BindView(R.id.spi_alarm)
    Spinner spi_alarm;

    @BindView(R.id.spi_campus)
    Spinner spi_campus;

    @BindView(R.id.ll_select_campus)
    LinearLayout ll_select_campus;

    /**
     * Filled in the same order as the campus spinner's labels, so the spinner's selected position
     * indexes straight into this list to get the campus id sent by addEvent.
     */
    List<UserLoginJson.CampusBean> campuses;

    /**
     * Null or empty means create mode; any other value means edit mode, and it is sent to the
     * server as the event to load and update.
     */
    String eventId;

    /**
     * Passing a null eventId yields an intent that opens the screen in create mode.
     */
    public static Intent newIntent(Context context, String eventId) {
        Intent intent = new Intent(context, AddEventActivity.class);
        intent.putExtra("KEY_ADD_EVENT", eventId);
        return intent;
    }

    /**
     * levelNames and colors are parallel arrays: the same index gives a color row's label and
     * swatch, and that index is the color code sent to and read back from the server.
     */
    public static final String[] levelNames = new String[]{"紧急", "重要", "注意", "正常", "悠闲", "提醒", "隆重"};
    public static final int[] colors = new int[] { 0xffff0000, 0xffff9901, 0xffdbe330, 0xff01ff42, 0xff01e9ff,
            0xffcccccc, 0xffc1840a };

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickMore() {
        // The same mode test as initData, so the header action matches the title shown.
        if (TextUtils.isEmpty(eventId))
            addEvent();
        else
            updateEvent();
    }

    @OnClick(R.id.start_date_wrapper)
    public void onClcickStartDataWrapper() {
        showDateTimePicker(tv_start_date);
    }

    @OnClick(R.id.end_date_wrapper)
    public void onClcickEndDataWrapper() {
        showDateTimePicker(tv_end_date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        ButterKnife.bind(this);
        //获得传来的参数:如果未传,则是新建日程;如果传了,则是修改日程
        eventId = getIntent().getStringExtra("KEY_ADD_EVENT");
        initData();
    }

    private void initData() {
        if (TextUtils.isEmpty(eventId)) {
            tv_title.setText("添加事件");
            tv_start_date.setText(DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
            // End starts one minute after start so the prefilled pair already passes the endLong <
            // startLong check.
            tv_end_date.setText(DateUtil.DateToString(new Date(System.currentTimeMillis() + 60 * 1000), DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
            ll_select_campus.setVisibility(View.VISIBLE);
        }
        else {
            tv_title.setText("修改事件");
            // The name cannot be edited in edit mode, but updateEvent still sends its text, which
            // loadEventDetail has filled in.
            et_event_name.setEnabled(false);
            tv_start_date.setText("");
            tv_end_date.setText("");
            // Campus is hidden when editing because updateEvent sends no campus.
            ll_select_campus.setVisibility(View.GONE);
            loadEventDetail();
        }
        ColorAdapter colorAdapter = new ColorAdapter();
        spi_color.setAdapter(colorAdapter);
        // Selections are not tracked here; addEvent and updateEvent read the selected positions
        // directly when submitting.
        spi_color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spi_alarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Campus labels come from the logged-in user's session, copied index by index so
        // content[i] and campuses.get(i) describe the same campus.
        int len = UserSession.getInstance().getUserInfo().getCampus().size();
        String content[] = new String[len];
        campuses = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            campuses.add(UserSession.getInstance().getUserInfo().getCampus().get(i));
            content[i] = UserSession.getInstance().getUserInfo().getCampus().get(i).getCampuName();
        }
        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, content);
        spi_campus.setAdapter(myAdapter);
    }

    /**
     * Chains a date dialog into a time dialog, both seeded with the current time rather than the
     * view's text, then writes "yyyy-MM-dd HH:mm" into dateView and keeps end from falling before
     * start.
     */
    private void showDateTimePicker(final TextView dateView) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String monthString = "";
                        // DatePicker months are zero-based, so a month index of 2 becomes "03";
                        // testing month < 9 pads exactly when month + 1 is a single digit.
                        if (month < 9)
                            monthString = "0" + (month + 1);
                        else
                            monthString = (month + 1) + "";
                        String dayOfMonthString = "";
                        if (dayOfMonth <= 9)
                            dayOfMonthString = "0" + dayOfMonth;
                        else
                            dayOfMonthString = dayOfMonth + "";
                        String hourOfDayString = "";
                        if (hourOfDay <= 9)
                            hourOfDayString = "0" + hourOfDay;
                        else
                            hourOfDayString = hourOfDay + "";
                        String minuteString = "";
                        if (minute <= 9)
                            minuteString = "0" + minute;
                        else
                            minuteString = minute + "";
                        // Built in the same pattern used with DateStyle.YYYY_MM_DD_HH_MM, so
                        // DateUtil.StringToDate can parse it back below and in the submit methods.
                        String dateTime = year + "-" + monthString + "-" + dayOfMonthString + " " + hourOfDayString + ":" + minuteString;
                        dateView.setText(dateTime);
                        // Both fields are parsed again after the write so the value just picked
                        // takes part in the comparison.
                        long start = DateUtil.StringToDate(tv_start_date.getText().toString().trim()).getTime();
                        long end = DateUtil.StringToDate(tv_end_date.getText().toString().trim()).getTime();
                        // Whichever field was picked, a conflict moves only the end to start plus
                        // 60,000 ms (one minute). Picking a start after the end, or an end before
                        // the start, both leave end one minute after start; start is never
                        // changed.
                        if (dateView.getId() == R.id.tv_start_date) {
                            if (start > end) {
                                tv_end_date.setText(DateUtil.DateToString(new Date(start + 60 * 1000), DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
                            }
                        }
                        if (dateView.getId() == R.id.tv_end_date) {
                            if (end < start) {
                                tv_end_date.setText(DateUtil.DateToString(new Date(start + 60 * 1000), DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
                            }
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Shows a progress dialog, then fills the form from the server's copy of the event; on error
     * it only dismisses the dialog and shows the message.
     */
    private void loadEventDetail() {
        showProgressingDialog(false, "正在获取");
        Disposable disposable = ApiRequests.fetchEventDetail(eventId, new ApiRequests.ResultCallback<EventDetialJson>() {
            @Override
            public void onSuccess(EventDetialJson result) {
                dismissProgressingDialog();
                et_event_name.setText(result.getEvent().getEventName());
                // The stored color is a string index into colors, the reverse of addEvent sending
                // the color spinner position.
                spi_color.setSelection(Integer.parseInt(result.getEvent().getColor()));
                long start = result.getEvent().getStartDate();
                long end = result.getEvent().getEndDate();
                tv_start_date.setText(DateUtil.DateToString(new Date(start), DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
                tv_end_date.setText(DateUtil.DateToString(new Date(end), DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
                // Alarm position 0 means off; otherwise the stored alarm time is shifted by one,
                // so alarmTime "2" selects position 3.
                if ("0".equals(result.getEvent().getAlarmOpen()))
                    spi_alarm.setSelection(0);
                else
                    spi_alarm.setSelection(Integer.parseInt(result.getEvent().getAlarmTime()) + 1);
                et_describe.setText(result.getEvent().getDescribe());
            }

            @Override
            public void onError(String message, int code, Throwable t) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        // Kept in disposableList, which the base class holds, so the request can be managed with
        // the activity's lifecycle.
        disposableList.add(disposable);
    }

    /**
     * An empty date field leaves its value at -1. Checks run in order: name present, then end not
     * before start; only the first failure is shown and nothing is sent.
     */
    private void addEvent() {
        final String startTimeDate = tv_start_date.getText().toString().trim();
        final String endTimeDate = tv_end_date.getText().toString().trim();
        long startLong = -1;
        long endLong = -1;
        if (!TextUtils.isEmpty(startTimeDate))
            startLong = DateUtil.StringToDate(startTimeDate).getTime();
        if (!TextUtils.isEmpty(endTimeDate))
            endLong = DateUtil.StringToDate(endTimeDate).getTime();
        if (TextUtils.isEmpty(et_event_name.getText().toString().trim())) {
            showToast("事件名称不能为空");
        }
        else if (endLong < startLong) {
            showToast("结束时间不能小于开始时间");
        }
        else {
            showProgressingDialog(false, "正在添加");
            // Alarm position 0 sends open "0" and time "0"; position 3 sends open "1" and time
            // "2", matching the mapping loadEventDetail reverses. Color is sent as the spinner
            // index.
            Disposable disposable = ApiRequests.addEvent2(et_event_name.getText().toString(), "0",
                    startLong + "", endLong + "",
                    (spi_alarm.getSelectedItemPosition() == 0 ? "0" : "1"),
                    (spi_alarm.getSelectedItemPosition() == 0 ? 0 : (spi_alarm.getSelectedItemPosition() - 1)) + "",
                    campuses.get(spi_campus.getSelectedItemPosition()).getCampuID(),
                    spi_color.getSelectedItemPosition() + "",
                    et_describe.getText().toString().trim(),
                    new ApiRequests.ResultCallback<StatusWithTsJson>() {
                        @Override
                        public void onSuccess(StatusWithTsJson result) {
                            dismissProgressingDialog();
                            showToast("添加成功");
                            EventBus.getDefault().post(new MarkerP());
                            // The part before the space is the "yyyy-MM-dd" date, so the calendar
                            // opens on the event's start day. FLAG_ACTIVITY_CLEAR_TOP removes
                            // activities above an existing CalendarActivity in the task; this
                            // method itself does not call finish.
                            Intent intent = CalendarActivity.createIntent(getContext(), startTimeDate.split(" ")[0]);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        @Override
                        public void onError(String message, int code, Throwable t) {
                            dismissProgressingDialog();
                            showToast(message);
                        }
            });
            disposableList.add(disposable);
        }
    }

    /**
     * Uses the same checks as addEvent but sends eventId, an empty third argument and no campus,
     * and passes the description before the color.
     */
    private void updateEvent() {
        final String startTimeDate = tv_start_date.getText().toString().trim();
        final String endTimeDate = tv_end_date.getText().toString().trim();
        long startLong = -1;
        long endLong = -1;
        if (!TextUtils.isEmpty(startTimeDate))
            startLong = DateUtil.StringToDate(startTimeDate).getTime();
        if (!TextUtils.isEmpty(endTimeDate))
            endLong = DateUtil.StringToDate(endTimeDate).getTime();
        if (TextUtils.isEmpty(et_event_name.getText().toString().trim())) {
            showToast("事件名称不能为空");
        }
        else if (endLong < startLong) {
            showToast("结束时间不能小于开始时间");
        }
        else {
            showProgressingDialog(false, "正在修改");
            Disposable disposable = ApiRequests.updateEvent2(eventId, et_event_name.getText().toString(),
                    "",
                    startLong + "", endLong + "", (
                            spi_alarm.getSelectedItemPosition() == 0 ? "0" : "1"),
                    (spi_alarm.getSelectedItemPosition() == 0 ? 0 : (spi_alarm.getSelectedItemPosition() - 1)) + "",
                    et_describe.getText().toString().trim(),
                    spi_color.getSelectedItemPosition() + "",
                    new ApiRequests.ResultCallback<StatusWithTsJson>() {
                        @Override
                        public void onSuccess(StatusWithTsJson result) {
                            dismissProgressingDialog();
                            showToast("修改成功");
                            Intent intent = CalendarActivity.createIntent(getContext(), startTimeDate.split(" ")[0]);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // Calendar listeners are notified after the calendar is started, then
                            // this screen is closed explicitly.
                            EventBus.getDefault().post(new MarkerP());
                            finish();
                        }
                        @Override
                        public void onError(String message, int code, Throwable t) {
                            dismissProgressingDialog();
                            showToast(message);
                        }
                    });
            disposableList.add(disposable);
        }
    }

    /**
     * Supplies the color spinner rows. Each getView inflates a new row without reusing convertView
     * and sets the swatch and label from the same index, so levelNames must be at least as long as
     * colors.
     */
    class ColorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_color, null);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.tv_color);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_level);
            linearLayout.setBackgroundColor(colors[position]);
            textView.setText(levelNames[position]);
            return itemView;
        }
    }
}
