/*
 * Shows a list of class logs for one of several record types. The user switches the type from a
 * popup under the title and switches the class from a picker dialog. onCreate binds views,
 * registers for EventBus events and calls loadLogs with no class id; that first reply either
 * selects the only class and shows its logs or fills the class picker. Later loads pass the chosen
 * class id and refill logList, the rows handed to the RecyclerView adapter. recordTypeIndex is
 * sent with every request, and selectedClass supplies the class id for reloads, the detail screen
 * and the add screen.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log;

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
import com.daldarix.schooloa.utils.Constant;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassLogListActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.ll_record_class)
    LinearLayout ll_record_class;
    @BindView(R.id.tv_record_class)
    TextView tv_record_class;
    @BindView(R.id.rcv_class_log_list)
    RecyclerView mRcvStuLogList;
    @BindView(R.id.img_no_record)
    ImageView img_no_record;
    /**
     * Rebuilt on each title tap in showTypePopup; kept as a field so an entry's click listener can
     * dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * Index into Constant.CLASS_RECORD_TYPE; it picks the title text, is sent as a decimal string
     * with each fetch (0 becomes "0") and is passed on to the detail and add screens.
     */
    private int recordTypeIndex = 0;
    /**
     * Filled only when the first load returns two or more classes; while it is empty, tapping the
     * class row does nothing.
     */
    private List<ClassLogListJson.ClassInfoBean> classInfoList = new ArrayList<>();
    /**
     * Rows shown by the RecyclerView; showLogList clears and refills this same instance.
     */
    private List<ClassLogListJson.ListBean> logList = new ArrayList<>();
    /**
     * Null until a class is chosen, either automatically when only one exists or from the picker
     * dialog.
     */
    private ClassLogListJson.ClassInfoBean selectedClass;
    /**
     * Latest successful reply from loadLogs, read by showClassInfo and showLogList.
     */
    private ClassLogListJson logListJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_record_list);
        ButterKnife.bind(this);

        // Registration lets addNewClassLogEvent receive MarkerN events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initViews();
        // A null class id marks the initial load, whose reply is treated as the class list (see
        // loadLogs).
        loadLogs(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);

    }

    private void initViews() {

        // The title starts at the entry for the default recordTypeIndex of 0.
        tv_title.setText(Constant.CLASS_RECORD_TYPE[recordTypeIndex]);


        ClassLogAdapter adapter = new ClassLogAdapter(logList);
        mRcvStuLogList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvStuLogList.setAdapter(adapter);
        // Opening a row hands its record id, the current class id and the record type to the
        // detail screen; long clicks are not consumed.
        adapter.setListener(new ItemClickListener<ClassLogListJson.ListBean>() {
            @Override
            public void onItemClick(View view, int position, ClassLogListJson.ListBean item) {
                startActivity(ClassLogDetialActivity.createIntent(getContext(),
                        item.getRecordID(),
                        selectedClass.getClassID(), recordTypeIndex));
            }

            @Override
            public boolean onItemLongClick(View view, int position, ClassLogListJson.ListBean item) {
                return false;
            }
        });

    }

    /**
     * Fetches logs for classId and the current record type, using the logged-in user's company id,
     * and does nothing when there is no user session. A null classId is sent as an empty string
     * and its reply goes to showClassInfo; any other id sends the reply straight to showLogList.
     * On error the progress dialog closes and the message is shown as a toast, leaving the current
     * list as it was.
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
                            // This tests the captured argument, not selectedClass, so the branch
                            // follows what this particular call asked for even if the selection
                            // changed while it was in flight.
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

            // Keeps the request's Disposable in the list inherited from BaseActivity.
            disposableList.add(disposable);
        }


    }

    /**
     * Handles the initial load's class list. A single class is selected at once and its logs,
     * already in the same reply, are shown. Two or more classes fill classInfoList and prompt the
     * user to pick one. A null or empty list changes nothing, so selectedClass stays null and the
     * add button keeps asking for a class.
     */
    private void showClassInfo() {
        if (logListJson.getClassInfo() != null && logListJson.getClassInfo().size() != 0) {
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
     * Copies the reply's logs into logList and toggles the empty-state image: zero logs shows it
     * and one or more hide it. The list is refilled in place rather than replaced because logList
     * is the instance handed to the adapter in initViews.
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

    /**
     * Builds a fresh drop-down listing every record type under the title bar. Picking an entry
     * closes the popup, stores its index and updates the title. Logs reload only when a class is
     * already selected; otherwise the user is asked to pick a class, and the new type applies to
     * the next load.
     */
    private void showTypePopup() {
        //初始化PopipWindow
        final View popupView = LayoutInflater.from(getContext()).inflate(R.layout.menu_show_campus_dialog, null);
        final LinearLayout ll_menu_show_dialog = (LinearLayout) popupView.findViewById(R.id.ll_menu_show_dialog);
        for (int i = 0; i < Constant.CLASS_RECORD_TYPE.length; i++) {
            // Copy of the loop counter for the listener, which runs after the loop has ended and
            // can only capture an effectively final local.
            final int index = i;
            View item_view = LayoutInflater.from(getContext()).inflate(R.layout.item_show_campus_dialog, null);
            TextView tv_campus = (TextView) item_view.findViewById(R.id.tv_campus);
            tv_campus.setText(Constant.CLASS_RECORD_TYPE[i]);
            item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    recordTypeIndex = index;
                    tv_title.setText(Constant.CLASS_RECORD_TYPE[recordTypeIndex]);
                    if (selectedClass != null) {
                        loadLogs(selectedClass.getClassID());
                    } else {
                        showToast("请选择班级");
                    }
                }
            });

            ll_menu_show_dialog.addView(item_view);
        }

        // The final true makes the popup focusable, so it holds focus while open.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Measuring up front gives the content a measured width before it is laid out, which xPos
        // below needs.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setTouchable(true);
        // Outside touches together with the background drawable set next let a tap outside the
        // popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The negative offset lifts the popup 15 pixels up over the bottom edge of the title bar.
        int yPos = -15;
        // Offset from the anchor's left edge that centres the popup across the display when
        // rl_title starts at the screen's left edge; a 1080-pixel display and a 400-pixel popup
        // give (1080 - 400) / 2 = 340.
        int xPos = (((WindowManager) getContext().getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2;
        popupWindow.showAsDropDown(rl_title, xPos, yPos);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.ll_title)
    public void onClickTitle() {
        showTypePopup();
    }

    @OnClick(R.id.header_more)
    public void onClickAddLog() {
        if (selectedClass == null) {
            showToast("请选择班级");
        } else {
            startActivity(AddClassLogActivity.createIntent(getContext(),
                    selectedClass.getClassID(), recordTypeIndex));
        }

    }

    @OnClick(R.id.ll_record_class)
    public void onClickSelectClass() {
        if (classInfoList.size() != 0) {

            String[] classNames = new String[classInfoList.size()];
            for (int i = 0; i < classInfoList.size(); i++) {
                classNames[i] = classInfoList.get(i).getClassName();
            }

            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(true)
                    .setTitle("请选择班级")
                    .setItems(classNames, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            selectedClass = classInfoList.get(which);
                            tv_record_class.setText(selectedClass.getClassName());
                            loadLogs(selectedClass.getClassID());
                        }
                    })
                    .create();

            alertDialog.show();
        }
    }


    @Subscribe
    public void addNewClassLogEvent(MarkerN markerN) {

        loadLogs(selectedClass.getClassID());

    }
}
