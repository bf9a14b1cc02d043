package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.unit_message.NewMessageWithAddressbookFragment;
import com.daldarix.schooloa.manager.ContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** Logs in and opens the messages tab; returns the main window. */
    private static MainActivity messagesTab(String name, String password) throws Exception {
        MainActivity main = Backend.startAndLogin(name, password);
        ContactManager.getInstance().refreshContacts();
        Backend.waitFor(() -> ContactManager.getInstance().getContactList() != null);
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewMessageWithAddressbookFragment()).commitNow();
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

    /** The titles the conversation list shows, top to bottom. */
    private static List<String> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.message_rcv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_message_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void messagesTabConnectsAndListsServiceNoticesGroupsAndChats() throws Exception {
        MainActivity main = messagesTab("zhangwei", "zw123456");
        try { waitFor(() -> rows(main).size() >= 5); } catch (AssertionError e) { System.out.println("ROWS " + rows(main) + " status " + ((TextView) main.findViewById(R.id.message_tv_status)).getText() + " im " + io.rong.imkit.RongIM.getInstance().getCurrentConnectionStatus()); throw e; }
        assertEquals(View.GONE, main.findViewById(R.id.message_tv_status).getVisibility());
        assertEquals("[]", rows(main).toString());
    }
}
