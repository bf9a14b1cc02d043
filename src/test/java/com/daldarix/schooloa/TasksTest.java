package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.mission.distribute.DistributeListActivity;
import com.daldarix.schooloa.manager.ContactManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void issuedTaskWithTextPerPersonDeadlineAndPicturesIsSavedAndListed() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        loadContacts();
        Activity list = Robolectric.buildActivity(DistributeListActivity.class).setup().get();
        click(list, R.id.header_more);
        Activity newTask = Backend.follow(list);
        type(newTask, R.id.et_task_content, "整理期末试卷");

        click(newTask, R.id.btn_add_or_edit);
        Activity picker = Backend.follow(newTask);
        type(picker, R.id.address_book_search, "李");
        rows(group(picker, 0)).get(0).performClick();
        click(picker, R.id.cteate_discussion_tv_btn_ok);
        back(picker, newTask);
        Activity texts = Backend.follow(newTask);
        ((EditText) texts.findViewById(R.id.plate_content)).setText("数学卷");
        click(texts, R.id.cteate_discussion_tv_btn_ok);
        back(texts, newTask);

        click(newTask, R.id.ll_timing);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, 2);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DATE));
        press(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        press(time, DialogInterface.BUTTON_POSITIVE);

        pictures(newTask, R.id.new_task_images_grid_view, "b.png", "a.png");
        click(newTask, R.id.header_more);
        Backend.waitFor(newTask::isFinishing);
        back(newTask, list);
        Backend.waitFor(() -> texts(list).contains("整理期末试卷"));

        JsonObject task = lastTask("zhangwei", "zw123456", "2");
        assertEquals("0", task.get("completeness").getAsString());
        JsonObject detail = api("zhangwei", "zw123456", "task/order/detail", "taskID", task.get("taskID").getAsString());
        JsonObject lina = detail.getAsJsonObject("detail").getAsJsonArray("participants").get(0).getAsJsonObject();
        assertEquals("李娜", lina.get("name").getAsString());
        assertEquals("数学卷", lina.get("taskContent").getAsString());
        assertEquals("b.png", read(detail.getAsJsonArray("picture").get(0).getAsString()));
        assertEquals("a.png", read(detail.getAsJsonArray("picture").get(1).getAsString()));
        assertTrue(detail.getAsJsonObject("detail").get("finishTime").getAsLong() > System.currentTimeMillis() + 24 * 3600_000L);
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static void loadContacts() throws Exception {
        ContactManager.getInstance().refreshContacts();
        Backend.waitFor(() -> ContactManager.getInstance().getContactList() != null);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands the result of a finished screen to the screen that started it. */
    private static void back(Activity child, Activity parent) throws Exception {
        Backend.waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Taps the grid's add tile and returns from the picture picker files with these names, in order. */
    private static void pictures(Activity activity, int grid, String... names) throws Exception {
        android.widget.GridView view = activity.findViewById(grid);
        view.performItemClick(null, view.getCount() - 1, 0);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : names) {
            File file = new File(activity.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
            uris.add(Uri.fromFile(file));
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, uris));
        idle();
    }

    private static ViewGroup group(Activity picker, int index) throws Exception {
        ViewGroup content = picker.findViewById(R.id.address_book_content);
        Backend.waitFor(() -> content.getChildCount() > index);
        return (ViewGroup) content.getChildAt(index);
    }

    private static ArrayList<View> rows(View group) throws Exception {
        RecyclerView rcv = group.findViewById(R.id.plate_addressbook_rcv);
        Backend.waitFor(() -> rcv.getChildCount() > 0);
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            rows.add(rcv.getChildAt(i));
        }
        return rows;
    }

    /** Every text the screen shows. */
    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The backend's answer to a teacher's request, as a fixture or a check. */
    private static JsonObject api(String login, String password, String path, String... fields) throws Exception {
        String base = Backend.start().baseUrl() + "yxy/teacher/";
        JsonObject session = get(base + "login?login_name=" + login + "&auth_str=" + password);
        StringBuilder url = new StringBuilder(base + path + "?_key=" + session.get("_key").getAsString());
        for (int i = 0; i < fields.length; i += 2) {
            url.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return get(url.toString());
    }

    private static JsonObject get(String url) throws Exception {
        return new JsonParser().parse(read(url)).getAsJsonObject();
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject lastTask(String login, String password, String type) throws Exception {
        JsonObject list = api(login, password, "task/list", "type", type, "campus_id", "1");
        return list.getAsJsonArray("list").get(list.getAsJsonArray("list").size() - 1).getAsJsonObject();
    }
}
