/*
 * Shows head-teacher meeting logs, which use a single fixed record type, for one class at a time.
 * The class is chosen automatically or from a picker dialog. onCreate binds views, registers for
 * EventBus events and calls loadLogs with no class id; that reply either selects the only class
 * and shows its logs or fills the class list for the picker. Later loads pass the chosen class id
 * and refill logList, the rows handed to the RecyclerView adapter. recordTypeIndex never changes
 * here, so every fetch, the detail screen and the add screen receive type 4.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ClassLogAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.head_teacher_office.ClassLogListJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.MarkerN;
import com.daldarix.schooloa.manager.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HeadTeacherLogListActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_record_class)
    TextView tv_record_class;
    @BindView(R.id.rcv_class_log_list)
    RecyclerView mRcvStuLogList;
    @BindView(R.id.img_no_record)
    ImageView img_no_record;

    /**
     * Fixed at 4 because this screen has no type switcher; it is sent as "4" with every fetch.
     */
    private int recordTypeIndex = 4;
    /**
     * Filled only when the first load returns two or more classes; while empty, the class picker
     * does nothing.
     */
    private List<ClassLogListJson.ClassInfoBean> classInfoList = new ArrayList<>();
    private List<ClassLogListJson.ListBean> logList = new ArrayList<>();
    /**
     * Null until a class is chosen, either automatically when only one exists or from the picker
     * dialog.
     */
    private ClassLogListJson.ClassInfoBean selectedClass;
    private ClassLogListJson logListJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_teacher_log);
        ButterKnife.bind(this);

        // Registration lets addNewHeadTeacherMeetingLogEvent receive MarkerN events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        initViews();
        loadLogs(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void initViews() {

        // A fixed label, since this screen always shows the same record type.
        tv_title.setText("班主任会议");


        ClassLogAdapter adapter = new ClassLogAdapter(logList);
        mRcvStuLogList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvStuLogList.setAdapter(adapter);
        // A row tap passes its record id, the current class id and type 4 to the detail screen;
        // long clicks are not consumed.
        adapter.setListener(new ItemClickListener<ClassLogListJson.ListBean>() {
            @Override
            public void onItemClick(View view, int position, ClassLogListJson.ListBean item) {
                startActivity(ClassLogDetialActivity.createIntent(getContext(), item.getRecordID(),
                        selectedClass.getClassID(), recordTypeIndex));
            }

            @Override
            public boolean onItemLongClick(View view, int position, ClassLogListJson.ListBean item) {
                return false;
            }
        });

    }

    /**
     * Fetches logs for classId and type 4 with the logged-in user's company id, and skips
     * everything when no user session exists. A null classId is sent as an empty string and its
     * reply goes to showClassInfo; a real id sends the reply to showLogList. Errors close the
     * progress dialog and show the message, leaving the list unchanged.
     */
    private void loadLogs(final String classId) {

        UserLoginJson loginJson = UserSession.getInstance().getUserInfo();

        if (loginJson != null) {

            showProgressingDialog(false, "正在获取数据");

            Disposable disposable = ApiRequests.fetchClassLogList(
                        classId == null ? "" : classId,
                        loginJson.getCompany().getCompanyID(),
                        recordTypeIndex + "",
                    new ApiRequests.ResultCallback<ClassLogListJson>() {
                        @Override
                        public void onSuccess(ClassLogListJson json) {
                            dismissProgressingDialog();
                            logListJson = json;
                            // This tests the captured argument rather than selectedClass, so each
                            // reply is handled according to the request that produced it.
                            if (classId == null) {
                                showClassInfo();
                            } else {
                                showLogList();
                            }
                        }

                        @Override
                        public void onError(String msg, int states, Throwable throwable) {
                            dismissProgressingDialog();
                            showToast(msg);
                        }
                    });

            disposableList.add(disposable);
        }


    }

    /**
     * A single class is selected at once and its logs from the same reply are shown; two or more
     * fill classInfoList for the picker. A null or empty class list leaves selectedClass null.
     */
    private void showClassInfo() {
        if (logListJson.getClassInfo()!=null&&logListJson.getClassInfo().size()!=0){
            if (logListJson.getClassInfo().size() == 1) {

                selectedClass = logListJson.getClassInfo().get(0);
                tv_record_class.setText(selectedClass.getClassName());
                showLogList();

            } else {

                classInfoList.clear();
                classInfoList.addAll(logListJson.getClassInfo());
                tv_record_class.setText("请选择班级");

            }
        }

    }

    /**
     * Refills logList in place, since it is the instance given to the adapter in initViews, then
     * shows the empty-state image only when the reply holds zero logs.
     */
    private void showLogList() {
        logList.clear();
        logList.addAll(logListJson.getList());

        // 暂无记录
        if (logList.size() == 0) {
            img_no_record.setVisibility(View.VISIBLE);
        } else {
            img_no_record.setVisibility(View.GONE);
        }
        mRcvStuLogList.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickAddLog() {
        if (selectedClass == null) {
            showToast("请选择班级");
        } else {
            startActivity(AddClassLogActivity.createIntent(getContext(),
                    selectedClass.getClassID(),recordTypeIndex));
        }

    }

    @OnClick(R.id.ll_record_class)
    public void onClickSelectClass() {
        if (classInfoList.size()!=0) {

            String[] classNames = new String[classInfoList.size()];
            for (int i = 0; i < classInfoList.size(); i++) {
                classNames[i] = classInfoList.get(i).getClassName();
            }

            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setCancelable(true)
                    .setTitle("请选择班级").setItems(classNames, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            selectedClass = classInfoList.get(which);
                            tv_record_class.setText(selectedClass.getClassName());
                            loadLogs(selectedClass.getClassID());
                        }
                    }).create();

            alertDialog.show();
        }
    }


    @Subscribe
    public void addNewHeadTeacherMeetingLogEvent(MarkerN markerN) {

        loadLogs(selectedClass.getClassID());

    }
}
