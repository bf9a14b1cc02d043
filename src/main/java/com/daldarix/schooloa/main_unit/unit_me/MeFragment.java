/*
 * Shows the signed-in user's profile page: avatar, name, phone, app version and a QR card image,
 * with entries for settings, about and a full QR view. All user data is read from the UserSession
 * singleton. onViewCreated binds the views, registers with EventBus, fills them and wires the
 * clicks. Changing the avatar runs as a chain: a bottom menu picks camera or album,
 * onActivityResult hands the result to SelectPicUtil, saveAndUploadAvatar writes and uploads the
 * bitmap and reports the URL to the server, then saveAvatar updates and persists the session and
 * posts UserInfoChangeEvent, which this fragment's own subscriber turns into a RongIM update and a
 * header redraw.
 */
package com.daldarix.schooloa.main_unit.unit_me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.event.UserInfoMissingEvent;
import com.daldarix.schooloa.event.UserInfoChangeEvent;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.main_unit.unit_user_control.AboutUsActivity;
import com.daldarix.schooloa.main_unit.unit_user_control.SettingActivity;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.FileUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.SelectPicUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;
import com.daldarix.schooloa.utils.UserUtils;
import com.daldarix.schooloa.widget.BottomMenuDialog;
import com.daldarix.schooloa.widget.PictureActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity captured in onAttach; it is the context for the bottom menu and the settings
     * and about intents.
     */
    private Activity activity;

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.header_back)
    View iv_back;
    @BindView(R.id.header_more)
    ImageView header_more;
    @BindView(R.id.mine_icon_rl)
    View mineIconRl;
    @BindView(R.id.mine_header_iv)
    ImageView mineIconIv;
    @BindView(R.id.mine_qr_code)
    ImageView mine_qr_code;
    @BindView(R.id.mine_name)
    TextView mineNameTv;
    @BindView(R.id.mine_phone_txt)
    TextView minePhoneTv;
    @BindView(R.id.mine_setting_rl)
    View setting;
    @BindView(R.id.mine_about_rl)
    View about;
    @BindView(R.id.me_fragment_version_name)
    TextView tv_version;
    @BindView(R.id.user_qr_code)
    View qrCodeView;
    /**
     * Latest avatar menu; it is replaced on each open, and a still-showing one is dismissed first.
     */
    private BottomMenuDialog menuDialog;


    @OnClick(R.id.user_qr_code)
    public void onClcikQRCard() {
        startActivity(new Intent(getContext(), QrCardActivity.class));
    }


    private void saveAndUploadAvatar(final Bitmap bitmap, String fileName) {
        showProgressingDialog(false, "正在保存头像");
        // The file is named from the current time in milliseconds, so each pick writes a new file.
        String path = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG, false);

        List<String> filePaths = new ArrayList<>();
        filePaths.add(path);

        // Holds the upload name for the one file, derived by LoadPictureUtil from the local path,
        // alongside filePaths.
        List<String> pathString = new ArrayList<>();
        pathString.add(LoadPictureUtil.getAvatarUpLoadFileName(path));

        Apis.ApiClient.uploadFilesConcurrently(filePaths, pathString, new Apis.ApiClient.MultiUploadCallback() {
            @Override
            public void onFailure(String msg) {
                dismissProgressingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(Map<String, UploadFileJson> upFiles) {
                // Only one file was sent, so the first map value is the uploaded avatar; an empty
                // map is reported as a failed upload.
                if (upFiles.size() != 0) {
                    Iterator itr = upFiles.values().iterator();
                    UploadFileJson uploadFileJson = (UploadFileJson) itr.next();
                    final String url = uploadFileJson.getUrl();

                    // The server is told the new URL before anything local changes, so an error
                    // here leaves the session and views on the old avatar.
                    ApiRequests.editAvatar2(url, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                        @Override
                        public void onSuccess(final StatusWithTsJson result) {
                            dismissProgressingDialog();

                            // Stores the uploaded URL in the session, not the local file path.
                            saveAvatar(bitmap, url);
                            showToast("修改头像成功");
                            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "修改头像");
                        }

                        @Override
                        public void onError(String errorMsg, int errorCode, Throwable error) {
                            dismissProgressingDialog();
                            showToast(errorMsg);
                        }
                    });
                } else {
                    showToast("上传图片失败");
                }
            }
        });
    }


    private void initViews() {

        // Any exception here skips every later step. For example, the QR image then stays unset.
        try {
            tv_title.setText("我");
            iv_back.setVisibility(View.INVISIBLE);
            String versionName = AndroidUtil.getVersionName(getContext());
            if (!TextUtils.isEmpty(versionName)) {
                tv_version.setText("app版本：" + versionName);
            }
            // With no session user this posts UserInfoMissingEvent and returns, and the next line
            // then throws, which the catch absorbs.
            refreshUserInfo();
            // The QR card is a Base64 string; BitmapFactory returns null rather than throwing for
            // bytes that are not an image.
            byte[] imgByte = Base64.decode(UserSession.getInstance().getUserInfo().getUser().getQrCard(), Base64.DEFAULT);
            Bitmap photoBmp = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
            mine_qr_code.setImageBitmap(photoBmp);
            // The QR entry shows only when the card decodes.
            qrCodeView.setVisibility(photoBmp == null ? View.GONE : View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Sets the new avatar URL on the session user, writes the whole session as JSON to
     * SharedPreferences, then posts UserInfoChangeEvent, which onUserInfoChange here receives to
     * refresh RongIM and the header.
     */
    private void saveAvatar(Bitmap b, String path) {
        UserSession.getInstance().getUserInfo().getUser().setAvatar(path);
        Gson gson = new Gson();
        String jsonString = gson.toJson(UserSession.getInstance().getUserInfo());
        SharedPreferencesUtils.saveUserInfoJson(getContext(), jsonString);
        EventBus.getDefault().post(new UserInfoChangeEvent());
    }

    /**
     * Without user info the views are left as they are; otherwise the avatar URL is loaded by
     * ImageLoader and name and phone are set.
     */
    private void refreshUserInfo() {
        UserLoginJson userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            EventBus.getDefault().post(new UserInfoMissingEvent());
            return;
        }
        ImageLoader.getInstance().displayImage(userInfo.getUser().getAvatar(), mineIconIv, LoadPictureUtil.getNoRoundRadisOptions());
        mineNameTv.setText(userInfo.getUser().getName());
        minePhoneTv.setText(userInfo.getUser().getPhone());
    }

    private void bindClickListeners() {
        mineIconRl.setOnClickListener(this);
        setting.setOnClickListener(this);
        about.setOnClickListener(this);
        mineIconIv.setOnClickListener(this);
    }

    private void showAvatarPickerDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = new BottomMenuDialog(activity);
        menuDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                // Both options pass this fragment, so the picked image comes back to this
                // fragment's onActivityResult.
                SelectPicUtil.getByCamera(MeFragment.this);
            }
        });
        menuDialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                SelectPicUtil.getByAlbum(MeFragment.this);
            }
        });
        menuDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to SelectPicUtil with the fixed arguments 256, 256, 1, 1; its
        // callback hands the bitmap to saveAndUploadAvatar.
        SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, 256, 256, 1, 1, new SelectPicUtil.CropCallBack() {
            @Override
            public void callBack(Bitmap bitmap, String fileName) {
                saveAndUploadAvatar(bitmap, fileName);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; any other Context throws ClassCastException here.
        activity = (Activity) context;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_icon_rl:
                showAvatarPickerDialog();
                break;
            case R.id.mine_header_iv:
                // Opens the current avatar in PictureActivity as a one-item list starting at index
                // 0; the cast below holds because the list is an ArrayList.
                List<String> cards = new ArrayList<>();
                cards.add(UserSession.getInstance().getUserInfo().getUser().getAvatar());
                startActivity(PictureActivity.getCallingIntent(getContext(), (ArrayList<String>) cards, 0));
                break;
            case R.id.mine_setting_rl:
                startActivity(new Intent(activity, SettingActivity.class));
                break;

            case R.id.mine_about_rl:
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            default:
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; binding and setup run in onViewCreated once the view tree exists.
        View view = inflater.inflate(R.layout.fragment_me, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the RongIM user from the session: the id goes through UserUtils.getTargetRongId,
     * and an empty avatar URL becomes Uri.EMPTY instead of a parsed empty string. Setting it as
     * current user and refreshing the cache updates RongIM, then the header views are redrawn.
     */
    @Subscribe
    public void onUserInfoChange(UserInfoChangeEvent messageEvent) {
        String url = UserSession.getInstance().getUserInfo().getUser().getAvatar();
        UserInfo userInfo = new UserInfo(UserUtils.getTargetRongId(UserSession.getInstance().getUserInfo().getUser().getUserID()), UserSession.getInstance().getUserInfo().getUser().getName(),
                TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url));
        RongIM.getInstance().setCurrentUserInfo(userInfo);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        refreshUserInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the bound fields stay null until ButterKnife.bind, and initViews and
        // bindClickListeners read them.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initViews();
        bindClickListeners();
    }
}
