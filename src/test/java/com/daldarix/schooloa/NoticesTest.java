/*
 * Robolectric UI tests that log in to the school app through a local Backend, open its notice,
 * group-notice, vote and approval-list screens, and check what the screens show and what they
 * send. Each test starts from Backend.startAndLogin, moves between screens with click or tap (both
 * run the main looper afterwards) and Backend.follow, and waits on asynchronous loading with
 * Backend.waitFor instead of fixed delays. Results are read from views, toasts, dialogs and
 * started intents, from the Backend's stored JSON, and from the last group message kept by the
 * in-process ImServer. The find helper searches the view tree breadth-first for a shown TextView
 * with exact text, and most lookups here rest on it.
 */
package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldarix.schooloa.bean.ApplyListJson;
import com.daldarix.schooloa.bean.VerifyListJson;
import com.daldarix.schooloa.center_unit.imlib.custom_message.VoteMessage;
import com.daldarix.schooloa.main_unit.mission.receiver.ReceiveTaskDetialActivity;
import com.daldarix.schooloa.main_unit.unit_message.ConversationActivity;
import com.daldarix.schooloa.main_unit.unit_message.NoticeDetialActivity;
import com.daldarix.schooloa.main_unit.unit_message.SchoolNoticeActivity;
import com.daldarix.schooloa.main_unit.unit_message.ViewNoticeActivity;
import com.daldarix.schooloa.main_unit.unit_message.vote.ClassVoteListActivity;
import com.daldarix.schooloa.main_unit.unit_message.vote.ViewOptionActivity;
import com.daldarix.schooloa.main_unit.unit_message.vote.VoteDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.apply.ApplyDetailActivity;
import com.daldarix.schooloa.main_unit.unit_verify.calendar.EventDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Name order: the tests that need no chat first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    // ---- school notices ------------------------------------------------------------------------

    /** Logs in and opens the messages tab. */
    private static MainActivity messagesTab(String name, String password) throws Exception {
        // Every caller passes lina's account, so the chat and vote tests act as IM user 1002.
        MainActivity main = Backend.startAndLogin(name, password);
        // click idles the main looper, so the tab switch has taken effect before the activity is
        // returned.
        click(main.findViewById(R.id.main_tab_message));
        return main;
    }

    /**
     * The school notices, as the messages tab's notices row opens them (MessageFragment starts
     * SchoolNoticeActivity with no extras). Started here after the login: in a test JVM, tapping
     * that row sets off an endless new/friend/list exchange between FriendFragment instances.
     */
    private static SchoolNoticeActivity openSchoolNotices() throws Exception {
        MainActivity main = Backend.startAndLogin("lina", "ln123456");
        // setup() runs the create, start and resume steps, so the notice fragments exist when the
        // caller looks up their lists.
        return Robolectric.buildActivity(SchoolNoticeActivity.class, new Intent(main, SchoolNoticeActivity.class)).setup().get();
    }

    /** The messages tab's row of the class group 一年级1班 (9002) opens its chat. */
    private static Activity openClassGroupChat() throws Exception {
        MainActivity main = messagesTab("lina", "ln123456");
        tap(main, "一年级1班");
        // Consumes the intent MainActivity started for the tapped row, so that later peeks see
        // only intents started after it.
        Intent chat = shadowOf(main).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        // The group tests later read messages stored for owner 1002, so this waits until the IM
        // client has connected as that user before anything is sent.
        Backend.waitFor(() -> "1002".equals(RongIMClient.getInstance().getCurrentUserId()));
        return activity;
    }

    /**
     * Each notice tab is a fragment tagged by its KEY_TYPE argument ("0" to "3" in these tests).
     * Fragments whose view is not built yet are skipped, and an AssertionError names the tab when
     * no fragment matches.
     */
    private static RecyclerView noticeList(SchoolNoticeActivity activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("KEY_TYPE")) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_notice);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * An empty string means the tab shows no badge: it has no custom view, the view has no count,
     * or the count is hidden. For example, with three unread school notices, badge(activity, 0)
     * returns "3".
     */
    private static String badge(SchoolNoticeActivity activity, int tab) {
        View view = ((TabLayout) activity.findViewById(R.id.tab_school_notice)).getTabAt(tab).getCustomView();
        TextView count = view == null ? null : view.findViewById(R.id.tv_un_read);
        return count == null || count.getVisibility() != View.VISIBLE ? "" : count.getText().toString();
    }

    /** Taps the card of the notice with the given title and returns the name of the screen it opened. */
    private static String tapNotice(SchoolNoticeActivity activity, String type, String title) throws Exception {
        RecyclerView list = noticeList(activity, type);
        // A one-element array, because the waitFor lambda must advance the position and a captured
        // local could not be changed.
        int[] row = {0};
        Backend.waitFor(() -> {
            if (find(list, title) != null) {
                return true;
            }
            // Each poll scrolls one row further and wraps to the top through the modulo, so rows
            // that are loaded or bound late are still reached. With 6 items the positions go 0 to
            // 5 and then back to 0. Math.max(1, ...) keeps the modulo defined while the list is
            // still empty.
            list.scrollToPosition(row[0]++ % Math.max(1, list.getAdapter().getItemCount()));
            return false;
        });
        View card = find(list, title);
        // The title is a TextView inside the card, and the tap is handled by the cv_see_notice
        // card, so the search climbs parents until it reaches that card.
        while (card.getId() != R.id.cv_see_notice) {
            card = (View) card.getParent();
        }
        click(card);
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Peeks and does not consume the intent, so the caller can still follow it. Callers that
        // tap again must clear the started intents first.
        return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void schoolNoticesLoadFiveAPageWithUnreadBadgesAndTheUnreadFilter() throws Exception {
        SchoolNoticeActivity activity = openSchoolNotices();
        RecyclerView list = noticeList(activity, "0");
        // The first page holds five notices, and three of them are unread in the all-notices tab.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("3", badge(activity, 0));

        // Reaching the end of the first page loads the next one by cursor.
        Backend.waitFor(() -> {
            // Scrolling to the last row triggers the next-page request. Six items means one more
            // notice came from the cursor.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 6;
        });

        click(activity.findViewById(R.id.header_more));
        // The header's more button opens a popup menu. Its content view is read from the
        // application shadow, because the popup is not part of the activity's view tree.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(find(menu, "未读"));
        // The unread filter reloads the tab with the three unread notices only.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertNotNull(find(list, "期末考试安排"));
    }

    @Test
    public void aTappedNoticeIsMarkedReadAndOpensTheScreenOfItsType() throws Exception {
        SchoolNoticeActivity activity = openSchoolNotices();
        // The task tab starts with one unread notice. The check after the tap shows that opening
        // it clears the badge.
        Backend.waitFor(() -> "1".equals(badge(activity, 1)));

        assertEquals(ReceiveTaskDetialActivity.class.getName(), tapNotice(activity, "1", "任务:整理学生档案"));
        assertEquals("", badge(activity, 1));
        String[][] opens = {{"2", "请假申请待审批", VerifyDetailActivity.class.getName()}, {"2", "抄送:外出申请", VerifyDetailActivity.class.getName()},
                {"2", "您的申请已通过", ApplyDetailActivity.class.getName()}, {"3", "日程提醒:教研会", EventDetialActivity.class.getName()}};
        for (String[] open : opens) {
            // tapNotice only peeks, so without clearing here it would return the screen of the
            // previous tap.
            shadowOf(activity).clearNextStartedActivities();
            // The title is the failure message, so a wrong screen names the notice that opened it.
            assertEquals(open[1], open[2], tapNotice(activity, open[0], open[1]));
        }

        // The server kept the read marks: a new screen counts no unread task or system notice.
        SchoolNoticeActivity again = Robolectric.buildActivity(SchoolNoticeActivity.class).setup().get();
        RecyclerView tasks = noticeList(again, "1");
        Backend.waitFor(() -> tasks.getAdapter().getItemCount() == 1 && noticeList(again, "3").getAdapter().getItemCount() == 1);
        assertEquals("", badge(again, 1));
        assertEquals("", badge(again, 3));
    }

    @Test
    public void noticeDetailShowsTheNoticeAndOpensItsDownloadedAttachment() throws Exception {
        SchoolNoticeActivity list = openSchoolNotices();
        assertEquals(NoticeDetialActivity.class.getName(), tapNotice(list, "0", "期末考试安排"));
        // Backend.follow returns the screen started by the tap, cast to the expected type.
        NoticeDetialActivity detail = Backend.follow(list);
        Backend.waitFor(() -> "期末考试安排".equals(text(detail, R.id.tv_notice_title)));
        assertEquals("发件人:教务处", text(detail, R.id.tv_notice_sender));
        assertEquals("期末考试于一月十日开始，安排见附件。", text(detail, R.id.tv_notice_content));
        assertEquals("东校区", text(detail, R.id.tv_school_name));

        click(detail.findViewById(R.id.download_file));
        AlertDialog files = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("附件1", files.getListView().getAdapter().getItem(0));
        // Choosing the first attachment downloads it and then starts a VIEW intent for the local
        // file.
        files.getListView().performItemClick(null, 0, 0);
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("期末考试安排：一月十日语文，一月十一日数学。",
                new String(Files.readAllBytes(new File(open.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    // ---- group notices -------------------------------------------------------------------------

    /** The chat's header opens the class group's information, whose notices row opens the history. */
    private static ViewNoticeActivity openGroupNotices() throws Exception {
        Activity chat = openClassGroupChat();
        click(chat.findViewById(R.id.conversation_group_info));
        Activity group = Backend.follow(chat);
        click(group.findViewById(R.id.group_info_class_notice));
        ViewNoticeActivity activity = Backend.follow(group);
        ListView list = activity.findViewById(R.id.view_notice_list_view);
        // More than three rows means the list header plus the notices have loaded.
        Backend.waitFor(() -> list.getAdapter().getCount() > 3);
        return activity;
    }

    @Test
    public void theGroupNoticeHistoryHasAHeaderPerMonthOfEachYearAndAFloatingMonthLabel() throws Exception {
        ViewNoticeActivity activity = openGroupNotices();
        ListView list = activity.findViewById(R.id.view_notice_list_view);
        int rows = list.getAdapter().getCount();  // the list header, then the notices, oldest last
        // The two oldest notices are from June 2025 and June 2024: each year's June has its header.
        View june2024 = list.getAdapter().getView(rows - 2, null, list);
        assertEquals(View.VISIBLE, june2024.findViewById(R.id.item_notice_header).getVisibility());
        assertEquals("6月", ((TextView) june2024.findViewById(R.id.item_notice_header)).getText().toString());

        // Scrolled so that the June 2024 notice is at the top, the label shows its month.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Reports the June 2024 row as the first visible item, two rows visible, and rows items in
        // total.
        scroll.onScroll(list, rows - 2, 2, rows);
        TextView label = activity.findViewById(R.id.view_notice_header);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("6月", label.getText().toString());
    }

    @Test
    public void theGroupNoticePublishedSavesTheTypedTitleTellsTheGroupAndReloadsTheHistory() throws Exception {
        ViewNoticeActivity history = openGroupNotices();
        ListView list = history.findViewById(R.id.view_notice_list_view);
        // Row 0 is the list header, and tapping it opens the notice editor.
        click(list.getAdapter().getView(0, null, list));
        Activity modify = Backend.follow(history);

        ((EditText) modify.findViewById(R.id.et_title)).setText("家长会");
        ((EditText) modify.findViewById(R.id.et_notice)).setText("周六开家长会");
        // The more button publishes the notice. The six-character body is below the 15-character
        // minimum, so it is refused with a toast.
        click(modify.findViewById(R.id.header_more));
        assertEquals("群公告字数为15~500", ShadowToast.getTextOfLatestToast());

        // This body is between 15 and 500 characters long, so publishing goes ahead and the editor
        // finishes.
        String content = "本周六上午九点在一年级一班教室召开家长会，请各位老师准时参加。";
        ((EditText) modify.findViewById(R.id.et_notice)).setText(content);
        click(modify.findViewById(R.id.header_more));
        Backend.waitFor(modify::isFinishing);

        // Row 1 is the newest notice, under the header. Its content changes once the history has
        // reloaded after the editor closed.
        Backend.waitFor(() -> content.equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_notice_content)).getText().toString()));
        // Backend.start() gives the running backend. Its private data object holds the stored
        // group notices, and the newest is last.
        JsonArray saved = ((JsonObject) ReflectionHelpers.getField(Backend.start(), "data")).getAsJsonArray("groupNotices");
        assertEquals("家长会", saved.get(saved.size() - 1).getAsJsonObject().get("title").getAsString());
        // lastMessage returns a blank Message while the group has none, so getContent is null and
        // the wait keeps polling.
        Backend.waitFor(() -> lastMessage("1002", "9002").getContent() instanceof TextMessage);
        // The group is told with a text message: the mention-all prefix followed by the notice
        // body.
        assertEquals("@全体成员:" + content, ((TextMessage) lastMessage("1002", "9002").getContent()).getContent());
    }

    // ---- class votes ---------------------------------------------------------------------------

    /** The chat's vote plugin opens the group's votes. */
    private static ClassVoteListActivity openVotes(Activity chat) throws Exception {
        // The plugin is found by its shown label. tap lays out and idles the chat until the label
        // appears.
        tap(chat, "班级投票");
        ClassVoteListActivity activity = Backend.follow(chat);
        RecyclerView list = activity.findViewById(R.id.rv_class_vote);
        // A non-empty list means the group's votes have loaded.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void votesANewVoteWithThreeOptionsAndADeadlineIsListedAndItsCardGoesToTheGroup() throws Exception {
        Activity chat = openClassGroupChat();
        ClassVoteListActivity votes = openVotes(chat);
        RecyclerView list = votes.findViewById(R.id.rv_class_vote);
        // Kept so the new vote can be recognized as exactly one extra row.
        int before = list.getAdapter().getItemCount();
        click(votes.findViewById(R.id.header_more));
        Activity create = Backend.follow(votes);

        ((EditText) create.findViewById(R.id.et_content)).setText("运动会项目");
        ((EditText) create.findViewById(R.id.et_option_1)).setText("跳绳");
        ((EditText) create.findViewById(R.id.et_option_2)).setText("拔河");
        click(create.findViewById(R.id.tv_add_option));
        // tv_add_option adds an option row into this layout. The first child is that new third
        // option.
        ViewGroup added = create.findViewById(R.id.ll_vote_option);
        ((EditText) added.getChildAt(0).findViewById(R.id.et_plate_option)).setText("接力跑");
        // No deadline has been picked yet, so the form rejects the vote with a toast.
        click(create.findViewById(R.id.btn_confirm));
        assertEquals("截止时间必须大于当前时间", ShadowToast.getTextOfLatestToast());

        click(create.findViewById(R.id.ll_over_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 5 is June. The deadline shows as 2098-06-01, far
        // enough ahead to stay after the current time.
        date.updateDate(2098, 5, 1);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date opens the time picker. The shown deadline combines both.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2098-06-01 09:05", text(create, R.id.tv_over_date));
        click(create.findViewById(R.id.btn_confirm));
        Backend.waitFor(create::isFinishing);

        // The list must grow by one and show the new vote, and the third option text confirms the
        // added row was saved.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == before + 1 && find(list, "运动会项目") != null);
        assertNotNull(find(list, "接力跑"));
        // Creating the vote also posts a VoteMessage into the class group.
        Backend.waitFor(() -> lastMessage("1002", "9002").getContent() instanceof VoteMessage);
        // The chat shows the vote card; tapping it opens the vote.
        tap(chat, "运动会项目");
        VoteDetialActivity detail = Backend.follow(chat);
        Backend.waitFor(() -> "运动会项目".equals(text(detail, R.id.tv_vote_content)));
        assertNotNull(find(detail.findViewById(R.id.ll_option_content), "接力跑"));
    }

    @Test
    public void votesVotingUpdatesTheCountsAndTheListAndAnOptionShowsWhoChoseIt() throws Exception {
        ClassVoteListActivity votes = openVotes(openClassGroupChat());
        RecyclerView list = votes.findViewById(R.id.rv_class_vote);
        Backend.waitFor(() -> find(list, "春游地点") != null);
        View row = find(list, "春游地点");
        // Climbs to the list's direct child, the item view, which carries the row's tap handling.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        click(row);
        VoteDetialActivity detail = Backend.follow(votes);
        // The vote starts with one vote cast.
        Backend.waitFor(() -> "共1票".equals(text(detail, R.id.tv_vote_num)));

        click(detail.findViewById(R.id.btn_vote));
        // Voting before choosing an option is refused with a toast.
        assertEquals("请先选择选项", ShadowToast.getTextOfLatestToast());
        // The option label sits inside its option row, and the row handles the selection.
        click((View) find(detail.findViewById(R.id.ll_option_content), "植物园").getParent());
        click(detail.findViewById(R.id.btn_vote));
        Backend.waitFor(() -> "共2票".equals(text(detail, R.id.tv_vote_num)));
        // After voting, the count rises to two and the vote button is hidden, so the user cannot
        // vote twice.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_vote).getVisibility());
        // The list behind the detail learns of the vote and shows the new count.
        Backend.waitFor(() -> find(list, "2票") != null);

        // A tap on an option after voting opens the list of people who chose it.
        click((View) find(detail.findViewById(R.id.ll_option_content), "植物园").getParent());
        ViewOptionActivity voters = Backend.follow(detail);
        assertEquals("共有1人选此项", text(voters, R.id.tv_vote_num));
        RecyclerView people = voters.findViewById(R.id.rcv_vote_people_list);
        // The new voter, lina, appears in the option's people list.
        Backend.waitFor(() -> find(people, "李娜") != null);
    }

    // ---- the approval lists' dates --------------------------------------------------------------

    @Test
    public void anApplicationOrApprovalFromAnEarlierYearKeepsItsYear() {
        String json = "{\"list\":[{\"createTime\":1718366400000,\"updateTime\":0}]}";  // 2024-06-14
        // A timestamp from now, so its date falls in the current year.
        String thisYear = "{\"list\":[{\"createTime\":" + System.currentTimeMillis() + ",\"updateTime\":0}]}";
        Gson gson = new Gson();
        // Both list beans format dates the same way. A date from an earlier year keeps its year in
        // front.
        assertTrue(gson.fromJson(json, ApplyListJson.class).getList().get(0).getDate().startsWith("2024-06-14"));
        assertTrue(gson.fromJson(json, VerifyListJson.class).getList().get(0).getDate().startsWith("2024-06-14"));
        // A current-year date is expected to be 11 characters long, shorter than the year-prefixed
        // form.
        assertEquals(11, gson.fromJson(thisYear, ApplyListJson.class).getList().get(0).getDate().length());
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A click, then the main looper runs, as after a tap (the bound listeners take one click at a time). */
    private static void click(View view) {
        // performClick runs the listener at once. Idling then runs whatever it posted to the main
        // looper, before the next click.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the shown text in the activity and taps the view that handles a tap on it. */
    private static void tap(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Ten seconds in total. Each pass advances the main looper clock by 50 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (find(root, text) == null) {  // delayed work runs too, and the window is laid out tall enough for every row
            // Fails with the missing text once the deadline has passed.
            assertTrue("no " + text, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Measure and layout are needed for list views to bind their rows. The 480 by 4000
            // window is tall enough that every row in these tests is laid out and shown.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 4000);
        }
        View view = find(root, text);
        // The text is often a plain label inside a clickable row, so the search climbs to the
        // nearest ancestor with a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static Message lastMessage(String owner, String groupId) {
        // The in-process server's stored messages for this owner's group conversation, oldest
        // first.
        List<Message> messages = ImServer.messages(owner, Conversation.ConversationType.GROUP, groupId);
        // An empty history gives a blank Message, so callers can test its content without a null
        // check on the message.
        return messages.isEmpty() ? new Message() : messages.get(messages.size() - 1);
    }

    private static String text(Activity activity, int id) {
        // Reads the view's current text, which the wait loops poll until it matches.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown TextView under root whose text is the given one, or null. */
    private static TextView find(View root, String text) {
        // Breadth-first: remove(0) takes the oldest entry, so the shallowest match is returned
        // first.
        List<View> queue = new ArrayList<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.remove(0);
            // isShown requires the view and all its ancestors to be visible and attached. Hidden
            // rows, collapsed headers and dismissed dialogs never match.
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }
}
