/*
 * Screen for composing a task: the user types the content, picks participants through two chained
 * screens, sets a deadline with a date dialog followed by a time dialog, and attaches pictures
 * from a picker. Submitting checks content and participants first. With pictures attached,
 * uploadImagesAndSubmit checks the deadline, uploads the files and stores their URLs as JSON
 * before calling submitTask; without pictures, submitTask runs directly. State passes between
 * steps through fields: participantsJson is set by the participant result, imagePaths is replaced
 * by the picker result, and uploadedImagesJson is filled by the upload callback before submitTask
 * reads it.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.AvatarTitleAdapter;
import com.daldarix.schooloa.adapter.PicSelectAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.IdWithText;
import com.daldarix.schooloa.bean.ImageUrlWithName;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.bean.impls.IAvatarWithTitleWithSubTitleWithDate;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.DragGridView;
import com.daldarix.schooloa.widget.PictureActivity;
import com.daldarix.schooloa.widget.SelectPicActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class NewTaskActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.et_task_content)
    EditText et_task_content;
    @BindView(R.id.tv_timing_reply)
    TextView tv_timing_reply;
    @BindView(R.id.take_in_rcv)
    RecyclerView mTakeInRecylerView;
    @BindView(R.id.new_task_images_grid_view)
    DragGridView mGrid;
    /**
     * Stays null until the participant chain returns with request code 258; onClickSubmit treats
     * null or empty as no participants chosen.
     */
    private String participantsJson;
    /**
     * The same list instance is handed to AvatarTitleAdapter, so showParticipants refills it in
     * place rather than replacing it.
     */
    private List<IAvatarWithTitleWithSubTitleWithDate> participants = new ArrayList<>();
    private PicSelectAdapter imageAdapter = null;
    /**
     * Grid positions below its size are pictures, and the position equal to its size is the add
     * tile; the picker result replaces the whole list instead of appending to it.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    List<ImageUrlWithName> uploadedImages = new ArrayList<>();
    /**
     * Remains empty when no pictures are attached, and is passed to saveTask2 in that state.
     */
    private String uploadedImagesJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_task);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        title.setText("新建任务");
        mTakeInRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTakeInRecylerView.setAdapter(new AvatarTitleAdapter(participants));
        imageAdapter = new PicSelectAdapter(getApplication());
        mGrid.setAdapter(imageAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap one past the last picture opens the picker under request code 259; any
                // other position opens a preview of the current paths starting at the tapped one.
                if (position == imagePaths.size()) {
                    startActivityForResult(SelectPicActivity.getCallingIntent(getContext(), null, 3), 259);
                } else {
                    startActivity(PictureActivity.getCallingIntent(getContext(), imagePaths, position));
                }
            }
        });
        mGrid.setOnDragListener(new DragGridView.OnDragListener() {
            @Override
            public void onDrag(int from, int to) {
                // swap the two pictures in the path list
                if (from < imagePaths.size() && to < imagePaths.size()) {
                    // Bounds check ignores drags that touch the add tile. Trace for [a,b,c] with
                    // from=0 and to=2: add(0,c) gives [c,a,b,c], remove(1) gives [c,b,c], add(2,a)
                    // gives [c,b,a,c], remove(3) gives [c,b,a].
                    String fromString = imagePaths.get(from);
                    String toString = imagePaths.get(to);
                    imagePaths.add(from, toString);
                    imagePaths.remove(from + 1);
                    imagePaths.add(to, fromString);
                    imagePaths.remove(to + 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step of the participant chain: ids selected under 257 are forwarded to
        // EditMissionTextActivity, whose result comes back under 258.
        if (requestCode == 257 && resultCode == 374) {
            ArrayList<String> companiesAndGroups = data.getStringArrayListExtra("KEY_ALL_SELECT_IDS");
            startActivityForResult(
                    EditMissionTextActivity.createIntent(getContext(), companiesAndGroups),
                    258
            );
        } else if (requestCode == 258 && resultCode == 409) {
            // Second step: the returned people are kept both as JSON for the request and as rows
            // for the list.
            Bundle bundle = data.getExtras();
            ArrayList<IdWithText> peoples = (ArrayList<IdWithText>)bundle.getSerializable("KEY_PEOPLE");
            participantsJson = new Gson().toJson(peoples);
            showParticipants(peoples);
        } else if (requestCode == 259
                && data != null && data.getExtras() != null) {
            // Each returned Uri is reduced to its path, and the new list is given to both the
            // field and the adapter, so earlier picks are dropped.
            ArrayList<Uri> selectList = data
                    .getParcelableArrayListExtra("android.intent.extra.RETURN_RESULT");
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : selectList) {
                paths.add(uri.getPath());
            }
            this.imagePaths = paths;
            imageAdapter.setPictures(paths);
        }
    }

    @OnClick({R.id.header_back})
    public void onClickBack() {
        finish();
    }

    @OnClick({R.id.header_more})
    public void onClickSubmit() {
        // Content is checked before participants; the deadline is checked later, in submitTask or
        // uploadImagesAndSubmit.
        if (TextUtils.isEmpty(et_task_content.getText().toString())) {
            showToast("请输入任务内容。");
            return;
        }
        if (TextUtils.isEmpty(participantsJson)) {
            showToast("请选择参与人。");
            return;
        }
        // With pictures, the deadline is validated before uploading, so no upload starts for an
        // invalid deadline; submitTask validates it again afterwards.
        if (imagePaths.size() != 0) {
            uploadImagesAndSubmit();
        } else {
            submitTask();
        }

    }

    private void showParticipants(ArrayList<IdWithText> peoples) {
        // Each participant is looked up once in ContactManager; the row reads its title from the
        // first value of the bean's pair and its avatar from the second, each time the row asks.
        List<IAvatarWithTitleWithSubTitleWithDate> participants = new ArrayList<>(peoples.size());
        for (IdWithText worker : peoples) {
            final UserInfoBean userInfoBean = ContactManager.getInstance().findUser(worker.getUserID());
            participants.add(new IAvatarWithTitleWithSubTitleWithDate() {
                @Override
                public String getAvatar() {
                    return userInfoBean.getHeaderIconWithName().second;
                }

                @Override
                public String getId() {
                    return worker.getUserID();
                }

                @Override
                public String getTitle() {
                    return userInfoBean.getHeaderIconWithName().first;
                }

                @Override
                public String getSubTitle() {
                    return worker.getSubContent();
                }

                @Override
                public String getDate() {
                    return "";
                }
            });
        }
        // Refilling rather than reassigning keeps the adapter's reference valid for
        // notifyDataSetChanged.
        this.participants.clear();
        this.participants.addAll(participants);
        mTakeInRecylerView.getAdapter().notifyDataSetChanged();
    }


    private void submitTask() {
        // -1 marks "no deadline": both empty text and a parse failure leave it, which leads to the
        // first toast below.
        long dateStamp = -1;
        String timing = tv_timing_reply.getText().toString();
        if (!TextUtils.isEmpty(timing)) {
            try {
                dateStamp = DateUtil.StringToDate(timing, DateUtil.DateStyle.YYYY_MM_DD_HH_MM).getTime();
            } catch (Exception e) {
                // an unparsable deadline keeps -1
            }
        }
        if (dateStamp <= 0) {
            showToast("请选择任务时限");
        } else if (dateStamp < System.currentTimeMillis()) {
            showToast("任务时限不能低于当前时间");
        } else {
            showProgressingDialog(false, "正在保存任务");
            // The deadline is sent as a string of epoch milliseconds, together with the company id
            // from the session and the pictures JSON.
            ApiRequests.saveTask2(et_task_content.getText().toString(), String.valueOf(dateStamp), participantsJson, UserSession.getInstance().getUserInfo().getCompany().getCompanyID(),
                    uploadedImagesJson, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                        @Override
                        public void onError(String e, int repetitionCode, Throwable throwable) {
                            dismissProgressingDialog();
                            showToast(e);
                        }

                        @Override
                        public void onSuccess(StatusWithTsJson result) {
                            dismissProgressingDialog();
                            showToast("保存成功");
                            MobclickAgent.onEvent(getContext(), "新增任务");
                            // Result code 1002 tells the caller that a task was saved.
                            setResult(1002);
                            finish();
                        }
                    });
        }
    }

    @OnClick({R.id.btn_add_or_edit})
    public void onClickAddOrEdit() {
        startActivityForResult(new Intent(getContext(), AddDistributePeopleActivity.class), 257);
    }

    @OnClick({R.id.ll_timing})
    public void onClickTimingReply() {
        // The current date and time are only used as the dialogs' starting values; the time dialog
        // uses a 24-hour clock.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // DatePicker months start at zero, hence month + 1. Example: month 0, day
                        // 5, hour 7, minute 3 become "01", "05", "07", "03", giving the yyyy-MM-dd
                        // HH:mm text that submitTask parses with YYYY_MM_DD_HH_MM.
                        String yearAll = "" + year;
                        String monthStr = "" + (month + 1);
                        String dateStr = "" + dayOfMonth;
                        String hour = "" + hourOfDay;
                        String minuteStr = "" + minute;
                        // month < 9 pads the displayed months 1 to 9; the other checks pad values
                        // 0 to 9.
                        if (month < 9) {
                            monthStr = "0" + (month + 1);
                        }
                        if (dayOfMonth <= 9) {
                            dateStr = "0" + dayOfMonth;
                        }
                        if (hourOfDay <= 9) {
                            hour = "0" + hourOfDay;
                        }
                        if (minute <= 9) {
                            minuteStr = "0" + minute;
                        }
                        String yearMonthDayHourMinutes = yearAll + "-" + monthStr + "-" + dateStr + " " + hour + ":" + minuteStr;
                        tv_timing_reply.setText(yearMonthDayHourMinutes);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    /**
     * The deadline checks repeat submitTask's so that an invalid deadline is reported before any
     * upload.
     */
    private void uploadImagesAndSubmit() {
        if (imagePaths != null && imagePaths.size() != 0) {
            long dateStamp = -1;
            String timing = tv_timing_reply.getText().toString();
            if (!TextUtils.isEmpty(timing)) {
                try {
                    dateStamp = DateUtil.StringToDate(timing, DateUtil.DateStyle.YYYY_MM_DD_HH_MM).getTime();
                } catch (Exception e) {
                    // an unparsable deadline keeps -1
                }
            }
            if (dateStamp <= 0) {
                showToast("请选择任务时限");
            } else if (dateStamp < System.currentTimeMillis()) {
                showToast("任务时限不能低于当前时间");
            } else {
                // Cleared so that URLs from an earlier submit attempt are not carried into this
                // one.
                uploadedImages.clear();
                List<String> fullPicNames = new ArrayList<>();
                int i = 0;
                for (String path : imagePaths) {
                    // Incremented before use, so the first picture's name is built with index 1.
                    ++i;
                    String name = LoadPictureUtil.getPrecessPicName(path,"", UserSession.getInstance().getUserInfo().getUser().getUserID(), i);
                    fullPicNames.add(name);
                }

                Apis.ApiClient.uploadFiles(getContext(), imagePaths, fullPicNames, new Apis.ApiClient.MultiUploadCallback() {
                    @Override
                    public void onFailure(String error) {
                        // Only a toast is shown; submitTask is not called, so no task is saved.
                        showToast("上传图片失败。");
                    }

                    @Override
                    public void onSuccess(Map<String, UploadFileJson> uploadMap) {
                        // uploadedImages follows the map's iteration order over the upload
                        // results.
                        for (UploadFileJson uploadFileJson : uploadMap.values()) {
                            String url = uploadFileJson.getUrl();
                            uploadedImages.add(new ImageUrlWithName(url, LoadPictureUtil.getFileName(url)));
                        }
                        uploadedImagesJson = (new Gson()).toJson(uploadedImages);
                        submitTask();
                    }
                });
            }
        }
    }

}
