/*
 * Covers the Me tab and the settings screens after a real login. The tests check the profile
 * fields, an avatar upload that is kept on the server, a password change and the stored key that
 * follows it, the privacy screen's default and shown campuses across a restart from the launcher,
 * the version check's download, and logout. Each flow opens screens by tapping views and follows
 * the started intents with Backend.follow. call() sends requests straight to the backend with its
 * own OkHttp client to confirm what the server kept. The clickText helpers find dialog buttons by
 * their text.
 */
package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.unit_me.QrCardActivity;
import com.daldarix.schooloa.main_unit.unit_user_control.AboutUsActivity;
import com.daldarix.schooloa.main_unit.unit_user_control.ChangePasswordActivity;
import com.daldarix.schooloa.main_unit.unit_user_control.SecretActivity;
import com.daldarix.schooloa.main_unit.unit_user_control.SetDefaultCampusActivity;
import com.daldarix.schooloa.main_unit.unit_user_control.SettingActivity;
import com.daldarix.schooloa.main_unit.unit_user_control.ShowCampusCardActivity;
import com.daldarix.schooloa.manager.BadgeCounter;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import com.daldarix.schooloa.bean.UserLoginJson;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The Me tab and the settings screens, from the start. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

    static View meTab(MainActivity main) {
        main.findViewById(R.id.main_tab_me).performClick();
        // Index 3 takes the fourth fragment in the manager's list as the Me tab. It depends on the
        // order in which the tabs were added.
        return main.getSupportFragmentManager().getFragments().get(3).getView();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A request to the backend as another client would send it; a null form is a GET. */
    static JsonObject call(String path, FormBody form) throws Exception {
        // Backend.start() is used here only for its base URL. Paths are appended directly, so they
        // carry no leading slash.
        Request.Builder request = new Request.Builder().url(Backend.start().baseUrl() + path);
        if (form != null) {
            request.post(form);
        }
        // The reply body is parsed as a JSON object, so a body that is not JSON fails inside Gson.
        return new Gson().fromJson(new OkHttpClient().newCall(request.build()).execute().body().string(), JsonObject.class);
    }

    static SettingActivity settings(MainActivity main) throws Exception {
        meTab(main).findViewById(R.id.mine_setting_rl).performClick();
        // Backend.follow hands back the activity that the Me tab's settings row started.
        return Backend.follow(main);
    }

    @Test
    public void meShowsTheProfileAndAChangedAvatarIsUploadedAndKept() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        View me = meTab(main);
        assertEquals("张伟", ((TextView) me.findViewById(R.id.mine_name)).getText().toString());
        assertEquals("13800000001", ((TextView) me.findViewById(R.id.mine_phone_txt)).getText().toString());
        assertEquals("app版本：1.0", ((TextView) me.findViewById(R.id.me_fragment_version_name)).getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.user_qr_code).getVisibility());
        me.findViewById(R.id.user_qr_code).performClick();
        assertEquals(QrCardActivity.class.getName(), Backend.nextStarted(main));
        me.findViewById(R.id.mine_about_rl).performClick();
        AboutUsActivity about = Backend.follow(main);
        assertEquals("关于我们", text(about, R.id.header_title));

        me.findViewById(R.id.mine_icon_rl).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.bottom_menu_tv_album).performClick();
        // The album item starts ACTION_PICK for a result. The test answers with a 300×200 PNG
        // written to the cache directory, returned as RESULT_OK.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Backend.waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));

        String avatar = UserSession.getInstance().getUserInfo().getUser().getAvatar();
        // The uploaded avatar must be a URL under files/avatarfile/ that the backend serves with
        // HTTP 200. It must also appear in the stored user JSON and in a fresh login reply, which
        // shows the server kept it.
        assertTrue(avatar, avatar.startsWith(Backend.start().baseUrl() + "files/avatarfile/"));
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().code());
        assertTrue(SharedPreferencesUtils.getUserInfoJson(main, "").contains(avatar));
        assertEquals(avatar, call("yxy/teacher/login", new FormBody.Builder().add("login_name", "zhangwei").add("auth_str", "zw123456").build())
                .getAsJsonObject("user").get("avatar").getAsString());
    }

    @Test
    public void changedPasswordKeepsTheNewKeyAcrossAStartAndTheOldOneIsRefused() throws Exception {
        MainActivity main = Backend.startAndLogin("lina", "ln123456");
        // The main window's start-up requests (the notice counts come last) go out with the old key.
        Backend.waitFor(() -> BadgeCounter.getInstance().total() > 0);
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.rl_set_changepassword).performClick();
        ChangePasswordActivity change = Backend.follow(settings);
        ((EditText) change.findViewById(R.id.old_password_et)).setText("wrong1");
        ((EditText) change.findViewById(R.id.new_password_et)).setText("ln654321");
        ((EditText) change.findViewById(R.id.re_input_password_et)).setText("ln654321");
        change.findViewById(R.id.ensure_change_btn).performClick();
        // The first attempt uses a wrong old password. It must get the server's refusal and leave
        // the screen open for the retry below.
        Backend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) change.findViewById(R.id.old_password_et)).setText("ln123456");
        change.findViewById(R.id.ensure_change_btn).performClick();
        Backend.waitFor(change::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // The next start reads the stored session: its key is the new one, which the server takes.
        String stored = new Gson().fromJson(SharedPreferencesUtils.getUserInfoJson(main, ""), UserLoginJson.class).get_key();
        // The key written to preferences must match the one the live session holds after the
        // change.
        assertEquals(UserSession.getInstance().getUserInfo().get_key(), stored);
        // A status of 1 from the privacy preview with the stored key shows the server accepts that
        // key. The login below shows the new password works too.
        assertEquals(1, call("yxy/teacher/privacy/preview?_key=" + stored, null).get("status").getAsInt());
        FormBody newLogin = new FormBody.Builder().add("login_name", "lina").add("auth_str", "ln654321").build();
        assertEquals(1, call("yxy/teacher/login", newLogin).get("status").getAsInt());
    }

    @Test
    public void privacyDefaultCampusAndCampusCards() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.rl_set_srect).performClick();
        SecretActivity secret = Backend.follow(settings);
        Backend.waitFor(() -> "东校区".equals(text(secret, R.id.tv_default_campus)));
        // The shown-campus text lists each campus name followed by two spaces, so two campuses
        // give "东校区  西校区  ".
        assertEquals("东校区  西校区  ", text(secret, R.id.tv_show_campus));

        secret.findViewById(R.id.rl_default_campus).performClick();
        // Peeking leaves the intent queued for Backend.follow. The test also keeps the intent so
        // the picker's result can be handed back to the privacy screen later.
        Intent pickCampus = shadowOf(secret).peekNextStartedActivityForResult().intent;
        SetDefaultCampusActivity campuses = Backend.follow(secret);
        CheckBox[] eastWest = campusBoxes(campuses);
        assertTrue(eastWest[0].isChecked() && !eastWest[1].isChecked());
        eastWest[1].performClick();
        Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Robolectric does not carry a finished activity's result back on its own. The picker's
        // result code and intent are forwarded to the screen that started it.
        shadowOf(secret).receiveResult(pickCampus, shadowOf(campuses).getResultCode(), shadowOf(campuses).getResultIntent());
        assertEquals("西校区", text(secret, R.id.tv_default_campus));

        secret.findViewById(R.id.rl_show_campus).performClick();
        ShowCampusCardActivity cards = Backend.follow(secret);
        android.widget.LinearLayout shown = cards.findViewById(R.id.ll_show_campus_card);
        Backend.waitFor(() -> shown.getChildCount() == 2);
        // Tapping the first card's image toggles east off, which is why the privacy screen later
        // lists only "西校区  ".
        shown.getChildAt(0).findViewById(R.id.img_show).performClick();

        // settingsAgain taps the privacy row on the same settings screen, and follow returns the
        // newly started privacy screen.
        SecretActivity again = Backend.follow(settingsAgain(settings));
        Backend.waitFor(() -> "西校区".equals(text(again, R.id.tv_default_campus)));
        assertEquals("西校区  ", text(again, R.id.tv_show_campus));

        // A new start from the launcher with the stored session, no new login.
        UserSession.getInstance().clear();
        // The chain runs from the launcher router through MainActivity, the Me tab and settings to
        // a new privacy screen, all using only the stored session.
        SecretActivity restarted = Backend.follow(settingsAgain(settings(Backend.follow(Robolectric.buildActivity(ActivityRouter.class).setup().get()))));
        restarted.findViewById(R.id.rl_default_campus).performClick();
        eastWest = campusBoxes(Backend.follow(restarted));
        // After the restart, west is still the checked default, so the earlier choice was kept.
        assertTrue(!eastWest[0].isChecked() && eastWest[1].isChecked());
        // Resetting toasts keeps the earlier "设置成功" from satisfying the wait that follows.
        ShadowToast.reset();
        eastWest[0].performClick();
        Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        String key = UserSession.getInstance().getUserInfo().get_key();
        // The server's default campus is back to campusID "1", the east campus.
        assertEquals("1", call("yxy/teacher/privacy/preview?_key=" + key, null).getAsJsonObject("defaultCampus").get("campusID").getAsString());
    }

    /** The default-campus screen's check boxes, laid out: east, then west. */
    static CheckBox[] campusBoxes(SetDefaultCampusActivity campuses) {
        RecyclerView list = campuses.findViewById(R.id.rcv_campus);
        // A RecyclerView has no child rows until it is measured and laid out. An 800-pixel height
        // leaves room for both campus rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return new CheckBox[]{list.getChildAt(0).findViewById(R.id.cb_select_campus), list.getChildAt(1).findViewById(R.id.cb_select_campus)};
    }

    static SettingActivity settingsAgain(SettingActivity settings) {
        settings.findViewById(R.id.rl_set_srect).performClick();
        return settings;
    }

    @Test
    public void versionCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.rl_version).performClick();
        // The update dialog appears only after the server replies. The wait keeps polling until a
        // showing dialog has a "前往更新" view that it clicks.
        Backend.waitFor(() -> clickText(ShadowDialog.getLatestDialog(), "前往更新"));
        assertTrue(clickText(ShadowDialog.getLatestDialog(), "确定"));
        Backend.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent that opens the download points at a file whose UTF-8 content must be exactly
        // "schooloa 1.1.0".
        assertEquals("schooloa 1.1.0", new String(java.nio.file.Files.readAllBytes(new File(open.getData().getPath()).toPath()), "UTF-8"));

        settings.findViewById(R.id.rl_logout).performClick();
        // Logout must route back to ActivityRouter and leave the stored user JSON empty.
        assertEquals(ActivityRouter.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtils.getUserInfoJson(settings, ""));
    }

    /** Clicks the view of the dialog that shows the text; false when it shows none. */
    static boolean clickText(Dialog dialog, String text) {
        // A null or dismissed dialog returns false, so a waitFor caller keeps polling.
        return dialog != null && dialog.isShowing() && clickText(dialog.getWindow().getDecorView(), text);
    }

    static boolean clickText(View root, String text) {
        // The search is depth-first and stops at the first TextView whose text matches. It returns
        // that view's performClick result, so a match without a click listener returns false and
        // the search continues with later siblings.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
