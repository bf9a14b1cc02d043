/*
 * Runs the settings screen, which opens SecretActivity and ChangePasswordActivity, logs out, and
 * checks for app updates. The version row calls checkUpdate. It shows a progress dialog, sends the
 * telephony device ID to ApiRequests.checkUpdate2 and passes a successful result to
 * handleUpdateInfo. A non-zero update type opens an update dialog. Its confirm button leads to
 * downloadUpdate, which opens the downloaded APK. The shared updateDialog field holds the most
 * recently shown dialog, and every dialog callback dismisses whatever dialog is in that field.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.CheckUpdatajson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.utils.APPLogoutUtil;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.DownloadUtils;
import com.daldarix.schooloa.utils.FileUtils;
import com.daldarix.schooloa.utils.VersionUpdateUtil;

import io.reactivex.disposables.Disposable;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every showUpdateDialog call reassigns this field, and the dialog callbacks read it at the
     * moment they are clicked.
     */
    Dialog updateDialog;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.rl_set_changepassword)
    View changePassword;
    @BindView(R.id.rl_set_srect)
    View srect;
    @BindView(R.id.tv_new_version)
    TextView new_version;
    @BindView(R.id.rl_version)
    View version;
    @BindView(R.id.rl_logout)
    View logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // bind must come after setContentView, because it looks up views in that layout. It must
        // also come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        tv_title.setText("设置");
        srect.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        version.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    /**
     * For any non-zero type, the dialog title is "新版本" followed by the new version string. The
     * type itself is passed along so the dialog's cancel handling can use it.
     */
    private void handleUpdateInfo(CheckUpdatajson data) {
        // update type 0 means no newer version is available
        if (data.getUpdateType() != 0){
            String newV = data.getNewVersion();
            String message = data.getMessage();
            String leftBtn = "前往更新";
            String rightBtn = "取消";
            final String downloadUrl = data.getAddress();
            showUpdateDialog("新版本" + newV, message, leftBtn, rightBtn, downloadUrl, data.getUpdateType());
        }else {
            showToast("当前是最新版本");
        }
    }

    private void downloadUpdate(String url) {
        // downloadSuccess receives the temporary APK path and starts the intent that
        // FileUtils.openFile builds for it. If a file already exists, onFileEsist calls reDownLoad
        // with the reported name instead of using the existing file.
        DownloadUtils.getInstance().startDownLoad(getContext(), url, new DownloadUtils.DownloadCallback() {
            @Override
            public void downloadSuccess(String apkTempPath) {
                startActivity(FileUtils.openFile(apkTempPath));
            }

            @Override
            public void onFileEsist(String bacelFileName, DownloadUtils.FileEsistCallback fileEsistCallback) {
                fileEsistCallback.reDownLoad(bacelFileName);
            }

            @Override
            public void downloadFailure(String errMsg) {
                showToast("下载更新失败。");
            }
        });
    }

    /**
     * When confirm is pressed without Wi-Fi, this method calls itself with the title "非wifi环境" and
     * type 1. In that second dialog, the title check lets confirm download, and type 1 lets cancel
     * close the dialog. Example: for a forced update (type 2) on mobile data, the first confirm
     * dismisses the offer and shows the prompt, and cancel on the prompt simply dismisses it.
     */
    private void showUpdateDialog(String title, String message, String leftBtn, String rightBtn,final String address, final int updateType) {
        updateDialog = new AlertDialog.Builder(this).setView(
                VersionUpdateUtil.getUpdateDialog(getContext(), title, message, leftBtn, rightBtn, new VersionUpdateUtil.DialogCallBack() {
                    @Override
                    public void onClickSure(View view) {
                        // The current dialog is dismissed before branching, so only one dialog is
                        // on screen when the mobile-data prompt replaces it.
                        updateDialog.dismiss();
                        // Off wifi the prompt below asks first; its confirmation downloads.
                        if (AndroidUtil.isWifiConnected(getContext()) || "非wifi环境".equals(title)) {
                            downloadUpdate(address);
                        }
                        else {
                            String title = "非wifi环境";
                            String message = "将消耗流量进行app更新，是否继续?";
                            String leftBtn = "确定";
                            String rightBtn = "取消";
                            showUpdateDialog(title, message, leftBtn, rightBtn, address, 1);
                        }
                    }

                    @Override
                    public void onClickCancle(View view) {
                        // update type 2 is a forced update, the dialog stays open
                        if (updateType == 2){
                            showToast("请更新获取更佳的体验");
                        }else {
                            updateDialog.dismiss();
                        }
                    }
                })
        ).show();
    }

    private void checkUpdate() {
        // Both callbacks below dismiss this progress dialog, so it closes whether the request
        // succeeds or fails.
        showProgressingDialog(false, "正在检查更新");
        String vm = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        Disposable disposable = ApiRequests.checkUpdate2(vm, "", new ApiRequests.ResultCallback<CheckUpdatajson>() {
            @Override
            public void onSuccess(CheckUpdatajson result) {
                dismissProgressingDialog();
                handleUpdateInfo(result);
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        // The request's Disposable is added to the inherited disposableList along with the other
        // requests started from this screen.
        disposableList.add(disposable);
    }

    @Override
    public void onClick(View v) {
        // Clicks from the four rows registered in initViews arrive here. The back button is
        // handled separately through onClickBack.
        switch (v.getId()) {
            case R.id.rl_set_srect:
                startActivity(new Intent(getContext(),SecretActivity.class));
                break;
            case R.id.rl_set_changepassword:
                startActivity(new Intent(getContext(),ChangePasswordActivity.class));
                break;
            case R.id.rl_version:
                checkUpdate();
                break;
            case R.id.rl_logout:
                // finish follows logout, so this settings screen does not stay behind after
                // logging out.
                APPLogoutUtil.logout(getContext());
                finish();
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }
}
