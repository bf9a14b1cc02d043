/*
 * Shows one student leave request and lets the viewer open illness tracking, mark an early return,
 * or withdraw the leave. onCreate binds the views, reads the leave id from the launching Intent
 * and fetches the detail; the success callback stores it in leaveDetail, then showLeaveDetail
 * fills the screen and decides which action rows appear. The advance and undo buttons both go
 * through showConfirmDialog, which on confirmation calls updateLeaveStatus with a status code. A
 * successful update posts the student and leave ids on the default EventBus and closes the screen.
 * The leaveId field is shared by every request and by the tracking screen launch.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.daldarix.schooloa.bean.head_teacher_office.LeaveDetialJson;
import com.daldarix.schooloa.bean.head_teacher_office.UpdateLeaveStuJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.TwoStringsHolder;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.PictureActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LeaveDetialActivity extends BaseActivity {
    /**
     * Set only by a successful fetch, and showLeaveDetail runs only right after that assignment.
     */
    private LeaveDetialJson leaveDetail;
    /**
     * Read from the "leave_id" extra that newIntent writes; without that extra it is null and is
     * passed as null to every request and to the tracking screen.
     */
    private String leaveId;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.iv_header_icon)
    ImageView  iv_header_icon;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_leave_type)
    TextView tv_leave_type;
    @BindView(R.id.ll_sick)
    LinearLayout ll_sick;
    @BindView(R.id.ll_sick_detial)
    LinearLayout ll_sick_detial;
    @BindView(R.id.ll_reason)
    LinearLayout ll_reason;
    @BindView(R.id.tv_sick_type)
    TextView tv_sick_type;
    @BindView(R.id.tv_leave_describe)
    TextView tv_leave_describe;
    @BindView(R.id.tv_leave_reason)
    TextView tv_leave_reason;
    @BindView(R.id.ll_track)
    LinearLayout ll_track;
    @BindView(R.id.ll_advance)
    LinearLayout ll_advance;
    @BindView(R.id.ll_undo)
    LinearLayout ll_undo;
    @BindView(R.id.layout_track_detial)
    LinearLayout layout_track_detial;
    @BindView(R.id.tv_add_track_time)
    TextView tv_add_track_time;
    @BindView(R.id.tv_heal)
    TextView tv_heal;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.ll_prove)
    LinearLayout ll_prove;
    @BindView(R.id.img_prove)
    ImageView img_prove;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detial);
        // Binding has to come before any view field is used; the title line below and later
        // showLeaveDetail rely on the fields being set.
        ButterKnife.bind(this);
        tv_title.setText("请假详情");
        leaveId=getIntent().getStringExtra("leave_id");
        loadLeaveDetail();
    }
    /**
     * Both callbacks dismiss the progress dialog, so it does not stay up on failure. On error only
     * the message is shown as a toast and the views stay unfilled, since showLeaveDetail is never
     * reached.
     */
    private void loadLeaveDetail(){
        showProgressingDialog(false,"正在获取请假详情");
        Disposable disposable=ApiRequests.fetchLeaveDetail(leaveId, new ApiRequests.ResultCallback<LeaveDetialJson>() {
            @Override
            public void onSuccess(LeaveDetialJson data) {
                dismissProgressingDialog();
                leaveDetail=data;
                showLeaveDetail();
            }
            @Override
            public void onError(String message, int errorCode, Throwable error) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        // The subscription goes into disposableList, which the base activity holds along with the
        // other requests this screen starts.
        disposableList.add(disposable);
    }
    @OnClick(R.id.btn_track)
    public void onClickTrack(){
        // Passes the same leaveId so the tracking screen works on this leave.
        startActivity(TrackIlnessActivity.createIntent(getContext(),leaveId));
    }
    @OnClick(R.id.btn_advance)
    public void onClickAdvance(){
        // Today's date in the YYYY_MM_DD style; it appears in the prompt and, if confirmed, is
        // sent unchanged as the return date.
        String date= DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD);
        // Status 0 stands for the early-return update in this screen's calls to updateLeaveStatus.
        showConfirmDialog(0,"该学生是否提早到校？\t\n\t\n返校时间 "+date,date);
    }
    @OnClick(R.id.btn_undo)
    public void onClickUndo(){
        // Status 1 stands for withdrawal; an empty date is sent because no return date applies.
        showConfirmDialog(1,"该学生是否撤销请假？","");
    }
    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }
    /**
     * The status goes out as a string by concatenation, so 0 becomes "0" and 1 becomes "1".
     */
    private void updateLeaveStatus(final int status,String date){
        showProgressingDialog(false,"正在更新请假状态");
        Disposable disposable= ApiRequests.updateLeave2(""+status, leaveId, date, new ApiRequests.ResultCallback<UpdateLeaveStuJson>() {
            @Override
            public void onSuccess(UpdateLeaveStuJson data) {
                dismissProgressingDialog();
                // The student and leave ids come from the server reply, and any subscriber on the
                // default bus can refresh that leave; finish then closes this screen.
                EventBus.getDefault().post(new TwoStringsHolder(data.getStudentID(),data.getLeaveID()));
                showToast("更新成功");
                finish();
            }
            @Override
            public void onError(String message, int errorCode, Throwable error) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }
    /**
     * status and data are captured for the confirm listener. Cancel, or backing out of the dialog
     * (it is cancelable), only dismisses it and sends no request.
     */
    private void showConfirmDialog(final int status,String message,final String data){
        AlertDialog dialog=new AlertDialog.Builder(getContext())
                .setCancelable(true).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateLeaveStatus(status,data);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }
    /**
     * Fills the screen from leaveDetail in three steps: the basic request, the optional tracking
     * record, then the server flags for the action rows.
     */
    private void showLeaveDetail(){
        LeaveDetialJson.InfoBean info=leaveDetail.getInfo();
        ImageLoader.getInstance().displayImage(info.getStudentImg(),iv_header_icon, LoadPictureUtil.getNoRoundRadisOptions());
        tv_header_name.setText(info.getStudentName());
        tv_add_time.setText(info.getCreateTime()+"申请请假");
        tv_start_date.setText(info.getLeaveTime());
        tv_end_date.setText(info.getBackTime());
        // Only leave type "1" counts as sick leave (病假) and shows the two sick rows. Any other
        // value, null included, is shown as personal leave (事假) with the reason row. The same
        // describe text goes to tv_leave_describe in the first case and to tv_leave_reason in the
        // second.
        if ("1".equals(info.getLeaveType())){
            tv_leave_type.setText("病假");
            ll_sick.setVisibility(View.VISIBLE);
            ll_sick_detial.setVisibility(View.VISIBLE);
            ll_reason.setVisibility(View.GONE);
            tv_sick_type.setText(info.getAbnormalCondition());
            tv_leave_describe.setText(info.getDescribe());
        }else{
            tv_leave_type.setText("事假");
            ll_sick.setVisibility(View.GONE);
            ll_sick_detial.setVisibility(View.GONE);
            ll_reason.setVisibility(View.VISIBLE);
            tv_leave_reason.setText(info.getDescribe());
        }
        // A null tracking record hides the whole tracking block; otherwise every tracking field is
        // filled in.
        final LeaveDetialJson.TrackingBean tracking=leaveDetail.getTracking();
        if (tracking!=null){
            layout_track_detial.setVisibility(View.VISIBLE);
            tv_add_track_time.setText(tracking.getTrackTime()+"追踪病情");
            tv_heal.setText(tracking.getIsHeal().equals("1")?"否":"是");
            tv_hospital.setText(tracking.getHospital());
            tv_result.setText(tracking.getResults());
            // The proof row is shown only for a non-empty image URL. Tapping the image opens
            // PictureActivity with a one-item list, starting at index 0.
            if (tracking.getProve()!=null&&!TextUtils.isEmpty(tracking.getProve())){
                ll_prove.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(tracking.getProve(),img_prove,LoadPictureUtil.getNoRoundRadisOptions());
                img_prove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> image_list=new ArrayList<String>();
                        image_list.add(tracking.getProve());
                        startActivity(PictureActivity.getCallingIntent(getContext(),image_list,0));
                    }
                });
            }else{
                ll_prove.setVisibility(View.GONE);
            }
            tv_note.setText(tracking.getNote());
        }else{
            layout_track_detial.setVisibility(View.GONE);
        }
        // Each action row is hidden when its flag is 0 and shown for any other value, so the reply
        // decides whether track, advance and undo are offered.
        LeaveDetialJson.ButtonBean button=leaveDetail.getButton();
        if (button.getTrackingButton()==0){
            ll_track.setVisibility(View.GONE);
        }else{
            ll_track.setVisibility(View.VISIBLE);
        }
        if (button.getAdvanceButton()==0){
            ll_advance.setVisibility(View.GONE);
        }else{
            ll_advance.setVisibility(View.VISIBLE);
        }
        if (button.getUndoButton()==0){
            ll_undo.setVisibility(View.GONE);
        }else{
            ll_undo.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds the launch Intent with the "leave_id" extra that onCreate reads, so the key is
     * written and read in one class.
     */
    public static Intent newIntent(Context context,String leaveId){
        Intent intent=new Intent(context,LeaveDetialActivity.class);
        intent.putExtra("leave_id",leaveId);
        return intent;
    }
}
