/*
 * Collects one student log entry of a chosen type and saves it to the server. The type index from
 * the intent decides which rows setupLogFields shows and which free-text items it inflates into
 * ll_content. Each item writes its text into contentMap under its own title. Dialogs, the date
 * picker and the student list screen fill the remaining fields. On confirm, checkRequiredFields
 * validates, collectLogValues maps the inputs onto the three server slots event, measures and
 * results, and saveStudentLog2 sends them; success posts AddStudentLogEvent and closes the screen.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_log;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.head_teacher_office.StudentListJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.AddStudentLogEvent;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check.StudentListActivity;
import com.daldarix.schooloa.utils.Constant;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AddStudentLogActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_student_name)
    LinearLayout ll_student_name;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    @BindView(R.id.ll_parent_name)
    LinearLayout ll_parent_name;
    @BindView(R.id.et_parent_name)
    EditText et_parent_name;
    @BindView(R.id.ll_punish_level)
    LinearLayout ll_punish_level;
    @BindView(R.id.tv_punish_level)
    TextView tv_punish_level;
    @BindView(R.id.ll_family_visit_type)
    LinearLayout ll_family_visit_type;
    @BindView(R.id.tv_family_visit_type)
    TextView tv_family_visit_type;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Set only from the student list screen's result and null until one is picked, which fails
     * validation for types 0 to 5.
     */
    private StudentListJson.StudentsBean selectedStudent;

    /**
     * Index into Constant.LOG_TYPES and the selector for every per-type switch here; types 0 to 6
     * have cases.
     */
    private int logType;
    /**
     * Maps each inflated item's title to its current text. The titles act as keys, so
     * collectLogValues must use exactly the strings passed to createLogItem, or its lookups return
     * null.
     */
    private Map<String,String> contentMap = new HashMap();

    private String classId;
    private String date = "";
    private String parentName = "";
    private String punishLevel = "";
    private String familyVisitType = "";

    /**
     * The three values sent to the server. A type that sets only some of them leaves the others at
     * their empty start value; for example, type 2 sends empty measures and results.
     */
    private String event = "";
    private String measures = "";
    private String results = "";

    /**
     * The keys "class_id" and "log_type" must match the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, String classId, int type) {
        Intent intent = new Intent(context, AddStudentLogActivity.class);
        intent.putExtra("class_id", classId);
        intent.putExtra("log_type", type);
        return intent;
    }

    /**
     * Inflates one titled text item and registers its title in contentMap with an empty value
     * first, so an item the user never touches already counts as unfilled in isAllContentFilled.
     */
    private View createLogItem(String content) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_student_add_log,ll_content,false);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        EditText et_content = (EditText) view.findViewById(R.id.et_content);

        tv_title.setText(content);
        contentMap.put(content,"");
        // Stores the whole text on every change, so contentMap holds the latest contents without
        // reading the EditText back.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contentMap.put(content,s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        return view;
    }

    /**
     * Shows the rows the type needs and rebuilds ll_content with its text items. The title is "添加"
     * plus the LOG_TYPES entry, so logType must be a valid index into that array. Type 6 makes no
     * student row visible, and a type outside 0 to 6 adds no item.
     */
    private void setupLogFields() {
        tv_title.setText("添加" + Constant.LOG_TYPES[logType]);
        // Clears earlier items so that repeated calls don't stack rows in ll_content.
        ll_content.removeAllViews();
        switch (logType){
            case 0:
                //奖状
                ll_student_name.setVisibility(View.VISIBLE);
                ll_content.addView(createLogItem("获奖事迹"));
                ll_content.addView(createLogItem("获奖荣誉"));
                break;
            case 1:
                //违纪
                ll_student_name.setVisibility(View.VISIBLE);
                ll_punish_level.setVisibility(View.VISIBLE);
                ll_content.addView(createLogItem("违纪情况"));
                break;
            case 2:
                //典型
                ll_student_name.setVisibility(View.VISIBLE);
                ll_content.addView(createLogItem("典型事迹"));
                break;
            case 3:
                //家访
                ll_student_name.setVisibility(View.VISIBLE);
                ll_parent_name.setVisibility(View.VISIBLE);
                ll_family_visit_type.setVisibility(View.VISIBLE);
                ll_content.addView(createLogItem("家访内容"));
                break;
            case 4:
                //谈话记录
                ll_student_name.setVisibility(View.VISIBLE);
                ll_content.addView(createLogItem("谈话教育内容"));
                break;
            case 5:
                //后进
                ll_student_name.setVisibility(View.VISIBLE);
                ll_content.addView(createLogItem("主要表现"));
                ll_content.addView(createLogItem("教育措施"));
                ll_content.addView(createLogItem("转化效果"));
                break;
            case 6:
                //偶发
                ll_content.addView(createLogItem("偶发事件"));
                ll_content.addView(createLogItem("处理情况"));
                break;
        }
    }

    /**
     * Copies the date and parent name out of the views, then checks the fields each type
     * requires. punishLevel and familyVisitType are not read here; only their dialogs set them.
     */
    private boolean checkRequiredFields() {
        // Starts false, so a type case that hits its inner break returns false, while an unknown
        // type falls to default and passes. Example: type 1 with a date and a student but no level
        // chosen breaks out and returns false.
        boolean isInputRight = false;
        this.date = tv_date.getText().toString().trim();
        this.parentName = et_parent_name.getText().toString().trim();

        switch (logType) {
            case 0:
                if (TextUtils.isEmpty(date) || selectedStudent == null ) {
                    break;
                }
                isInputRight = true;
                break;
            case 1:
                if (TextUtils.isEmpty(date) || selectedStudent == null || TextUtils.isEmpty(punishLevel)) {
                    break;
                }
                isInputRight = true;
                break;
            case 2:
                if (TextUtils.isEmpty(date) || selectedStudent == null) {
                    break;
                }
                isInputRight = true;
                break;
            case 3:
                if (TextUtils.isEmpty(date) || selectedStudent == null || TextUtils.isEmpty(parentName) || TextUtils.isEmpty(familyVisitType)) {
                    break;
                }
                isInputRight = true;
                break;
            case 4:
                if (selectedStudent == null || TextUtils.isEmpty(date)) {
                    break;
                }
                isInputRight = true;
                break;
            case 5:
                if (selectedStudent == null || TextUtils.isEmpty(date)) {
                    break;
                }
                isInputRight = true;
                break;
            case 6:
                if (TextUtils.isEmpty(date)) {
                    break;
                }
                isInputRight = true;
                break;
            default:
                isInputRight = true;
                break;
        }

        // Both checks must pass: type 5 with every header field set but an empty 教育措施 item still
        // returns false.
        return isInputRight && isAllContentFilled();
    }

    /**
     * Returns true only if every registered item has non-empty text. With nothing registered, as
     * for an unknown type, the loop never runs and the result is true.
     */
    private boolean isAllContentFilled(){
        boolean allFill = true;
        Set<String> keySet = contentMap.keySet();
        for (String key: keySet){
            if (TextUtils.isEmpty(contentMap.get(key))){
                allFill = false;
                break;
            }
        }
        return allFill;
    }

    /**
     * Must run after checkRequiredFields, which copies date and parentName out of the views. Type
     * 3 puts the one-based visit form in measures and the parent name in results; type 1 puts the
     * zero-based level in results.
     */
    public void collectLogValues(){
        switch (logType) {
            case 0:
                //奖状
                event = contentMap.get("获奖事迹");
                results = contentMap.get("获奖荣誉");
                break;
            case 1:
                //违纪
                event = contentMap.get("违纪情况");
                results = punishLevel;
                break;
            case 2:
                //典型
                event = contentMap.get("典型事迹");
                break;
            case 3:
                //家访
                event = contentMap.get("家访内容");
                measures = familyVisitType;
                results = parentName;
                break;
            case 4:
                //谈话记录
                event = contentMap.get("谈话教育内容");
                break;
            case 5:
                //后进
                event = contentMap.get("主要表现");
                measures = contentMap.get("教育措施");
                results = contentMap.get("转化效果");
                break;
            case 6:
                //偶发
                event = contentMap.get("偶发事件");
                results = contentMap.get("处理情况");
                break;
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.ll_student_name)
    public void onClickAddStudent(){
        // Request code 5 must match the check in onActivityResult, where the picked student comes
        // back as a serializable bean.
        startActivityForResult(StudentListActivity.createIntent(getContext(),
                5, classId, new ArrayList<String>()),
                5);
    }

    @OnClick(R.id.ll_date)
    public void onClickSelectDate() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so the shown month is month + 1 padded to two
                // digits: month 8 gives "09" and month 9 gives "10". A day of 9 or less gains a
                // leading zero, so 3 becomes "03", which yields text of the form yyyy-MM-dd.
                String monthStr = month < 9 ? "0" + (month + 1) : "" + (month + 1);
                String dayStr = dayOfMonth <= 9 ? "0" + dayOfMonth : "" + dayOfMonth;
                tv_date.setText(year + "-" + monthStr + "-" + dayStr);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.ll_punish_level)
    public void onClickPunishLevel(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("处分级别")
                .setCancelable(true)
                .setItems(Constant.PUBNISHMENT_TYPE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        dialogInterface.dismiss();
                        // Stores the zero-based list position as text, so the first entry becomes
                        // "0"; the detail screen reads it back from results.
                        punishLevel = position + "";
                        tv_punish_level.setText(Constant.PUBNISHMENT_TYPE[position]);
                    }
                }).create().show();
    }

    @OnClick(R.id.ll_family_visit_type)
    public void onClickFamilyType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("家访形式")
                .setCancelable(true)
                .setItems(Constant.FAMILY_VIST_TYPE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // Stores the position one-based, so the first entry becomes "1";
                        // collectLogValues sends it as measures.
                        familyVisitType = (which + 1 ) + "";
                        tv_family_visit_type.setText(Constant.FAMILY_VIST_TYPE[which]);
                    }
                }).create().show();
    }

    @OnClick(R.id.btn_confirm)
    public void onClickConfirm(){
        if (!checkRequiredFields()) {
            showToast("请输入完整信息");
        } else {
            collectLogValues();
            String studentId = "";
            // Type 6 sends the class id in the student id slot because it needs no selected
            // student. For the other types validation has already required a student, so the null
            // check only covers the empty fallback.
            if (logType == 6) {
                studentId = classId;
            } else {
                studentId = selectedStudent == null ? "" : selectedStudent.getStuID();
            }
            showProgressingDialog(false,"正在保存数据");
            Disposable d = ApiRequests.saveStudentLog2("" + logType, studentId, event, measures, results, date, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                @Override
                public void onSuccess(StatusWithTsJson statusJson) {
                    dismissProgressingDialog();
                    showToast("保存成功");
                    // Lets screens listening on the default EventBus learn that a log was added,
                    // before this one closes.
                    EventBus.getDefault().post(new AddStudentLogEvent());

                    finish();
                }

                @Override
                public void onError(String errorMessage, int code, Throwable tr) {
                    dismissProgressingDialog();
                    // The screen stays open with its inputs intact, so the user can confirm again.
                    showToast(errorMessage);
                }
            });
            // Kept in the inherited disposableList together with the other requests this screen
            // starts.
            disposableList.add(d);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_log);
        // Views must be bound before setupLogFields touches them.
        ButterKnife.bind(this);

        classId = getIntent().getStringExtra("class_id");
        // A missing extra falls back to type 0.
        logType = getIntent().getIntExtra("log_type",0);
        setupLogFields();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the request started in onClickAddStudent replaces the
        // student; cancelling keeps the previous choice.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            this.selectedStudent = (StudentListJson.StudentsBean) data.getSerializableExtra("KEY_ALL_SELECT_SETUDENT");
            tv_student_name.setText(selectedStudent.getStuName());
        }
    }
}
