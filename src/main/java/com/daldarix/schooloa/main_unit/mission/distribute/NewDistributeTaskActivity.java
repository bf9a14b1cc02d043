/*
 * Screen for passing a received task on to further participants. On creation it restores the
 * received task from shared preferences, shows its text, attachment count and finish time, and
 * sets up the participant list and the image grid. Participants come from a two-step chain of
 * started activities (select people, then edit their task texts), whose results fill
 * participantsJson and the shared participants list; pictures come from a picker into imagePaths.
 * Submitting first uploads any pictures, then, in the upload callback, saves the task with the
 * uploaded URLs as JSON, opens the received task's detail screen and closes.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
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
import com.daldarix.schooloa.bean.AcceptTaskJson;
import com.daldarix.schooloa.bean.IdWithText;
import com.daldarix.schooloa.bean.ImageUrlWithName;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.bean.impls.IAvatarWithTitleWithSubTitleWithDate;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.main_unit.mission.receiver.ReceiveTaskDetialActivity;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;
import com.daldarix.schooloa.widget.DragGridView;
import com.daldarix.schooloa.widget.ExpandTextView;
import com.daldarix.schooloa.widget.PictureActivity;
import com.daldarix.schooloa.widget.SelectPicActivity;
import com.daldarix.schooloa.widget.spannable.SpannableClickable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class NewDistributeTaskActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView title;

    @BindView(R.id.tv_distribute_content)
    ExpandTextView tv_distribute_content;
    @BindView(R.id.tv_attach_file)
    TextView tv_attach_file;
    @BindView(R.id.tv_timing_reply)
    TextView tv_timing_reply;

    @BindView(R.id.take_in_rcv)
    RecyclerView mTakeInRecylerView;
    @BindView(R.id.new_task_images_grid_view) //GridView
            DragGridView mGrid;

    /**
     * JSON of the IdWithText list returned by the edit step; it stays null until that step
     * returns, and submitting is refused while it is empty.
     */
    private String participantsJson;

    /**
     * Backing list handed to the participant adapter in showTaskDetail; it is changed in place so
     * that the adapter keeps seeing it.
     */
    private List<IAvatarWithTitleWithSubTitleWithDate> participants = new ArrayList<>();

    /**
     * 照片网格
     */
    private PicSelectAdapter imageAdapter = null;

    /**
     * Local paths of the chosen pictures in grid order; replaced wholesale after each picker
     * result and reordered by dragging.
     */
    ArrayList<String> imagePaths = new ArrayList<>();//图片地址

    @NonNull
    private SpannableString createClickableText(final String content, final String userID) {
        SpannableString spannableString = new SpannableString(content);
        //超链接点击事件
        SpannableClickable clickableSpan = new SpannableClickable(0xff00b5f8) {
            @Override
            public void onClick(View widget) {

            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Parsed in onCreate from shared preferences; later steps read the task ID, the personal
     * participant record and the details from it.
     */
    AcceptTaskJson acceptTask;

    /**
     * Fills the views from acceptTask and creates the adapters and grid listeners, so it must run
     * before any participant or picture result arrives.
     */
    private void showTaskDetail() {

        //标题
        title.setText("分发任务");

        // The text reads creator, colon, content, then '//', followed by each participant as '
        // @name: ' plus their task text. For two participants A and B this gives 'creator: text//
        // @A: x; @B: y'. The creator part is skipped when its name equals the empty string.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //任务信息
        if (!"".equals(acceptTask.getDetail().getCreateBy())) {
            builder.append(createClickableText(acceptTask.getDetail().getCreateBy() + ": ", ""));
            builder.append(acceptTask.getDetail().getContent() + "//");
        }

        //参与人
        if (acceptTask.getDetail().getParticipants() != null && acceptTask.getDetail().getParticipants().size() > 0) {
            for (int i = 0; i < acceptTask.getDetail().getParticipants().size(); i++) {
                AcceptTaskJson.DetailBean.ParticipantsBean partic = acceptTask.getDetail().getParticipants().get(i);
                builder.append(createClickableText(" @" + partic.getName() + ": ", partic.getUserID()));
                builder.append(partic.getTaskContent());
                // Separators go only between participants, never after the last one.
                if (i != acceptTask.getDetail().getParticipants().size() - 1) {
                    builder.append(";");
                }
            }
        }
        tv_distribute_content.setText(builder);
        //附件
        if (acceptTask.getFiles() != null) {
            // A missing file list is shown as zero attachments.
            tv_attach_file.setText(acceptTask.getFiles().size() + "个附件");
        } else {
            tv_attach_file.setText("0个附件");
        }
        //定时任务
        tv_timing_reply.setText(acceptTask.getDetail().getFinishTime());


        //参与人
        mTakeInRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTakeInRecylerView.setAdapter(new AvatarTitleAdapter(participants));

        //图片展示
        imageAdapter = new PicSelectAdapter(getApplication());
        mGrid.setAdapter(imageAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position just past the last picture opens the picker to add more; any other
                // position opens a viewer on the current paths, starting at that picture.
                if (i == imagePaths.size()) {
                    Intent intent = SelectPicActivity.getCallingIntent(getContext(), null, 3);
                    startActivityForResult(intent, RECORD_SELECT_PIC);
                } else {
                    startActivity(PictureActivity.getCallingIntent(getContext(), imagePaths, i));
                }
            }
        });
        mGrid.setOnDragListener(new DragGridView.OnDragListener() {
            @Override
            public void onDrag(int originPosition, int newPosition) {
                // Only drags between two real pictures are applied. Each add-then-remove pair
                // overwrites one slot, so the two entries trade places: [a,b,c] with origin 0 and
                // new 2 becomes [c,b,c], then [c,b,a].
                if (originPosition < imagePaths.size() && newPosition < imagePaths.size()) {
                    String s1 = imagePaths.get(originPosition);
                    String s2 = imagePaths.get(newPosition);
                    imagePaths.add(originPosition, s2);
                    imagePaths.remove(originPosition + 1);
                    imagePaths.add(newPosition, s1);
                    imagePaths.remove(newPosition + 1);
                }

            }
        });
    }

    /**
     * Turns the edit step's results into list items, swaps them into participants and notifies the
     * adapter, which showTaskDetail must already have set.
     */
    private void updateParticipants(ArrayList<IdWithText> list) {

        final List<IAvatarWithTitleWithSubTitleWithDate> data = new ArrayList<>(list.size());
        for (final IdWithText tmp : list) {
            // The contact lookup is done once per person; the item's name and avatar are read from
            // it each time the adapter asks.
            final UserInfoBean userInfo = ContactManager.getInstance().findUser(tmp.getUserID());
            IAvatarWithTitleWithSubTitleWithDate bean = new IAvatarWithTitleWithSubTitleWithDate() {
                @Override
                public String getAvatar() {
                    return userInfo.getHeaderIconWithName().second;
                }

                @Override
                public String getTitle() {
                    return userInfo.getHeaderIconWithName().first;
                }

                @Override
                public String getSubTitle() {
                    return tmp.getSubContent();
                }

                @Override
                public String getDate() {
                    return "";
                }

                @Override
                public String getId() {
                    return tmp.getUserID();
                }
            };

            data.add(bean);
        }

        participants.clear();
        participants.addAll(data);
        mTakeInRecylerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Request codes for the people selector, the task-text editor and the picture picker;
     * onActivityResult tells the results apart by these.
     */
    public static final int RECORD_SELECT_STUDENT = 0x101;
    public static final int RECORD_EDIT_PARTICIPANTS = 0x102;
    public static final int RECORD_SELECT_PIC = 0x103;//选择图片的返回值

    @OnClick(R.id.btn_add_or_edit)
    public void onClickAddOrEdit() {
        startActivityForResult(new Intent(getContext(), AddDistributePeopleActivity.class), RECORD_SELECT_STUDENT);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickSubmit() {

        // Participants are required, and they exist only after the selector and the editor have
        // both returned.
        if (TextUtils.isEmpty(participantsJson)) {
            showToast("请选择参与人。");
            return;
        }

        // With pictures, saving happens inside the upload's success callback so the uploaded URLs
        // are included; without pictures it saves at once with an empty image JSON.
        if (imagePaths.size() != 0) {
            uploadImages();
        } else {
            saveTask();
        }
    }

    private String uploadedImagesJson = "";
    List<ImageUrlWithName> uploadedImages = new ArrayList<>();

    /**
     * 上传图片
     */
    private void uploadImages() {
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }
        // mark is a 1-based counter, so three pictures get names built with 1, 2 and 3 alongside
        // the current user's ID.
        int mark = 0;
        List<String> imageFileNames = new ArrayList<>();
        for (String imageUrl : imagePaths) {
            mark++;
            //文件名称
            String imageName = LoadPictureUtil.getPrecessPicName(imageUrl, "", UserSession.getInstance().getUserInfo().getUser().getUserID(), mark);
            imageFileNames.add(imageName);
        }

        Apis.ApiClient.uploadFiles(getContext(), imagePaths, imageFileNames, new Apis.ApiClient.MultiUploadCallback() {
            @Override
            public void onSuccess(Map<String, UploadFileJson> results) {

                // The uploaded list is rebuilt from the result map's values, each URL paired with
                // the file name taken from it, then serialised for saveTask.
                uploadedImages.clear();
                for (UploadFileJson json : results.values()) {
                    uploadedImages.add(new ImageUrlWithName(json.getUrl(), LoadPictureUtil.getFileName(json.getUrl())));
                }
                uploadedImagesJson = new Gson().toJson(uploadedImages);
                Log.e("liufu", uploadedImagesJson);
                //保存任务
                saveTask();
            }

            @Override
            public void onFailure(String stringResponse) {
                // On failure nothing is saved; the user sees a message and can submit again.
                showToast("上传图片失败。");
            }
        });
    }

    /**
     * 保存任务
     */
    private void saveTask() {
        // The reply time text is parsed in the picker's year-month-day hour:minute format; if it
        // is blank or fails to parse, result stays -1 and is sent as the string "-1".
        String time = tv_timing_reply.getText().toString();
        //时间解析
        long result = -1;
        if (!TextUtils.isEmpty(time)) {
            try {
                result = DateUtil.StringToDate(time, DateUtil.DateStyle.YYYY_MM_DD_HH_MM).getTime();
            } catch (Exception e) {

            }
        }
        showProgressingDialog(false, "正在保存任务");
        // Sends the received task's ID, the participants JSON, the user's company ID, the personal
        // participant record ID, the time and the image JSON.
        ApiRequests.addDistribute2(acceptTask.getDetail().getTaskID(), participantsJson, UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), acceptTask.getDetail().getPersonalParticipants().getRecID(), result + "", uploadedImagesJson, new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson data) {
                dismissProgressingDialog();
                showToast("保存成功");
                MobclickAgent.onEvent(getContext(), "新增任务");
                // After a save, the detail screen for the same participant record and the current
                // user replaces this one.
                startActivity(ReceiveTaskDetialActivity.newIntent(getContext(), acceptTask.getDetail().getPersonalParticipants().getRecID(), UserSession.getInstance().getUserInfo().getUser().getUserID()));
                finish();
            }

            @Override
            public void onError(String msg, int statusCode, Throwable cause) {
                dismissProgressingDialog();
                showToast(msg);
            }
        });
    }

    @OnClick(R.id.ll_timing)
    public void onClickTimingReply() {
        // Picks a date, then a time, both starting from now, and writes 'year-MM-dd HH:mm' into
        // the reply time view that saveTask parses.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, final int hourOfDay, final int minute) {
                        // DatePicker months start at 0, so 1 is added and values under 9 are
                        // padded: month 8 becomes '09' and month 9 becomes '10'. Day, hour and
                        // minute are padded when 9 or less, so hour 7 gives '07'.
                        String newMonth = month < 9 ? "0" + (month + 1) : "" + (month + 1);
                        String newDay = dayOfMonth <= 9 ? "0" + dayOfMonth : "" + dayOfMonth;
                        String newHour = hourOfDay <= 9 ? "0" + hourOfDay : "" + hourOfDay;
                        String newMinute = minute <= 9 ? "0" + minute : "" + minute;

                        String date = year + "-" + newMonth + "-" + newDay + " " + newHour + ":" + newMinute;

                        tv_timing_reply.setText(date);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                timePickerDialog.show();

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_distribute_task);
        ButterKnife.bind(this);

        //接收分发之前任务详情
        if (SharedPreferencesUtils.getAccpectTask(getContext()) != null && !"".equals(SharedPreferencesUtils.getAccpectTask(getContext()))) {
            // Reached only when a stored task exists; without one nothing is shown and no adapters
            // or grid listeners exist, so the rest of the screen relies on this branch.
            acceptTask = new Gson().fromJson(SharedPreferencesUtils.getAccpectTask(getContext()), AcceptTaskJson.class);
            showTaskDetail();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 374 from the selector carries the chosen IDs, which go on to the task-text
        // editor; result code 409 from the editor carries the people list used for both saving and
        // display.
        if (requestCode == RECORD_SELECT_STUDENT && resultCode == 374){
            //点击确定跳转编辑任务内容
            ArrayList<String> linkedArray = data.getStringArrayListExtra("KEY_ALL_SELECT_IDS");
            startActivityForResult((EditMissionTextActivity.createIntent(getContext(), linkedArray)),RECORD_EDIT_PARTICIPANTS);

        } else if (requestCode == RECORD_EDIT_PARTICIPANTS && resultCode == 409){
            //参与人
            Bundle bundle = data.getExtras();
            ArrayList<IdWithText> list = (ArrayList<IdWithText>) bundle.getSerializable("KEY_PEOPLE");
            participantsJson = new Gson().toJson(list);
            updateParticipants(list);

        } else if (requestCode == RECORD_SELECT_PIC && data != null && data.getExtras() != null) {
            //选择完图片
            ArrayList<Uri> xy = data.getParcelableArrayListExtra("android.intent.extra.RETURN_RESULT");
            // Picker results are accepted whatever the result code, as long as extras are present;
            // the returned URIs become file paths.
            ArrayList<String> picPaths = new ArrayList<>();
            for (Uri uri : xy) {
                picPaths.add(uri.getPath());
            }
            // The field is replaced rather than mutated; the grid listeners read imagePaths when
            // they run, so they see the new list.
            imagePaths = picPaths;
            imageAdapter.setPictures(imagePaths);
        }

    }

}
