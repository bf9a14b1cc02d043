/*
 * Exercises the head teacher's office modules through Robolectric: each test logs in, opens a
 * module from the work tab's grid by its name and drives its add, picker and detail screens.
 * Screens started for a result get that result handed back with returnResult, since the test
 * drives each screen on its own. RecyclerView rows are reached by forcing a measure and layout on
 * a fixed 480 by 4000 frame. Date pickers are confirmed on the date they open with, students are
 * chosen by the name shown in the picker list, and each saved entry is checked in the module's
 * list and then in its detail screen.
 */
package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldarix.schooloa.bean.impls.IProcess;
import com.daldarix.schooloa.main_unit.unit_verify.VerifyFragment;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log.ClassLogDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.class_pay.ClassPayDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check.MorningCheckActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check.MorningRegisterActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave.LeaveDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave.LeaveListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave.TrackIlnessActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.student_log.StudentLogDetialActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The head teacher's office: class logs, student logs, morning check, leaves and class pay. */
@RunWith(RobolectricTestRunner.class)
public class HeadTeacherTest {

    /** Logs in and opens a module of the work tab's head-teacher grid by its name. */
    private static <T extends Activity> T open(String loginName, String password, String module) throws Exception {
        // Logs in afresh on every call; the second overload takes a main screen already logged in,
        // so one test can open several modules in one session.
        return open(Backend.startAndLogin(loginName, password), module);
    }

