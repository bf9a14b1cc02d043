package com.daldarix.schooloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.daldarix.schooloa.main_unit.unit_verify.VerifyFragment;
import com.daldarix.schooloa.main_unit.unit_verify.apply.AddApplyActicity;
import com.daldarix.schooloa.main_unit.unit_verify.calendar.CalendarActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check.MorningRegisterActivity;
import com.daldarix.schooloa.manager.BadgeCounter;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** The main window and its work tab, from the start. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    /**
     * Tabs are hidden and shown rather than replaced, so the visible tab is the first fragment
     * that is not hidden. If every fragment is hidden, the method returns null.
     */
    static Fragment shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsStayAliveBadgeCountsAndAnotherClientLogsTheTeacherOut() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        assertEquals("NewMessageWithAddressbookFragment", shownTab(main).getClass().getSimpleName());
        main.findViewById(R.id.main_tab_work).performClick();
        assertTrue(shownTab(main) instanceof VerifyFragment);
        // Four fragments sit in the manager once the work tab is open. The Me-and-back switches
        // below must still land on a VerifyFragment.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.main_tab_work).performClick();
        assertTrue(shownTab(main) instanceof VerifyFragment);

        // The six unread notices, counted once the messages tab has loaded them, and the IM unread
        // count (two chat messages from 李娜) together.
        Backend.waitFor(() -> BadgeCounter.getInstance().total() == 6 && RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // Two private messages from 1002 to 1001 add two IM unread messages to the six notices, so
        // the badge must read "8".
        MessagesTest.receive("1001", "1002", Conversation.ConversationType.PRIVATE, "1002", "下午开会");
        MessagesTest.receive("1001", "1002", Conversation.ConversationType.PRIVATE, "1002", "带上教案");
        // getText returns a CharSequence, so contentEquals compares it without needing a String.
        Backend.waitFor(() -> "8".contentEquals(((TextView) main.findViewById(R.id.main_message_badge)).getText()));

        // The conversation-list link arrives through onNewIntent while the work tab is showing. It
        // must bring the messages tab back to the front.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("rong://com.daldarix.schooloa/conversationlist"));
        main.onNewIntent(link);
        assertEquals("NewMessageWithAddressbookFragment", shownTab(main).getClass().getSimpleName());

        // Connecting account 1001 from another client must finish the window, route back to
        // ActivityRouter and empty the stored user JSON.
        ImServer.connectFromOtherClient("1001");
        Backend.waitFor(main::isFinishing);
        assertEquals(ActivityRouter.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtils.getUserInfoJson(main, ""));
    }

    @Test
    public void workTabOpensTheOfficeScreensAndFollowsTheCampusSwitch() throws Exception {
        MainActivity main = Backend.startAndLogin("zhangwei", "zw123456");
        main.findViewById(R.id.main_tab_work).performClick();
        View work = shownTab(main).getView();
        TextView title = work.findViewById(R.id.header_title);
        GridView offices = work.findViewById(R.id.gv_view_oa);
        GridView apply = work.findViewById(R.id.gv_view);
        // Both grids fill from server replies. The wait needs the two apply entries and the six
        // office entries that the east campus has.
        Backend.waitFor(() -> apply.getAdapter().getCount() == 2 && offices.getAdapter().getCount() == 6);
        assertEquals("东校区", title.getText().toString());

        // Office position 2 opens morning registration. Apply position 1 then carries process ID
        // "302" in its intent.
        offices.performItemClick(null, 2, 2);
        assertEquals(MorningRegisterActivity.class.getName(), Backend.nextStarted(main));
        apply.performItemClick(null, 1, 1);
        Intent applyIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddApplyActicity.class.getName(), applyIntent.getComponent().getClassName());
        assertEquals("302", applyIntent.getStringExtra("KEY_PROCESS_ID"));
        work.findViewById(R.id.header_more).performClick();
        Intent calendar = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar receives today's date formatted as YYYY_MM_DD.
        assertEquals(DateUtil.DateToString(new Date(), DateUtil.DateStyle.YYYY_MM_DD), calendar.getStringExtra("KEY_DATE"));

        // Tapping the title opens the campus picker dialog, and item 1 is 西校区.
        work.findViewById(R.id.ll_title).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        Backend.waitFor(() -> apply.getAdapter().getCount() == 1);
        assertEquals("西校区", title.getText().toString());
        // The west campus has no office entries, so the office grid is empty and hidden while the
        // apply grid keeps one entry.
        assertEquals(0, offices.getAdapter().getCount());
        assertEquals(View.GONE, offices.getVisibility());
        // Reading the session back after clear() shows the switch was stored: companyID "2" is the
        // west campus.
        UserSession.getInstance().clear();
        assertEquals("2", UserSession.getInstance().getUserInfo().getCompany().getCompanyID());
    }
}
