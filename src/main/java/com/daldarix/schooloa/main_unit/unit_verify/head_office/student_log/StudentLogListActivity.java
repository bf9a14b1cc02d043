/*
 * Shows the student log records of one class for one log type, and lets the user switch class or
 * type. onCreate binds the views, registers for EventBus events, builds the adapter and calls
 * loadLogs(null). That first response's class info either selects the only class and shows its
 * logs, or fills classList for the class picker. Choosing a class or a type from the title popup
 * reloads using selectedClass's id. Each result is stored in response and copied into logList. It
 * is shown in the RecyclerView, or for type 6 as inflated rows inside a ScrollView. An
 * AddStudentLogEvent reloads the selected class.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_log;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.StudentLogAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.head_teacher_office.StudentLogListJson;
import com.daldarix.schooloa.event.AddStudentLogEvent;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.utils.Constant;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudentLogListActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.ll_record_class)
    LinearLayout ll_record_class;

    @BindView(R.id.tv_record_class)
    TextView tv_record_class;

    @BindView(R.id.rcv_student_log_list)
    RecyclerView mRcvStuLogList;

    @BindView(R.id.img_no_record)
    ImageView img_no_record;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.ll_log_detial_list)
    LinearLayout ll_log_detial_list;


    private int logType = 0; // index into Constant.LOG_TYPES; type 6 is shown as a detail list

    /**
     * Rebuilt each time showLogTypeMenu runs; each item's click handler dismisses whichever popup
     * is current.
     */
    PopupWindow popupWindow;

    /**
     * Filled only when the first response lists two or more classes, so with one class the picker
     * stays empty.
     */
    private List<StudentLogListJson.ClassInfoBean> classList = new ArrayList<>();

    /**
     * Null until the user picks a class or the only class is auto-selected; adding a log and
     * reloading after a type change both need it.
     */
    private StudentLogListJson.ClassInfoBean selectedClass;

    /**
     * showLogList clears and refills this list, then calls notifyDataSetChanged on the adapter
     * that was built with it.
     */
    private List<StudentLogListJson.ListBean> logList = new ArrayList<>();

    /**
     * The last successful result; handleClassInfo and showLogList both read from it instead of
     * taking a parameter.
     */
    private StudentLogListJson response;


    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.ll_title)
    public void onClickTitle() {
        showLogTypeMenu();
    }


    // 选择班级
    @OnClick(R.id.ll_record_class)
    public void onClickSelectClass() {
        // Nothing to choose when no classes came back, or when the only class was already selected
        // and classList was left empty.
        if (classList.size() == 0)
            return;

        String[] classNameList = new String[classList.size()];
        // Names are kept in classList order, so dialog index i maps straight back to
        // classList.get(i).
        for (int i = 0; i < classList.size(); i++) {
            StudentLogListJson.ClassInfoBean bean = classList.get(i);
            classNameList[i] = bean.getClassName();
        }

        new AlertDialog.Builder(getContext())
                .setCancelable(true)
                .setTitle("请选择班级")
                .setItems(classNameList, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        selectedClass = classList.get(i);
                        tv_record_class.setText(selectedClass.getClassName());
                        // The new class's logs are fetched with the current logType.
                        loadLogs(selectedClass.getClassID());
                    }
                }).create()
                .show();
    }

    @OnClick(R.id.header_more)
    public void onClickAddLog() {
        if (selectedClass == null) {
            showToast("请选择班级");
            return;
        }
        // The add screen gets the class id together with the current type, so a new log is filed
        // under the type shown in the title.
        startActivity(AddStudentLogActivity.createIntent(getContext(), selectedClass.getClassID(), logType));
    }

    private void setupRecyclerView() {
        // logType starts at 0, so the title first shows the first entry of Constant.LOG_TYPES.
        tv_title.setText(Constant.LOG_TYPES[logType]);
        StudentLogAdapter logAdapter = new StudentLogAdapter(logList);
        mRcvStuLogList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvStuLogList.setAdapter(logAdapter);
        logAdapter.setClickListener(new ItemClickListener<StudentLogListJson.ListBean>() {
            @Override
            public void onItemClick(View view, int position, StudentLogListJson.ListBean model) {
                // Type 6 opens no detail screen; its records are drawn in full by showDetailItems.
                if (logType != 6)
                    startActivity(StudentLogDetialActivity.createIntent(getContext(), model.getStudentID(), logType));
            }

            @Override
            public boolean onItemLongClick(View view, int position, StudentLogListJson.ListBean model) {
                return false;
            }
        });
    }

    private void loadLogs(final String classId) {
        UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
        // Without a logged-in user no request is sent and no progress dialog appears.
        if (userLoginJson == null)
            return;
        showProgressingDialog(false, "正在获取数据");
        // A null classId is sent as an empty string. It also marks the first load, whose callback
        // reads class info instead of showing logs. logType is sent as text, so type 3 becomes
        // "3".
        Disposable disposable = ApiRequests.fetchStudentLogList(classId == null ? "" : classId,
                userLoginJson.getCompany().getCompanyID(),
                logType + "",
                new ApiRequests.ResultCallback<StudentLogListJson>() {
                    @Override
                    public void onSuccess(StudentLogListJson custom) {
                        dismissProgressingDialog();
                        response = custom;
                        if (classId == null) {
                            handleClassInfo();
                        } else {
                            showLogList();
                        }
                    }

                    @Override
                    public void onError(String error, int errorCode, Throwable e) {
                        dismissProgressingDialog();
                        showToast(error);
                    }
                });
        // The subscription is added to disposableList.
        disposableList.add(disposable);
    }

    private void handleClassInfo() {

        // With no classes nothing is shown, and selectedClass stays null.
        if (response.getClassInfo() == null || response.getClassInfo().size() == 0) {
            return;
        }
        // With exactly one class, the logs are taken from this same response, with no second
        // request. With two or more, the user must pick a class first.
        if (response.getClassInfo().size() == 1) {// 只有一个班级
            selectedClass = response.getClassInfo().get(0);
            tv_record_class.setText(selectedClass.getClassName());
            showLogList();
        } else {
            classList.clear();
            classList.addAll(response.getClassInfo());
            tv_record_class.setText("请选择班级");
        }
    }

    private void showLogList() {
        logList.clear();
        logList.addAll(response.getList());
        // An empty result shows the no-record image in both display modes.
        if(logList.size()==0){
            img_no_record.setVisibility(View.VISIBLE);
        }else {
            img_no_record.setVisibility(View.GONE);
        }
        // Only one of the two containers is visible at a time: the RecyclerView for most types,
        // the ScrollView rows for type 6.
        if (logType != 6) {
            scrollView.setVisibility(View.GONE);
            mRcvStuLogList.setVisibility(View.VISIBLE);
            mRcvStuLogList.getAdapter().notifyDataSetChanged();
        } else {
            scrollView.setVisibility(View.VISIBLE);
            mRcvStuLogList.setVisibility(View.GONE);
            showDetailItems();
        }

    }

    private void showDetailItems() {
        // Clearing first keeps a reload from appending a second copy of every row.
        ll_log_detial_list.removeAllViews();
        for (StudentLogListJson.ListBean record : logList) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_student_log_detial, ll_log_detial_list, false);
            TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            LinearLayout ll_detial_1 = (LinearLayout) itemView.findViewById(R.id.ll_detial_1);
            LinearLayout ll_detial_2 = (LinearLayout) itemView.findViewById(R.id.ll_detial_2);
            LinearLayout ll_detial_3 = (LinearLayout) itemView.findViewById(R.id.ll_detial_3);
            TextView tv_title_1 = (TextView) itemView.findViewById(R.id.tv_title_1);
            TextView tv_title_2 = (TextView) itemView.findViewById(R.id.tv_title_2);
            TextView tv_content_1 = (TextView) itemView.findViewById(R.id.tv_content_1);
            TextView tv_content_2 = (TextView) itemView.findViewById(R.id.tv_content_2);

            tv_time.setText(record.getHappenTime());
            tv_content_1.setText(record.getEvent());
            // Each row shows two blocks, the incident and its handling result; the third block is
            // always hidden.
            ll_detial_1.setVisibility(View.VISIBLE);
            ll_detial_2.setVisibility(View.VISIBLE);
            ll_detial_3.setVisibility(View.GONE);

            tv_title_1.setText("偶发事件:");
            ll_detial_2.setVisibility(View.VISIBLE);
            tv_title_2.setText("处理结果:");
            tv_content_2.setText(record.getResults());

            ll_log_detial_list.addView(itemView);
        }
    }


    // 显示菜单
    private void showLogTypeMenu() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_show_campus_dialog, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_menu_show_dialog);

        for (int i = 0; i < Constant.LOG_TYPES.length; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_show_campus_dialog, null);
            TextView ll_campus_name = (TextView) itemView.findViewById(R.id.tv_campus);
            ll_campus_name.setText(Constant.LOG_TYPES[i]);
            // A final copy of the loop index, so each item's listener sets the type it was built
            // for.
            final int type = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    logType = type;
                    tv_title.setText(Constant.LOG_TYPES[logType]);
                    // Without a class the type and title still change, so a later class pick loads
                    // logs of the new type.
                    if (selectedClass != null) {
                        loadLogs(selectedClass.getClassID());
                    } else {
                        showToast("请选择班级");
                    }
                }
            });
            ll.addView(itemView);
        }

        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 需要先测量PopupWindow还未绘制的布局的高和宽
        popupWindow.getContentView().measure(0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable is set together with outside-touchable so that a tap outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // The x offset is measured from rl_title's left edge and equals (display width − measured
        // popup width) / 2: a 1080 px display and a 400 px popup give 340. The y offset of −15
        // moves the popup 15 px up onto the title bar.
        popupWindow.showAsDropDown(rl_title,
                (windowManager.getDefaultDisplay().getWidth() - popupWindow.getContentView()
                        .getMeasuredWidth()) / 2, -15);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAddStudentLogEvent(AddStudentLogEvent event) {
        // Reloads the selected class with the current type; onClickAddLog opens the add screen
        // only once selectedClass is set.
        loadLogs(selectedClass.getClassID());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_log_list);
        // Binding must come before setupRecyclerView, which uses tv_title and the RecyclerView.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupRecyclerView();
        // Passing null makes the callback handle the class list rather than the logs.
        loadLogs(null);
    }
}
