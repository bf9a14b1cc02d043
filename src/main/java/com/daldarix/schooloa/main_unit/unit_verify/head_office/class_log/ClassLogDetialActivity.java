/*
 * Shows one saved class log as read-only text. onCreate reads the record id, class id and type
 * from the intent and calls loadDetail, which fetches the record behind a progress dialog and
 * passes it to showDetail. showDetail fills the class header and reveals only the section for that
 * type, so the same DetailBean getters land in different labels depending on the type. The type is
 * both sent to the server and used to pick the layout.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.head_teacher_office.ClassLogDetialJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import io.reactivex.disposables.Disposable;

public class ClassLogDetialActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.img_user_icon)
    ImageView img_class_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_class_name;
    @BindView(R.id.ll_meeting)
    LinearLayout ll_meeting;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_attendance)
    LinearLayout ll_attendance;
    @BindView(R.id.tv_attendance)
    TextView tv_attendance;
    @BindView(R.id.tv_content_title_name)
    TextView tv_content_title_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_disinfection)
    LinearLayout ll_disinfection;
    @BindView(R.id.tv_desinfection_time)
    TextView tv_desinfection_time;
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.tv_way)
    TextView tv_way;
    @BindView(R.id.tv_med_name)
    TextView tv_med_name;
    @BindView(R.id.tv_executor)
    TextView tv_executor;
    @BindView(R.id.tv_supervisor)
    TextView tv_supervisor;

    /**
     * All three are set once in onCreate from the extras written by createIntent; the type falls
     * back to 0.
     */
    private String recordId;
    private String classId;
    private int logType;

    /**
     * onCreate reads these same keys. The type goes under "type" here, while AddClassLogActivity
     * uses "log_type".
     */
    public static Intent createIntent(Context context, String id, String classId, int type) {
        Intent intent = new Intent(context, ClassLogDetialActivity.class);
        intent.putExtra("record_id", id);
        intent.putExtra("class_id", classId);
        intent.putExtra("type", type);
        return intent;
    }


    /**
     * Sends the type as a string, so 3 becomes "3". On success the dialog closes before the views
     * are filled. On error only a toast is shown, and the views are left as the layout defines
     * them.
     */
    private void loadDetail() {
        showProgressingDialog(false, "正在获取记录详情");
        Disposable disposable = ApiRequests.fetchClassLogDetail(recordId, classId, logType + "", new ApiRequests.ResultCallback<ClassLogDetialJson>() {
            @Override
            public void onSuccess(ClassLogDetialJson data) {
                dismissProgressingDialog();
                showDetail(data);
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
     * The class picture and name come from getClassInfo, and the record body comes from getDetail.
     */
    private void showDetail(ClassLogDetialJson classLogDetialJson) {
        ImageLoader.getInstance().displayImage(classLogDetialJson.getClassInfo().getClassImg(), img_class_icon, LoadPictureUtil.getNoRoundRadisOptions());
        tv_class_name.setText(classLogDetialJson.getClassInfo().getClassName());
        ClassLogDetialJson.DetailBean detail = classLogDetialJson.getDetail();
        // Types 0, 3 and 4 show the time, attendance from getMeasures and content from getEvent.
        // Type 1 shows only the time and the content.
        switch (logType) {
            case 0:
                ll_meeting.setVisibility(View.VISIBLE);
                ll_attendance.setVisibility(View.VISIBLE);
                tv_content_title_name.setText("班会内容:");
                tv_time.setText(detail.getHappenTime());
                tv_attendance.setText(detail.getMeasures());
                tv_content.setText(detail.getEvent());
                break;
            case 1:
                ll_meeting.setVisibility(View.VISIBLE);
                tv_content_title_name.setText("集体荣誉项目及内容:");
                tv_time.setText(detail.getHappenTime());
                tv_content.setText(detail.getEvent());
                break;
            case 2:
                // For type 2, getEvent fills the goods, getMeasures the method and getResults the
                // medicine name. These are different meanings from the ones the same getters have
                // in the meeting cases.
                ll_disinfection.setVisibility(View.VISIBLE);
                tv_desinfection_time.setText(detail.getHappenTime());
                tv_goods.setText(detail.getEvent());
                tv_way.setText(detail.getMeasures());
                tv_med_name.setText(detail.getResults());
                tv_executor.setText(detail.getExecutor());
                tv_supervisor.setText(detail.getSupervisor());
                break;
            case 3:
                ll_meeting.setVisibility(View.VISIBLE);
                ll_attendance.setVisibility(View.VISIBLE);
                tv_content_title_name.setText("会议内容:");
                tv_time.setText(detail.getHappenTime());
                tv_attendance.setText(detail.getMeasures());
                tv_content.setText(detail.getEvent());
                break;
            case 4:
                ll_meeting.setVisibility(View.VISIBLE);
                ll_attendance.setVisibility(View.VISIBLE);
                tv_content_title_name.setText("会议内容:");
                tv_time.setText(detail.getHappenTime());
                tv_attendance.setText(detail.getMeasures());
                tv_content.setText(detail.getEvent());
                break;
        }
    }


    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * The extras are read after binding and before loadDetail, because the request needs them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_log_detial);
        ButterKnife.bind(this);
        recordId = getIntent().getStringExtra("record_id");
        classId = getIntent().getStringExtra("class_id");
        logType = getIntent().getIntExtra("type", 0);
        tv_title.setText("记录详情");
        loadDetail();
    }
}
