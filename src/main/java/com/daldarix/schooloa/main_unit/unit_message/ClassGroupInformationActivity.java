/*
 * Shows a class group's leader, avatar, class, school and notice, and lets the user replace the
 * group avatar. onCreate reads the group id and title from the intent extras that createIntent
 * writes, then loadGroupInfo fetches the details, stores the JSON in shared preferences, caches
 * the members on an IO thread and fills the views. Tapping the group header opens a camera/album
 * menu; the picked image returns through onActivityResult, is uploaded, and its URL is sent to the
 * group-avatar API, after which the RongIM group cache is refreshed and UpdateGroupInfoEvent is
 * posted. Each request shows a progress dialog that every terminal callback dismisses.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.ClassGroupInformationJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.UpdateGroupInfoEvent;
import com.daldarix.schooloa.manager.ClassGroupManager;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.FileUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.SelectPicUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;
import com.daldarix.schooloa.widget.BottomMenuDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClassGroupInformationActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.group_info_leader_avatar)
    ImageView iv_leaderAvatar;
    @BindView(R.id.group_info_leader_name)
    TextView tv_leaderName;
    @BindView(R.id.group_info_group_avatar)
    ImageView iv_groupAvatar;
    @BindView(R.id.group_info_class_name)
    TextView tv_className;
    @BindView(R.id.group_info_school_name)
    TextView tv_schoolName;
    @BindView(R.id.group_info_class_notice)
    TextView tv_classNotice;
    @BindView(R.id.tv_time_last_change)
    TextView tv_time_last_change;
    @BindView(R.id.ll_leader)
    LinearLayout ll_leader;
    /**
     * Null until loadGroupInfo succeeds; showGroupInfo reads it without a check, so it is only
     * called from that success path.
     */
    ClassGroupInformationJson groupInfo;
    /**
     * Both come from the intent extras in onCreate; groupId keys every request and cache, while
     * groupTitle is used only when refreshing the RongIM group entry.
     */
    String groupId, groupTitle;

    BottomMenuDialog menuDialog;

    /**
     * Shared by createIntent and onCreate so the extras written and read always use the same keys.
     */
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID", KEY_GROUP_TITLE = "KEY_GROUP_TITLE";

    public static Intent createIntent(Context context, String groupId, String groupTitle) {
        Intent intent = new Intent(context, ClassGroupInformationActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_GROUP_TITLE, groupTitle);
        return intent;
    }

    private void loadGroupInfo() {
        showProgressingDialog(false, "\u6b63\u5728\u83b7\u53d6\u6570\u636e");
        // The returned handle is kept in the base class's disposableList.
        disposableList.add(ApiRequests.fetchClassGroupInformation(groupId, new ApiRequests.ResultCallback<ClassGroupInformationJson>() {
            @Override
            public void onSuccess(final ClassGroupInformationJson result) {
                dismissProgressingDialog();
                // The raw JSON is stored under this group's id before the views are updated.
                SharedPreferencesUtils.saveClassGroupDetialJson(getContext(),groupId, new Gson().toJson(result));
                // cache the group members off the main thread
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        ClassGroupManager.getInstance().cacheMembers(groupId, result);
                    }
                });
                // Must be assigned before showGroupInfo, which reads only this field.
                groupInfo = result;
                showGroupInfo();
            }

            @Override
            public void onError(String errorMsg, int errorCode, Throwable error) {
                dismissProgressingDialog();
                showToast(errorMsg);
            }
        }));

    }

    private void uploadAvatar(Bitmap bitmap, String pathFile) {
        showProgressingDialog(false, "\u6b63\u5728\u4fdd\u5b58\u5934\u50cf");
        // The bitmap is written again as a PNG named after the current time in milliseconds, and
        // that saved path is what gets uploaded.
        String path = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG, false);
        List<String> list_files = new ArrayList<>();
        list_files.add(path);
        List<String> keys = new ArrayList<>();
        // Files and keys are paired by index, so one file gets exactly one key derived from its
        // saved path.
        keys.add(LoadPictureUtil.getAvatarUpLoadFileName(path));
        Apis.ApiClient.uploadFilesConcurrently(list_files, keys, new Apis.ApiClient.MultiUploadCallback() {
            @Override
            public void onFailure(String msg) {
                dismissProgressingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(Map<String, UploadFileJson> result) {
                // An empty result map is treated as an upload failure; otherwise only its first
                // entry is read, which with one file is the avatar.
                if (result.size() != 0) {
                    UploadFileJson uploadFileJson = result.values().iterator().next();
                    final String url = uploadFileJson.getUrl();
                    ApiRequests.editGroupAvatar2(url, groupId, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                        @Override
                        public void onSuccess(StatusWithTsJson result) {
                            dismissProgressingDialog();
                            showToast("\u4fee\u6539\u5934\u50cf\u6210\u529f");
                            // Updates RongIM's cached Group for this id with the title from the
                            // intent and the uploaded URL, then notifies subscribers through
                            // UpdateGroupInfoEvent.
                            RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupTitle, Uri.parse(url)));
                            EventBus.getDefault().post(new UpdateGroupInfoEvent());
                        }

                        @Override
                        public void onError(String errorMsg, int errorCode, Throwable error) {
                            dismissProgressingDialog();
                            showToast(errorMsg);
                        }
                    });
                } else {
                    dismissProgressingDialog();
                    showToast("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25");
                }
            }
        });

    }

    private void showGroupInfo() {
        // Groups without a leader hide the whole leader row; otherwise the leader's avatar is
        // loaded and the nickname shown with a fixed suffix.
        if (groupInfo.getGroup().getLeader() == null) {
            ll_leader.setVisibility(View.GONE);
        } else {
            ll_leader.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(groupInfo.getGroup().getLeader().getAvatar(), iv_leaderAvatar, LoadPictureUtil.getNoRoundRadisOptions());
            tv_leaderName.setText(groupInfo.getGroup().getLeader().getNick() + "(\u73ed\u4e3b\u4efb)");
        }
        ImageLoader.getInstance().displayImage(groupInfo.getGroup().getAvatar(), iv_groupAvatar, LoadPictureUtil.getNoRoundRadisOptions());
        tv_className.setText(groupInfo.getBelongClass());
        tv_schoolName.setText(groupInfo.getBelongSchool());
        tv_classNotice.setText(groupInfo.getNotice());
        tv_time_last_change.setText(groupInfo.getNoticeTime());
    }

    private void showAvatarMenu() {
        // Any menu still on screen is dismissed before a new one replaces the field, so at most
        // one menu is showing.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = new BottomMenuDialog(getContext());
        menuDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option closes the menu before launching the picker with this activity, so
                // its result comes back through onActivityResult.
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                SelectPicUtil.getByCamera(ClassGroupInformationActivity.this);
            }
        });
        menuDialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                SelectPicUtil.getByAlbum(ClassGroupInformationActivity.this);
            }
        });
        menuDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to SelectPicUtil with fixed numeric arguments; it calls back with
        // the picked bitmap only for results it handles.
        SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, 256, 256, 1, 1, new SelectPicUtil.CropCallBack() {
            @Override
            public void callBack(Bitmap bitmap, String pathFile) {
                uploadAvatar(bitmap, pathFile);
                // The new image is shown locally while the upload is still running, and it stays
                // even if the upload or the avatar update fails.
                iv_groupAvatar.setImageBitmap(bitmap);
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.group_info_class_notice)
    public void onClickNotice() {
        // The notice screen needs the session user's company id as well as this group's id.
        startActivity(ViewNoticeActivity.newIntent(getContext(), UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), groupId));
    }

    @OnClick(R.id.group_info_show_all_parent)
    public void onClickShowAllParent() {
        startActivity(ParentListActivity.createIntent(getContext(), groupId));
    }

    @OnClick(R.id.ll_group_header)
    public void onClickGroupIcon() {
        showAvatarMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_group_information);
        ButterKnife.bind(this);
        title.setText("\u7fa4\u4fe1\u606f");
        // Both values must be read before loadGroupInfo, whose request and caching use groupId.
        groupId = getIntent().getExtras().getString(KEY_GROUP_ID);
        groupTitle = getIntent().getExtras().getString(KEY_GROUP_TITLE);
        loadGroupInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
