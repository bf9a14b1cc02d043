/*
 * Shows and edits privacy settings. onCreate binds the views and calls loadPreview, whose result
 * fills allowAddFriend, the friend toggle icon, the campus card names and the default campus name.
 * Tapping the toggle flips allowAddFriend and its icon at once and sends the new value without
 * waiting for a reply. The default campus row opens SetDefaultCampusActivity with request code 0,
 * and onActivityResult writes the returned name into the text.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.PreviewSecretJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;

import io.reactivex.disposables.Disposable;

/**
 * 隐私设置
 */
public class SecretActivity extends BaseActivity {

    @BindView(R.id.img_add_friend)
    ImageView img_add_friend;
    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.tv_show_campus)
    TextView tv_show_campus;
    @BindView(R.id.tv_default_campus)
    TextView tv_default_campus;
    @BindView(R.id.rl_add_friend)
    View rl_add_friend;

    /**
     * Holds makeFriend as the server sent it and stays null until the preview arrives.
     */
    String allowAddFriend;
    PreviewSecretJson previewData;

    @OnClick(R.id.img_add_friend)
    public void addAllowAddFriend() {
        // Any value other than "0", including null before the preview loads, is treated as open,
        // so a tap switches it to "0". For example, null becomes "0" with the close icon.
        if ("0".equals(allowAddFriend)) {
            allowAddFriend = "1";
            img_add_friend.setImageResource(R.mipmap.ic_open);
            updateFriendPermission("1");
        } else {
            allowAddFriend = "0";
            img_add_friend.setImageResource(R.mipmap.ic_close);
            updateFriendPermission("0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 has a case here; the result of ShowCampusCardActivity, started with
        // code 1, falls through the switch.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // SetDefaultCampusActivity supplies CAMPUS_NAME together with RESULT_OK after
                    // a successful change.
                    tv_default_campus.setText(data.getStringExtra("CAMPUS_NAME"));
                }
                break;
        }
    }

    /**
     * 该接口不需要展现是否成功
     */
    private void updateFriendPermission(String isClose) {
        // The first argument is "0" here, while SetDefaultCampusActivity passes "1" with a campus
        // id. isClose receives the new allowAddFriend value.
        Disposable disposable = ApiRequests.editSecretSet2("0", isClose, "", new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson data) {

            }

            @Override
            public void onError(String msg, int ret, Throwable throwable) {
                // Failure only shows a toast, and the field and icon keep the flipped value.
                showToast(msg);
            }
        });
        disposableList.add(disposable);
    }

    /**
     * 返回
     */
    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * 设置默认校区
     */
    @OnClick(R.id.rl_default_campus)
    public void onClickDefaultCampus() {
        startActivityForResult(new Intent(getContext(), SetDefaultCampusActivity.class), 0);
    }

    /**
     * 校园一卡通设置
     */
    @OnClick(R.id.rl_show_campus)
    public void onClickShowCampus() {
        startActivityForResult(new Intent(getContext(), ShowCampusCardActivity.class), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret);
        ButterKnife.bind(this);

        title.setText("隐私设置");

        loadPreview();
    }

    private void loadPreview() {
        Disposable disposable = ApiRequests.previewSecret(new ApiRequests.ResultCallback<PreviewSecretJson>() {
            @Override
            public void onSuccess(PreviewSecretJson data) {
                previewData = data;
                showPreview(previewData);
            }

            @Override
            public void onError(String msg, int ret, Throwable throwable) {
                showToast(msg);
            }
        });
        disposableList.add(disposable);
    }

    private void showPreview(PreviewSecretJson previewData) {
        allowAddFriend = previewData.getMakeFriend();
        if ("0".equals(previewData.getMakeFriend())) {
            img_add_friend.setImageResource(R.mipmap.ic_close);
        } else {
            img_add_friend.setImageResource(R.mipmap.ic_open);
        }

        // Each name is followed by two spaces, so ["A", "B"] shows as "A  B  ". A null or empty
        // list leaves the text as laid out.
        if (previewData.getCampusCard() != null && previewData.getCampusCard().size() != 0) {
            String s = "";
            for (int i = 0; i < previewData.getCampusCard().size(); i++) {
                s += previewData.getCampusCard().get(i).getCampusName() + "  ";
            }
            tv_show_campus.setText(s);
        }
        tv_default_campus.setText(previewData.getDefaultCampus().getCampusName());
    }
}
