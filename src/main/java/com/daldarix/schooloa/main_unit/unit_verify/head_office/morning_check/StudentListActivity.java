/*
 * Lets the user pick students of one class for a leave, late or truancy entry, with a name filter.
 * createIntent passes the list type, the class id and the ids already chosen. loadStudents fetches
 * the class, and indexStudents drops the already-chosen ids and keeps the rest in allStudents;
 * filterStudents then rebuilds displayedStudents from allStudents on each edit. For types 2 and 3,
 * checkboxes collect selectedStudents and the header button returns them; for any other type,
 * tapping a row returns that one student and closes.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.StudentCheckAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.head_teacher_office.StudentListJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentListActivity extends BaseActivity {

  @BindView(R.id.header_title) TextView tv_title;
  @BindView(R.id.et_search) EditText et_search;
  @BindView(R.id.rcv_student_list) RecyclerView rcv_student_list;
  @BindView(R.id.tv_no_student) TextView tv_no_student;

  /**
   * The same list instance is handed to the adapter, so every change here must be followed by
   * notifyDataSetChanged.
   */
  private List<StudentListJson.StudentsBean> displayedStudents = new ArrayList<>();
  /**
   * Declared as an ArrayList so the whole selection can be put into the result intent.
   */
  private ArrayList<StudentListJson.StudentsBean> selectedStudents =
      new ArrayList<>();
  private List<String> selectedIds;
  private List<StudentListJson.StudentsBean> allStudents  = new ArrayList<>();

  Map<String, StudentListJson.StudentsBean> studentsByName = new HashMap<>();
  /**
   * Maps ids back to the fetched objects, so the already-selected ids can be removed from the
   * list.
   */
  Map<String, StudentListJson.StudentsBean> studentsById = new HashMap<>();

  private int listType;//1=请假,2=迟到,3=旷课
  private String classId;

  public static Intent createIntent(Context context, int listType, String classId,
      List<String> alreadySelected) {
    Intent intent = new Intent(context, StudentListActivity.class);
    intent.putExtra("type", listType);
    intent.putExtra("class_id", classId);
    // The cast means callers must pass an ArrayList.
    intent.putStringArrayListExtra("selected_id", (ArrayList<String>) alreadySelected);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_student_list);
    ButterKnife.bind(this);

    classId = getIntent().getStringExtra("class_id");
    // A missing type reads as 0, which gets the generic title and single-tap return.
    listType = getIntent().getIntExtra("type", 0);
    selectedIds = getIntent().getStringArrayListExtra("selected_id");

    initAdapter();
    loadStudents();
    et_search.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void afterTextChanged(Editable editable) {
        // Runs after every edit, and an empty filter restores the full list.
        filterStudents(editable.toString());
      }
    });
  }

  private void initAdapter() {
    if (listType == 2) {
      tv_title.setText("迟到");
    } else if (listType == 3) {
      tv_title.setText("旷课");
    } else if (listType == 1) {
      tv_title.setText("请假");
    } else {
      tv_title.setText("学生列表");
    }

    StudentCheckAdapter adapter = new StudentCheckAdapter(displayedStudents, listType);
    rcv_student_list.setLayoutManager(new LinearLayoutManager(getContext()));
    rcv_student_list.setAdapter(adapter);
    adapter.setCheckListener(new StudentCheckAdapter.StudentCheckListener() {
      @Override public void onItemClick(View view, int position, StudentListJson.StudentsBean studentsBean) {
        //请假直接返回到上个界面,迟到与旷课批量操作,不执行点击事件
        if (listType!=2&&listType!=3){
          Intent intent = new Intent();
          intent.putExtra("KEY_ALL_SELECT_SETUDENT",studentsBean);
          setResult(RESULT_OK,intent);
          finish();
        }
      }

      @Override public void onStudentChecked(boolean isChecked, StudentListJson.StudentsBean student) {
        // The check state is stored on the bean, which allStudents shares, so it survives
        // filtering.
        student.setCheck(isChecked);
        if (isChecked) {
          selectedStudents.add(student);
        } else {
          // Removes the same instance that was added, so no equals override is needed.
          selectedStudents.remove(student);
        }
      }

      @Override public boolean onItemLongClick(View view, int position, StudentListJson.StudentsBean data) {
        return false;
      }
    });
  }

  /**
   * Matching is a case-sensitive substring test on the name. For example, "ab" keeps "xaby" but
   * not "xAby".
   */
  private void filterStudents(String filter) {
    displayedStudents.clear();
    if (TextUtils.isEmpty(filter)){
        displayedStudents.addAll(allStudents);
      }else {
        for (StudentListJson.StudentsBean temp : allStudents){
          if (temp.getStuName().contains(filter)){
            displayedStudents.add(temp);
          }
        }
      }

      if (displayedStudents.size() == 0){
        tv_no_student.setVisibility(View.VISIBLE);
      }else {
        tv_no_student.setVisibility(View.GONE);
      }

    rcv_student_list.getAdapter().notifyDataSetChanged();
  }

  private void loadStudents() {
    showProgressingDialog(false, "正在获取学生列表");

    Disposable disposable =
        ApiRequests.fetchStudentList(classId, new ApiRequests.ResultCallback<StudentListJson>() {
          @Override public void onSuccess(StudentListJson studentListJson) {
            dismissProgressingDialog();

            displayedStudents.clear();
            // Holds the full class only briefly, because indexStudents removes the already-chosen
            // students before the redraw.
            displayedStudents.addAll(studentListJson.getStudents());
            indexStudents();
            rcv_student_list.getAdapter().notifyDataSetChanged();
          }

          @Override public void onError(String msg, int errorCode, Throwable e) {
            dismissProgressingDialog();
            showToast(msg);
          }
        });

    disposableList.add(disposable);
  }

  private void indexStudents() {
    for (StudentListJson.StudentsBean student : displayedStudents) {
      studentsByName.put(student.getStuName(), student);
      studentsById.put(student.getStuID(), student);
    }

    for (String id : selectedIds) {
      // An id not found in this class maps to null, and removing null changes nothing.
      displayedStudents.remove(studentsById.get(id));
    }
    // allStudents is filled only here, and filterStudents always starts from it.
    allStudents.addAll(displayedStudents);

    if (displayedStudents.size() == 0){
      tv_no_student.setVisibility(View.VISIBLE);
    }else {
      tv_no_student.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.header_back) public void onClickBack() {
    finish();
  }

  @OnClick(R.id.header_more) public void onClickMore(){
    // For other types, the screen closes without setting a result.
    if (listType==2||listType==3){
      Intent intent = new Intent();
      intent.putExtra("KEY_ALL_SELECT_SETUDENT",selectedStudents);
      setResult(RESULT_OK,intent);
    }
      finish();
  }
}
