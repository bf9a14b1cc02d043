/*
 * Builds an application form at run time from field descriptions returned by the server, collects
 * the values the user enters, lets the user pick approvers, uploads any chosen pictures and then
 * submits the form. onCreate reads the process id, title and type written by createIntent; type 1
 * loads the form preview, and any other type requests a list of apply types instead. When the
 * preview arrives, buildFormFields adds one view per field, and each view's callback writes into
 * formValues under the field's option id. The submit button checks required fields, then opens the
 * people picker; its result (code 90010) stores the chosen users and starts
 * uploadPicturesAndSubmit, which uploads picture paths, swaps them for URLs and calls submitApply.
 * Cropped pictures also come back through onActivityResult and are attached to the field recorded
 * in pendingImageKey and pendingImageView.
 */
package com.daldarix.schooloa.main_unit.unit_verify.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.ApplyPreviewJson;
import com.daldarix.schooloa.bean.ApplyTypeJson;
import com.daldarix.schooloa.bean.CommonJson;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.impls.IExtend;
import com.daldarix.schooloa.bean.impls.IProcess;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.main_unit.SimpleSelectPeopleActivity;
import com.daldarix.schooloa.utils.FileUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.SelectPicUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddApplyActicity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.rl_apply_form)
    LinearLayout rl_apply_form;
    @BindView(R.id.img_user_icon)
    ImageView img_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_depart_name)
    TextView tv_depart_name;
    @BindView(R.id.btn_submit)
    Button btn_commit;

    /**
     * Non-null only after buildFormFields has run; onClickSubmit does nothing while it is null, so
     * the form cannot be submitted before it has been built. submitApply rebuilds it from
     * formValues.
     */
    JSONArray formJson;
    UserInfoBean userInfo;
    /**
     * Keyed by option id, with one entry per field the user has touched; a later edit of the same
     * field replaces the earlier entry.
     */
    Map<String, ApplyValue> formValues = new HashMap<>();
    String processId;
    String title;
    int applyType;
    List<IProcess> processTypes = new ArrayList<>();
    List<IExtend> extendFields = new ArrayList<>();
    /**
     * Set when a picture field is tapped and read when the crop result arrives, so only one
     * picture selection can be pending at a time.
     */
    ImageView pendingImageView;
    String pendingImageKey = "";
    /**
     * Becomes true as soon as any cropped picture is saved, and is reset only after an upload
     * succeeds.
     */
    boolean hasPendingUploads = false;

    /**
     * The extra keys must match those read in onCreate: applyType 1 loads the form for processId,
     * 2 requests apply types with id "2", and any other value requests them with an empty id.
     */
    public static Intent createIntent(Context context, String title, String processId, int applyType) {
        Intent intent = new Intent(context, AddApplyActicity.class);
        intent.putExtra("KEY_PROCESS_ID", processId);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_TYPE", applyType);
        return intent;
    }

    /**
     * With no logged-in user, the avatar, name and department keep their layout defaults; only the
     * title is set.
     */
    private void showUserInfo() {
        tv_title.setText("添加申请");
        UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
        if (userLoginJson != null) {
            ImageLoader.getInstance().displayImage(userLoginJson.getUser().getAvatar(),
                    img_user_icon, LoadPictureUtil.getNoRoundRadisOptions());
            tv_user_name.setText(userLoginJson.getUser().getName());
            tv_depart_name.setText("部门：" + userLoginJson.getCompany().getOfficeName());
        }
    }

    private void uploadPicturesAndSubmit(Bitmap bitmap, String path) {
        if (hasPendingUploads) {
            // Each picture value is still a local file path (type 2) at this point; text values
            // are not uploaded.
            showProgressingDialog(false, "正在上传图片");
            List<String> paths = new ArrayList<>();
            List<String> remoteNames = new ArrayList<>();
            // paths and remoteNames are filled in the same loop, so index i of each list refers to
            // the same picture.
            for (ApplyValue applyValue : formValues.values()) {
                if (applyValue.type == 2) {
                    paths.add(applyValue.value);
                    // The remote file name is derived from the local path, the process id and the
                    // current user's id.
                    remoteNames.add(LoadPictureUtil.getApplyUpLoadFileName(applyValue.value, processId, UserSession.getInstance().getUserInfo().getUser().getUserID()));
                }
            }
            Apis.ApiClient.uploadFilesConcurrently(paths, remoteNames, new Apis.ApiClient.MultiUploadCallback() {
                @Override
                public void onFailure(String desc) {
                    dismissProgressingDialog();
                    showToast(desc);
                }

                @Override
                public void onSuccess(Map<String, UploadFileJson> jsons) {
                    // An empty result map is treated as failure and the form is not submitted.
                    if (jsons.size() == 0) {
                        showToast("上传图片失败");
                    } else {
                        showToast("上传图片成功");
                        // replace local paths with the uploaded urls
                        for (String key : jsons.keySet()) {
                            for (ApplyValue applyValue : formValues.values()) {
                                if (applyValue.type == 2 && applyValue.value.equals(key)) {
                                    applyValue.value = jsons.get(key).getUrl();
                                    applyValue.type = 1;
                                }
                            }
                        }
                        // Since the matched values are now URLs of type 1, a retry after a failed
                        // submit goes straight to submitApply without uploading again.
                        hasPendingUploads = false;
                        Log.i("", "onSuccess: ");
                        submitApply();
                    }
                }
            });
        } else {
            submitApply();
        }
    }

    /**
     * Fetches the apply types for the user's company and the given process type id, appending them
     * to processTypes.
     */
    private void loadApplyTypes(String processTypeId) {
        // No request is sent without a logged-in user, and no dialog is shown in that case.
        if (UserSession.getInstance().getUserInfo() != null) {
            showProgressingDialog(false, "正在获取申请类型列表");
            Disposable disposable = ApiRequests.fetchApplyType(
                    UserSession.getInstance().getUserInfo().getCompany().getCompanyID(),
                    processTypeId,
                    new ApiRequests.ResultCallback<ApplyTypeJson>() {
                        @Override
                        public void onSuccess(ApplyTypeJson applyTypeJson) {
                            dismissProgressingDialog();
                            processTypes.addAll(applyTypeJson.getProcessTypes());
                        }

                        @Override
                        public void onError(String msg, int code, Throwable error) {
                            dismissProgressingDialog();
                            showToast(msg);
                        }
                    });
            // The subscription is kept in disposableList alongside the activity's other requests.
            disposableList.add(disposable);
        }
    }

    /**
     * Switches on each field's sqlType (0 to 8) and appends the matching view to rl_apply_form in
     * the order of extendFields; any other type gets no view. Every callback except the picture
     * one stores an ApplyValue of type 1 under the field's option id.
     */
    private void buildFormFields() {
        // Resetting this to an empty array is what lets onClickSubmit proceed once a form exists.
        formJson = new JSONArray();

        for (int i = 0; i < extendFields.size(); i++) {
            int type = extendFields.get(i).getSqlType();
            String name = extendFields.get(i).getOptionsName();
            List<String> valueList = extendFields.get(i).getTypeValue();
            String key = extendFields.get(i).getOptionsID();
            View fieldView=null;
            switch (type) {
                case 0:
                    fieldView = ApplyItemViews.createShortTextView(
                            getContext(), key, rl_apply_form, name, new ApplyItemViews.TextChangeCallback() {
                                @Override
                                public String onTextChanged2(String newText, String key) {
                                    formValues.put(key, new ApplyValue(1, newText));
                                    return newText;
                                }
                            });
                    rl_apply_form.addView(fieldView);
                    break;
                case 1:
                    fieldView = ApplyItemViews.createMediumTextView(
                            getContext(), key, rl_apply_form, name, new ApplyItemViews.TextChangeCallback() {
                                @Override
                                public String onTextChanged2(String newText, String key) {
                                    formValues.put(key, new ApplyValue(1, newText));
                                    return newText;
                                }
                            });
                    rl_apply_form.addView(fieldView);
                    EditText et_tv=(EditText)fieldView.findViewById(R.id.tv_content);
                    break;
                case 2:
                    fieldView = ApplyItemViews.createLongTextView(
                            getContext(), key, rl_apply_form, name, new ApplyItemViews.TextChangeCallback() {
                                @Override
                                public String onTextChanged2(String newText, String key) {
                                    formValues.put(key, new ApplyValue(1, newText));
                                    return newText;
                                }
                            });
                    rl_apply_form.addView(fieldView);
                    break;
                case 3:
                    fieldView = ApplyItemViews.createSexView(getContext(), key, rl_apply_form, name, new ApplyItemViews.SexSelectCallback() {
                        @Override
                        public String select(String sex, String key) {
                            formValues.put(key, new ApplyValue(1, sex));
                            return sex;
                        }
                    });
                    rl_apply_form.addView(fieldView);
                    break;
                case 4:
                    // Types 4 and 5 build the same time view and differ only by the boolean flag
                    // passed here.
                    fieldView = ApplyItemViews.createTimeView(getContext(), key, rl_apply_form, name, false, new ApplyItemViews.DateSelectCallback() {
                        @Override
                        public String select(String date, String key) {
                            formValues.put(key, new ApplyValue(1, date));
                            return date;
                        }
                    });
                    rl_apply_form.addView(fieldView);
                    break;
                case 5:
                    fieldView = ApplyItemViews.createTimeView(getContext(), key, rl_apply_form, name, true, new ApplyItemViews.DateSelectCallback() {
                        @Override
                        public String select(String date, String key) {
                            formValues.put(key, new ApplyValue(1, date));
                            return date;
                        }
                    });
                    rl_apply_form.addView(fieldView);
                    break;
                case 6:
                    fieldView = ApplyItemViews.createNumberView(getContext(), key, rl_apply_form, name, new ApplyItemViews.TextChangeCallback() {
                        @Override
                        public String onTextChanged2(String newText, String key) {
                            formValues.put(key, new ApplyValue(1, newText));
                            return newText;
                        }
                    });
                    rl_apply_form.addView(fieldView);
                    break;
                case 7:
                    // remember which field and image view the picked picture belongs to
                    fieldView = ApplyItemViews.createPictureView(getContext(), key, rl_apply_form, name, new ApplyItemViews.PictureCallback() {
                        @Override
                        public String onPictureAction(String key, ImageView imageView) {
                            pendingImageKey = key;
                            pendingImageView = imageView;
                            return null;
                        }
                    });
                    rl_apply_form.addView(fieldView);
                    break;
                case 8:
                    // The spinner gets the field's value list as its choices and, unlike the other
                    // views, is not passed the field name.
                    fieldView = ApplyItemViews.createSpinnerView(getContext(), key, rl_apply_form, valueList, new ApplyItemViews.ItemSelectCallback() {
                        @Override
                        public String select(String item, String key) {
                            formValues.put(key, new ApplyValue(1, item));
                            return null;
                        }
                    });
                    rl_apply_form.addView(fieldView);
                    break;
            }
        }

    }


    private void loadApplyPreview(String applyType) {
        // Hidden until the form has been built, so it stays hidden if the request fails or the
        // preview has no extend list.
        btn_commit.setVisibility(View.INVISIBLE);
        if (UserSession.getInstance().getUserInfo() != null) {
            showProgressingDialog(false, "正在获取...");
            Disposable disposable = ApiRequests.fetchApplyPreview(applyType,
                    UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), new ApiRequests.ResultCallback<ApplyPreviewJson>() {
                        @Override
                        public void onSuccess(ApplyPreviewJson applyPreviewJson) {
                            dismissProgressingDialog();
                            if (applyPreviewJson.getExtend() != null) {
                                // Cleared before refilling so a repeated load does not duplicate
                                // the field descriptions.
                                if (extendFields.size() > 0) {
                                    extendFields.clear();
                                }
                                extendFields.addAll(applyPreviewJson.getExtend());
                                buildFormFields();
                                btn_commit.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(String msg, int code, Throwable error) {
                            dismissProgressingDialog();
                            showToast(msg);
                        }
                    });
            disposableList.add(disposable);
        }

    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        // Request code 0 starts the people picker; its answer is handled by result code in
        // onActivityResult.
        if (this.formJson != null && checkRequiredFields()) {
            Intent intent = new Intent(getContext(), SimpleSelectPeopleActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * A field whose getIsNull() is 1 may be left empty; any other field needs an entry in
     * formValues under its option id. For fields A (1) and B (0) with formValues holding only A, B
     * fails, a toast is shown and false is returned. Only the presence of a key is checked, so an
     * entry holding empty text passes, and an empty field list returns true.
     */
    private boolean checkRequiredFields() {
        boolean validity=false;
        for (IExtend extend : extendFields) {
            if (extend.getIsNull() == 1) {
                validity=true;
            } else {
                validity=false;
                Set<String> keys = formValues.keySet();
                for (String key : keys) {
                    if (key.equals(extend.getOptionsID())) {
                        validity = true;
                        break;
                    }
                }
                if (!validity) {
                    showToast("请输入必要信息。");
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Sends one object per formValues entry, for example {"optionsID":"A","optionsValue":"x"},
     * together with the selected users' ids and the company id. userInfo must already have been
     * set by the people picker result.
     */
    private void submitApply() {
        showProgressingDialog(false, "正在提交");
        formJson = new JSONArray();
        Set<String> keys = formValues.keySet();
        for (String s : keys) {
            JSONObject object = new JSONObject();
            try {
                object.put("optionsID", s);
                object.put("optionsValue", formValues.get(s).value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            formJson.put(object);
        }
        Disposable disposable = ApiRequests.saveApply2(processId, "",
                formJson.toString(),
                userInfo.getIds(), UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), new ApiRequests.ResultCallback<CommonJson>() {
                    @Override
                    public void onSuccess(CommonJson commonJson) {
                        dismissProgressingDialog();
                        Intent intent = new Intent(getContext(), ApplyListActivity.class);
                        // CLEAR_TOP brings an existing ApplyListActivity to the front and closes
                        // the activities above it, and this screen then finishes.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        com.umeng.analytics.MobclickAgent.onEvent(getContext(), "添加审批");
                        showToast("提交成功");
                    }

                    @Override
                    public void onError(String msg, int code, Throwable error) {
                        dismissProgressingDialog();
                        showToast(msg);
                    }
                });
        disposableList.add(disposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_apply);
        ButterKnife.bind(this);

        showUserInfo();
        // getExtras() must return a bundle, so this activity has to be started with an intent from
        // createIntent.
        processId = getIntent().getExtras().getString("KEY_PROCESS_ID");
        title = getIntent().getExtras().getString("KEY_TITLE");
        // A missing type defaults to 0, which takes the last branch below.
        applyType = getIntent().getIntExtra("KEY_TYPE", 0);

        if (applyType == 1) {
            loadApplyPreview(processId);
        } else if (applyType == 2) {
            loadApplyTypes("2");
        } else {
            loadApplyTypes("");
        }
    }



    // type 1: entered value, type 2: local picture path still to be uploaded
    public class ApplyValue {
        /**
         * Only type-2 values are uploaded. After upload, value holds the remote URL and type is 1.
         */
        public int type;
        public String value;

        public ApplyValue(int type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Switches on the result code, not the request code; every result, including the picker's, is
     * also passed on to SelectPicUtil.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // approvers selected
            case 90010:
                // Only result code 90010 is read as a people selection, with the chosen users in
                // the KEY_USER_INFO extra.
                userInfo = (UserInfoBean) data.getSerializableExtra("KEY_USER_INFO");
                uploadPicturesAndSubmit(null, "");
                break;
        }
        SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, new SelectPicUtil.CropCallBack() {
            @Override
            public void callBack(Bitmap bit, String oriPath) {
                if (bit != null) {
                    // The cropped bitmap is saved as a PNG named after the current time in
                    // milliseconds, so each crop gets its own file.
                    String cropPath = FileUtils.saveBitmap(bit, System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG, 300.0, false);
                    ImageLoader.getInstance().displayImage("file://" + cropPath, pendingImageView, LoadPictureUtil.getNoRoundRadisOptions());
                    // Type 2 marks the value as a local path that uploadPicturesAndSubmit must
                    // upload before submitting; it replaces any earlier picture for the same
                    // field.
                    formValues.put(pendingImageKey, new ApplyValue(2, cropPath));
                    hasPendingUploads = true;
                }
            }
        });
    }
}
