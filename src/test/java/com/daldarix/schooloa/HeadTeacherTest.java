package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log.ClassLogDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log.HeadTeacherLogListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The head teacher's office: class logs, student logs, morning check, leaves and class pay. */
@RunWith(RobolectricTestRunner.class)
public class HeadTeacherTest {

    /** Opens one of the head teacher's screens. */
    private static <T extends Activity> T open(String loginName, String password, Class<T> screen) throws Exception {
        Backend.startAndLogin(loginName, password);
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void idle() {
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
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Confirms the date picker that the view opens, on the date it offers (today). */
    private static void pickToday(Activity activity, int id) {
        click(activity, id);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void classLogSavedShowsInTheListAndItsDetail() throws Exception {
        HeadTeacherLogListActivity list = open("zhangwei", "zw123456", HeadTeacherLogListActivity.class);
        waitText(list, R.id.tv_record_class, "一年级1班");

        click(list, R.id.header_more);
        Activity add = Backend.follow(list);
        pickToday(add, R.id.ll_date);
        ((EditText) add.findViewById(R.id.et_attendence)).setText("张伟 李娜");
        ((EditText) add.findViewById(R.id.et_content)).setText("期中考试安排");
        click(add, R.id.btn_confirm);
        Backend.waitFor(add::isFinishing);

        RecyclerView logs = list.findViewById(R.id.rcv_class_log_list);
        Backend.waitFor(() -> logs.getAdapter().getItemCount() > 0);
        View row = rows(logs).getChildAt(0);
        assertEquals("期中考试安排", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("张伟 李娜", ((TextView) row.findViewById(R.id.tv_attendance)).getText().toString());

        row.performClick();
        ClassLogDetialActivity detail = Backend.follow(list);
        waitText(detail, R.id.tv_content, "期中考试安排");
        assertEquals("一年级1班", text(detail, R.id.tv_user_name));
        assertEquals(text(add, R.id.tv_date), text(detail, R.id.tv_time));
    }
}
