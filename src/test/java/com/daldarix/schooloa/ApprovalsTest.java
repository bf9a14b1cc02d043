/*
 * Robolectric tests that drive the application and approval screens against a backend started
 * through the Backend helper. They check results on screen and through direct HTTP calls made as
 * other teacher accounts. Screens are reached by clicking and then following the activity that was
 * started. Pickers and the album are not run; their results are handed back through
 * shadowOf(...).receiveResult. The direct calls log in, take the returned _key and send it with
 * each request; submit and latestOf create the applications that later tests act on. Reason texts
 * carry System.nanoTime() so each run's application can be told apart.
 */
package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarix.schooloa.bean.NewContactListJson;
import com.daldarix.schooloa.main_unit.SelectDoMissionPropleActivity;
import com.daldarix.schooloa.main_unit.SimpleSelectPeopleActivity;
import com.daldarix.schooloa.main_unit.unit_verify.VerifyFragment;
import com.daldarix.schooloa.main_unit.unit_verify.apply.AddApplyActicity;
import com.daldarix.schooloa.main_unit.unit_verify.apply.ApplyDetailActivity;
import com.daldarix.schooloa.main_unit.unit_verify.apply.ApplyListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyCopyToActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyDetailActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyOptionActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyProcessActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Applications and approvals: one teacher applies, the approver handles it, the applicant follows it. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {

    /**
     * The work tab's quick-apply grid must hold two entries, and the first opens AddApplyActicity,
     * whose form has six rows. Submitting it empty must toast and must not open the people picker.
     */
    @Test
    public void teacherAppliesWithAPictureToOneApprover() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        GridView quickApply = workTab(main).findViewById(R.id.gv_view);
        Backend.waitFor(() -> quickApply.getAdapter() != null && quickApply.getAdapter().getCount() == 2);
        quickApply.performItemClick(null, 0, 0);
        AddApplyActicity apply = Backend.follow(main);
        LinearLayout form = apply.findViewById(R.id.rl_apply_form);
        Backend.waitFor(() -> form.getChildCount() == 6);

        click(apply.findViewById(R.id.btn_submit));
        assertEquals("请输入必要信息。", ShadowToast.getTextOfLatestToast());
        assertFalse(startedLast(apply, SimpleSelectPeopleActivity.class));

        // Row 0 takes the reason, row 1 the count and row 4 the picture. The test waits until the
        // picked picture is shown as a bitmap before it submits.
        type(form.getChildAt(0), "家中有事 " + System.nanoTime());
        type(form.getChildAt(1), "2");
        pickPicture(apply, form.getChildAt(4));
        ImageView preview = form.getChildAt(4).findViewById(R.id.img_pictrue);
        Backend.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable);
        click(apply.findViewById(R.id.btn_submit));
        // The submit opens the people picker. Answering it with user 1002 and result code 90010
        // completes the save, after which the list screen is started.
        answer(apply, SimpleSelectPeopleActivity.class, 90010, new Intent().putExtra("KEY_USER_INFO", person("1002")));

        assertEquals(ApplyListActivity.class.getName(), Backend.nextStarted(apply));
        // Reads the new application through the approver account. Option 3011 must equal the typed
        // reason, 3012 the count, and 3015 must be a URL that serves a non-empty body.
        JsonObject seen = call("lina", "ln123456", "process/detail?type=2&campus_id=1&process_id=" + latestOf("zhangwei", "zw123456"));
        JsonArray extend = seen.getAsJsonObject("detail").getAsJsonArray("extend");
        assertEquals(((EditText) form.getChildAt(0).findViewById(R.id.tv_content)).getText().toString(), value(extend, "3011"));
        assertEquals("2", value(extend, "3012"));
        try (InputStream picture = new URL(value(extend, "3015")).openStream()) {
            assertTrue(picture.readAllBytes().length > 0);
        }
    }

    /**
     * First answers the picker with user 9999 and expects a toast asking for an approver. The test
     * then submits again with user 1002 and checks that option 3015 was saved as an http URL.
     */
    @Test
    public void aRefusedSaveIsRetriedWithTheUploadedPictureAndTheFormOnce() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        AddApplyActicity apply = open(main, AddApplyActicity.createIntent(main, "请假申请", "301", 1));
        LinearLayout form = apply.findViewById(R.id.rl_apply_form);
        Backend.waitFor(() -> form.getChildCount() == 6);
        type(form.getChildAt(0), "重试 " + System.nanoTime());
        type(form.getChildAt(1), "1");
        pickPicture(apply, form.getChildAt(4));

        click(apply.findViewById(R.id.btn_submit));
        answer(apply, SimpleSelectPeopleActivity.class, 90010, new Intent().putExtra("KEY_USER_INFO", person("9999")));
        Backend.waitFor(() -> "请选择审批人".equals(ShadowToast.getTextOfLatestToast()));
        click(apply.findViewById(R.id.btn_submit));
        answer(apply, SimpleSelectPeopleActivity.class, 90010, new Intent().putExtra("KEY_USER_INFO", person("1002")));

        assertEquals(ApplyListActivity.class.getName(), Backend.nextStarted(apply));
        JsonObject seen = call("lina", "ln123456", "process/detail?type=2&campus_id=1&process_id=" + latestOf("zhangwei", "zw123456"));
        assertTrue(value(seen.getAsJsonObject("detail").getAsJsonArray("extend"), "3015").startsWith("http://"));
    }

    /**
     * An application saved directly must show first in the applicant's list with its type,
     * approver, state and campus texts. Its detail must contain the reason, and its timeline must
     * hold one pending step with no reply.
     */
    @Test
    public void applicantSeesTheApplicationItsDetailAndTimeline() throws Exception {
        String reason = "外出培训 " + System.nanoTime();
        submit("zhangwei", "zw123456", "1002", reason);
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        click(workTab(main).findViewById(R.id.ll_apply));
        ApplyListActivity list = Backend.follow(main);
        RecyclerView rows = list.findViewById(R.id.apply_rcv);
        Backend.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(texts(rows.getChildAt(0)).containsAll(Arrays.asList("请假申请", "李娜", "正在审核", "东校区")));

        click(rows.getChildAt(0));
        ApplyDetailActivity detail = Backend.follow(list);
        Backend.waitFor(() -> texts(detail.findViewById(R.id.verify_detail_ll)).contains(reason));
        click(detail.findViewById(R.id.header_more));
        VerifyProcessActivity timeline = Backend.follow(detail);
        RecyclerView steps = timeline.findViewById(R.id.verify_process_rcv);
        Backend.waitFor(() -> steps.getChildCount() == 1);
        assertTrue(texts(steps.getChildAt(0)).containsAll(Arrays.asList("李娜", "(待审批)", "批复：暂无")));
    }

    /**
     * Records the work tab's pending badge and the waiting page's item count. It agrees with the
     * first preset reply, expects a refusal until a next approver is chosen, and then picks user
     * 1003.
     */
    @Test
    public void approverAgreesAndPassesItOnAndTheListsReload() throws Exception {
        String id = submit("zhangwei", "zw123456", "1002", "调课 " + System.nanoTime());
        MainActivity main = Backend.startAndLogin("lina", "ln123456");
        View work = workTab(main);
        TextView count = work.findViewById(R.id.tv_approval_count);
        Backend.waitFor(() -> count.getText().length() > 0);
        int counted = Integer.parseInt(count.getText().toString());
        click(work.findViewById(R.id.ll_approval));
        VerifyListActivity list = Backend.follow(main);
        RecyclerView waiting = page(list, 0);
        Backend.waitFor(() -> waiting.getChildCount() > 0);
        int before = waiting.getAdapter().getItemCount();
        click(waiting.getChildAt(0));
        VerifyDetailActivity detail = Backend.follow(list);
        Backend.waitFor(() -> detail.findViewById(R.id.ll_verify).getVisibility() == View.VISIBLE
                && ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString().equals("张伟提交了请假申请"));

        click(detail.findViewById(R.id.btn_agree));
        // Robolectric queues a for-result start in both start lists. Taking it from both keeps it
        // from being seen again as a plain start later.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(detail).getNextStartedActivity();
        // The option screen is built from the captured intent. Its result is delivered to the
        // detail screen by hand once the option screen is finishing.
        VerifyOptionActivity option = Robolectric.buildActivity(VerifyOptionActivity.class, started.intent).setup().get();
        click(((ViewGroup) option.findViewById(R.id.plate_ll_content)).getChildAt(0).findViewById(R.id.plate_content));
        click(option.findViewById(R.id.verify_option_commit));
        assertEquals("请选择审批者", ShadowToast.getTextOfLatestToast());
        click(option.findViewById(R.id.verify_detail_ll_copy_to));
        answer(option, SimpleSelectPeopleActivity.class, 90010, new Intent().putExtra("KEY_USER_INFO", person("1003")));
        click(option.findViewById(R.id.verify_option_commit));
        Backend.waitFor(option::isFinishing);
        shadowOf(detail).receiveResult(started.intent, shadowOf(option).getResultCode(), shadowOf(option).getResultIntent());

        // A badge of 1 is expected to become empty rather than 0, e.g. 3 becomes "2" and 1 becomes
        // "".
        String left = counted == 1 ? "" : String.valueOf(counted - 1);
        Backend.waitFor(() -> waiting.getAdapter().getItemCount() == before - 1 && left.contentEquals(count.getText()));
        assertEquals("2", status("lina", "ln123456", "process/approve/list?type=2&campus_id=1&count=50", id));
        // Runs one second of posted main-thread work before the timeline screen is followed from
        // the detail screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        VerifyProcessActivity timeline = Backend.follow(detail);
        RecyclerView steps = timeline.findViewById(R.id.verify_process_rcv);
        Backend.waitFor(() -> steps.getChildCount() == 2);
        // After agreeing, the first timeline step is the approver's, done and with the reply text,
        // and the second is the chosen next approver, still pending.
        assertTrue(texts(steps.getChildAt(0)).containsAll(Arrays.asList("李娜", "(已审核)", "批复：同意")));
        assertTrue(texts(steps.getChildAt(1)).containsAll(Arrays.asList("王芳", "(待审批)")));
    }

    /**
     * An option screen opened with last argument 1 and answered by the multi-person picker with id
     * 1003 must finish with result code 1002. One opened with 3 finishes after a preset reply is
     * chosen. The status checks then compare handleStatus in the applicant's, the colleague's and
     * the approver's lists.
     */
    @Test
    public void finalPassCopiesTheResultAndRejectEndsTheApplication() throws Exception {
        String passed = submit("zhangwei", "zw123456", "1002", "通过 " + System.nanoTime());
        MainActivity main = Backend.startAndLogin("lina", "ln123456");
        VerifyOptionActivity pass = open(main, VerifyOptionActivity.createIntent(main, passed, null, 1));
        type(pass.findViewById(R.id.verify_option_et_option), "同意");
        click(pass.findViewById(R.id.verify_detail_ll_copy_to));
        answer(pass, SelectDoMissionPropleActivity.class, 374,
                new Intent().putStringArrayListExtra("KEY_ALL_SELECT_IDS", new ArrayList<>(Arrays.asList("1003"))));
        Backend.waitFor(pass::isFinishing);
        assertEquals(1002, shadowOf(pass).getResultCode());

        String rejected = submit("zhangwei", "zw123456", "1002", "驳回 " + System.nanoTime());
        VerifyOptionActivity reject = open(main, VerifyOptionActivity.createIntent(main, rejected, null, 3));
        click(((ViewGroup) reject.findViewById(R.id.plate_ll_content)).getChildAt(0).findViewById(R.id.plate_content));
        click(reject.findViewById(R.id.verify_option_commit));
        Backend.waitFor(reject::isFinishing);

        assertEquals("3", status("zhangwei", "zw123456", "process/list?type=1&campus_id=1", passed));
        assertEquals("2", status("zhangwei", "zw123456", "process/list?type=1&campus_id=1", rejected));
        assertEquals("4", status("wangfang", "wf123456", "process/approve/list?type=4&campus_id=1&count=50", passed));
        assertEquals("1", status("lina", "ln123456", "process/approve/list?type=1&campus_id=1&count=50", rejected));
    }

    /**
     * The copy-to button stays gone until a row is ticked. Copying to user 1003 must toast success
     * and list the application with status 4 in that colleague's type 4 list.
     */
    @Test
    public void approverCopiesCheckedApprovalsToColleagues() throws Exception {
        String id = submit("lina", "ln123456", "1001", "借用教室 " + System.nanoTime());
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        click(workTab(main).findViewById(R.id.ll_approval));
        VerifyListActivity list = Backend.follow(main);
        click(list.findViewById(R.id.header_more));
        VerifyCopyToActivity copy = Backend.follow(list);
        RecyclerView rows = copy.findViewById(R.id.rv_verify);
        Backend.waitFor(() -> rows.getChildCount() > 0);
        assertEquals(View.GONE, copy.findViewById(R.id.btn_copy_to).getVisibility());

        click(rows.getChildAt(0).findViewById(R.id.verify_check_box));
        click(copy.findViewById(R.id.btn_copy_to));
        answer(copy, SelectDoMissionPropleActivity.class, 374,
                new Intent().putStringArrayListExtra("KEY_ALL_SELECT_IDS", new ArrayList<>(Arrays.asList("1003"))));
        Backend.waitFor(copy::isFinishing);
        assertEquals("抄送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", status("wangfang", "wf123456", "process/approve/list?type=4&campus_id=1&count=50", id));
    }

    // ---- the screens --------------------------------------------------------------------------

    private static <T extends Activity> T open(Activity from, Intent intent) throws Exception {
        // Returns what Backend.follow gives for the start just made from the given activity.
        from.startActivity(intent);
        return Backend.follow(from);
    }

    /** The work tab's view, shown as the teacher shows it. */
    private static View workTab(MainActivity main) {
        // Clicks the tab, then returns the view of the first VerifyFragment among the activity's
        // fragments; if there is none, the test fails.
        click(main.findViewById(R.id.main_tab_work));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VerifyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no work tab");
    }

    private static void click(View view) {
        // Idling the main looper runs whatever the click posted before the test checks the result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View field, String text) {
        // Accepts either an EditText or a form row that holds one with id tv_content.
        EditText edit = field instanceof EditText ? (EditText) field : field.findViewById(R.id.tv_content);
        edit.setText(text);
    }

    /** The one page of VerifyListActivity's pager at this position (type order 0, 2, 3, 1, 4). */
    private static RecyclerView page(VerifyListActivity list, int position) {
        ViewPager pager = list.findViewById(R.id.vp_verify);
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so after the
        // pager shows the position, the page's fragment is found by that tag.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_verify + ":" + position)
                .getView().findViewById(R.id.rv_verify);
    }

    /** Picks a picture from the album for the picture field, as the album app would answer. */
    private static void pickPicture(Activity activity, View field) throws Exception {
        click(field.findViewById(R.id.img_pictrue));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_tv_album));
        // An 8×8 black PNG in a temp file is returned as the album's pick, so the preview decodes
        // a real image.
        File png = File.createTempFile("album", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        // Fails unless the album entry started an ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers, as the picker would, the screen that the activity started for a result last. */
    private static void answer(Activity from, Class<?> picker, int resultCode, Intent data) throws Exception {
        // Waits until the activity's latest for-result start targets the picker class. It then
        // takes that start from both start lists and delivers the given result to the activity.
        Backend.waitFor(() -> startedLast(from, picker));
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(started.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean startedLast(Activity from, Class<?> type) {
        // peek leaves the start queued for answer to take later; a start with no component never
        // matches.
        ShadowActivity.IntentForResult last = shadowOf(from).peekNextStartedActivityForResult();
        return last != null && last.intent.getComponent() != null && last.intent.getComponent().getClassName().equals(type.getName());
    }

    /** A colleague as the contact list holds one, which is what SimpleSelectPeopleActivity hands back. */
    private static NewContactListJson.ColleaguesBean.SchoolUsers.UsersBean person(String userId) {
        // Builds the user bean from JSON, with userID and nick both set to the id and campus 1.
        return new Gson().fromJson("{\"userID\":\"" + userId + "\",\"nick\":\"" + userId + "\",\"avatar\":\"\",\"campusId\":\"1\"}",
                NewContactListJson.ColleaguesBean.SchoolUsers.UsersBean.class);
    }

    /**
     * Collects the text of every TextView under the view depth-first, in child order; a view of
     * any other kind adds nothing.
     */
    private static ArrayList<String> texts(View view) {
        ArrayList<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    // ---- another teacher's client, straight to the backend replacement --------------------------

    private static JsonObject call(String login, String password, String pathAndQuery) throws Exception {
        // Logs in afresh on every call and appends &_key to pathAndQuery, so the path must already
        // contain a '?'.
        String base = Backend.start().baseUrl();
        String key = get(base + "yxy/teacher/login?login_name=" + login + "&auth_str=" + password).get("_key").getAsString();
        return get(base + "yxy/teacher/" + pathAndQuery + "&_key=" + key);
    }

    private static JsonObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Submits a leave application in campus 1 and returns its id. */
    private static String submit(String login, String password, String approverId, String reason) throws Exception {
        // Sends only options 3011 and 3012, with the reason and a count of 1, and no file.
        String extend = "[{\"optionsID\":\"3011\",\"optionsValue\":\"" + reason + "\"},{\"optionsID\":\"3012\",\"optionsValue\":\"1\"}]";
        JsonObject saved = call(login, password, "process/apply/save?process_id=301&campus_id=1&file=&approver_id=" + approverId
                + "&extend=" + URLEncoder.encode(extend, StandardCharsets.UTF_8));
        // A status of 1 counts as a successful save. The new id is then read from the applicant's
        // own list.
        assertEquals(1, saved.get("status").getAsInt());
        return latestOf(login, password);
    }

    private static String latestOf(String login, String password) throws Exception {
        // Takes the first row of the applicant's type 1 list; the tests use it as the newest
        // application.
        return call(login, password, "process/list?type=1&campus_id=1").getAsJsonArray("list").get(0).getAsJsonObject()
                .get("processID").getAsString();
    }

    /** The handleStatus that a list shows for one application, or null when it does not list it. */
    private static String status(String login, String password, String list, String id) throws Exception {
        // Searches the list by processID and returns null when the id is absent.
        for (JsonElement item : call(login, password, list).getAsJsonArray("list")) {
            if (item.getAsJsonObject().get("processID").getAsString().equals(id)) {
                return item.getAsJsonObject().get("handleStatus").getAsString();
            }
        }
        return null;
    }

    private static String value(JsonArray extend, String optionsId) {
        // Returns the value of the first field whose optionsID matches, or null when no field
        // matches.
        for (JsonElement field : extend) {
            if (field.getAsJsonObject().get("optionsID").getAsString().equals(optionsId)) {
                return field.getAsJsonObject().get("optionsValue").getAsString();
            }
        }
        return null;
    }
}
