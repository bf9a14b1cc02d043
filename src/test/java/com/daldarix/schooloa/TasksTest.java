/*
 * Drives the task screens end to end under Robolectric against the backend replacement. Taps on
 * real views are mixed with direct HTTP calls to the teacher API, which issue fixture tasks and
 * check what the backend stored. Each test logs in, opens an entry of the work tab and walks the
 * screens by hand: each new screen comes from Backend.follow, and back hands a finished child's
 * result to its parent. Waits go through Backend.waitFor, while idle moves the main looper's clock
 * so posted work and layout passes happen.
 */
package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.SelectDoMissionPropleActivity;
import com.daldarix.schooloa.main_unit.mission.receiver.ReceiveTaskDetialActivity;
import com.daldarix.schooloa.manager.ContactManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /**
     * Every test needs the backend replacement up before it logs in or calls the API.
     */
    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void issuedTaskWithTextPerPersonDeadlineAndPicturesIsSavedAndListed() throws Exception {
        // The issuer opens the list of tasks they gave out. Its header button leads to the
        // new-task screen.
        Activity list = fromWorkTab("zhangwei", "zw123456", R.id.ll_order);
        click(list, R.id.header_more);
        Activity newTask = Backend.follow(list);
        type(newTask, R.id.et_task_content, "整理期末试卷");

        click(newTask, R.id.btn_add_or_edit);
        Activity picker = Backend.follow(newTask);
        // The search narrows the address book, and the first row of the first group is ticked.
        type(picker, R.id.address_book_search, "李");
        rows(group(picker, 0)).get(0).performClick();
        click(picker, R.id.cteate_discussion_tv_btn_ok);
        back(picker, newTask);
        // Once the picker's result reaches the new-task screen, another screen opens for each
        // person's own text, and it is followed here.
        Activity texts = Backend.follow(newTask);
        ((EditText) texts.findViewById(R.id.plate_content)).setText("数学卷");
        click(texts, R.id.cteate_discussion_tv_btn_ok);
        back(texts, newTask);

        click(newTask, R.id.ll_timing);
        // The deadline is two days ahead at 09:05, so it clears the check at the end that the
        // deadline is more than a day away.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, 2);
        pickDate(next, 9, 5);

        // The pictures are picked as b then a, so the order checks below show the backend keeps
        // pick order and does not sort by name.
        pictures(newTask, R.id.new_task_images_grid_view, "b.png", "a.png");
        click(newTask, R.id.header_more);
        // Saving finishes the screen, so the test waits for that before the list takes its result.
        Backend.waitFor(newTask::isFinishing);
        back(newTask, list);
        Backend.waitFor(() -> texts(list).contains("整理期末试卷"));

        // Reads the first entry of the same list type that issue reads fixture ids from; the code
        // takes that entry as the newest.
        JsonObject task = lastTask("zhangwei", "zw123456", "2");
        assertEquals("0", task.get("completeness").getAsString());
        JsonObject detail = api("zhangwei", "zw123456", "task/order/detail", "taskID", task.get("taskID").getAsString());
        JsonObject lina = detail.getAsJsonObject("detail").getAsJsonArray("participants").get(0).getAsJsonObject();
        assertEquals("李娜", lina.get("name").getAsString());
        assertEquals("数学卷", lina.get("taskContent").getAsString());
        // Each picture entry is a URL. Its body is the uploaded file's content, which the file
        // helper sets to the file's own name.
        assertEquals("b.png", read(detail.getAsJsonArray("picture").get(0).getAsString()));
        assertEquals("a.png", read(detail.getAsJsonArray("picture").get(1).getAsString()));
        // 24 * 3600_000L is one day in milliseconds.
        assertTrue(detail.getAsJsonObject("detail").get("finishTime").getAsLong() > System.currentTimeMillis() + 24 * 3600_000L);
    }


    @Test
    public void issuerCommentsConfirmsProgressMovesTheDeadlineAndClosesTheTask() throws Exception {
        // The receiver reports full progress and adds a reply over the API before the issuer opens
        // the task.
        String taskId = issue("zhangwei", "zw123456", "1", "核对课表", "1002");
        String recId = recOf(taskId, "1002");
        api("lina", "ln123456", "task/accept/handle", "campus_id", "1", "rec_id", recId, "type", "1", "completeness", "100");
        api("lina", "ln123456", "task/accept/reply/add", "campus_id", "1", "type", "1", "rec_id", recId, "text", "课表已核对",
                "images", "", "attachs", "", "attachs_name", "");
        Activity list = fromWorkTab("zhangwei", "zw123456", R.id.ll_order);
        row(list, R.id.receive_list_rcv, "核对课表").performClick();
        Activity detail = Backend.follow(list);
        Backend.waitFor(() -> texts(detail).contains("课表已核对"));
        // The marker tv_new_verify must be visible once the receiver has reported.
        assertTrue(detail.findViewById(R.id.tv_new_verify).isShown());

        row(detail, R.id.rcv_reply, "课表已核对").findViewById(R.id.btn_reply).performClick();
        type(detail, R.id.circleEt, "收到");
        click(detail, R.id.sendIv);
        Backend.waitFor(() -> comments(taskId).contains("收到"));
        idle();
        row(detail, R.id.rcv_reply, "收到").findViewById(R.id.commentTv).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Backend.waitFor(() -> !comments(taskId).contains("收到"));

        click(detail, R.id.img_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_comment).performClick();
        Activity reply = Backend.follow(detail);
        type(reply, R.id.et_reply_content, "周五前交");
        click(reply, R.id.header_more);
        row(detail, R.id.rcv_reply, "周五前交").findViewById(R.id.btn_delete).performClick();
        // The negative button of the dialog must remove the reply from the backend and from the
        // screen, and the wait checks both.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Backend.waitFor(() -> !comments(taskId).contains("周五前交") && !texts(detail).contains("周五前交"));

        click(detail, R.id.ll_progress);
        Activity progress = Backend.follow(detail);
        progress.findViewById(R.id.img_verify_progress).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming the participant must bring the detail screen's total to 100%. The progress
        // screen must also set result code 390.
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_total_progress)).getText().toString().equals("100%"));
        assertEquals(390, shadowOf(progress).getResultCode());

        click(detail, R.id.img_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_change_time).performClick();
        idle();
        // The pickers get a day one month ahead at 16:30. The pickers carry only hours and
        // minutes, so the expected instant is that day with seconds and milliseconds zeroed.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 1);
        pickDate(later, 16, 30);
        later.set(Calendar.HOUR_OF_DAY, 16);
        later.set(Calendar.MINUTE, 30);
        later.set(Calendar.SECOND, 0);
        later.set(Calendar.MILLISECOND, 0);
        Backend.waitFor(() -> order(taskId).get("finishTime").getAsLong() == later.getTimeInMillis());

        click(detail, R.id.img_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_close_task).performClick();
        Backend.waitFor(() -> "关闭任务成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Once the task is closed, the backend's on_off field reads "1".
        assertEquals("1", order(taskId).get("on_off").getAsString());
        // After closing, the comment entry must answer with a toast and open no screen.
        click(detail, R.id.img_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_comment).performClick();
        idle();
        assertEquals("任务已关闭", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachConfirmedParticipantCountsInTheTotalProgress() throws Exception {
        // Two participants each report 100 over the API, so the total can only read 100% if both
        // confirmations count.
        String taskId = issue("zhangwei", "zw123456", "1", "检查教案", "1002", "1003");
        api("lina", "ln123456", "task/accept/handle", "campus_id", "1", "rec_id", recOf(taskId, "1002"), "type", "1", "completeness", "100");
        api("wangfang", "wf123456", "task/accept/handle", "campus_id", "1", "rec_id", recOf(taskId, "1003"), "type", "1", "completeness", "100");
        Activity list = fromWorkTab("zhangwei", "zw123456", R.id.ll_order);
        row(list, R.id.receive_list_rcv, "检查教案").performClick();
        Activity detail = Backend.follow(list);
        Backend.waitFor(() -> texts(detail).contains("检查教案"));
        click(detail, R.id.ll_progress);
        Activity progress = Backend.follow(detail);
        // On the progress screen this id names the container of the participant rows, one child
        // per participant.
        ViewGroup rows = progress.findViewById(R.id.ll_progress);
        // Each pass confirms one row. Its confirm button disappears once the backend accepts, and
        // the next row waits for that.
        for (int i = 0; i < 2; i++) {
            View confirm = rows.getChildAt(i).findViewById(R.id.img_verify_progress);
            confirm.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            Backend.waitFor(() -> confirm.getVisibility() == View.GONE);
        }
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void receiverReportsProgressRepliesAndPassesTheTaskOn() throws Exception {
        // Both tasks go to the same receiver, so a second detail screen can be opened later from
        // the same list.
        String first = issue("zhangwei", "zw123456", "1", "布置运动会", "1002");
        issue("zhangwei", "zw123456", "1", "收集作业本", "1002");
        Activity list = fromWorkTab("lina", "ln123456", R.id.ll_receive);
        row(list, R.id.receive_list_rcv, "布置运动会").performClick();
        Activity detail = Backend.follow(list);
        Backend.waitFor(() -> texts(detail).contains("进行中"));

        SeekBar bar = detail.findViewById(R.id.progress_personal);
        // setProgress alone does not call the stop-tracking callback, so it is fired by hand.
        // After the dialog's negative button, the backend is expected to hold 50 for a bar set to
        // 45.
        bar.setProgress(45);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Backend.waitFor(() -> "50".equals(participant(recOf(first, "1002")).get("complete").getAsString()));
        // The screen reloads the task after the report: the total shows the new progress.
        Backend.waitFor(() -> texts(detail).contains("总进度\n50%"));
        // A value at or below the stored progress must be refused with a toast.
        bar.setProgress(20);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Backend.waitFor(() -> "不能低于或等于当前进度值".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        click(detail, R.id.img_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_comment).performClick();
        Activity reply = Backend.follow(detail);
        type(reply, R.id.et_reply_content, "场地已联系");
        pictures(reply, R.id.reply_images_grid_view, "field.png");
        click(reply, R.id.reply_add_show_file);
        // The attachment chooser's intent is answered with a plain file URI.
        Intent chooser = shadowOf(reply).getNextStartedActivity();
        shadowOf(reply).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(reply, "plan.txt"))));
        idle();
        click(reply, R.id.header_more);
        Backend.waitFor(() -> texts(detail).contains("场地已联系") && texts(detail).contains("附件个数(1)"));

        // A second detail screen opens before the first task is passed on. The check below then
        // shows the distribute screen takes its content from the detail it came from, not from the
        // one opened last.
        row(list, R.id.receive_list_rcv, "收集作业本").performClick();
        Activity other = Backend.follow(list);
        Backend.waitFor(() -> texts(other).contains("进行中"));
        click(detail, R.id.img_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_distribute).performClick();
        Activity distribute = Backend.follow(detail);
        assertTrue(texts(distribute).contains("布置运动会"));
        click(distribute, R.id.btn_add_or_edit);
        Activity picker = Backend.follow(distribute);
        type(picker, R.id.address_book_search, "张");
        rows(group(picker, 0)).get(0).performClick();
        click(picker, R.id.cteate_discussion_tv_btn_ok);
        back(picker, distribute);
        Activity texts = Backend.follow(distribute);
        click(texts, R.id.cteate_discussion_tv_btn_ok);
        back(texts, distribute);
        click(distribute, R.id.header_more);
        Backend.waitFor(distribute::isFinishing);
        // Saving must start the receiver's detail screen, and the passed task must head the
        // issuer's type-1 list on campus 1.
        assertEquals(ReceiveTaskDetialActivity.class.getName(), Backend.nextStarted(distribute));
        assertEquals("布置运动会", lastTask("zhangwei", "zw123456", "1").get("content").getAsString());
    }

    @Test
    public void contactPickerKeepsUncheckedPeopleAfterASearchAndItsGroupBoxCountsEachPersonOnce() throws Exception {
        String taskId = issue("zhangwei", "zw123456", "1", "教研听课", "1002", "1003");
        Activity list = fromWorkTab("zhangwei", "zw123456", R.id.ll_order);
        row(list, R.id.receive_list_rcv, "教研听课").performClick();
        Activity detail = Backend.follow(list);
        Backend.waitFor(() -> texts(detail).contains("教研听课"));
        click(detail, R.id.img_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_change_take_part).performClick();
        Activity picker = Backend.follow(detail);
        // The first row of the broader search is ticked. After the narrower search, the first row
        // must still come up unchecked.
        type(picker, R.id.address_book_search, "李");
        rows(group(picker, 0)).get(0).performClick();
        type(picker, R.id.address_book_search, "李娜");
        View lina = rows(group(picker, 0)).get(0);
        assertFalse(((CheckBox) lina.findViewById(R.id.create_group_cb)).isChecked());

        // The group box is toggled on, a row is toggled, the box is toggled again and a row is
        // toggled again. The task must end with exactly two participants and show the mention, so
        // each person is counted once.
        CheckBox all = group(picker, 0).findViewById(R.id.plate_addressbook_check_box);
        all.performClick();
        idle();
        rows(group(picker, 0)).get(0).performClick();
        all.performClick();
        idle();
        rows(group(picker, 0)).get(0).performClick();
        click(picker, R.id.cteate_discussion_tv_btn_ok);
        back(picker, detail);
        Activity texts = Backend.follow(detail);
        click(texts, R.id.cteate_discussion_tv_btn_ok);
        back(texts, detail);
        Backend.waitFor(() -> order(taskId).getAsJsonArray("participants").size() == 2 && texts(detail).contains("@李娜"));
    }

    @Test
    public void azPickerAnswersWithoutContactsAndReturnsThePicked() throws Exception {
        fromWorkTab("zhangwei", "zw123456", R.id.ll_order);
        // With the contacts cleared, the picker must show its empty message and leave no dialog
        // showing.
        ContactManager.getInstance().clear();
        Activity empty = Robolectric.buildActivity(SelectDoMissionPropleActivity.class,
                SelectDoMissionPropleActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        idle();
        assertTrue(texts(empty).contains("暂无联系人"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the contacts loaded again, the one picked person comes back as the id list [1003]
        // under result code 374.
        ContactManager.getInstance().refreshContacts();
        Backend.waitFor(() -> ContactManager.getInstance().getContactList() != null);
        Activity picker = Robolectric.buildActivity(SelectDoMissionPropleActivity.class,
                SelectDoMissionPropleActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        row(picker, R.id.select_people_rcv, "王芳").performClick();
        click(picker, R.id.cteate_discussion_tv_btn_ok);
        assertEquals(374, shadowOf(picker).getResultCode());
        assertEquals("[1003]", shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_ALL_SELECT_IDS").toString());
    }

    @Test
    public void receivedListEmptiesWhenTheIssuerTakesTheTeacherOff() throws Exception {
        String taskId = issue("zhangwei", "zw123456", "2", "西校区值周", "1003");
        Activity list = fromWorkTab("wangfang", "wf123456", R.id.ll_receive);
        row(list, R.id.receive_list_rcv, "西校区值周").performClick();
        // The detail intent is taken but not acted on. The issuer then edits the task over the API
        // to list only 1002, and the list gets result code 1002 for that intent; it must reload to
        // the empty state.
        Intent opened = shadowOf(list).getNextStartedActivity();
        api("zhangwei", "zw123456", "task/distribute/edit", "content", "西校区值周", "timing_recovery", order(taskId).get("finishTime").getAsString(),
                "value", "[{\"userID\":\"1002\",\"subContent\":\"\"}]", "campus_id", "2", "task_id", taskId);
        shadowOf(list).receiveResult(opened, 1002, null);
        Backend.waitFor(() -> list.findViewById(R.id.img_no_record).isShown());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.receive_list_rcv)).getChildCount());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The start: login, the work tab, its entry; the screen that opens, once the contacts are in. */
    private static Activity fromWorkTab(String login, String password, int entry) throws Exception {
        // Contacts are cleared first, so the wait below sees the list this login loads, not the
        // one from an earlier login.
        ContactManager.getInstance().clear();
        MainActivity main = Backend.startAndLogin(login, password);
        main.findViewById(R.id.main_tab_work).performClick();
        idle();
        // The entry sits in the fragment of the tab that is shown.
        MainWindowTest.shownTab(main).getView().findViewById(entry).performClick();
        Backend.waitFor(() -> ContactManager.getInstance().getContactList() != null);
        return Backend.follow(main);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Dialogs are either platform or support-library AlertDialogs, which are unrelated classes, so
     * the button is fetched through whichever type the dialog is. Any other dialog fails the cast.
     */
    private static void press(Dialog dialog, int button) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(button)).performClick();
        idle();
    }

    /** Runs the main looper with the clock moving on, so that layout passes happen too. */
    private static void idle() {
        // 20 ms of looper time per call.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Hands the result of a finished screen to the screen that started it. */
    private static void back(Activity child, Activity parent) throws Exception {
        Backend.waitFor(child::isFinishing);
        // The child's own intent stands for the request it was started with, and the result is
        // delivered to the parent by hand.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Taps the grid's add tile and returns from the picture picker files with these names, in order. */
    private static void pictures(Activity activity, int grid, String... names) throws Exception {
        android.widget.GridView view = activity.findViewById(grid);
        // The add tile is the grid's last item. The picker's intent is answered with the file URIs
        // under EXTRA_RETURN_RESULT, in the given order.
        view.performItemClick(null, view.getCount() - 1, 0);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : names) {
            uris.add(Uri.fromFile(file(activity, name)));
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, uris));
        idle();
    }

    private static ViewGroup group(Activity picker, int index) throws Exception {
        ViewGroup content = picker.findViewById(R.id.address_book_content);
        // Waits until the address book holds more than index groups.
        Backend.waitFor(() -> content.getChildCount() > index);
        return (ViewGroup) content.getChildAt(index);
    }

    /**
     * Returns only the rows the RecyclerView has laid out as children, not every adapter item.
     */
    private static ArrayList<View> rows(View group) throws Exception {
        RecyclerView rcv = group.findViewById(R.id.plate_addressbook_rcv);
        Backend.waitFor(() -> rcv.getChildCount() > 0);
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            rows.add(rcv.getChildAt(i));
        }
        return rows;
    }

    /** A task issued over the API as a fixture: its id. */
    private static String issue(String login, String password, String campus, String content, String... people) {
        StringBuilder value = new StringBuilder("[");
        for (String id : people) {
            // A length above 1 means an entry already follows the bracket, so every entry but the
            // first gets a leading comma. For 1002 and 1003 this gives
            // [{"userID":"1002","subContent":""},{"userID":"1003","subContent":""}].
            value.append(value.length() > 1 ? "," : "").append("{\"userID\":\"").append(id).append("\",\"subContent\":\"\"}");
        }
        // The deadline is seven days from now in milliseconds.
        String deadline = String.valueOf(System.currentTimeMillis() + 7 * 24 * 3600_000L);
        api(login, password, "task/save", "content", content, "timing_recovery", deadline, "value", value + "]", "campus_id", campus, "images", "");
        // The id is taken from the first entry of the type-2 list on the same campus, which the
        // code treats as the newest.
        return lastTask(login, password, "2", campus).get("taskID").getAsString();
    }

    private static JsonObject order(String taskId) {
        // The task is always read as the issuer of the fixtures.
        return api("zhangwei", "zw123456", "task/order/detail", "taskID", taskId).getAsJsonObject("detail");
    }

    private static String recOf(String taskId, String userId) {
        // Finds the participant record of userId. A user the task does not list fails the test.
        for (com.google.gson.JsonElement p : order(taskId).getAsJsonArray("participants")) {
            if (p.getAsJsonObject().get("userID").getAsString().equals(userId)) {
                return p.getAsJsonObject().get("recID").getAsString();
            }
        }
        throw new AssertionError("no record of " + userId);
    }

    private static JsonObject participant(String recId) {
        // Asks as the receiver, passing the record id in the taskID field, then picks that record
        // out of the participants.
        JsonObject detail = api("lina", "ln123456", "task/accept/detail", "taskID", recId).getAsJsonObject("detail");
        for (com.google.gson.JsonElement p : detail.getAsJsonArray("participants")) {
            if (p.getAsJsonObject().get("recID").getAsString().equals(recId)) {
                return p.getAsJsonObject();
            }
        }
        throw new AssertionError("no record " + recId);
    }

    private static String comments(String taskId) {
        // Returns the replies as JSON text, so the callers' contains checks match anywhere in it,
        // field names included.
        return api("zhangwei", "zw123456", "task/order/detail", "taskID", taskId).getAsJsonArray("replys").toString();
    }

    private static void pickDate(Calendar day, int hour, int minute) {
        // Expects the latest dialog to be the date picker. Pressing OK there leaves the time
        // picker as the latest dialog. Calendar.MONTH counts from 0, as updateDate does.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        press(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        press(time, DialogInterface.BUTTON_POSITIVE);
    }

    private static File file(Activity activity, String name) throws Exception {
        // The file's body is its own name in UTF-8, so "a.png" holds 5 bytes that the picture
        // check reads back.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** The row of a list that shows the text, once it does. */
    private static View row(Activity activity, int list, String text) throws Exception {
        RecyclerView rcv = activity.findViewById(list);
        // The array carries the matching row out of the lambda. The looper is idled on every try
        // so the list can bind.
        View[] found = new View[1];
        Backend.waitFor(() -> {
            idle();
            for (int i = 0; i < rcv.getChildCount(); i++) {
                StringBuilder out = new StringBuilder();
                collect(rcv.getChildAt(i), out);
                if (out.toString().contains(text)) {
                    found[0] = rcv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Every text the screen shows. */
    private static String texts(Activity activity) {
        idle();
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Only shown text views count, each followed by a newline. A label and its value in
        // consecutive views therefore read as "总进度\n50%".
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
    private static JsonObject api(String login, String password, String path, String... fields) {
        // Logs in afresh on every call to get a _key. The fields are name and value pairs, and
        // only the values are URL-encoded; an odd count runs past the array.
        String base = System.getProperty(Apis.BASE_URL_PROPERTY) + "yxy/teacher/";
        JsonObject session = get(base + "login?login_name=" + login + "&auth_str=" + password);
        StringBuilder url = new StringBuilder(base + path + "?_key=" + session.get("_key").getAsString());
        for (int i = 0; i < fields.length; i += 2) {
            url.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        return get(url.toString());
    }

    private static JsonObject get(String url) {
        return new JsonParser().parse(read(url)).getAsJsonObject();
    }

    private static String read(String url) {
        // An I/O failure surfaces as UncheckedIOException, so lambdas and callers need no throws
        // clause.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static JsonObject lastTask(String login, String password, String type) {
        // The campus defaults to "1".
        return lastTask(login, password, type, "1");
    }

    private static JsonObject lastTask(String login, String password, String type, String campus) {
        // An empty list makes get(0) throw, so a check against a missing task fails rather than
        // passing.
        return api(login, password, "task/list", "type", type, "campus_id", campus).getAsJsonArray("list").get(0).getAsJsonObject();
    }
}
