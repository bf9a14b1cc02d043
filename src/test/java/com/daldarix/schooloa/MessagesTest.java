package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.unit_message.NewMessageWithAddressbookFragment;
import com.daldarix.schooloa.manager.ContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.rong.imlib.ImServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** Logs in and opens the messages tab; returns the main window. */
    private static MainActivity messagesTab(String name, String password) throws Exception {
        MainActivity main = Backend.startAndLogin(name, password);
        main.findViewById(R.id.main_tab_message).performClick();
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
        find(list.getRootView(), "");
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
    private static void receive(String to, String from, Conversation.ConversationType type, String target, String text) {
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
        receive("1001", "1002", Conversation.ConversationType.PRIVATE, "1002", "下午开会");
        MainActivity main = messagesTab("zhangwei", "zw123456");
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
    }
}
