/*
 * A form that records illness follow-up for one leave record, whose ID comes from the "leave_id"
 * extra. The user marks whether the student has recovered, and must enter the hospital and the
 * result. A note and a photo are optional; the photo comes from the camera or the album and is
 * cropped. On confirm, a local photo without a server URL is uploaded first, and the submit runs
 * from the upload's success callback. Otherwise the data is submitted at once. On success the
 * screen returns to the leave detail screen with CLEAR_TOP and closes.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.utils.FileUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.SelectPicUtil;
import com.daldarix.schooloa.widget.BottomMenuDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 病情追踪
 */

public class TrackIlnessActivity extends BaseActivity{

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.rg_recovery)
    RadioGroup rg_recovery;
    @BindView(R.id.et_hospital)
    EditText et_hospital;

    @BindView(R.id.et_results)
    EditText et_results;

    @BindView(R.id.img_pictrue)
    ImageView img_pictrue;

    @BindView(R.id.et_note)
    EditText et_note;

    /**
     * Read from the "leave_id" extra in onCreate and sent with the submit; the detail screen is
     * reopened with it.
     */
    private String leaveId; //请假id
    /**
     * This holds the local file path after cropping. The server URL is kept in pictureUrl once
     * the upload succeeds.
     */
    private String picturePath; //上传图片的地址

    /**
     * Server URL of the uploaded photo. It is reset to null whenever a new photo is chosen, and
     * set before the submit, so a retry after a failed submit does not upload the same photo
     * again.
     */
    private String pictureUrl;

    /**
     * Only one picture menu is kept; showPictureMenu dismisses any open one before making a new
     * one.
     */
    private BottomMenuDialog menuDialog;

    /**
     * recoveryStatus stays null until a radio button is checked. The other three are read from the
     * inputs on each confirm and kept in fields, because submitTrack may run later from the upload
     * callback.
     */
    private String recoveryStatus, hospital, results, note;

    /**
     * The extra key here must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, String leaveId){
        Intent intent = new Intent(context, TrackIlnessActivity.class);
        intent.putExtra("leave_id", leaveId);
        return intent;
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onClickConfirm(){

        hospital = et_hospital.getText().toString().trim();
        results = et_results.getText().toString().trim();
        note = et_note.getText().toString().trim();

        // The recovery choice is checked first, then the hospital and the result; the note may
        // stay empty.
        if(recoveryStatus == null){
            showToast("请选择是否痊愈");
            return;
        }

        if(TextUtils.isEmpty(hospital) || TextUtils.isEmpty(results)){
            showToast("请填写就诊医院或就诊结果");
            return;
        }

        //如果选择照片就先上传, 如果没有选择就直接提交
        if(picturePath != null && pictureUrl == null){
            uploadPicture(picturePath);
        }else { //没有照片
            submitTrack();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_ilness);
        ButterKnife.bind(this);

        tv_title.setText("追踪病情");

        //从intent中获取
        leaveId = getIntent().getStringExtra("leave_id");

        setupRecoveryListener();

    }

    @OnClick(R.id.img_pictrue)
    public void onClickSelectPic(){
        //显示选图菜单
        showPictureMenu();
    }

    /**
     * rb_yes sets "0" and any other checked id sets "1"; the value is sent to the server as it is.
     */
    private void setupRecoveryListener() {
        rg_recovery.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                //是否痊愈
                if(id == R.id.rb_yes){
                    recoveryStatus = "0";
                }else {
                    recoveryStatus = "1";
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectPicUtil handles the camera and album results and returns the cropped bitmap. It is
        // saved as a PNG named after the current time in milliseconds. A null bitmap keeps the
        // previous choice.
        SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, new SelectPicUtil.CropCallBack() {
            @Override
            public void callBack(Bitmap bitmap, String path) {
                if (bitmap != null) {
                    String pictruePath = FileUtils.saveBitmap(bitmap,
                            System.currentTimeMillis() + ".png",
                            Bitmap.CompressFormat.PNG,
                            300.0,
                            false);
                    // The "file:/" prefix lets ImageLoader load the saved local file into the
                    // preview.
                    ImageLoader.getInstance().displayImage("file:/" + pictruePath, img_pictrue,
                            LoadPictureUtil.getNoRoundRadisOptions());
                    picturePath = pictruePath;
                    // A new photo makes any earlier upload out of date, so the next confirm
                    // uploads again.
                    pictureUrl = null;
                }
            }
        });
    }

    /**
     * The confirm button opens the camera and the middle button opens the album. Each closes the
     * menu first, and the chosen picture comes back through onActivityResult.
     */
    private void showPictureMenu(){
        // 关闭
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }

        menuDialog = new BottomMenuDialog(getContext());
        menuDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }

                SelectPicUtil.getByCamera(TrackIlnessActivity.this);
            }
        });

        menuDialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }

                SelectPicUtil.getByAlbum(TrackIlnessActivity.this);
            }
        });

        menuDialog.show();
    }

    /**
     * Uploads a single path with its upload name. The progress dialog stays up on success, because
     * submitTrack shows its own next.
     */
    private void uploadPicture(final String path) {
        showProgressingDialog(false, "正在保存图片");
        List<String> filePaths = new ArrayList<>();
        filePaths.add(path);

        List<String> fileNames = new ArrayList<>();
        String uploadFileName = LoadPictureUtil.getAvatarUpLoadFileName(path);
        fileNames.add(uploadFileName);

        Apis.ApiClient.uploadFilesConcurrently(filePaths, fileNames, new Apis.ApiClient.MultiUploadCallback() {
            @Override
            public void onFailure(String message) {
                dismissProgressingDialog();
                showToast(message);
            }

            @Override
            public void onSuccess(Map<String, UploadFileJson> results) {

                // Only one file is sent, so the first value in the map is taken as its result, and
                // an empty map counts as a failure.
                if (results.size() != 0) {
                    UploadFileJson uploadFileJson = results.values().iterator().next();

                    String serverUrl = uploadFileJson.getUrl();
                    //下一步是要将服务器路径上传
                    pictureUrl = serverUrl;

                    submitTrack();

                } else {
                    dismissProgressingDialog();
                    showToast("上传图片失败");
                }
            }
        });

    }


    /**
     * 提交项目
     */
    private void submitTrack() {
        showProgressingDialog(false, "正在保存");

        // Uses the fields set by onClickConfirm and, when present, pictureUrl; a missing URL is
        // sent as an empty string.
        disposableList.add(ApiRequests.saveTrackingInfo2(
                leaveId,
                recoveryStatus,
                hospital,
                results,
                (pictureUrl == null)?"" : pictureUrl,
                note,
                new ApiRequests.ResultCallback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson bean) {
                        dismissProgressingDialog();

                        //返回请假详情页
                        Intent intent = LeaveDetialActivity.newIntent(getContext(), leaveId);
                        // CLEAR_TOP removes the screens above an existing leave detail screen in
                        // the task, so the user lands back on the detail view.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        showToast("保存成功");
                        finish();
                    }

                    @Override
                    public void onError(String message, int code, Throwable e) {
                        dismissProgressingDialog();
                        showToast(message);
                    }
                }));

    }

}
