/*
 * Shows one day's morning check record for a class and lets the teacher pick the day and the
 * class, start a check or edit an existing one. onCreate loads with no class id; the response's
 * class list then either selects its single class and draws the record, or fills the class picker.
 * Later loads pass the chosen class id and go straight to refreshRecordView. Each successful load
 * stores the response in checkDetail, which the start and update buttons serialize for
 * MorningCheckActivity along with checkDate, and EventBus events trigger a reload of the selected
 * class between the register call in onCreate and the unregister call in onDestroy.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.head_teacher_office.MorningCheckDetialJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.AddLeaveEvent;
import com.daldarix.schooloa.event.RefreshMorningDetialEvent;
import com.daldarix.schooloa.event.TwoStringsHolder;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave.LeaveDetialActivity;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MorningRegisterActivity extends BaseActivity {

  @BindView(R.id.header_title) TextView tv_title;
  @BindView(R.id.ll_record_class) LinearLayout ll_record_class;
  @BindView(R.id.tv_record_class) TextView tv_record_class;
  @BindView(R.id.tv_morning_check_date) TextView tv_morning_check_date;
  @BindView(R.id.ll_record_detial) LinearLayout ll_record_detial;
  @BindView(R.id.ll_start_check) LinearLayout ll_start_check;
  @BindView(R.id.img_no_record) ImageView img_no_record;
  @BindView(R.id.tv_record_time) TextView tv_record_time;
  @BindView(R.id.tv_record_num) TextView tv_record_num;
  @BindView(R.id.btn_update) TextView btn_update;
  @BindView(R.id.tv_leave_num) TextView tv_leave_num;
  @BindView(R.id.tv_late_num) TextView tv_late_num;
  @BindView(R.id.tv_truancy_num) TextView tv_truancy_num;
  @BindView(R.id.ll_leave) LinearLayout ll_leave;
  @BindView(R.id.ll_late) LinearLayout ll_late;
  @BindView(R.id.ll_truancy) LinearLayout ll_truancy;

  /**
   * Filled only when a response carries more than one class. With zero or one class it stays
   * empty, so the class picker does nothing.
   */
  private List<MorningCheckDetialJson.ClassInfoBean> classInfoList = new ArrayList<>();
  /**
   * Set by loadClassInfo when there is exactly one class, or by the picker. The event handlers,
   * both buttons and refreshRecordView read its id and student count.
   */
  private MorningCheckDetialJson.ClassInfoBean selectedClass;
  /**
   * Set as yyyy-MM-dd by onCreate and the date picker. loadRecordData rewrites it with a time of
   * day before each request, replacing the time an earlier load added, and that value is also what
   * MorningCheckActivity receives.
   */
  private String checkDate;//作为变量查询晨间签到

  /**
   * Last successful response. It is null until the first load returns and is replaced on each
   * later one.
   */
  private MorningCheckDetialJson checkDetail;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_morning_register);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    // Today as yyyy-MM-dd. loadRecordData reads only its first ten characters, so the missing time
    // of day is added there.
    checkDate = DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD);
    tv_title.setText("晨检记录册");
    tv_morning_check_date.setText(checkDate);
    // A null class id makes the success path run loadClassInfo instead of refreshRecordView.
    loadRecordData(null);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @OnClick(R.id.header_back) public void onClickBack() {
    finish();
  }

  /**
   * This and the next two subscribers ignore their event's contents and only reload the record of
   * the class currently selected.
   */
  @Subscribe
  public void onRefreshMorningDetialEvent(RefreshMorningDetialEvent event) {
    loadRecordData(selectedClass.getClassID());
  }

  @Subscribe
  public void onAddLeaveEvent(AddLeaveEvent event) {
    loadRecordData(selectedClass.getClassID());
  }

  @Subscribe
  public void onUpdateLeaveStatuEvent(TwoStringsHolder holder) {
    loadRecordData(selectedClass.getClassID());
  }

  /**
   * The picker opens on today, and later days are blocked by the max date set before it is shown.
   */
  @OnClick(R.id.ll_morning_check_date) public void onClickLLMorningCheckDate() {
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog =
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
          @Override public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            // DatePicker months count from zero, so i1 is shifted by one before padding, and i1
            // below 9 covers months 1 to 9. For example, i1=2 and i2=5 give the suffix "-03-05".
            String formatMonth = (i1 < 9) ? "0" + (i1 + 1) : (i1 + 1) + "";
            // Days count from one, so only 1 to 9 get a leading zero.
            String formatDay = i2 <= 9 ? "0" + i2 : i2 + "";
            checkDate = i + "-" + formatMonth + "-" + formatDay;
            tv_morning_check_date.setText(checkDate);
            // Before a class is chosen, only the label and checkDate change. The next class
            // selection then loads with the new day.
            if (selectedClass!=null){
              loadRecordData(selectedClass.getClassID());
            }
          }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

    //设置最大日期
    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

    datePickerDialog.show();
  }

  @OnClick(R.id.ll_record_class) public void onClickLLRecordClass() {
    // An empty list means the load found zero or one class, so no picker is shown.
    if (classInfoList.size() == 0) return;

    String[] classes = new String[classInfoList.size()];

    for (int i = 0; i < classInfoList.size(); i++) {
      classes[i] = classInfoList.get(i).getClassName();
    }

    // Item order matches classInfoList, so which indexes straight into it.
    new AlertDialog.Builder(getContext()).setCancelable(true)
        .setTitle("请选择班级")
        .setItems(classes, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            selectedClass = classInfoList.get(which);
            tv_record_class.setText(selectedClass.getClassName());
            loadRecordData(selectedClass.getClassID());
          }
        })
        .create()
        .show();
  }

  @OnClick(R.id.ll_start_check) public void onClickStartCheck() {
    // Passes the current record as JSON, which may have no record id yet, together with checkDate,
    // which by now carries the time of day that loadRecordData added.
    String recordInfoJson = new Gson().toJson(checkDetail.getRecordInfo());
    startActivity(
        MorningCheckActivity.createIntent(getContext(),selectedClass.getClassID(),
            selectedClass.getStuCount(),recordInfoJson,checkDate
        )
    );
  }

  /**
   * Builds the same intent as start check. Which of the two buttons is visible is decided in
   * refreshRecordView.
   */
  @OnClick(R.id.btn_update) public void onClickUpdate() {
    String recordInfoJson = new Gson().toJson(checkDetail.getRecordInfo());
    startActivity(
        MorningCheckActivity.createIntent(getContext(),selectedClass.getClassID(),
            selectedClass.getStuCount(),recordInfoJson,checkDate
        )
    );
  }

  private void loadClassInfo() {
    // With no classes, the label and all record views keep their current state.
    if (checkDetail.getClassInfo()==null || checkDetail.getClassInfo().size() == 0) return;

    // A single class needs no choice, so the record already fetched is drawn for it. With several
    // classes the user must pick one, and that pick triggers a new load.
    if (checkDetail.getClassInfo().size() == 1) {
      selectedClass = checkDetail.getClassInfo().get(0);
      tv_record_class.setText(selectedClass.getClassName());
      refreshRecordView();
    } else {
      classInfoList.clear();
      classInfoList.addAll(checkDetail.getClassInfo());
      tv_record_class.setText("请选择班级");
    }
  }

  /**
   * Requests the record of classId for the day in checkDate and shows a progress dialog until
   * either callback runs. The subscription goes into the inherited disposableList.
   */
  private void loadRecordData(final String classId) {
    UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
    // Without a logged-in user, no request is sent and no dialog appears.
    if (userLoginJson == null) return;

    //拼装时间
    String dateNowString = DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD);
    // Both days are parsed from yyyy-MM-dd strings, so they compare as whole days, whatever the
    // time of day.
    long dateNow = DateUtil.StringToDate(dateNowString).getTime();
    // substring(0, 10) drops any time that an earlier load appended.
    long dateSelected = DateUtil.StringToDate(checkDate.substring(0, 10)).getTime();

    // Either branch sends the chosen day with the current time of day. For example, "y-03-05" (or
    // "y-03-05 08:10:00" from an earlier load) at 08:15:00 becomes "y-03-05 08:15:00".
    if (dateSelected == dateNow){
      checkDate = DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS);
    }else {
      checkDate = checkDate.substring(0, 10) + " " + DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.HH_MM_SS);
    }

    showProgressingDialog(false, "正在获取数据");

    Disposable disposable =
        ApiRequests.fetchMorningCheckDetail(classId, checkDate, userLoginJson.getCompany().getCompanyID(),
            new ApiRequests.ResultCallback<MorningCheckDetialJson>() {
              @Override public void onSuccess(MorningCheckDetialJson morningCheckDetialJson) {
                dismissProgressingDialog();
                // Stored before the branch so that refreshRecordView and the button handlers read
                // this response.
                checkDetail = morningCheckDetialJson;
                //如果没穿班级信息就加载班级信息
                if (classId==null){
                  loadClassInfo();
                }else {
                  refreshRecordView();
                }

              }

              @Override public void onError(String msg, int errorCode, Throwable e) {
                dismissProgressingDialog();
                showToast(msg);
              }
            });

    disposableList.add(disposable);
  }

  private void refreshRecordView() {
    // Leads to one of three screens: a start button, a no-record image, or the record details.
    if (checkDetail.getRecordInfo().getRecordID() == null) {//没有记录
      if (checkDetail.getIsEdit() == 0) {//没有记录且能编辑,显示开始检查
        ll_record_detial.setVisibility(View.GONE);
        ll_start_check.setVisibility(View.VISIBLE);
        img_no_record.setVisibility(View.GONE);
      } else {//没有记录并且不能编辑
        ll_record_detial.setVisibility(View.GONE);
        ll_start_check.setVisibility(View.GONE);
        img_no_record.setVisibility(View.VISIBLE);
      }
    } else {//已经有记录了,显示记录
      ll_record_detial.setVisibility(View.VISIBLE);
      ll_start_check.setVisibility(View.GONE);
      img_no_record.setVisibility(View.GONE);

      if (checkDetail.getIsEdit() == 0) {//能编辑,显示修改按钮
        btn_update.setVisibility(View.VISIBLE);
      } else {
        btn_update.setVisibility(View.GONE);
      }

      tv_record_time.setText("晨检记录时间" + checkDetail.getRecordInfo().getRecordTime());

      // The present count is the class size minus everyone listed as on leave, late or truant. For
      // example, 40 students with 2, 1 and 0 listed gives 37/40.
      int checkNum =
          selectedClass.getStuCount() - (checkDetail.getRecordInfo().getLeaves().size()
              + checkDetail.getRecordInfo().getLates().size()
              + checkDetail.getRecordInfo().getTruants().size());

      int totalNum = selectedClass.getStuCount();
      tv_record_num.setText(checkNum + "/" + totalNum);

      tv_leave_num.setText(checkDetail.getRecordInfo().getLeaves().size() + "");
      tv_late_num.setText(checkDetail.getRecordInfo().getLates().size() + "");
      tv_truancy_num.setText(checkDetail.getRecordInfo().getTruants().size() + "");

      // Each list is emptied before it is refilled, since this method runs again after every
      // reload.
      ll_leave.removeAllViews();
      if (checkDetail.getRecordInfo().getLeaves().size() != 0) {
        for (MorningCheckDetialJson.RecordInfoBean.LeavesBean temp : checkDetail.getRecordInfo().getLeaves()) {
          ll_leave.addView(
              createHeadItem(ll_leave, temp.getLeaveID(), temp.getStuAvatar(), temp.getStuName(), true)
          );
        }
      }

      ll_late.removeAllViews();
      if (checkDetail.getRecordInfo().getLates().size() != 0) {
        for (MorningCheckDetialJson.RecordInfoBean.LatesBean temp : checkDetail.getRecordInfo().getLates()) {
          ll_late.addView(
              createHeadItem(ll_late, "", temp.getStuAvatar(), temp.getStuName(), false)
          );
        }
      }

      ll_truancy.removeAllViews();
      if (checkDetail.getRecordInfo().getTruants().size() != 0) {
        for (MorningCheckDetialJson.RecordInfoBean.TruantsBean temp : checkDetail.getRecordInfo().getTruants()) {
          ll_truancy.addView(
              createHeadItem(ll_truancy, "", temp.getStuAvatar(), temp.getStuName(), false)
          );
        }
      }
    }
  }

  /**
   * Inflates one avatar-and-name item without attaching it, so the caller adds it. The leave id is
   * final because the click listener captures it.
   */
  private View createHeadItem(ViewGroup parent, final String leaveId, String avatar, String name, boolean clickable) {
    View view = LayoutInflater.from(getContext())
        .inflate(R.layout.view_head_icon_with_name, parent, false);

    ImageView headImg = (ImageView) view.findViewById(R.id.member_head_icon);
    TextView tv_name = (TextView) view.findViewById(R.id.member_name);

    // The image is loaded into headImg by ImageLoader, and name is set right away.
    ImageLoader.getInstance().displayImage(avatar, headImg, LoadPictureUtil.getNoRoundRadisOptions());
    tv_name.setText(name);

    if (clickable){
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          startActivity(LeaveDetialActivity.newIntent(getContext(),leaveId));
        }
      });
    }

    return view;
  }
}
