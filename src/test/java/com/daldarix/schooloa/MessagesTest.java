package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.unit_message.NewMessageWithAddressbookFragment;
import com.daldarix.schooloa.manager.ContactManager;

import com.daldarix.schooloa.main_unit.unit_message.ClassGroupInformationActivity;
import com.daldarix.schooloa.main_unit.unit_message.ContactActivity;
import com.daldarix.schooloa.main_unit.unit_message.DiscussGroupInformationActivity;
import com.daldarix.schooloa.main_unit.unit_message.GroupInformationActivity;
import com.daldarix.schooloa.main_unit.unit_message.ModifyNoticeActivity;
import com.daldarix.schooloa.main_unit.unit_message.SchoolNoticeActivity;
import com.daldarix.schooloa.main_unit.unit_message.friend.NewFriendListActivity;
import com.daldarix.schooloa.main_unit.unit_message.vote.ClassVoteListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.daldarix.schooloa.event.BooleanHolder;
import com.daldarix.schooloa.event.CalendarPushHolder;
import com.daldarix.schooloa.event.GroupNoticeHolder;
import com.daldarix.schooloa.event.MessageHolder;
import com.daldarix.schooloa.event.NewDynamicNoticeEvent;
import com.daldarix.schooloa.event.PasswordChangedMarker;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.event.SchoolNoticeHolder;
import com.daldarix.schooloa.event.TextHolder;
import com.daldarix.schooloa.event.VerifyPushHolder;
import com.daldarix.schooloa.manager.BadgeCounter;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.FileManagerActivity;
import io.rong.imkit.model.FileInfo;
import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static MainActivity lastMain;

    /**
     * The tabs of the test's main window go, as they go when the window closes: their bus
     * subscribers (two friend lists would answer each other's request counts) leave with them.
     */
    @After
    public void closeTabs() {
        if (lastMain != null) {
            FragmentTransaction transaction = lastMain.getSupportFragmentManager().beginTransaction();
            for (Fragment tab : lastMain.getSupportFragmentManager().getFragments()) {
                transaction.remove(tab);
            }
            transaction.commitNowAllowingStateLoss();
            lastMain = null;
        }
    }

    /** Logs in and opens the messages tab; returns the main window. */
    private static MainActivity messagesTab(String name, String password) throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // what the previous test left queued still finds its session
        RongIM.getInstance().logout(); // and its IM session ends, as a logout ends it
        MainActivity main = Backend.startAndLogin(name, password);
        main.findViewById(R.id.main_tab_message).performClick();
        lastMain = main;
        return main;
    }

    /** Like Backend.waitFor, but lets the app's delayed main-thread work run too (the clock moves 50 ms a round). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }

    /** Lays the window out (tall enough for every row) and finds the view showing exactly text. */
    static View find(View root, String text) {
        if (root.getParent() == null || root.getRootView() == root) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 8000);
        }
        return search(root, text);
    }

    private static View search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the view showing text in the activity and taps it (or the row it sits in). */
    static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) throws InterruptedException {
        waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
    }

    /** The dialog shown last: its window's root view. */
    static View dialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The titles the conversation list shows, top to bottom. */
    private static List<String> rows(Activity main) {
        RecyclerView list = main.findViewById(R.id.message_rcv);
        find(list.getRootView(), "\u0000");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_message_name)).getText().toString());
        }
        return titles;
    }

    private static View row(Activity main, String title) {
        RecyclerView list = main.findViewById(R.id.message_rcv);
        int index = rows(main).indexOf(title);
        return index < 0 ? null : list.getChildAt(index);
    }

    /** A text message from one IM user, as the IM server pushes it to another. */
    static void receive(String to, String from, Conversation.ConversationType type, String target, String text) {
        Message message = Message.obtain(target, type, TextMessage.obtain(text));
        message.setSenderUserId(from);
        ImServer.deliver(to, message);
    }

    private static int unread(String owner, Conversation.ConversationType type, String target) {
        for (Conversation conversation : ImServer.conversations(owner)) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(target)) {
                return conversation.getUnreadMessageCount();
            }
        }
        return -1;
    }

    @Test
    public void messagesTabListsServiceNoticesGroupsThenChatsAndOpensOrDeletesAChat() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        waitFor(() -> rows(main).contains("一年级1班"));
        receive("1001", "1002", Conversation.ConversationType.PRIVATE, "1002", "下午开会");
        waitFor(() -> rows(main).contains("李娜") && rows(main).contains("一年级1班"));

        assertEquals(View.GONE, main.findViewById(R.id.message_tv_status).getVisibility());
        List<String> rows = rows(main);
        assertEquals(Arrays.asList("客服", "消息通知", "东校区教师群", "西校区教师群", "一年级1班"), rows.subList(0, 5));
        assertEquals("1", ((TextView) row(main, "李娜").findViewById(R.id.item_message_unread_count)).getText().toString());

        row(main, "李娜").performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("rong://com.daldarix.schooloa/conversation/private?targetId=1002&title=%E6%9D%8E%E5%A8%9C", chat.getData().toString());
        waitFor(() -> unread("1001", Conversation.ConversationType.PRIVATE, "1002") == 0);

        row(main, "李娜").performLongClick();
        tap(dialog(), "删除会话");
        waitFor(() -> !rows(main).contains("李娜"));
        assertEquals(-1, unread("1001", Conversation.ConversationType.PRIVATE, "1002"));
        row(main, "东校区教师群").performLongClick();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        int unreadNotices = 0;
        for (JsonElement element : backendData().getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (notice.getAsJsonArray("to").contains(new JsonPrimitive("1001")) && !notice.getAsJsonArray("readBy").contains(new JsonPrimitive("1001"))
                    && Integer.parseInt(notice.get("tab").getAsString()) <= 3) {
                unreadNotices++;
            }
        }
        String notices = String.valueOf(unreadNotices);
        assertTrue(unreadNotices > 0);
        waitFor(() -> notices.equals(((TextView) row(main, "消息通知").findViewById(R.id.item_message_unread_count)).getText().toString()));
        row(main, "消息通知").performClick();
        assertEquals(SchoolNoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The connection is lost while the window is away; coming back connects again.
        RongIMClient.getInstance().logout();
        waitFor(() -> main.findViewById(R.id.message_tv_status).getVisibility() == View.VISIBLE);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> main.findViewById(R.id.message_tv_status).getVisibility() == View.GONE);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
    }

    /** The chat opened from the messages tab's row of that title. */
    private static Activity openChat(MainActivity main, String title) throws Exception {
        waitFor(() -> row(main, title) != null);
        row(main, title).performClick();
        return follow(main);
    }

    /** Backend.follow for an implicit intent (the chat's rong:// link): resolved as Android resolves it. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).peekNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            ActivityInfo target = from.getPackageManager().resolveActivity(next, 0).activityInfo;
            next.setClassName(target.packageName, target.name);
        }
        return Backend.follow(from);
    }

    private static EditText chatInput(Activity chat) {
        return (EditText) firstOf(chat.getWindow().getDecorView(), EditText.class);
    }

    private static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The contents of what the user has in that conversation, oldest first. */
    private static List<MessageContent> contents(String owner, Conversation.ConversationType type, String target) {
        List<MessageContent> list = new ArrayList<>();
        for (Message message : ImServer.messages(owner, type, target)) {
            list.add(message.getContent());
        }
        return list;
    }

    /** The backend replacement's state. */
    private static JsonObject backendData() throws Exception {
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(Backend.start());
    }

    /** The chat files the backend replacement has kept, as chat/file/save gave them. */
    private static JsonArray chatFiles() throws Exception {
        return backendData().getAsJsonArray("chatFiles");
    }

    private static String avatarOf(String groupId) {
        try {
            for (JsonElement group : backendData().getAsJsonArray("groups")) {
                if (group.getAsJsonObject().get("GID").getAsString().equals(groupId)) {
                    return group.getAsJsonObject().has("avatar") ? group.getAsJsonObject().get("avatar").getAsString() : "";
                }
            }
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String uncheckedBaseUrl() {
        try {
            return Backend.start().baseUrl();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject chatFile(String fileType, String name) throws Exception {
        for (JsonElement file : chatFiles()) {
            if (file.getAsJsonObject().get("file_type").getAsString().equals(fileType)
                    && file.getAsJsonObject().get("file_name").getAsString().contains(name)) {
                return file.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void groupChatSendsTextAndUploadsPicturesAndFilesBeforeReportingThem() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        Activity chat = openChat(main, "东校区教师群");
        assertEquals("东校区教师群", ((TextView) chat.findViewById(R.id.header_title)).getText().toString());

        chatInput(chat).setText("大家好");
        tap(chat, "发送");
        waitFor(() -> contents("1002", Conversation.ConversationType.GROUP, "9001").stream()
                .anyMatch(c -> c instanceof TextMessage && ((TextMessage) c).getContent().equals("大家好")));
        assertNotNull(find(chat.getWindow().getDecorView(), "大家好"));

        File picture = new File(chat.getCacheDir(), "class-photo.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        tap(chat, "图片");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> contents("1002", Conversation.ConversationType.GROUP, "9001").stream().anyMatch(c -> c instanceof ImageMessage));
        String url = contents("1002", Conversation.ConversationType.GROUP, "9001").stream().filter(c -> c instanceof ImageMessage)
                .map(c -> ((ImageMessage) c).getRemoteUri().toString()).findFirst().get();
        assertTrue(url, url.startsWith(Backend.start().baseUrl()));
        waitFor(() -> uncheckedChatFile("1", "class-photo") != null);
        JsonObject saved = chatFile("1", "class-photo");
        assertEquals(url, saved.get("file_url").getAsString());
        assertEquals("9001", saved.get("receiver").getAsString());
        assertEquals("1", saved.get("type").getAsString());
        assertEquals("7", saved.get("file_size").getAsString());

        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File plan = new File(chat.getCacheDir(), "lesson-plan.txt");
        Files.write(plan.toPath(), "第一课".getBytes(StandardCharsets.UTF_8));
        tap(chat, "文件");
        pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FileManagerActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("sendSelectedFiles", new HashSet<>(Collections.singleton(new FileInfo(plan)))));
        waitFor(() -> uncheckedChatFile("0", "lesson-plan") != null);
        FileMessage file = (FileMessage) contents("1002", Conversation.ConversationType.GROUP, "9001").stream()
                .filter(c -> c instanceof FileMessage).findFirst().get();
        assertEquals(chatFile("0", "lesson-plan").get("file_url").getAsString(), file.getMediaUrl().toString());
    }

    private static JsonObject uncheckedChatFile(String fileType, String name) {
        try {
            return chatFile(fileType, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void groupChatPluginsMentionAndHeaderOpenTheirScreens() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        Activity chat = openChat(main, "东校区教师群");

        tap(chat, "发布公告");
        assertEquals(ModifyNoticeActivity.class.getName(), Backend.nextStarted(chat));
        tap(chat, "班级投票");
        assertEquals(ClassVoteListActivity.class.getName(), Backend.nextStarted(chat));

        chatInput(chat).append("@");
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Activity picker = Backend.follow(chat);
        assertEquals(ContactActivity.class, picker.getClass());
        tap(picker, "李娜");
        assertTrue(picker.isFinishing());
        assertEquals("@李娜 ", chatInput(chat).getText().toString());
        tap(chat, "发送");
        waitFor(() -> contents("1002", Conversation.ConversationType.GROUP, "9001").stream()
                .anyMatch(c -> c instanceof TextMessage && c.getMentionedInfo() != null
                        && c.getMentionedInfo().getMentionedUserIdList().contains("1002")));

        chat.findViewById(R.id.conversation_group_info).performClick();
        assertEquals(GroupInformationActivity.class.getName(), Backend.nextStarted(chat));
    }

    /** Every event the app posts on its bus while it is registered. */
    public static class Events {
        final List<Object> posted = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }

        <T> T last(Class<T> type) {
            for (int i = posted.size() - 1; i >= 0; i--) {
                if (type.isInstance(posted.get(i))) {
                    return type.cast(posted.get(i));
                }
            }
            return null;
        }
    }

    private static void push(String objectName, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        assertTrue(ImServer.push("1001", "system", objectName, json.toString().getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void incomingChatLandsWithUnreadCountAndPushesPostTheirEventsAndBadges() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        waitFor(() -> rows(main).contains("西校区教师群"));
        Events events = new Events();
        EventBus.getDefault().register(events);
        BadgeCounter badges = BadgeCounter.getInstance();
        try {
            receive("1001", "1003", Conversation.ConversationType.GROUP, "9003", "明天停课");
            waitFor(() -> "1".equals(((TextView) row(main, "西校区教师群").findViewById(R.id.item_message_unread_count)).getText().toString()));
            assertEquals(1, unread("1001", Conversation.ConversationType.GROUP, "9003"));
            assertEquals("明天停课", ((TextMessage) events.last(MessageHolder.class).message.getContent()).getContent());

            waitFor(() -> badges.total() > 0); // the notice counts that the tab loads at its start are in
            int schoolNotices = badges.getCount(0);
            push("addSchNoticeMsg", "{\"versionId\":2,\"notifyId\":\"77\",\"title\":\"期末考试安排\"}");
            waitFor(() -> events.last(SchoolNoticeHolder.class) != null);
            assertEquals(schoolNotices + 1, badges.getCount(0));
            assertEquals("77", events.last(SchoolNoticeHolder.class).notifyId);
            waitFor(() -> "期末考试安排".equals(((TextView) row(main, "消息通知").findViewById(R.id.item_message_last_message)).getText().toString()));

            int approvals = badges.getCount(1);
            push("processHandleMsg", "{\"versionId\":2,\"type\":4,\"title\":\"请假审批\"}");
            waitFor(() -> events.last(VerifyPushHolder.class) != null);
            assertEquals(approvals + 1, badges.getCount(1));

            push("addFriMsg", "钱进请求添加你为好友");
            waitFor(() -> events.last(BooleanHolder.class) != null && events.last(BooleanHolder.class).flag);

            events.posted.clear();
            push("changeFriRelationMsg", "");
            waitFor(() -> events.last(RefreshContactEvent.class) != null);

            int calendar = badges.getCount(3);
            push("calendarNotifyMsg", "{\"title\":\"教研活动\"}");
            waitFor(() -> events.last(CalendarPushHolder.class) != null);
            assertEquals(calendar + 1, badges.getCount(3));

            push("dynamicNotifyMsg", "{\"content\":\"赞了你的动态\"}");
            waitFor(() -> events.last(NewDynamicNoticeEvent.class) != null);

            push("addNoticeMsg", "{\"versionId\":2,\"GID\":9001,\"groupName\":\"东校区教师群\",\"content\":\"周五下午大扫除\",\"createUserInfo\":{\"name\":\"李娜\"}}");
            waitFor(() -> events.last(GroupNoticeHolder.class) != null);
            assertTrue(SharedPreferencesUtils.getGroupNotice(main, "9001", "").contains("周五下午大扫除"));

            push("commonPushMsg", "系统今晚维护");
            waitFor(() -> events.last(TextHolder.class) != null);
            assertEquals("系统今晚维护", events.last(TextHolder.class).text);

            push("changePassWordMsg", "{\"versionId\":1,\"newkey\":\"another-session\"}");
            waitFor(() -> events.last(PasswordChangedMarker.class) != null);
            assertTrue(main.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    private static boolean layout(Activity activity) {
        find(activity.getWindow().getDecorView(), "\u0000");
        return true;
    }

    /** Taps the view showing text inside the container (one page of the main window's pager). */
    static void tapIn(Activity activity, int container, String text) throws InterruptedException {
        View root = activity.findViewById(container);
        waitFor(() -> layout(activity) && search(root, text) != null);
        tap(root, text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addressBookContactListAndSearchOpenProfilesThatMessageAndCall() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        main.findViewById(R.id.message_btn_address_book).performClick();
        tapIn(main, R.id.address_book_content, "东校区");
        tapIn(main, R.id.address_book_content, "数学组");
        tapIn(main, R.id.address_book_content, "李娜");
        Activity profile = Backend.follow(main);
        waitFor(() -> text(profile, R.id.user_information_phone).equals("13800000002"));
        assertEquals("李娜", text(profile, R.id.user_information_nick_name));
        assertNotNull(find(profile.getWindow().getDecorView(), "数学组"));

        profile.findViewById(R.id.user_information_btn_send_message).performClick();
        assertEquals("rong://com.daldarix.schooloa/conversation/private?targetId=1002&title=%E6%9D%8E%E5%A8%9C",
                shadowOf(profile).getNextStartedActivity().getData().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the bound clicks take one tap a frame
        profile.findViewById(R.id.user_information_btn_phone).performClick();
        tap(dialog(), "确定");
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        main.findViewById(R.id.message_contact).performClick();
        Activity contacts = Backend.follow(main);
        assertEquals(ContactActivity.class, contacts.getClass());
        tap(contacts, "赵磊");
        assertEquals("1004", shadowOf(contacts).getNextStartedActivity().getStringExtra("KEY_USER_ID"));

        main.findViewById(R.id.message_ll_search).performClick();
        Activity search = Backend.follow(main);
        waitFor(() -> find(search.getWindow().getDecorView(), "李娜") != null);
        RecyclerView results = search.findViewById(R.id.search_rcv);
        int shown = results.getAdapter().getItemCount();
        // Contacts refreshed meanwhile, as a handled friend request does, are listed once.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.daldarix.schooloa.event.RefreshContactEvent());
        assertEquals(shown, results.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.header_title)).setText("王");
        waitFor(() -> find(search.getWindow().getDecorView(), "李娜") == null);
        tap(search, "王芳");
        Activity found = Backend.follow(search);
        waitFor(() -> text(found, R.id.user_information_phone).equals("13800000003"));
        assertNotNull(find(found.getWindow().getDecorView(), "英语组"));
    }

    @Test
    public void friendsTabCountsRequestsAndAcceptingOneMakesAFriend() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        main.findViewById(R.id.message_btn_friend).performClick();
        View friends = main.findViewById(R.id.contact_rcv);
        waitFor(() -> layout(main) && search(friends, "赵磊") != null
                && search(friends, "1") != null);
        assertNotNull(search(friends, "好友申请"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_btn_tip).getVisibility());

        tapIn(main, R.id.contact_rcv, "好友申请");
        Activity requests = Backend.follow(main);
        assertEquals(NewFriendListActivity.class, requests.getClass());
        waitFor(() -> find(requests.getWindow().getDecorView(), "钱进") != null);
        tap(requests, "同意");
        waitFor(() -> find(requests.getWindow().getDecorView(), "已通过") != null);
        waitFor(() -> layout(main) && search(friends, "钱进") != null);
        assertTrue(contents("1005", Conversation.ConversationType.PRIVATE, "1001").stream()
                .anyMatch(c -> c instanceof TextMessage && "firstAddFirends".equals(((TextMessage) c).getExtra())));
        waitFor(() -> layout(main) && findUndo(friends) == View.GONE);
    }

    private static int findUndo(View friends) {
        View badge = friends.findViewById(R.id.layout_add_request_un_do);
        return badge == null ? View.GONE : badge.getVisibility();
    }

    @Test
    public void aMentionInAGroupShowsItsBannerWhenTheChatOpens() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        waitFor(() -> rows(main).contains("东校区教师群") && "1001".equals(RongIMClient.getInstance().getCurrentUserId()));
        TextMessage text = TextMessage.obtain("@张伟 三点开会");
        text.setMentionedInfo(new io.rong.imlib.model.MentionedInfo(Arrays.asList("1001")));
        Message message = Message.obtain("9001", Conversation.ConversationType.GROUP, text);
        message.setSenderUserId("1002");
        ImServer.deliver("1001", message);
        waitFor(() -> !SharedPreferencesUtils.getMention(main, "9001", "").isEmpty());

        row(main, "东校区教师群").performClick();
        Activity chat = org.robolectric.Robolectric.buildActivity(com.daldarix.schooloa.main_unit.unit_message.ConversationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.conversation_ll_notice).getVisibility());
        assertEquals("提到了你", text(chat, R.id.conversation_tv_title));
        assertEquals("@张伟 三点开会", text(chat, R.id.conversation_tv_notice_content));
    }

    @Test
    public void groupAndClassGroupInformationShowTheirSchoolMembersAndParents() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        Activity chat = openChat(main, "西校区教师群");
        chat.findViewById(R.id.conversation_group_info).performClick();
        Activity group = Backend.follow(chat);
        waitFor(() -> text(group, R.id.group_info_school_name).equals("实验学校"));
        assertEquals("全部教师(2人)", text(group, R.id.tv_see_more_members));
        group.findViewById(R.id.group_information_ll_view_all_people).performClick();
        Activity teachers = Backend.follow(group);
        RecyclerView grid = teachers.findViewById(R.id.view_all_people_rcv);
        waitFor(() -> find(grid.getRootView(), "王芳") != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.member_name)).getText().toString());
        }
        assertEquals(Arrays.asList("张伟", "王芳", ""), names); // the grid's last cell is its blank add slot
        tap(teachers, "王芳");
        assertEquals("1003", shadowOf(teachers).getNextStartedActivity().getStringExtra("KEY_USER_ID"));

        Activity classChat = openChat(main, "一年级1班");
        classChat.findViewById(R.id.conversation_group_info).performClick();
        Activity classGroup = Backend.follow(classChat);
        assertEquals(ClassGroupInformationActivity.class, classGroup.getClass());
        waitFor(() -> text(classGroup, R.id.group_info_leader_name).equals("张伟(班主任)"));
        assertEquals("一年级1班", text(classGroup, R.id.group_info_class_name));

        classGroup.findViewById(R.id.ll_group_header).performClick();
        dialog().findViewById(R.id.bottom_menu_tv_album).performClick();
        File picture = new File(classGroup.getCacheDir(), "class-avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult album = shadowOf(classGroup).getNextStartedActivityForResult();
        shadowOf(classGroup).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> avatarOf("9002").startsWith(uncheckedBaseUrl()));

        shadowOf(Looper.getMainLooper()).idle();
        classGroup.findViewById(R.id.group_info_show_all_parent).performClick();
        Activity parents = Backend.follow(classGroup);
        assertEquals("全部家长(3)", text(parents, R.id.header_title));
        tap(parents, "刘洋家长");
        assertEquals("p5001", shadowOf(parents).getNextStartedActivity().getStringExtra("KEY_USER_ID"));
    }

    @Test
    public void discussionIsCreatedShowsItsMembersIsRenamedAndQuit() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        main.findViewById(R.id.message_white_add).performClick();
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_add_discuss).performClick();
        Activity picker = Backend.follow(main);
        for (String name : new String[]{"东校区", "数学组", "李娜", "西校区", "英语组", "王芳"}) {
            tap(picker, name);
        }
        picker.findViewById(R.id.cteate_discussion_tv_btn_ok).performClick();
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Activity chat = follow(picker);
        String id = chat.getIntent().getData().getQueryParameter("targetId");
        assertEquals(new HashSet<>(Arrays.asList("1001", "1002", "1003")), new HashSet<>(ImServer.discussionInfo(id).getMemberIdList()));
        waitFor(() -> text(chat, R.id.header_title).equals("张伟的讨论组"));

        chat.findViewById(R.id.conversation_group_info).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(chat).peekNextStartedActivityForResult();
        Activity info = Backend.follow(chat);
        assertEquals(DiscussGroupInformationActivity.class, info.getClass());
        waitFor(() -> find(info.getWindow().getDecorView(), "王芳") != null);
        // Leaving and coming back twice in quick succession runs two member fetches at once.
        RecyclerView grid = info.findViewById(R.id.discuss_info_rcv);
        int cells = grid.getAdapter().getItemCount();
        for (int i = 0; i < 2; i++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(info);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
        }
        Thread.sleep(500);
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(cells, grid.getAdapter().getItemCount());

        info.findViewById(R.id.discuss_information_ll_view_all_people).performClick();
        Activity members = Backend.follow(info);
        tap(members, "李娜");
        assertFalse(members.isFinishing());
        assertEquals("1002", shadowOf(members).getNextStartedActivity().getStringExtra("KEY_USER_ID"));

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.group_info_group_ll_name).performClick();
        Activity rename = Backend.follow(info);
        ((EditText) rename.findViewById(R.id.new_discussion_name_et)).setText("教研讨论");
        rename.findViewById(R.id.change_discussion_name_tv_btn_ok).performClick();
        waitFor(() -> text(chat, R.id.header_title).equals("教研讨论"));
        assertEquals("教研讨论", ImServer.discussionInfo(id).getName());

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.discuss_info_exit_discuss).performClick();
        waitFor(info::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList("1002", "1003")), new HashSet<>(ImServer.discussionInfo(id).getMemberIdList()));
        shadowOf(chat).receiveResult(opened.intent, shadowOf(info).getResultCode(), null);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void contactListCreatesANamedDiscussionThatOpensWithItsInvitation() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        main.findViewById(R.id.message_contact).performClick();
        Activity contacts = Backend.follow(main);
        contacts.findViewById(R.id.contact_more).performClick();
        tap(dialog(), "新建讨论组");
        waitFor(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        Activity create = Backend.follow(contacts);
        tap(create, "李娜");
        ((EditText) create.findViewById(R.id.create_discuss_et_search)).setText("备课组");
        create.findViewById(R.id.cteate_discussion_tv_btn_ok).performClick();
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Activity chat = follow(create);
        String id = chat.getIntent().getData().getQueryParameter("targetId");
        assertEquals("备课组", ImServer.discussionInfo(id).getName());
        assertEquals(new HashSet<>(Arrays.asList("1001", "1002")), new HashSet<>(ImServer.discussionInfo(id).getMemberIdList()));
        waitFor(() -> find(chat.getWindow().getDecorView(), "你邀请了 李娜 进入讨论组") != null);
    }
}
