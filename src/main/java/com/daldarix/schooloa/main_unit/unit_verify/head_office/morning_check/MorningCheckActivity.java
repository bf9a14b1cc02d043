/*
 * Edits a class's morning attendance check: it starts from a record passed in as JSON, lets the
 * user build three lists of students (on leave, late, truant), and saves the late and truant lists
 * to the server. The lists are filled by loadRecord, by onActivityResult when a picker screen
 * returns, and by an EventBus event; they are emptied by removeStudent. After each change, the
 * matching refresh method rebuilds that row of avatar views, and refreshStats redraws the head
 * counts. The integer type 1, 2 or 3 picks the leave, late or truant list. It is used both as the
 * view's tag for clicks and as the activity request code. onCreate must bind views before
 * loadRecord runs, because every refresh method writes to the bound views.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.head_teacher_office.AddLeaveJson;
import com.daldarix.schooloa.bean.head_teacher_office.MorningCheckDetialJson;
import com.daldarix.schooloa.bean.head_teacher_office.StudentListJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.RefreshMorningDetialEvent;
import com.daldarix.schooloa.event.TwoStringsHolder;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave.AddLeaveActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave.LeaveDetialActivity;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MorningCheckActivity extends BaseActivity {

    /**
     * These view fields are package-visible so that MorningCheckActivity_ViewBinding can assign
     * them during ButterKnife.bind and set them back to null on unbind.
     */
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.tv_actual)
    TextView tv_actual;
    @BindView(R.id.ll_leave)
    LinearLayout ll_leave;
    @BindView(R.id.ll_late)
    LinearLayout ll_late;
    @BindView(R.id.ll_truancy)
    LinearLayout ll_truancy;

    private String classId;
    /**
     * This is the class size used by refreshStats. It defaults to 0 when the intent has no
     * "stu_count" extra, so the counts can go negative.
     */
    private int stuCount;
    private String recordJson;
    private String checkDate;

    /**
     * This list is rebuilt on each add-button click. It holds every student ID currently in any of
     * the three lists, and it is handed to the picker screens. It is created as an ArrayList, so
     * the cast in createAddButton holds.
     */
    private List<String> selectedStuIds = new ArrayList<>();
    /**
     * The three lists are copy-on-write, so a for-each loop iterates over a snapshot. That lets
     * onRemoveLeaveEvent and removeStudent call remove inside the loop without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<MorningCheckDetialJson.RecordInfoBean.LeavesBean> leaves = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<MorningCheckDetialJson.RecordInfoBean.LatesBean> lates = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<MorningCheckDetialJson.RecordInfoBean.TruantsBean> truants = new CopyOnWriteArrayList<>();
    /**
     * This stays null when the passed record has no ID or fails to parse. saveCheck then sends "0"
     * and an empty ID instead of "1" and this ID.
     */
    private String recordId;
    private MorningCheckDetialJson.RecordInfoBean recordInfo;

    /**
     * The extra keys must match the ones read back in onCreate.
     */
    public static Intent createIntent(Context context, String classId, int stuCount, String recordJson, String checkDate) {
        Intent intent = new Intent(context, MorningCheckActivity.class);
        intent.putExtra("class_id", classId);
        intent.putExtra("stu_count", stuCount);
        intent.putExtra("record_json", recordJson);
        intent.putExtra("check_date", checkDate);
        return intent;
    }

    /**
     * Builds the trailing "+" tile for one row, with the name label hidden. The type decides which
     * picker it opens, and the request code is the same type, so onActivityResult can route the
     * result.
     */
    private View createAddButton(ViewGroup parentView, final int type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_head_icon_with_name, parentView, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.member_head_icon);
        TextView textView = (TextView) view.findViewById(R.id.member_name);
        imageView.setImageResource(R.mipmap.ic_add_circle);
        textView.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空之前选择的
                selectedStuIds.clear();
                // All three lists are gathered for every type, so the picker receives each student
                // who is already marked in any category, not only in this row.
                for (int i = 0; i < leaves.size(); i++) {
                    selectedStuIds.add(leaves.get(i).getStuID());
                }

                for (int i = 0; i < lates.size(); i++) {
                    selectedStuIds.add(lates.get(i).getStuID());
                }

                for (int i = 0; i < truants.size(); i++) {
                    selectedStuIds.add(truants.get(i).getStuID());
                }

                // A leave is added through AddLeaveActivity, which returns one leave. Late and
                // truant students come from StudentListActivity, which returns a list.
                if (type == 1) {
                    startActivityForResult(AddLeaveActivity.createIntent(
                            getContext(), classId, (ArrayList<String>) selectedStuIds), type);
                } else {
                    startActivityForResult(StudentListActivity.createIntent(
                            getContext(), type, classId, selectedStuIds), type);
                }
            }
        });
        return view;
    }

    /**
     * leaveId is used only when type is 1. The late and truant rows pass an empty string.
     */
    private View createStudentView(ViewGroup parentView, final String stuId, final String leaveId, String headIconUrl, String name, final int type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_head_icon_with_name, parentView, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.member_head_icon);
        TextView textView = (TextView) view.findViewById(R.id.member_name);
        ImageLoader.getInstance().displayImage(headIconUrl, imageView, LoadPictureUtil.getNoRoundRadisOptions());
        textView.setText(name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a leave only shows its details. Removing a leave happens through
                // onRemoveLeaveEvent, not from this tile. Tapping a late or truant student asks
                // for confirmation before calling removeStudent.
                if (type == 1) {
                    startActivity(LeaveDetialActivity.newIntent(getContext(), leaveId));
                } else {
                    new android.support.v7.app.AlertDialog.Builder(getContext())
                            .setCancelable(true)
                            .setMessage("确定移除该学生吗？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    removeStudent(stuId, type);
                                }
                            })
                            .create().show();
                }
            }
        });
        return view;
    }

    /**
     * Called through EventBus while the activity is registered. It drops every leave whose leave
     * ID equals the event's second string, then redraws the leave row and the counts.
     */
    @Subscribe
    public void onRemoveLeaveEvent(TwoStringsHolder twoStringsHolder) {
        for (MorningCheckDetialJson.RecordInfoBean.LeavesBean leavesBean : leaves) {
            if (leavesBean.getLeaveID().equals(twoStringsHolder.second)) {
                leaves.remove(leavesBean);
            }
        }
        refreshLeaveList();
        refreshStats();
    }

    /**
     * Any exception during parsing is swallowed. Lists filled before the failure keep their
     * entries, and the four refreshes still run, so the screen shows at least the add tiles and
     * the counts.
     */
    private void loadRecord() {
        try {
            recordInfo = new Gson().fromJson(recordJson, MorningCheckDetialJson.RecordInfoBean.class);
            recordId = recordInfo.getRecordID();
            // Each list from the record is null-checked, because a record may omit any of them.
            if (recordInfo.getLeaves() != null) leaves.addAll(recordInfo.getLeaves());
            if (recordInfo.getLates() != null) lates.addAll(recordInfo.getLates());
            if (recordInfo.getTruants() != null) truants.addAll(recordInfo.getTruants());
        } catch (Exception e) {

        }
        refreshStats();
        refreshLeaveList();
        refreshLateList();
        refreshTruantList();
    }

    /**
     * Removes every late (type 2) or truant (type 3) entry with this student ID, not just the
     * first one. Any other type changes nothing but still redraws the counts.
     */
    private void removeStudent(String stuId, int type) {
        if (type == 2) {
            for (MorningCheckDetialJson.RecordInfoBean.LatesBean latesBean : lates) {
                if (latesBean.getStuID().equals(stuId)) {
                    lates.remove(latesBean);
                }
            }
            refreshLateList();
        } else if (type == 3) {
            for (MorningCheckDetialJson.RecordInfoBean.TruantsBean truantsBean : truants) {
                if (truantsBean.getStuID().equals(stuId)) {
                    truants.remove(truantsBean);
                }
            }
            refreshTruantList();
        }
        refreshStats();
    }

    /**
     * The expected count subtracts only leaves, while the actual count subtracts all three lists.
     * Example: 40 students, 2 on leave, 1 late and 1 truant give 38 expected and 36 actually
     * present.
     */
    private void refreshStats() {
        tv_record.setText("全班" + stuCount +
                "人,请假" + leaves.size() +
                "人,迟到" + lates.size() +
                "人,旷课" + truants.size() +
                "人,应到" + (stuCount - leaves.size()) + "人");
        tv_actual.setText("班级实到人数" + (stuCount - (leaves.size() + lates.size() + truants.size())) + "人");
    }

    /**
     * Each refresh clears the row and rebuilds it from the list, with the add tile always placed
     * last. An empty list therefore shows only the add tile.
     */
    private void refreshLeaveList() {
        ll_leave.removeAllViews();
        if (leaves.size() != 0) {
            for (MorningCheckDetialJson.RecordInfoBean.LeavesBean leavesBean : leaves) {
                View view = createStudentView(ll_leave, leavesBean.getStuID(), leavesBean.getLeaveID(), leavesBean.getStuAvatar(),
                        leavesBean.getStuName(), 1);
                ll_leave.addView(view);
            }
        }
        View view = createAddButton(ll_leave, 1);
        ll_leave.addView(view);
    }

    private void refreshLateList() {
        ll_late.removeAllViews();
        if (lates.size() != 0) {
            for (MorningCheckDetialJson.RecordInfoBean.LatesBean latesBean : lates) {
                View view = createStudentView(ll_late, latesBean.getStuID(), "", latesBean.getStuAvatar(),
                        latesBean.getStuName(), 2);
                ll_late.addView(view);
            }
        }
        View view = createAddButton(ll_late, 2);
        ll_late.addView(view);
    }

    private void refreshTruantList() {
        ll_truancy.removeAllViews();
        if (truants.size() != 0) {
            for (MorningCheckDetialJson.RecordInfoBean.TruantsBean truantsBean : truants) {
                View view = createStudentView(ll_truancy, truantsBean.getStuID(), "", truantsBean.getStuAvatar(),
                        truantsBean.getStuName(), 3);
                ll_truancy.addView(view);
            }
        }
        View view = createAddButton(ll_truancy, 3);
        ll_truancy.addView(view);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onClickConfirm() {
        // When no student is marked in any list, the user must confirm full attendance before
        // saving. Otherwise the save starts at once.
        if (leaves.size() == 0 && lates.size() == 0 && truants.size() == 0) {
            new android.support.v7.app.AlertDialog.Builder(getContext())
                    .setCancelable(true)
                    .setMessage("今天是否全部出勤？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            saveCheck();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            saveCheck();
        }
    }

    /**
     * Joins the IDs with commas and then deletes the trailing comma only when the list had
     * entries. Two late students "a" and "b" become "a,b", and an empty list sends "".
     */
    private void saveCheck() {
        StringBuilder lateStuIds = new StringBuilder();
        for (MorningCheckDetialJson.RecordInfoBean.LatesBean latesBean : lates) {
            lateStuIds.append(latesBean.getStuID()).append(",");
        }
        if (lates.size() != 0) {
            lateStuIds.deleteCharAt(lateStuIds.length() - 1);
        }

        StringBuilder truantStuIds = new StringBuilder();
        for (MorningCheckDetialJson.RecordInfoBean.TruantsBean truantsBean : truants) {
            truantStuIds.append(truantsBean.getStuID()).append(",");
        }
        if (truants.size() != 0) {
            truantStuIds.deleteCharAt(truantStuIds.length() - 1);
        }

        showProgressingDialog(false, "正在保存");
        // The leave list is not part of this request. Only the late and truant ID strings are
        // sent, along with the date, the class and the record ID.
        Disposable disposable = ApiRequests.addOrModifyRecord2(recordId == null ? "0" : "1",
                checkDate, classId, recordId == null ? "" : recordId,
                lateStuIds.toString(), truantStuIds.toString(),
                new ApiRequests.ResultCallback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson result) {
                        dismissProgressingDialog();
                        showToast("保存成功");
                        // Posts RefreshMorningDetialEvent before finishing. On error the screen stays open and the
                        // lists are unchanged, so the user can retry.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshMorningDetialEvent());
                        finish();
                    }

                    @Override
                    public void onError(String errorString, int errorCode, Throwable exception) {
                        // On failure, only the server's error text is shown to the user.
                        dismissProgressingDialog();
                        showToast(errorString);
                    }
                }
        );
        // The request is kept in the inherited disposableList.
        disposableList.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the type passed by createAddButton: 3 appends the picked students as
        // truants, 2 appends them as late, and 1 appends the single returned leave.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            ArrayList<StudentListJson.StudentsBean> studentsBeen = (ArrayList<StudentListJson.StudentsBean>)
                    data.getSerializableExtra("KEY_ALL_SELECT_SETUDENT");
            for (StudentListJson.StudentsBean studentsBean : studentsBeen) {
                MorningCheckDetialJson.RecordInfoBean.TruantsBean truantsBean = new MorningCheckDetialJson.RecordInfoBean.TruantsBean();
                truantsBean.setStuID(studentsBean.getStuID());
                truantsBean.setStuAvatar(studentsBean.getStuAvatar());
                truantsBean.setStuName(studentsBean.getStuName());
                truants.add(truantsBean);
            }
            refreshTruantList();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            ArrayList<StudentListJson.StudentsBean> studentsBeen = (ArrayList<StudentListJson.StudentsBean>)
                    data.getSerializableExtra("KEY_ALL_SELECT_SETUDENT");
            for (StudentListJson.StudentsBean studentsBean : studentsBeen) {
                MorningCheckDetialJson.RecordInfoBean.LatesBean latesBean = new MorningCheckDetialJson.RecordInfoBean.LatesBean();
                latesBean.setStuID(studentsBean.getStuID());
                latesBean.setStuAvatar(studentsBean.getStuAvatar());
                latesBean.setStuName(studentsBean.getStuName());
                lates.add(latesBean);
            }
            refreshLateList();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            AddLeaveJson addLeaveJson = (AddLeaveJson) data.getSerializableExtra("KEY_SELECT_LEAVE");
            MorningCheckDetialJson.RecordInfoBean.LeavesBean leavesBean = new MorningCheckDetialJson.RecordInfoBean.LeavesBean();
            leavesBean.setLeaveID(addLeaveJson.getLeaveID());
            leavesBean.setStuAvatar(addLeaveJson.getStudent().getStuAvatar());
            leavesBean.setStuID(addLeaveJson.getStudent().getStuID());
            leavesBean.setStuName(addLeaveJson.getStudent().getStuName());
            leaves.add(leavesBean);
            refreshLeaveList();
        }
        // This runs for every result, including a cancelled one. The counts are redrawn even when
        // no list changed.
        refreshStats();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morning_check);
        ButterKnife.bind(this);
        // Registration is needed to receive the leave-removal event. onDestroy unregisters the
        // activity so the event bus stops delivering to it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        tv_title.setText("晨检");

        classId = getIntent().getStringExtra("class_id");
        stuCount = getIntent().getIntExtra("stu_count", 0);
        recordJson = getIntent().getStringExtra("record_json");
        checkDate = getIntent().getStringExtra("check_date");
        loadRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
