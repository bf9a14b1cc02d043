/*
 * Reads the stored user info JSON and a per-version re-login flag, starts exactly one next screen,
 * then finishes itself so the router never stays on the back stack.
 */
package com.daldarix.schooloa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.daldarix.schooloa.main_unit.unit_user_control.LoginActivity;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

/**
 * Launcher: opens LoginActivity when no session is stored or this version asks for a new login,
 * else MainActivity.
 */
public class ActivityRouter extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = SharedPreferencesUtils.getUserInfoJson(this, "");
        // The flag is looked up under the current version name, with true passed as the default.
        boolean reLogin = SharedPreferencesUtils.getVersionReLogin(this, AndroidUtil.getVersionName(this), true);
        if (TextUtils.isEmpty(json) || reLogin) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Without finish, Back from the next screen would return to this empty router.
        finish();
    }
}
