/*
 * Drives the login screen under Robolectric against the test backend and checks the outcome of
 * each attempt: which activity starts next, which toast shows and what user JSON ends up in shared
 * preferences. Before each test, setUp starts the backend and clears the session singleton.
 * loginWith fills both fields, taps the button and drains the main looper before returning, so
 * callers see whatever the click caused synchronously. The last test also drives the launcher
 * router before and after a login.
 */
package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.daldarix.schooloa.main_unit.unit_user_control.LoginActivity;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Clearing the session before each test keeps one test's login out of the next test's
        // in-memory state.
        UserSession.getInstance().clear();
    }

    private LoginActivity loginWith(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.login_et_password)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        // Idling runs the work the click posted to the main looper. Replies from the server can
        // land later, which is why some tests still wait with Backend.waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String nextActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // This returns null when nothing was started, so assertNull in the failure tests proves
        // the screen stayed put. Reading the intent also takes it off Robolectric's queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void seededTeacherLogsInAndMainActivityOpensWithTheSessionSaved() throws Exception {
        LoginActivity activity = loginWith("zhangwei", "zw123456");

        assertEquals(MainActivity.class.getName(), Backend.nextStarted(activity));
        assertTrue(activity.isFinishing());
        // The login stores the user as JSON, and 1001 is the seeded teacher's userID inside it.
        assertTrue(SharedPreferencesUtils.getUserInfoJson(activity, "").contains("\"userID\":\"1001\""));
        // After clear() drops the in-memory session, the two reads below check the session built
        // back from what the login stored.
        UserSession.getInstance().clear();
        assertEquals("张伟", UserSession.getInstance().getUserInfo().getUser().getName());
        assertEquals("东校区", UserSession.getInstance().getUserInfo().getCompany().getCompanyName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = loginWith("zhangwei", "wrong");
        // A wrong password is only rejected once the server replies, so the test polls until a
        // toast exists before reading its text.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(activity));
        assertEquals("", SharedPreferencesUtils.getUserInfoJson(activity, ""));
    }

    @Test
    public void emptyFieldAsksForTheLoginData() throws Exception {
        LoginActivity activity = loginWith("zhangwei", "");

        // No wait is needed here because the empty field is refused before any request goes out,
        // within loginWith's idle.
        assertEquals("请输入登录信息", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(activity));
    }

    @Test
    public void launcherOpensLoginWithoutSessionAndMainActivityWithOne() throws Exception {
        // No session is stored at this point, so the router sends the user to login. After a
        // successful login, a new router started below picks MainActivity from the stored state.
        ActivityRouter first = Robolectric.buildActivity(ActivityRouter.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextActivity(first));

        LoginActivity login = loginWith("lina", "ln123456");
        assertEquals(MainActivity.class.getName(), Backend.nextStarted(login));

        ActivityRouter again = Robolectric.buildActivity(ActivityRouter.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextActivity(again));
    }
}
