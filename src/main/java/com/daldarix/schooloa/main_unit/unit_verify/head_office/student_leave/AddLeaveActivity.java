/*
 * Collects one leave request for a student in a class and submits it to the server. onCreate binds
 * views, reads the class id and the already-selected student ids from the launch intent, and sets
 * defaults. The student is picked in StudentListActivity and comes back through onActivityResult,
 * and each date row opens a picker that writes the chosen day into its text view. On confirm,
 * validateInput checks the form and fills detail, and then addLeave2 is called with the type taken
 * from the spinner position.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.head_teacher_office.AddLeaveJson;
import com.daldarix.schooloa.bean.head_teacher_office.StudentListJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.AddLeaveEvent;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check.StudentListActivity;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Form for creating one student leave. On success it returns the created record under
 * "KEY_SELECT_LEAVE" and posts AddLeaveEvent.
 */
public class AddLeaveActivity extends BaseActivity {

  /**
   * Sick-type labels indexed by the sick-type spinner's position; the spinner's entries must
   * follow the same order and count, or the lookup picks the wrong label or goes out of range.
   */
  public static final String[] REASONS = {"发热", "手足口", "感冒", "腹泻", "红眼病", "其他"};
  String classId;
  ArrayList<String> selectedIds;
  @BindView(R.id.spi_leave_type) Spinner spi_leave_type;
  @BindView(R.id.spi_sick_type) Spinner spi_sick_type;
  @BindView(R.id.tv_start_date) TextView tv_start_date;
  @BindView(R.id.tv_end_date) TextView tv_end_date;
  @BindView(R.id.tv_student_name) TextView tv_student_name;
  @BindView(R.id.et_sick_detial) EditText et_sick_detial;
  @BindView(R.id.et_affair_detial) EditText et_affair_detial;
  @BindView(R.id.header_title) TextView tv_title;
  @BindView(R.id.ll_sick) LinearLayout ll_sick;
  @BindView(R.id.ll_affair) LinearLayout ll_affair;
  /**
   * Null until a student comes back from the picker; validateInput rejects the form while it is
   * null.
   */
  private StudentListJson.StudentsBean student;
  /**
   * Leave-type spinner position: 0 shows the sick section and any other value shows the affair
   * section; it is sent to the server as position plus one.
   */
  private int leaveType;
  private String sickType;
  /**
   * Written by validateInput from whichever description box matches leaveType and read by
   * onClickConfirm, so it is only current right after a validation that passed.
   */
  private String detail;

  public static Intent createIntent(Context context, String classId,
      ArrayList<String> selectedIds) {
    Intent intent = new Intent(context, AddLeaveActivity.class);
    intent.putExtra("class_id", classId);
    intent.putStringArrayListExtra("selected_id", selectedIds);
    return intent;
  }

  private void initViews() {
    // Defaults are set directly so leaveType and sickType hold valid values even before any
    // listener call.
    spi_leave_type.setSelection(0);
    leaveType = 0;
    spi_leave_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        leaveType = position;
        if (leaveType == 0) {
          ll_sick.setVisibility(View.VISIBLE);
          ll_affair.setVisibility(View.GONE);
        } else {
          ll_sick.setVisibility(View.GONE);
          ll_affair.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    spi_sick_type.setSelection(0);
    sickType = REASONS[0];
    spi_sick_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        sickType = REASONS[position];
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // Both dates start as today, so an untouched form passes the order check.
    tv_start_date.setText(
        DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD));
    tv_end_date.setText(
        DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD));
  }

  private void showDatePicker(final TextView dateView) {
    Calendar calendar = Calendar.getInstance();
    // The dialog always opens on today, not on the date already shown in dateView.
    new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
      @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months count from zero, so month is shifted by one and both parts are
        // zero-padded: month 2 and day 5 become "03" and "05", giving year-03-05.
        String mMonth = month < 9 ? "0" + (month + 1) : "" + (month + 1);
        String mDay = dayOfMonth <= 9 ? "0" + dayOfMonth : "" + dayOfMonth;
        dateView.setText(year + "-" + (mMonth) + '-' + mDay);
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
  }

  // Returns an error message, or an empty string when the input is valid.
  private String validateInput() {
    String startTime = tv_start_date.getText().toString().trim();
    String endTime = tv_end_date.getText().toString().trim();
    String msg = "";

    long start = DateUtil.StringToDate(startTime).getTime();
    long end = DateUtil.StringToDate(endTime).getTime();

    // Checks run in order and only the first failure is reported; equal start and end dates pass,
    // so a one-day leave is allowed.
    if (student == null) {
      msg = "请添加请假学生";
    } else if ((end - start) < 0) {
      msg = "结束时间必须大于开始时间";
    } else {
      if (leaveType == 0) {
        detail = et_sick_detial.getText().toString().trim();
      } else {
        detail = et_affair_detial.getText().toString().trim();
      }
      if (TextUtils.isEmpty(detail)) {
        msg = "请填写描述信息";
      }
    }
    return msg;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 matches onClickAddName; a cancelled picker leaves the earlier student in
    // place.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      student = (StudentListJson.StudentsBean) data.getSerializableExtra("KEY_ALL_SELECT_SETUDENT");
      tv_student_name.setText(student.getStuName());
    }
  }

  @OnClick(R.id.ll_name) public void onClickAddName() {
    // The second 1 is the request code that onActivityResult checks for.
    startActivityForResult(StudentListActivity.createIntent(getContext(), 1, classId, selectedIds), 1);
  }

  @OnClick({ R.id.header_back }) public void onClickBack() {
    finish();
  }

  @OnClick(R.id.btn_confirm) public void onClickConfirm() {
    // validateInput must run first: besides returning the message, it sets detail, which the
    // request below sends.
    String msg = validateInput();
    if (!TextUtils.isEmpty(msg)) {
      showToast(msg);
      return;
    }
    showProgressingDialog(false, "正在创建请假单");
    // The leave type goes out as a 1-based string, so position 0 becomes "1" and position 1
    // becomes "2". The sick type is sent only for position 0; otherwise an empty string is sent.
    disposableList.add(ApiRequests.addLeave2(((leaveType + 1) + ""), student.getStuID(),
        tv_start_date.getText().toString(), tv_end_date.getText().toString(),
        leaveType == 0 ? sickType : "", detail, new ApiRequests.ResultCallback<AddLeaveJson>() {
          @Override public void onSuccess(AddLeaveJson addLeaveJson) {
            dismissProgressingDialog();
            Intent intent = new Intent();
            intent.putExtra("KEY_SELECT_LEAVE", addLeaveJson);
            setResult(RESULT_OK, intent);
            EventBus.getDefault().post(new AddLeaveEvent());
            finish();
          }

          @Override
          public void onError(String msg, int code, Throwable object) {
            // On failure the form keeps its input and only the callback's message is shown, so the
            // user can correct it and resend.
            dismissProgressingDialog();
            showToast(msg);
          }
        }));
  }

  @OnClick(R.id.ll_end_date) public void onClickEndDate() {
    showDatePicker(tv_end_date);
  }

  @OnClick(R.id.ll_start_date) public void onClickStartDate() {
    showDatePicker(tv_start_date);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_leave);
    ButterKnife.bind(this);
    tv_title.setText("创建请假单");
    classId = getIntent().getStringExtra("class_id");
    selectedIds = getIntent().getStringArrayListExtra("selected_id");
    initViews();
  }
}
