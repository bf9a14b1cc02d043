package com.daldarix.schooloa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.event.IndexedTextHolder;
import com.daldarix.schooloa.event.InvalidUserInfoEvent;
import com.daldarix.schooloa.event.KickedOfflineEvent;
import com.daldarix.schooloa.event.LoginRequiredEvent;
import com.daldarix.schooloa.event.MarkerH;
import com.daldarix.schooloa.event.NotLoggedInEvent;
import com.daldarix.schooloa.event.PasswordChangedMarker;
import com.daldarix.schooloa.event.PositionHolder;
import com.daldarix.schooloa.event.UserInfoMissingEvent;
import com.daldarix.schooloa.main_unit.calendar.ToDoFragment;
import com.daldarix.schooloa.main_unit.unit_me.MeFragment;
import com.daldarix.schooloa.main_unit.unit_message.NewMessageWithAddressbookFragment;
import com.daldarix.schooloa.main_unit.unit_verify.VerifyFragment;
import com.daldarix.schooloa.manager.BadgeCounter;
import com.daldarix.schooloa.utils.APPLogoutUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's main screen, opened after login: the messages, work, to-do and me tabs. All four
 * fragments are added once and only shown or hidden, so their views (and their EventBus
 * registrations) live as long as this window. A forced logout event leads back to the launcher.
 */
public class MainActivity extends BaseActivity {
    public static final int TAB_MESSAGE = 0;

    private final int[] tabIds = {R.id.main_tab_message, R.id.main_tab_work, R.id.main_tab_todo, R.id.main_tab_me};
    private final Fragment[] tabs = new Fragment[4];
    private TextView messageBadge;
    /** The IM unread count, as the last PositionHolder gave it. */
    private int unreadMessages;
    private boolean loggedOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        messageBadge = (TextView) findViewById(R.id.main_message_badge);
        tabs[0] = new NewMessageWithAddressbookFragment();
        tabs[1] = new VerifyFragment();
        tabs[2] = new ToDoFragment();
        tabs[3] = new MeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            transaction.add(R.id.main_content, tabs[i]);
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        transaction.commitNow();
        EventBus.getDefault().register(this);
        io.rong.eventbus.EventBus.getDefault().register(this);
        showTab(TAB_MESSAGE);
    }

    /** A notification (KEY_NOTIFYCATION_ID) or the rong://<package>/conversationlist link opens the messages tab. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Uri data = intent.getData();
        if (intent.hasExtra("KEY_NOTIFYCATION_ID") || (data != null && "/conversationlist".equals(data.getPath()))) {
            showTab(TAB_MESSAGE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMessageBadge();
    }

    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            findViewById(tabIds[i]).setSelected(i == index);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /** The messages tab's badge: the IM unread count plus the notice badges. */
    private void updateMessageBadge() {
        int count = unreadMessages + BadgeCounter.getInstance().total();
        messageBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        messageBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCount(PositionHolder holder) {
        unreadMessages = holder.position;
        updateMessageBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOffline(KickedOfflineEvent event) {
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotLoggedIn(NotLoggedInEvent event) {
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordChanged(PasswordChangedMarker event) {
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoMissing(UserInfoMissingEvent event) {
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRequired(LoginRequiredEvent event) {
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoCampus(MarkerH event) {
        logout();
    }

    /** Index 4: the IM token was refused. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImConnectResult(IndexedTextHolder holder) {
        if (holder.index == 4) {
            logout();
        }
    }

    /** Posted on the IM's own bus, on whatever thread read the stored session. */
    public void onEvent(InvalidUserInfoEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logout();
            }
        });
    }

    private void logout() {
        if (loggedOut) {
            return;
        }
        loggedOut = true;
        EventBus.getDefault().unregister(this);
        io.rong.eventbus.EventBus.getDefault().unregister(this);
        APPLogoutUtil.logout(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!loggedOut) {
            EventBus.getDefault().unregister(this);
            io.rong.eventbus.EventBus.getDefault().unregister(this);
        }
    }
}
