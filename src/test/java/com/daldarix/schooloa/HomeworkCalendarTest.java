/*
 * Robolectric tests that drive the school app's screens against the server whose base URL Backend
 * provides. They cover homework history paging, copying, publishing with pictures and repealing;
 * calendar events shown per day, edited and written to the device calendar; copied pictures kept
 * across a refused publish; a cancelled picture upload; and the to-do tab's approvals and tasks.
 * Static helpers click a view and then run the main looper, find views by exact text, lay a view
 * out so its lists bind rows, and move to the activity a screen started. Every test logs in with
 * Backend.startAndLogin, then alternates a UI step with a wait on the screen or on the backend's
 * state.
 */
package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.calendar.ToDoFragment;
import com.daldarix.schooloa.main_unit.mission.receiver.ReceiveTaskDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.VerifyFragment;
import com.daldarix.schooloa.main_unit.unit_verify.calendar.AddEventActivity;
import com.daldarix.schooloa.main_unit.unit_verify.calendar.CalendarActivity;
import com.daldarix.schooloa.main_unit.unit_verify.calendar.EventDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.homework.AddHomeworkActivity;
import com.daldarix.schooloa.main_unit.unit_verify.homework.HistoryHomeworkActivity;
import com.daldarix.schooloa.main_unit.unit_verify.homework.HomworkDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyDetailActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyOptionActivity;
import com.daldarix.schooloa.utils.DateUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeworkCalendarTest {

    /** The device's calendar: keeps the events put in it. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Filled by insert only, in call order, so events.get(0) is the first event written to the
         * Events table.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Paths are compared, not whole URIs, so query parameters on the caller's URI still
            // match; inserts into other tables are answered but not recorded.
            if (uri.getPath().equals(CalendarContract.Events.CONTENT_URI.getPath())) {
                events.add(values);
            }
            // The id is the list size plus one after the add, so the first recorded event gets id
            // 2; clearQuery drops the caller's query parameters from the returned URI.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), events.size() + 1);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String download(String url) throws Exception {
        // Serves both the backend's JSON answers and the uploaded picture files; the whole body is
        // read and decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Depth-first, parent before children; only the view's own visibility is checked, so a visible
     * TextView under a GONE parent is still listed, and EditTexts and Buttons count as TextViews.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A click, then the main looper runs what it posted (the click handlers take one click a frame). */
    private static void click(View view) {
        view.performClick();
        // Without this idle, whatever the click handler posted would not yet have run when the
        // next step looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row that shows the text, as a finger on it would. */
    private static void clickText(View root, String text) {
        // The text must be on screen: find returns null otherwise, and the climb below needs some
        // ancestor with a click listener.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View find(View view, String text) {
        // Exact equality, not contains, and visibility is ignored; the first match in child order
        // wins, so in a list the topmost matching row is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the view out again, so that lists show what their adapters now hold. */
    private static void waitForLayout(View root) {
        // Width 480 exactly and height at most 4000, so a RecyclerView binds only the rows that
        // fit in 4000 pixels and find cannot see rows beyond them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static void waitForText(View root, String text) throws InterruptedException {
        Backend.waitFor(() -> {
            // Each check lays the view out again, so rows that an adapter received since the last
            // check become findable.
            waitForLayout(root);
            return find(root, text) != null;
        });
    }

    /** Opens a tab of the main window and returns its fragment's view. */
    private static View tab(MainActivity main, int tabId, Class<? extends Fragment> type) {
        click(main.findViewById(tabId));
        // The first fragment of the given type is returned; the AssertionError below is thrown
        // when the click did not add one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A call to the backend as another teacher's app makes it. */
    private static JsonObject serve(String pathAndQuery) throws Exception {
        // Calls the backend directly, outside the app, and parses the answer as a JSON object;
        // used to seed data that another account creates.
        return new com.google.gson.Gson().fromJson(download(Backend.start().baseUrl() + "yxy/teacher/" + pathAndQuery), JsonObject.class);
    }

    private static String enc(String text) {
        // Form encoding, so JSON brackets, quotes and Chinese text survive the query string and
        // spaces become '+'.
        return java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static <T extends Activity> T followWhenStarted(Activity from) throws Exception {
        // For screens that start the next activity only after a backend answer, so following at
        // once would find no started intent.
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Backend.follow(from);
    }

    /** Picks a day and a time in the pickers that a click on the view opens. */
    private static void pickDateTime(View view, Calendar when) {
        click(view);
        // The date dialog must be the latest dialog here; the time dialog only appears after its
        // positive button, so the two steps cannot be swapped.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The work tab's homework entry opens a new homework, whose header leads to the history. */
    private static HistoryHomeworkActivity openHistory(MainActivity main) throws Exception {
        click(tab(main, R.id.main_tab_work, VerifyFragment.class).findViewById(R.id.ll_homework));
        AddHomeworkActivity add = Backend.follow(main);
        click(add.findViewById(R.id.header_more));
        return Backend.follow(add);
    }

    /** Taps the top row of the history, the newest homework. */
    private static HomworkDetialActivity openNewest(HistoryHomeworkActivity history) throws Exception {
        RecyclerView list = history.findViewById(R.id.rv_history_homework);
        // find returns the first match in child order, so clicking this text opens the top row.
        waitForText(list, "一年级1班");
        clickText(list, "一年级1班");
        return Backend.follow(history);
    }

    /** The subject, the first class, the pictures (by the picker's answer) and tomorrow's deadline. */
    private static void fillHomework(AddHomeworkActivity add, String... pictures) throws Exception {
        click(add.findViewById(R.id.ll_subject));
        AlertDialog subjects = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 of the subject list; the class dialog below then takes its first row and is
        // confirmed.
        subjects.getListView().performItemClick(null, 0, 0);
        click(add.findViewById(R.id.ll_accept_class));
        Dialog classes = ShadowDialog.getLatestDialog();
        click(((LinearLayout) classes.findViewById(R.id.ll_class_content)).getChildAt(0));
        click(classes.findViewById(R.id.tv_confirm));
        if (pictures.length > 0) {
            GridView grid = add.findViewById(R.id.homework_images_grid_view);
            grid.performItemClick(null, 0, 0);
            // Clicking grid position 0 starts the picker for a result; the intent is kept so
            // receiveResult can answer that same request.
            Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
            // The picker start is also queued among plain started activities; taking it off keeps
            // later follow and nextStarted calls from seeing the picker instead of the next
            // screen.
            shadowOf(add).getNextStartedActivity();
            ArrayList<Uri> picked = new ArrayList<>();
            for (String name : pictures) {
                File file = new File(add.getCacheDir(), name);
                // Each file holds "picture " plus its name, so a later download of the uploaded
                // copy can be compared with that text.
                Files.write(file.toPath(), ("picture " + name).getBytes());
                picked.add(Uri.fromFile(file));
            }
            shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, picked));
        }
        Calendar deadline = Calendar.getInstance();
        // Deadline is now plus one day, carried through both pickers.
        deadline.add(Calendar.DAY_OF_MONTH, 1);
        pickDateTime(add.findViewById(R.id.ll_submit_time), deadline);
    }

    @Test
    public void homeworkHistoryPagesOpensCopiesWithPicturesAndRepeals() throws Exception {
        HistoryHomeworkActivity history = openHistory(Backend.startAndLogin("zhangwei", "zw123456"));
        RecyclerView list = history.findViewById(R.id.rv_history_homework);
        // The first load holds 8 rows; scrolling to the last one, position 7, loads the next page,
        // and the count reaching 9 shows it arrived.
        Backend.waitFor(() -> list.getAdapter().getItemCount() >= 8);
        assertEquals(8, list.getAdapter().getItemCount());
        list.scrollToPosition(7);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 9);

        list.scrollToPosition(0);
        HomworkDetialActivity detail = openNewest(history);
        waitForText(detail.getWindow().getDecorView(), "复习拼音");
        // The newest existing homework offers no repeal button, while the one published below
        // does.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_repeal).getVisibility());

        click(detail.findViewById(R.id.btn_copy_to));
        AddHomeworkActivity add = Backend.follow(detail);
        // Copying is shown to have worked once the new homework's text equals the opened one's.
        Backend.waitFor(() -> "复习拼音".equals(((EditText) add.findViewById(R.id.et_homework_content)).getText().toString()));
        fillHomework(add, "first.png", "second.png");
        click(add.findViewById(R.id.btn_publish));
        history = followWhenStarted(add);

        JsonObject saved = Backend.last("homeworks");
        assertEquals("复习拼音", saved.get("content").getAsString());
        JsonArray pictures = saved.getAsJsonArray("pictureUrl");
        // The stored picture URLs are downloaded and compared with what fillHomework wrote,
        // proving both uploads, in picker order.
        assertEquals("picture first.png", download(pictures.get(0).getAsString()));
        assertEquals("picture second.png", download(pictures.get(1).getAsString()));

        HomworkDetialActivity opened = openNewest(history);
        View repeal = opened.findViewById(R.id.btn_repeal);
        Backend.waitFor(() -> repeal.getVisibility() == View.VISIBLE);
        click(repeal);
        assertEquals(HistoryHomeworkActivity.class.getName(), Backend.nextStarted(opened));
        // Repealing reopens the history and marks the stored homework with a "repealed" property.
        assertTrue(Backend.last("homeworks").has("repealed"));
    }

    @Test
    public void eventIsAddedShownInTheMonthEditedAndPutInTheDeviceCalendarWithItsReminder() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        String today = DateUtil.DateToString(new Date(), DateUtil.DateStyle.YYYY_MM_DD);
        click(tab(main, R.id.main_tab_work, VerifyFragment.class).findViewById(R.id.header_more));
        CalendarActivity calendar = Backend.follow(main);
        View day = calendar.findViewById(R.id.calendar_corse_course_content);
        waitForText(day, "语文,一年级1班");

        click(calendar.findViewById(R.id.header_more));
        AddEventActivity add = Backend.follow(calendar);
        ((EditText) add.findViewById(R.id.et_event_name)).setText("家长会");
        ((Spinner) add.findViewById(R.id.spi_alarm)).setSelection(3);
        ((Spinner) add.findViewById(R.id.spi_color)).setSelection(1);
        // Read before saving so the reminder time written to the device calendar can be checked
        // against it.
        long start = DateUtil.StringToDate(((TextView) add.findViewById(R.id.tv_start_date)).getText().toString()).getTime();
        click(add.findViewById(R.id.header_more));
        calendar = followWhenStarted(add);
        // After saving, the calendar reopens on today's date, passed in the KEY_DATE extra.
        assertEquals(today, calendar.getIntent().getStringExtra("KEY_DATE"));
        View newDay = calendar.findViewById(R.id.calendar_corse_course_content);
        waitForText(newDay, "家长会");
        // The header reads month and day cut from today's YYYY_MM_DD string, characters 5 to 6 and
        // from 8 on, followed by the day's count of two entries.
        assertEquals(today.substring(5, 7) + "月" + today.substring(8) + "日 (2)", ((TextView) calendar.findViewById(R.id.tv_date_and_sum)).getText().toString());
        // colorMap is private, so reflection reads it; today's key must map to the colour for one
        // event.
        Field colors = CalendarActivity.class.getDeclaredField("colorMap");
        colors.setAccessible(true);
        assertEquals(calendar.getResources().getColor(R.color.claendar_event_count_1), ((Map<?, ?>) colors.get(calendar)).get(today));

        clickText(newDay, "家长会");
        EventDetialActivity detail = Backend.follow(calendar);
        waitForText(detail.getWindow().getDecorView(), "提前30分钟");
        // Registered under the calendar authority before the alarm is added, so the app's insert
        // lands in this provider.
        DeviceCalendar device = org.robolectric.Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        click(detail.findViewById(R.id.btn_add_alarm));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Alarm spinner position 3 is shown as 30 minutes ahead, so the written event starts 30 ×
        // 60 × 1000 = 1,800,000 ms before the event.
        assertEquals(start - 30 * 60 * 1000, (long) device.events.get(0).getAsLong(CalendarContract.Events.DTSTART));

        click(detail.findViewById(R.id.header_more));
        AddEventActivity edit = Backend.follow(detail);
        EditText describe = edit.findViewById(R.id.et_describe);
        // Waiting until the loaded event has set the spinner ensures the form is filled before the
        // description changes, so saving keeps the other fields.
        Backend.waitFor(() -> ((Spinner) edit.findViewById(R.id.spi_alarm)).getSelectedItemPosition() == 3);
        describe.setText("三楼会议室");
        click(edit.findViewById(R.id.header_more));
        assertEquals(CalendarActivity.class.getName(), Backend.nextStarted(edit));
        JsonObject event = Backend.last("events");
        assertEquals("三楼会议室", event.get("describe").getAsString());
        // Spinner position 3 is stored as alarm time "2", and colour position 1 as "1".
        assertEquals("2", event.get("alarmTime").getAsString());
        assertEquals("1", event.get("color").getAsString());
    }

    @Test
    public void copiedPicturesStayForARetryAfterTheServerRefused() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        String files = Backend.start().baseUrl() + "files/";
        // A deep copy, so editing it leaves the stored record it came from unchanged.
        JsonObject copied = Backend.last("homeworks").deepCopy();
        copied.addProperty("homeworkID", "7900");
        copied.addProperty("content", "画一幅秋天的画");
        copied.add("pictureUrl", new com.google.gson.Gson().toJsonTree(new String[]{files + "leaf.png", files + "tree.png"}));
        // A minute in the future, so the copy sorts first and openNewest opens it.
        copied.addProperty("createTime", System.currentTimeMillis() + 60_000);
        Backend.state().getAsJsonArray("homeworks").add(copied);
        HomworkDetialActivity detail = openNewest(openHistory(main));
        click(detail.findViewById(R.id.btn_copy_to));
        AddHomeworkActivity add = Backend.follow(detail);
        EditText content = add.findViewById(R.id.et_homework_content);
        // The copy screen fills the text from the server after opening; once it is non-empty the
        // copy has loaded.
        Backend.waitFor(() -> content.getText().length() > 0);
        // No pictures are passed, so the homework keeps only the two copied picture URLs.
        fillHomework(add);

        JsonArray teachers = Backend.state().getAsJsonArray("classes").get(0).getAsJsonObject().getAsJsonArray("teachers");
        // Taking the first teacher off the first class makes the server refuse the publish; it is
        // put back once the refusal toast shows.
        JsonElement me = teachers.remove(0);
        click(add.findViewById(R.id.btn_publish));
        Backend.waitFor(() -> "不是您任教的班级".equals(ShadowToast.getTextOfLatestToast()));
        teachers.add(me);
        // An empty text is still published, and the saved record keeps the pictures from before
        // the refusal, in their original order.
        content.setText("");
        click(add.findViewById(R.id.btn_publish));
        followWhenStarted(add);

        JsonObject saved = Backend.last("homeworks");
        assertEquals("", saved.get("content").getAsString());
        assertEquals("[\"" + files + "leaf.png\",\"" + files + "tree.png\"]", saved.get("pictureUrl").toString());
    }

    @Test
    public void cancellingThePictureUploadPublishesNothing() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        click(tab(main, R.id.main_tab_work, VerifyFragment.class).findViewById(R.id.ll_homework));
        AddHomeworkActivity add = Backend.follow(main);
        // The loading dialog must be gone before fillHomework, or getLatestDialog would return it
        // instead of the subject list.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the subjects and classes are in
        fillHomework(add, "poem.png");
        int homeworks = Backend.state().getAsJsonArray("homeworks").size();
        // performClick without idling, so the upload's answer cannot be handled before the cancel
        // below.
        add.findViewById(R.id.btn_publish).performClick();
        // 取消 before the upload's answer is in
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancel is reported as a failed picture upload.
        Backend.waitFor(() -> "上传图片失败。".equals(ShadowToast.getTextOfLatestToast()));
        // The upload's own answer, which a cancelled upload no longer acts on, comes within this time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fifty rounds of 20 ms give the upload's answer time to arrive; afterwards no homework
        // was added and the add screen stays open.
        assertEquals(homeworks, Backend.state().getAsJsonArray("homeworks").size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void toDoTabListsWaitingApprovalsAndTasksOpensThemAndReloadsWhenOneIsHandled() throws Exception {
        // Another account logs in through the backend; its session key is sent with both requests
        // below.
        String key = "_key=" + serve("login?login_name=lina&auth_str=ln123456").get("_key").getAsString();
        // An approval request naming approver 1001, with the form fields for process 302 passed as
        // JSON in extend.
        serve("process/apply/save?" + key + "&process_id=302&campus_id=1&approver_id=1001&file="
                + "&extend=" + enc("[{\"optionsID\":\"3021\",\"optionsValue\":\"粉笔\"},{\"optionsID\":\"3022\",\"optionsValue\":\"3\"}]"));
        // A task for user 1001 due 86,400,000 ms, one day, from now; the to-do tab of the account
        // logged in next must list both items.
        serve("task/save?" + key + "&campus_id=1&content=" + enc("整理期末试卷") + "&images=&timing_recovery=" + (System.currentTimeMillis() + 86_400_000)
                + "&value=" + enc("[{\"userID\":\"1001\",\"subContent\":\"\"}]"));
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        View todo = tab(main, R.id.main_tab_todo, ToDoFragment.class);
        waitForText(todo, "物品申领");
        waitForText(todo, "整理期末试卷");

        clickText(todo, "整理期末试卷");
        // The task only has to start its detail screen; the test does not follow it.
        assertEquals(ReceiveTaskDetialActivity.class.getName(), Backend.nextStarted(main));
        clickText(todo, "物品申领");
        VerifyDetailActivity detail = followWhenStarted(main);
        // The approve and reject buttons appear only once the request's details are loaded.
        Backend.waitFor(() -> detail.findViewById(R.id.ll_verify).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.btn_reject));
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // Robolectric does not launch started activities, so the option screen is built from the
        // intent the reject click started.
        VerifyOptionActivity option = org.robolectric.Robolectric.buildActivity(VerifyOptionActivity.class, started.intent).setup().get();
        click(((ViewGroup) option.findViewById(R.id.plate_ll_content)).getChildAt(0).findViewById(R.id.plate_content));
        click(option.findViewById(R.id.verify_option_commit));
        Backend.waitFor(option::isFinishing);
        // Passes the option screen's result back to the detail screen, as the system would after
        // it finishes.
        shadowOf(detail).receiveResult(started.intent, shadowOf(option).getResultCode(), shadowOf(option).getResultIntent());

        // The to-do tab reloads after the rejection, and the handled approval's row is expected to
        // disappear.
        Backend.waitFor(() -> {
            waitForLayout(todo);
            return find(todo, "物品申领") == null;
        });
        // The task was not handled, so its row must remain.
        assertTrue(texts(todo).contains("整理期末试卷"));
    }
}
