/*
 * Lets a signed-in user change the password. ButterKnife binds the views in onCreate, and then
 * this activity registers itself as the click listener for the back button and the confirm button.
 * onClick validates the three trimmed inputs and sends them through ApiRequests.changePassword2.
 * On success it stores the returned key in UserSession and in shared preferences, then closes. The
 * request's Disposable goes into the inherited disposableList, and onResume and onPause mark the
 * screen as one analytics page.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.ChangePasswordJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ensure_change_btn)
    Button ensureChangeBtn;
    @BindView(R.id.old_password_et)
    EditText oldPasswordEt;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.re_input_password_et)
    EditText reInputPassword;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.header_back)
    View back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must run before initTitle and initListeners, because both use the bound fields.
        ButterKnife.bind(this);

        initTitle();
        initListeners();
    }

    private void initTitle() {
        tv_title.setText("修改密码");
    }

    private void initListeners() {
        back.setOnClickListener(this);
        ensureChangeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.ensure_change_btn:
                // Inputs are trimmed, so a password made only of spaces counts as empty, and
                // leading or trailing spaces are not sent.
                String oldPassword = oldPasswordEt.getText().toString().trim();
                String newPassword = newPasswordEt.getText().toString().trim();
                String rePassword = reInputPassword.getText().toString().trim();
                // Checks run in order and stop at the first failure. With old "abc", new "abc" and
                // re-entry "abd", the same-password message shows, not the mismatch one.
                if (TextUtils.isEmpty(oldPassword)
                        || TextUtils.isEmpty(newPassword)
                        || TextUtils.isEmpty(rePassword)) {
                    showToast("请输入完整信息");
                } else if (oldPassword.equals(newPassword)) {
                    showToast("新旧密码不能相同，请重新输入");
                } else if (!newPassword.equals(rePassword)) {
                    showToast("密码不一致，请重新输入");
                } else {
                    Disposable disposable = ApiRequests.changePassword2(oldPassword, newPassword, new ApiRequests.ResultCallback<ChangePasswordJson>() {
                        @Override
                        public void onSuccess(ChangePasswordJson data) {

                            MobclickAgent.onEvent(getContext(), "修改密码");

                            showToast("修改密码成功");

                            // The session key is replaced with data.getNewkey(), in memory and in
                            // the stored session, before the screen closes.
                            UserSession.getInstance().getUserInfo().set_key(data.getNewkey());
                            SharedPreferencesUtils.saveUserInfoJson(getContext(), new Gson().toJson(UserSession.getInstance().getUserInfo()));
                            ChangePasswordActivity.this.finish();
                        }

                        @Override
                        public void onError(String msg, int ret, Throwable throwable) {
                            // An empty server message falls back to a generic failure toast, and
                            // the stack trace is printed only when a throwable is present.
                            if (!TextUtils.isEmpty(msg))
                                showToast(msg);
                            else
                                showToast("修改密码失败");
                            if (throwable != null) {
                                throwable.printStackTrace();
                            }

                        }
                    });
                    // Tracking the request in disposableList ties it to the activity's shared
                    // subscription list.
                    disposableList.add(disposable);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Page start is recorded before super.onResume and page end before super.onPause, under
        // the same page name, so each visible period counts as one analytics page.
        MobclickAgent.onPageStart("修改密码");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("修改密码");
        super.onPause();
    }
}