    private static <T extends Activity> T open(MainActivity main, String module) throws Exception {
        main.findViewById(R.id.main_tab_work).performClick();
        Fragment work = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last VerifyFragment among the manager's fragments and skips the other
            // tabs.
            work = tab instanceof VerifyFragment ? tab : work;
        }
        GridView offices = work.getView().findViewById(R.id.gv_view_oa);
        // The grid's modules load after the tab opens, so the test waits for at least one before
        // searching.
        Backend.waitFor(() -> offices.getAdapter().getCount() > 0);
        for (int i = 0; i < offices.getAdapter().getCount(); i++) {
            // Each grid item is an IProcess matched on its module name; the first match is tapped
            // and the screen it starts is returned.
            if (module.equals(((IProcess) offices.getAdapter().getItem(i)).getModuleName())) {
                offices.performItemClick(null, i, i);
                return Backend.follow(main);
            }
        }
        // Reached when no module matches, so a wrong name fails with its own message.
        throw new AssertionError(module + " is not in the head-teacher grid");
    }

    private static void idle() {
        // Runs the main-thread work a click posted, such as a dialog, popup or started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitText(Activity activity, int id, String expected) throws InterruptedException {
        Backend.waitFor(() -> expected.equals(text(activity, id)));
    }

    /** The rows a RecyclerView shows, laid out now. */
    private static ViewGroup rows(RecyclerView list) {
        // A RecyclerView creates row views only during layout; exact 480 by 4000 specs lay out
        // every row that fits in 4000 pixels, and the list itself is returned as the parent of
        // those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity callee) {
        // The callee must already be finishing, so the result code and data read below are the
        // ones it set before closing.
        assertTrue(callee.isFinishing());
        // The callee's own intent serves as the request, the intent the caller started it with.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** In the student picker, taps the row of the named student once the list has loaded. */
    private static void tapStudent(Activity picker, String name) throws InterruptedException {
        RecyclerView list = picker.findViewById(R.id.rcv_student_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        ViewGroup rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Only laid-out rows are searched, so a student beyond the 4000 pixel frame is not
            // found and the method fails.
            if (name.equals(((TextView) row.findViewById(R.id.create_group_tv_name)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    /** Confirms the date picker that the view opens, on the date it offers (today). */
    private static void pickToday(Activity activity, int id) {
        click(activity, id);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void classLogSavedShowsInTheListAndItsDetail() throws Exception {
        Activity list = open("zhangwei", "zw123456", "班级日志");
        waitText(list, R.id.tv_record_class, "一年级1班");

        click(list, R.id.header_more);
        Activity add = Backend.follow(list);
        pickToday(add, R.id.ll_date);
        ((EditText) add.findViewById(R.id.et_attendence)).setText("张伟 李娜");
        ((EditText) add.findViewById(R.id.et_content)).setText("期中考试安排");
        // Both attendance and content are filled; the incomplete-input test shows the form refuses
        // to save without attendance.
        click(add, R.id.btn_confirm);
        Backend.waitFor(add::isFinishing);

        RecyclerView logs = list.findViewById(R.id.rcv_class_log_list);
        Backend.waitFor(() -> logs.getAdapter().getItemCount() > 0);
        // The new log is expected in the first row.
        View row = rows(logs).getChildAt(0);
        assertEquals("期中考试安排", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("张伟 李娜", ((TextView) row.findViewById(R.id.tv_attendance)).getText().toString());

        row.performClick();
        ClassLogDetialActivity detail = Backend.follow(list);
        waitText(detail, R.id.tv_content, "期中考试安排");
        assertEquals("一年级1班", text(detail, R.id.tv_user_name));
        // The detail's name field shows the class, and its time matches the date the form
        // displayed.
        assertEquals(text(add, R.id.tv_date), text(detail, R.id.tv_time));
    }

    @Test
    public void studentLogForAPickedStudentShowsInTheListAndItsDetail() throws Exception {
        Activity list = open("zhangwei", "zw123456", "学生日志");
        waitText(list, R.id.tv_record_class, "一年级1班");
        // The list opens on the log type whose title is checked here, before any type is picked
        // from the title's menu.
        assertEquals("学生奖励", text(list, R.id.header_title));

        click(list, R.id.header_more);
        Activity add = Backend.follow(list);
        pickToday(add, R.id.ll_date);
        click(add, R.id.ll_student_name);
        Activity picker = Backend.follow(add);
        tapStudent(picker, "陈晨");
        // This picker closes on the tap itself, so its result goes straight back to the form.
        returnResult(add, picker);
        assertEquals("陈晨", text(add, R.id.tv_student_name));
        // The form's content holds one block per field of the log type; child 0 and child 1 become
        // the row's first and second content.
        ViewGroup fields = add.findViewById(R.id.ll_content);
        ((EditText) fields.getChildAt(0).findViewById(R.id.et_content)).setText("作文比赛一等奖");
        ((EditText) fields.getChildAt(1).findViewById(R.id.et_content)).setText("市级优秀");
        click(add, R.id.btn_confirm);
        Backend.waitFor(add::isFinishing);

        RecyclerView logs = list.findViewById(R.id.rcv_student_log_list);
        Backend.waitFor(() -> logs.getAdapter().getItemCount() > 0);
        View row = rows(logs).getChildAt(0);
        assertEquals("陈晨", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("作文比赛一等奖", ((TextView) row.findViewById(R.id.tv_content_1)).getText().toString());
        assertEquals("市级优秀", ((TextView) row.findViewById(R.id.tv_content_2)).getText().toString());

        row.performClick();
        StudentLogDetialActivity detail = Backend.follow(list);
        ViewGroup entries = detail.findViewById(R.id.ll_log_detial_list);
        Backend.waitFor(() -> entries.getChildCount() > 0);
        assertEquals("陈晨", text(detail, R.id.tv_user_name));
        assertEquals("作文比赛一等奖", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_content_1)).getText().toString());
    }

    /** In the student log list, picks the log type by its place in the title's menu. */
    private static void showLogType(Activity list, int type) {
        click(list, R.id.ll_title);
        // The menu is a popup; its child at index type selects that log type.
        ViewGroup menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_menu_show_dialog);
        menu.getChildAt(type).performClick();
        idle();
    }

    /** On the add-log form, picks today, the named student and, in the dialog the view opens, an option. */
    private static Activity addLogWithOption(Activity list, String student, int optionView, int option) throws Exception {
        click(list, R.id.header_more);
        Activity add = Backend.follow(list);
        pickToday(add, R.id.ll_date);
        click(add, R.id.ll_student_name);
        Activity picker = Backend.follow(add);
        tapStudent(picker, student);
        returnResult(add, picker);
        click(add, optionView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        idle();
        return add;
    }

    @Test
    public void punishmentAndHomeVisitLogsSendTheChosenOptionAndShowItsName() throws Exception {
        Activity list = open("zhangwei", "zw123456", "学生日志");
        waitText(list, R.id.tv_record_class, "一年级1班");
        RecyclerView logs = list.findViewById(R.id.rcv_student_log_list);

        showLogType(list, 1);
        // Type 1 of the title menu with option 1 of the punishment dialog.
        Activity add = addLogWithOption(list, "陈晨", R.id.ll_punish_level, 1);
        assertEquals("警告处分", text(add, R.id.tv_punish_level));
        ((EditText) ((ViewGroup) add.findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.et_content)).setText("上课玩手机");
        click(add, R.id.btn_confirm);
        Backend.waitFor(add::isFinishing);
        // The last request recorded for studentLogs carries the option's position, 1, in its
        // results field, while the screens show the option's name.
        assertEquals("1", Backend.last("studentLogs").get("results").getAsString());
        Backend.waitFor(() -> logs.getAdapter().getItemCount() > 0);
        assertEquals("警告处分", ((TextView) rows(logs).getChildAt(0).findViewById(R.id.tv_content_2)).getText().toString());

        showLogType(list, 3);
        // Type 3 of the title menu with option 1 of the visit type dialog; this type adds a parent
        // name field.
        add = addLogWithOption(list, "陈晨", R.id.ll_family_visit_type, 1);
        ((EditText) add.findViewById(R.id.et_parent_name)).setText("陈父");
        ((EditText) ((ViewGroup) add.findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.et_content)).setText("学习情况");
        click(add, R.id.btn_confirm);
        Backend.waitFor(add::isFinishing);
        Backend.waitFor(() -> logs.getAdapter().getItemCount() > 0);
        View row = rows(logs).getChildAt(0);
        assertEquals("面谈", ((TextView) row.findViewById(R.id.tv_content_2)).getText().toString());
        row.performClick();
        StudentLogDetialActivity detail = Backend.follow(list);
        ViewGroup entries = detail.findViewById(R.id.ll_log_detial_list);
        Backend.waitFor(() -> entries.getChildCount() > 0);
        assertEquals("面谈", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_content_2)).getText().toString());
        // The parent's name appears in the detail's third content field.
        assertEquals("陈父", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_content_3)).getText().toString());
    }

    /** Taps the "+" tile that ends a row of students on the morning check. */
    private static Activity addTo(Activity check, int row) throws Exception {
        ViewGroup tiles = check.findViewById(row);
        // The add tile is the row's last child.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        idle();
        return Backend.follow(check);
    }

    @Test
    public void morningCheckWithALateStudentAndALeaveShowsInTheRegisterOnEveryReload() throws Exception {
        MorningRegisterActivity register = open("zhangwei", "zw123456", "晨检");
        // The start button turning visible marks the register as loaded.
        Backend.waitFor(() -> register.findViewById(R.id.ll_start_check).getVisibility() == View.VISIBLE);
        assertEquals("一年级1班", text(register, R.id.tv_record_class));

        click(register, R.id.ll_start_check);
        MorningCheckActivity check = Backend.follow(register);
        Activity picker = addTo(check, R.id.ll_late);
        // Opened from the late row, the picker is titled for late students.
        assertEquals("迟到", text(picker, R.id.header_title));
        tapStudent(picker, "刘洋");
        // Unlike the form pickers, this one closes on header_more after the tap.
        click(picker, R.id.header_more);
        returnResult(check, picker);

        // The leave row's add tile opens a leave form, which has its own student picker.
        Activity leave = addTo(check, R.id.ll_leave);
        click(leave, R.id.ll_name);
        picker = Backend.follow(leave);
        tapStudent(picker, "赵敏");
        returnResult(leave, picker);
        ((EditText) leave.findViewById(R.id.et_sick_detial)).setText("发烧");
        click(leave, R.id.btn_confirm);
        Backend.waitFor(leave::isFinishing);
        // The leave form's result goes back to the check screen; with three students, one late and
        // one on leave, one is present.
        returnResult(check, leave);
        assertEquals("班级实到人数1人", text(check, R.id.tv_actual));

        // The new leave reloads the register once, the saved check once more: each load sends
        // the chosen day with one time of day.
        click(check, R.id.btn_confirm);
        Backend.waitFor(check::isFinishing);
        Backend.waitFor(() -> register.findViewById(R.id.ll_record_detial).getVisibility() == View.VISIBLE);
        // Three students with one late and one on leave leave one present, shown as 1/3.
        assertEquals("1/3", text(register, R.id.tv_record_num));
        assertEquals("1", text(register, R.id.tv_leave_num));
        assertEquals("1", text(register, R.id.tv_late_num));
        assertEquals("0", text(register, R.id.tv_truancy_num));
        assertEquals(View.VISIBLE, register.findViewById(R.id.btn_update).getVisibility());

        // The student on leave comes back early: the register hears it and counts her present.
        ((ViewGroup) register.findViewById(R.id.ll_leave)).getChildAt(0).performClick();
        // Tapping the student in the register's leave row opens that leave's detail.
        LeaveDetialActivity detail = Backend.follow(register);
        // The early-return section appears once the leave has loaded.
        Backend.waitFor(() -> detail.findViewById(R.id.ll_advance).getVisibility() == View.VISIBLE);
        click(detail, R.id.btn_advance);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(detail::isFinishing);
        waitText(register, R.id.tv_leave_num, "0");
        // The returned student now counts: nobody on leave and two of three present.
        assertEquals("2/3", text(register, R.id.tv_record_num));
    }

    @Test
    public void leaveAppliedShowsOnItsPagesAndIsTrackedWithAPictureThenUndone() throws Exception {
        LeaveListActivity list = open("lina", "ln123456", "学生请假");
        // This teacher's class is the second one.
        waitText(list, R.id.tv_record_class, "一年级2班");

        click(list, R.id.header_more);
        Activity add = Backend.follow(list);
        click(add, R.id.ll_name);
        Activity picker = Backend.follow(add);
        tapStudent(picker, "孙悦");
        returnResult(add, picker);
        ((EditText) add.findViewById(R.id.et_sick_detial)).setText("咳嗽两天");
        click(add, R.id.btn_confirm);
        Backend.waitFor(add::isFinishing);

        ViewPager pages = list.findViewById(R.id.vp_leave_record);
        // Page 0 lists all leaves, page 1 sick and page 2 affair ones, so one sick leave counts on
        // pages 0 and 1 only.
        Backend.waitFor(() -> leaves(pages, 0).getAdapter().getItemCount() == 1);
        assertEquals(1, leaves(pages, 1).getAdapter().getItemCount());
        assertEquals(0, leaves(pages, 2).getAdapter().getItemCount());
        ((EditText) list.findViewById(R.id.et_search)).setText("周");
        idle();
        assertEquals(0, leaves(pages, 0).getAdapter().getItemCount());
        ((EditText) list.findViewById(R.id.et_search)).setText("孙");
        idle();
        View row = rows(leaves(pages, 0)).getChildAt(0);
        assertEquals("孙悦", ((TextView) row.findViewById(R.id.tv_leave_name)).getText().toString());

        row.performClick();
        // The detail is started from the pager fragment's activity, so it is followed from there.
        LeaveDetialActivity detail = Backend.follow(list.getSupportFragmentManager().getFragments().get(0).getActivity());
        waitText(detail, R.id.tv_leave_type, "病假");
        assertEquals("咳嗽两天", text(detail, R.id.tv_leave_describe));
        click(detail, R.id.btn_track);
        TrackIlnessActivity track = Backend.follow(detail);
        ((RadioButton) track.findViewById(R.id.rb_yes)).setChecked(true);
        ((EditText) track.findViewById(R.id.et_hospital)).setText("市一医院");
        ((EditText) track.findViewById(R.id.et_results)).setText("支气管炎");
        click(track, R.id.img_pictrue);
        // The picture tile opens a bottom menu; its album entry starts an image pick whose intent
        // is captured for the reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_tv_album).performClick();
        Intent pick = shadowOf(track).getNextStartedActivity();
        File proof = File.createTempFile("proof", ".png");
        try (FileOutputStream out = new FileOutputStream(proof)) {
            // A real 40 by 30 PNG is written so the track screen can decode the picked picture
            // from its file URI.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(track).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        click(track, R.id.btn_confirm);
        Backend.waitFor(track::isFinishing);

        // Confirming the track closes it and a fresh detail is followed from it, showing the
        // hospital, the healed answer and the proof section.
        detail = Backend.follow(track);
        waitText(detail, R.id.tv_hospital, "市一医院");
        assertEquals("是", text(detail, R.id.tv_heal));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_prove).getVisibility());

        // Undoing the leave, once the dialog is confirmed, closes the detail and empties page 0.
        click(detail, R.id.btn_undo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(detail::isFinishing);
        Backend.waitFor(() -> leaves(pages, 0).getAdapter().getItemCount() == 0);
    }

    /** The list of one of the leave pages (0 all, 1 sick, 2 affair). */
    private static RecyclerView leaves(ViewPager pages, int page) {
        // getItem gives the page's fragment, whose view holds the list; callers rely on that view
        // already existing.
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(page).getView().findViewById(R.id.rcv_leave_list);
    }

    @Test
    public void classBillsShowTheirPaidStateAndTheUnpaidStudents() throws Exception {
        Activity list = open("zhangwei", "zw123456", "班费");
        RecyclerView bills = list.findViewById(R.id.rcv_class_pay_list);
        // Two bills are expected; row 0 is the unpaid one.
        Backend.waitFor(() -> bills.getAdapter().getItemCount() == 2);
        View unpaid = rows(bills).getChildAt(0);
        assertEquals("秋季校服费", ((TextView) unpaid.findViewById(R.id.tv_pay_title)).getText().toString());
        assertEquals("学生应缴: 190.00元/人", ((TextView) unpaid.findViewById(R.id.tv_stu_should_pay)).getText().toString());

        unpaid.performClick();
        ClassPayDetialActivity detail = Backend.follow(list);
        waitText(detail, R.id.tv_describe, "应缴费学生共3人,已缴费1人,待缴费2人");
        // Two unpaid students at 190.00 each give the total 380.00.
        assertEquals("380.00", text(detail, R.id.tv_total_need_pay));
        ViewGroup students = detail.findViewById(R.id.ll_to_pay_stu_list);
        // Only the unpaid students are listed, each with what remains due.
        assertEquals(2, students.getChildCount());
        assertEquals("陈晨", ((TextView) students.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("待缴费190.00元", ((TextView) students.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());

        rows(bills).getChildAt(1).performClick();
        ClassPayDetialActivity paid = Backend.follow(list);
        waitText(paid, R.id.tv_describe, "应缴费学生共3人,已缴费3人,待缴费0人");
        // A fully paid bill shows only the paid section header.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_have_paid_header).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.ll_to_pay_header).getVisibility());
    }

    @Test
    public void addFormsRefuseIncompleteInputAndALeaveEndingBeforeItStarts() throws Exception {
        // One login serves both modules; open clicks the work tab again each time.
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        Activity logs = open(main, "班级日志");
        waitText(logs, R.id.tv_record_class, "一年级1班");
        click(logs, R.id.header_more);
        Activity addLog = Backend.follow(logs);
        pickToday(addLog, R.id.ll_date);
        ((EditText) addLog.findViewById(R.id.et_content)).setText("没有出席名单");
        click(addLog, R.id.btn_confirm);
        // Attendance was left empty, so confirm shows the incomplete-input toast and the form
        // stays open.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(addLog.isFinishing());

        Activity leaves = open(main, "学生请假");
        waitText(leaves, R.id.tv_record_class, "一年级1班");
        click(leaves, R.id.header_more);
        Activity addLeave = Backend.follow(leaves);
        click(addLeave, R.id.ll_name);
        Activity picker = Backend.follow(addLeave);
        tapStudent(picker, "陈晨");
        returnResult(addLeave, picker);
        ((EditText) addLeave.findViewById(R.id.et_sick_detial)).setText("头疼");
        click(addLeave, R.id.ll_end_date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The end date is moved to yesterday so it falls before the start; confirm is then refused
        // with a toast and the form stays open.
        end.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(addLeave, R.id.btn_confirm);
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(addLeave.isFinishing());
    }
}
