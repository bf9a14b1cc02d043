/*
 * Hosts the messaging screen: a three-page ViewPager (messages, address book, friends) driven by
 * three tab labels, plus a search entry, a drop-down menu from the add button, and a tip badge
 * that EventBus events toggle. A tab click moves the pager, and the pager's page listener restyles
 * the tabs, so both paths end in updateTabStyle, whose code is the page index plus one. The views
 * must be looked up in onViewCreated before the listeners and the pager are set up, because both
 * read the view fields. The fragment registers with EventBus there and unregisters in onDestroy.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.FragmentListAdapter;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.event.BooleanHolder;
import com.daldarix.schooloa.main_unit.unit_message.friend.FriendFragment;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.main_unit.unit_message.friend.ScanQRCodeActivity;
import com.daldarix.schooloa.main_unit.unit_message.friend.SearchFriendActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMessageWithAddressbookFragment extends BaseFragment {

    /**
     * Title bar bound by ButterKnife; it is also the anchor for the drop-down menu in
     * showMorePopup.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * Looked up in onViewCreated and hidden at once; nothing else in this class shows it again.
     */
    View friendBtn;
    TextView addressBookTab;
    TextView msgTab;
    TextView friendTab;
    ViewPager viewPager;
    /**
     * Badge that newAddRequestEvent shows or hides according to the event's flag.
     */
    TextView tipView;
    /**
     * The current drop-down menu, or null before the first one is shown; kept so the next add
     * click and onResume can dismiss it.
     */
    PopupWindow morePopup;

    /**
     * Drawable put on whichever tab is selected; the unselected tabs get the primary colour
     * instead.
     */
    int selectedBackground = R.drawable.talk_select;
    int currentTab = 1;

    /**
     * Time in milliseconds of the last accepted BooleanHolder event; because it starts at 0, the
     * first event always passes the one-second throttle.
     */
    long lastEventTime = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment machinery adds the returned view
        // to the container itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_message_with_address_book, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // Events can arrive from now on, but the handler defers its view work to the main thread,
        // which runs only after this method returns, so tipView is assigned by then.
        EventBus.getDefault().register(this);

        friendBtn = findOptionalView(R.id.friend_btn);
        friendBtn.setVisibility(View.GONE);

        addressBookTab = (TextView) findOptionalView(R.id.message_btn_address_book);
        msgTab = (TextView) findOptionalView(R.id.message_btn_msg);
        friendTab = (TextView) findOptionalView(R.id.message_btn_friend);

        viewPager = (ViewPager) findOptionalView(R.id.mseeage_content);
        tipView = (TextView) findOptionalView(R.id.message_btn_tip);


        // Must follow the lookups above, since setting the listeners dereferences the tab fields
        // and the clicks read viewPager.
        setTabClickListeners();

        // The chats, the address book and the friends all read the contact list.
        ContactManager.getInstance().refreshContacts();
        // Builds the pages; from then on the pager's page listener keeps the tab styles in sync
        // with swipes.
        initViewPager();
    }

    @OnClick(R.id.message_ll_search)
    public void onClickSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    @OnClick(R.id.message_white_add)
    public void onClickAdd() {
        // Closes any menu that is still open, so at most one shows before a new one is built.
        if (morePopup != null) morePopup.dismiss();
        showMorePopup();
    }

    /*set onclick listener for every tab*/
    private void setTabClickListeners() {
        addressBookTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onPageSelected styles the tab when the page changes, so only style it here if
                // the address book is already shown.
                if (viewPager.getCurrentItem() == 1) {
                    updateTabStyle(2);
                }
                // Passing false jumps straight to the page without the scroll animation.
                viewPager.setCurrentItem(1, false);
            }
        });

        msgTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Styles the messages tab at once; if the page actually changes, onPageSelected
                // applies the same style again.
                updateTabStyle(1);
                viewPager.setCurrentItem(0, false);
            }
        });

        friendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the messages tab: friends is page 2 and style code 3.
                updateTabStyle(3);
                viewPager.setCurrentItem(2, false);
            }
        });
    }

    /**
     * Highlights one tab and resets the other two to the primary colour with white text. Code 1
     * selects messages, 2 the address book, and any other value the friends tab, so callers pass
     * the page index plus one; for example, page 2 gives code 3.
     */
    private void updateTabStyle(int position) {
        if (position == 1) {
            addressBookTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            addressBookTab.setTextColor(0xFFFFFFFF);

            friendTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            friendTab.setTextColor(0xFFFFFFFF);

            msgTab.setBackgroundResource(selectedBackground);
            msgTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (position == 2) {
            // Logs an analytics event every time the address book is selected, by click or by
            // swipe.
            MobclickAgent.onEvent(getContext(), "查看通讯录");
            msgTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            msgTab.setTextColor(0xFFFFFFFF);

            friendTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            friendTab.setTextColor(0xFFFFFFFF);

            addressBookTab.setBackgroundResource(selectedBackground);
            addressBookTab.setTextColor(getResources().getColor(R.color.colorPrimary));

        } else {
            msgTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            msgTab.setTextColor(0xFFFFFFFF);

            addressBookTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            addressBookTab.setTextColor(0xFFFFFFFF);

            friendTab.setBackgroundResource(selectedBackground);
            friendTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }


    /*create fragment view pager*/
    private void initViewPager() {
        // Page order must match the tab mapping: index 0 is messages, index 1 is the address
        // book and index 2 the friends.
        List<Fragment> content = new ArrayList<>(3);
        content.add(new MessageFragment());
        content.add(new NewAddressBookFragment());
        content.add(new FriendFragment());
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), content);
        // A limit of 3 is more than the two neighbours any page can have, so all three child
        // fragments stay alive while the user switches between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Turns the page index into a tab code (index + 1); any other position is ignored.
                switch (position) {
                    case 0:
                        updateTabStyle(1);
                        break;
                    case 1:
                        updateTabStyle(2);
                        break;
                    case 2:
                        updateTabStyle(3);
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated, so the bus stops delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the menu when the user comes back, for example from a screen the menu launched.
        if (morePopup != null) morePopup.dismiss();
    }

    /**
     * Builds a fresh menu on each call from menu_my_child_more. Of its three entries only the
     * add-discussion one stays visible; the scan and search-user rows are hidden, although they
     * still get click handlers below.
     */
    private void showMorePopup() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.menu_my_child_more, null);

        LinearLayout addDiscuss = (LinearLayout) contentView.findViewById(R.id.tv_add_discuss);
        LinearLayout sweep = (LinearLayout) contentView.findViewById(R.id.tv_sweep);
        LinearLayout addSearchUser = (LinearLayout) contentView.findViewById(R.id.tv_add_search_user);
        sweep.setVisibility(View.GONE);
        addSearchUser.setVisibility(View.GONE);
        // The last argument makes the window focusable, so it takes key input such as Back while
        // it shows.
        morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.setTouchable(true);
        morePopup.setOutsideTouchable(true);
        // A background is set so that, together with setOutsideTouchable, a touch outside
        // dismisses the window.
        morePopup.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        morePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the window's normal handling.
                return false;
            }
        });
        // Anchored below the title bar and shifted right by the title bar's full width.
        morePopup.showAsDropDown(rl_title, rl_title.getWidth(), 0);

        addDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NewCreateDiscussActivity.createIntent(getContext(), "-1"));
            }
        });

        sweep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ScanQRCodeActivity.class));
            }
        });

        addSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchFriendActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Shows or hides the tip badge from the holder's flag and accepts at most one event per
     * second. For example, with an accepted event at t=0 ms, one at 600 ms is dropped even if its
     * flag differs, and one at 1200 ms is accepted. Dropped events leave lastEventTime unchanged.
     */
    @Subscribe
    public void newAddRequestEvent(BooleanHolder holder) {

        if ((System.currentTimeMillis() - lastEventTime) > 1000) {
            lastEventTime = System.currentTimeMillis();
        } else {
            return;
        }
        // A default @Subscribe handler runs on the posting thread, so the view change is moved
        // onto the Android main thread.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (holder.flag) {
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    tipView.setVisibility(View.GONE);
                }
            }
        });

    }
}
