/*
 * Shows a student's log records of one type, fetched from the server. onCreate reads the student
 * id and type from the intent and calls loadDetail, whose success callback passes the response to
 * showDetail. showDetail fills the header with the student's photo, name and class. It then adds
 * one row per record, built by createDetailItem, which picks the row titles, the shown fields and
 * how each value is rendered from the type.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_log;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.daldarix.schooloa.bean.head_teacher_office.StudentLogDetialJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.utils.Constant;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import io.reactivex.disposables.Disposable;

public class StudentLogDetialActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.img_user_icon)
    ImageView img_student_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_student_name;
    @BindView(R.id.tv_depart_name)
    TextView tv_class_name;
    @BindView(R.id.ll_log_detial_list)
    LinearLayout ll_log_detial_list;

    /**
     * Read from the extras "student_id" and "type" written by createIntent; the type is also sent
     * to the server as text.
     */
    private String studentId;
    private int logType;

    public static Intent createIntent(Context context, String studentId, int type) {
        Intent intent = new Intent(context, StudentLogDetialActivity.class);
        intent.putExtra("student_id", studentId);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Every row shows the happen time, with the event in the first field. The type decides whether
     * a second and third field appear and what they hold, mirroring how the add screen fills
     * event, measures and results. A type outside 0 to 6 sets no visibility or titles and leaves
     * the layout's defaults.
     */
    private View createDetailItem(StudentLogDetialJson.ListBean bean) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.item_student_log_detial, ll_log_detial_list, false);

        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

        LinearLayout ll_detial_1 = (LinearLayout) view.findViewById(R.id.ll_detial_1);
        LinearLayout ll_detial_2 = (LinearLayout) view.findViewById(R.id.ll_detial_2);
        LinearLayout ll_detial_3 = (LinearLayout) view.findViewById(R.id.ll_detial_3);

        TextView tv_title_1 = (TextView) view.findViewById(R.id.tv_title_1);
        TextView tv_title_2 = (TextView) view.findViewById(R.id.tv_title_2);
        TextView tv_title_3 = (TextView) view.findViewById(R.id.tv_title_3);

        TextView tv_content_1 = (TextView) view.findViewById(R.id.tv_content_1);
        TextView tv_content_2 = (TextView) view.findViewById(R.id.tv_content_2);
        TextView tv_content_3 = (TextView) view.findViewById(R.id.tv_content_3);

        tv_time.setText(bean.getHappenTime());
        tv_content_1.setText(bean.getEvent());
        switch (logType) {
            case 0:
                ll_detial_1.setVisibility(View.VISIBLE);
                ll_detial_2.setVisibility(View.VISIBLE);
                ll_detial_3.setVisibility(View.GONE);
                tv_title_1.setText("获奖事件:");
                tv_title_2.setText("获奖荣誉:");
                tv_content_2.setText(bean.getResults());
                break;
            case 1:
                ll_detial_1.setVisibility(View.VISIBLE);
                ll_detial_2.setVisibility(View.VISIBLE);
                ll_detial_3.setVisibility(View.GONE);
                tv_title_1.setText("违纪情况:");
                ll_detial_2.setVisibility(View.VISIBLE);
                tv_title_2.setText("处分级别:");
                // results holds the level as the zero-based position stored by the add screen, and
                // it is looked up against the same option array that position was chosen from.
                tv_content_2.setText(Constant.optionLabel(Constant.PUBNISHMENT_TYPE, bean.getResults(), 0));
                break;
            case 2:
                ll_detial_1.setVisibility(View.VISIBLE);
                ll_detial_2.setVisibility(View.GONE);
                ll_detial_3.setVisibility(View.GONE);
                tv_title_1.setText("典型事迹:");
                break;
            // Measures holds the one-based visit form number, shown by its name, and results the
            // parent name, as written by the add screen.
            case 3:
                ll_detial_1.setVisibility(View.VISIBLE);
                ll_detial_2.setVisibility(View.VISIBLE);
                ll_detial_3.setVisibility(View.VISIBLE);
                tv_title_1.setText("家访内容:");
                tv_title_2.setText("家访形式:");
                tv_content_2.setText(Constant.optionLabel(Constant.FAMILY_VIST_TYPE, bean.getMeasures(), 1));
                tv_title_3.setText("家访家长姓名:");
                tv_content_3.setText(bean.getResults());
                break;
            case 4:
                ll_detial_1.setVisibility(View.VISIBLE);
                ll_detial_2.setVisibility(View.GONE);
                ll_detial_3.setVisibility(View.GONE);
                tv_title_1.setText("谈话内容:");
                break;
            case 5:
                ll_detial_1.setVisibility(View.VISIBLE);
                ll_detial_2.setVisibility(View.VISIBLE);
                ll_detial_3.setVisibility(View.VISIBLE);
                tv_title_1.setText("主要表现:");
                tv_title_2.setText("教育措施:");
                // Type 5 maps measures and results one-to-one onto the second and third fields.
                tv_content_2.setText(bean.getMeasures());
                tv_title_3.setText("转化效果:");
                tv_content_3.setText(bean.getResults());
                break;
            case 6:
                ll_detial_1.setVisibility(View.VISIBLE);
                ll_detial_2.setVisibility(View.VISIBLE);
                ll_detial_3.setVisibility(View.GONE);
                tv_title_1.setText("偶发事件:");
                ll_detial_2.setVisibility(View.VISIBLE);
                tv_title_2.setText("处理结果:");
                // Type 6 keeps its handling text in results.
                tv_content_2.setText(bean.getResults());
                break;
        }
        return view;
    }

    private void loadDetail() {
        showProgressingDialog(false, "正在获取记录详情");
        // The type is passed as a decimal string, so 3 becomes "3".
        Disposable d = ApiRequests.fetchStudentLogDetail(studentId, "" + logType, new ApiRequests.ResultCallback<StudentLogDetialJson>() {
            @Override
            public void onSuccess(StudentLogDetialJson JSON) {
                dismissProgressingDialog();
                showDetail(JSON);
            }

            @Override
            public void onError(String errorMessage, int code, Throwable tr) {
                dismissProgressingDialog();
                showToast(errorMessage);
            }
        });
        // Kept in the inherited disposableList, as the add screen does with its request.
        disposableList.add(d);
    }

    private void showDetail(StudentLogDetialJson json) {
        // The photo is loaded asynchronously into the header icon through the image loader
        // singleton.
        ImageLoader.getInstance().displayImage(json.getStudentInfo().getStudentImg(), img_student_icon, LoadPictureUtil.getNoRoundRadisOptions());
        tv_student_name.setText(json.getStudentInfo().getStudentName());
        tv_class_name.setText(json.getStudentInfo().getClassName());

        // Cleared first so that a repeated load replaces rows instead of appending them; an empty
        // list leaves no rows.
        ll_log_detial_list.removeAllViews();
        for (StudentLogDetialJson.ListBean bean : json.getList()) {
            ll_log_detial_list.addView(createDetailItem(bean));
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_log_detial);
        // Binding must come before loadDetail, whose callbacks write to the bound views.
        ButterKnife.bind(this);

        studentId = getIntent().getStringExtra("student_id");
        // A missing type extra falls back to 0.
        logType = getIntent().getIntExtra("type", 0);

        tv_title.setText("记录详情");
        loadDetail();
    }
}
