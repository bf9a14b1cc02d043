/*
 * Signs a user in. onCreate prefills the last saved user name, and onClickLogin, bound to the
 * login button, sends the name, password, loginTicket and device details through
 * ApiRequests.login2 while a progress dialog shows. On success, UserSession.setUserInfo must also
 * accept the response. Only then is the response saved as JSON, MainActivity started and this
 * screen finished. Otherwise a dialog explains the account error and the user stays on this
 * screen.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.schooloa.MainActivity;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import io.reactivex.disposables.Disposable;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_et_user_name)
    EditText et_userName;
    @BindView(R.id.login_et_password)
    EditText et_password;

    /**
     * Sent with every login request and reset to empty when a request fails.
     */
    String loginTicket = "";


    @OnClick(R.id.login_btn)
    public void onClickLogin() {
        // Any exception while hiding the keyboard is ignored, so it cannot stop the login attempt.
        try {
            AndroidUtil.hideSoftInput(this);
        } catch (Exception ex) {

        }

        // These inputs are not trimmed, so surrounding spaces are sent exactly as typed.
        final String userName = et_userName.getText().toString();
        final String password = et_password.getText().toString();

        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            showProgressingDialog(false, "正在登陆");

            final String product = Build.MODEL; //手机型号;
            final String sysversion = Build.VERSION.RELEASE; //系统版本
            String phoneFlag = AndroidUtil.getDeviceId(getContext()); //设备标识

            Disposable disposable = ApiRequests.login2(userName, password, loginTicket, sysversion, phoneFlag, product, "2", new ApiRequests.ResultCallback<UserLoginJson>() {
                @Override
                public void onSuccess(UserLoginJson data) {
                    // The name is saved before the response is checked, so even an account that
                    // setUserInfo rejects is prefilled next time.
                    SharedPreferencesUtils.saveLastLoginUserName(getContext(), userName);
                    dismissProgressingDialog();

                    // An empty or null return from setUserInfo counts as success, and any other
                    // text is shown as the reason in the dialog below.
                    String errorMessage = UserSession.getInstance().setUserInfo(data);
                    if (TextUtils.isEmpty(errorMessage)) {
                        String json = new Gson().toJson(data);
                        SharedPreferencesUtils.saveUserInfoJson(getContext(), json);

                        // Records the current app version name with the flag false, alongside the
                        // saved login.
                        SharedPreferencesUtils.saveVersionReLogin(getContext(), AndroidUtil.getVersionName(getContext()), false);

                        Intent it = new Intent(getContext(), MainActivity.class);
                        startActivity(it);
                        // Finishing removes the login screen, so pressing back from MainActivity
                        // does not return here.
                        LoginActivity.this.finish();
                    } else {
                        new AlertDialog.Builder(getContext())
                                .setTitle("错误")
                                .setMessage("账号信息错误，请联系系统管理员，出错账号为 " + userName + " 出错原因为:" + errorMessage)
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }

                @Override
                public void onError(String msg, int ret, Throwable throwable) {
                    // The progress dialog is dismissed first on both paths, before any message is
                    // shown.
                    dismissProgressingDialog();
                    loginTicket = "";

                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    } else {
                        showToast("登录失败");
                    }
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });
            disposableList.add(disposable);
        } else {
            showToast("请输入登录信息");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The default "" means no name was saved, and then the field keeps its layout content.
        String userName = SharedPreferencesUtils.getLastLoginUserName(this, "");
        if (!TextUtils.isEmpty(userName)) {
            et_userName.setText("" + userName);
        }
    }

}
