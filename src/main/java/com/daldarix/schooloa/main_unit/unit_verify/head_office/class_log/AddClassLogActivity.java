/*
 * Turns a class-log form into a saved record for one of five log types. onCreate reads the class
 * id and type from the launching intent and calls setupLayout, which reveals only the input
 * sections that type uses. On confirm, validateInput copies the trimmed text into the string
 * fields, and onClickConfirm sends those fields through ApiRequests.saveClassLog2. On success it
 * posts a MarkerN event and closes. The date row opens a date picker, and for type 2 also a time
 * picker, and writes the result into tv_date, which validation then reads.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.MarkerN;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.Constant;
import com.daldarix.schooloa.utils.DateUtil;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AddClassLogActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_attendence)
    LinearLayout ll_attendence;
    @BindView(R.id.et_attendence)
    EditText et_attendence;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_content_title_name)
    TextView tv_content_title_name;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.ll_disinfection)
    LinearLayout ll_disinfection;
    @BindView(R.id.et_goods)
    EditText et_goods;
    @BindView(R.id.et_way)
    EditText et_way;
    @BindView(R.id.et_med_name)
    EditText et_med_name;
    @BindView(R.id.et_executor)
    EditText et_executor;
    @BindView(R.id.et_supervisor)
    EditText et_supervisor;

    /**
     * Both are set once in onCreate from the intent. logType chooses the layout and the validation
     * rules, and it is also sent as the record type.
     */
    private String classId;
    private int logType;
    /**
     * These hold the last validated input and are sent by onClickConfirm. Each starts empty, and a
     * type never writes the fields it does not use. For type 0, for example, medName, executor and
     * supervisor go out as empty strings.
     */
    private String content = "";
    private String attendance = "";
    private String medName = "";
    private String executor = "";
    private String supervisor = "";
    private String date = "";

    /**
     * The extra keys must match the ones onCreate reads. setupLayout and validateInput handle type
     * values 0 to 4.
     */
    public static Intent createIntent(Context context, String classId, int type) {
        Intent intent = new Intent(context, AddClassLogActivity.class);
        intent.putExtra("class_id", classId);
        intent.putExtra("log_type", type);
        return intent;
    }


    /**
     * Type 4 gets its own fixed title; other types build the title by indexing
     * Constant.CLASS_RECORD_TYPE with logType. Types 0, 3 and 4 show the attendance and content
     * rows, type 1 shows only the content row, and type 2 shows the disinfection section.
     */
    private void setupLayout() {
        if (logType == 4) {
            tv_title.setText("添加班主任会议记录");
        } else {
            tv_title.setText("添加" + Constant.CLASS_RECORD_TYPE[logType] + "记录");
        }
        switch (logType) {
            case 0:
                ll_attendence.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.VISIBLE);
                tv_content_title_name.setText("班会内容");
                break;
            case 1:
                ll_content.setVisibility(View.VISIBLE);
                tv_content_title_name.setText("集体荣誉项目及内容");
                break;
            case 2:
                ll_disinfection.setVisibility(View.VISIBLE);
                // Type 2 prefills the date with the current time to the minute and the supervisor
                // with the signed-in user's name. Both stay editable.
                tv_date.setText(DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
                et_supervisor.setText(UserSession.getInstance().getUserInfo().getUser().getName());
                break;
            case 3:
                ll_attendence.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.VISIBLE);
                tv_content_title_name.setText("会议内容");
                break;
            case 4:
                ll_attendence.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.VISIBLE);
                tv_content_title_name.setText("会议内容");
                break;
        }
    }

    /**
     * The date is checked first for every type, and an empty date returns false at once. Each case
     * then reads only its own views. The fields are overwritten even when the check fails.
     */
    private boolean validateInput() {
        boolean validate = true;
        date = tv_date.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        switch (logType) {
            case 0:
                content = et_content.getText().toString().trim();
                attendance = et_attendence.getText().toString().trim();
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(attendance)) {
                    validate = false;
                }
                break;
            case 1:
                content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    validate = false;
                }
                break;
            case 2:
                // The disinfection form puts the goods and method inputs into content and
                // attendance. For type 2 the same request parameters therefore carry different
                // meanings.
                content = et_goods.getText().toString().trim();
                attendance = et_way.getText().toString().trim();
                medName = et_med_name.getText().toString().trim();
                executor = et_executor.getText().toString().trim();
                supervisor = et_supervisor.getText().toString().trim();
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(attendance) || TextUtils.isEmpty(medName) || TextUtils.isEmpty(executor) || TextUtils.isEmpty(supervisor)) {
                    validate = false;
                }
                break;
            case 3:
                content = et_content.getText().toString().trim();
                attendance = et_attendence.getText().toString().trim();
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(attendance)) {
                    validate = false;
                }
                break;
            case 4:
                content = et_content.getText().toString().trim();
                attendance = et_attendence.getText().toString().trim();
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(attendance)) {
                    validate = false;
                }
                break;
        }
        return validate;
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * On a validation failure it only shows a toast. On a server error it hides the dialog and
     * shows the message, leaving the form filled so the user can try again.
     */
    @OnClick(R.id.btn_confirm)
    public void onClickConfirm() {
        if (!validateInput()) {
            showToast("请输入完整信息");
            return;
        }
        showProgressingDialog(false, "正在保存");
        // logType is sent as a string, so type 2 becomes "2".
        Disposable disposable = ApiRequests.saveClassLog2(logType + "", classId, content, attendance,
                medName, executor, supervisor, date, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson data) {
                        dismissProgressingDialog();
                        EventBus.getDefault().post(new MarkerN());
                        finish();
                    }

                    @Override
                    public void onError(String message, int code, Throwable e) {
                        dismissProgressingDialog();
                        showToast(message);
                    }
                });
        // The request's Disposable is kept in the base class's disposableList.
        disposableList.add(disposable);
    }

    /**
     * The date picker opens on today's date and writes the choice as year-MM-dd. For type 2 it
     * then opens a 24-hour time picker and rewrites tv_date with HH:mm appended, the same shape
     * that type 2 is prefilled with.
     */
    @OnClick(R.id.ll_date)
    public void onClickSelectDate() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, final int year, int month, final int dayOfMonth) {
                final String sMonth, sDay;
                // DatePicker months are zero-based, so the test is on the raw index: index 8
                // becomes "09", and index 9 becomes "10" with no padding.
                if (month < 9) {
                    sMonth = "0" + (month + 1);
                } else {
                    sMonth = (month + 1) + "";
                }
                // Days are one-based, so 5 becomes "05" and 10 stays "10".
                if (dayOfMonth <= 9) {
                    sDay = "0" + dayOfMonth;
                } else {
                    sDay = dayOfMonth + "";
                }
                tv_date.setText(year + "-" + sMonth + "-" + sDay);
                //如果是消杀记录则这里调转到选时间
                if (logType == 2) {
                    // calendar is read only once, when the date dialog opens, so the time dialog
                    // starts at the hour and minute of that moment.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            String finalHour, finalMinute;
                            // Hour and minute are padded the same way as the date, so hour 7 and
                            // minute 5 give "07:05".
                            if (hour <= 9) {
                                finalHour = "0" + hour;
                            } else {
                                finalHour = hour + "";
                            }
                            if (minute <= 9) {
                                finalMinute = "0" + minute;
                            } else {
                                finalMinute = minute + "";
                            }
                            tv_date.setText(year + "-" + sMonth + "-" + sDay + " " + finalHour + ":" + finalMinute);
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                    timePickerDialog.show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Binding must follow setContentView and come before setupLayout, which uses the bound views.
     * logType falls back to 0 when the extra is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class_record);
        ButterKnife.bind(this);
        classId = getIntent().getStringExtra("class_id");
        logType = getIntent().getIntExtra("log_type", 0);
        setupLayout();
    }
}
