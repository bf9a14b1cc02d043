package com.daldarix.schooloa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;

import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test support: one backend replacement per test JVM on loopback, and waiting for the app. */
public final class Backend {
    private static BackendServer server;
    /** The test the server was started for: each test gets the seeded state afresh. */
    private static Object startedFor;
    private static ActivityController<MainActivity> mainWindow;
    private static Object mainWindowFor;

    private Backend() {
    }

    /**
     * Starts the backend for this test, seeded afresh, on the port the app already knows, and
     * points the app at it.
     */
    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        } else if (startedFor != RuntimeEnvironment.getApplication()) {
            int port = java.net.URI.create(server.baseUrl()).getPort();
            server.stop();
            server = BackendServer.start(port);
        }
        if (startedFor != RuntimeEnvironment.getApplication()) {
            forgetSubscribers();
        }
        startedFor = RuntimeEnvironment.getApplication();
        System.setProperty(Apis.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * A new test is a new process for the app: the screens of an earlier test, still registered
     * on the two event buses and with the IM server, and its badge counts (all static, and so
     * shared by the tests) are let go. The IM server's own state starts afresh with the backend.
     */
    private static void forgetSubscribers() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field rong = io.rong.eventbus.EventBus.class.getDeclaredField("subscribers");
        rong.setAccessible(true);
        ((java.util.Map<?, ?>) rong.get(io.rong.eventbus.EventBus.getDefault())).clear();
        java.lang.reflect.Field badges = com.daldarix.schooloa.manager.BadgeCounter.class.getDeclaredField("instance");
        badges.setAccessible(true);
        badges.set(null, null);
        java.lang.reflect.Field imListeners = io.rong.imlib.ImServer.class.getDeclaredField("changeListeners");
        imListeners.setAccessible(true);
        // The screens' IM listeners go; the IM kit's own, which brings the unread count, stays.
        ((java.util.List<?>) imListeners.get(null)).removeIf(listener -> listener instanceof io.rong.imkit.fragment.ConversationFragment);
    }

    /**
     * The program's start as a teacher meets it: the launcher, the login screen with the given
     * login name and password, then the main window that the login opens.
     */
    public static MainActivity startAndLogin(String loginName, String password) throws Exception {
        start();
        // A main window of an earlier start in this test is closed first, as the app would be.
        if (mainWindow != null && mainWindowFor == RuntimeEnvironment.getApplication()) {
            mainWindow.pause().stop().destroy();
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UserSession.getInstance().clear();
        SharedPreferencesUtils.saveUserInfoJson(RuntimeEnvironment.getApplication(), "");
        Activity login = follow(Robolectric.buildActivity(ActivityRouter.class).setup().get());
        ((EditText) login.findViewById(R.id.login_et_user_name)).setText(loginName);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        mainWindow = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        mainWindowFor = RuntimeEnvironment.getApplication();
        return mainWindow.get();
    }

    /**
     * Opens, as Android would, the activity that {@code from} started last, and returns it. Like
     * Android, it hands the new activity a copy of the intent, so a Serializable extra is the
     * new activity's own and not the caller's object.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent next = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(type, next).setup().get();
    }

    /** Waits until the app starts another activity and returns the name of its class. */
    public static String nextStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** The backend's state, to look at what was saved and to set up what other parts keep. */
    public static JsonObject state() throws Exception {
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(start());
    }

    /** The item saved last under the key of the backend's state. */
    public static JsonObject last(String key) throws Exception {
        JsonArray items = state().getAsJsonArray(key);
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }
}
