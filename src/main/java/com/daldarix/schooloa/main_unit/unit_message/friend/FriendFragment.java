/*
 * Shows the user's friends in an indexed list with a letter bar for jumping, plus a
 * pending-request count shown by the adapter. On view creation it binds views, subscribes to
 * EventBus and asks ContactManager for friends. Each result rebuilds the adapter and then fetches
 * the new-friend applications to count those still pending. Contact-refresh and request-handled
 * events re-run these loads. The pending count is also broadcast as a BooleanHolder, which this
 * fragment itself receives; addRequestPending is how it tells its own broadcast from others.
 */
package com.daldarix.schooloa.main_unit.unit_message.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.AddressBookAdapter2;
import com.daldarix.schooloa.adapter.AddressBookWithRequestAdapter;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.NewFriendListJson;
import com.daldarix.schooloa.bean.impls.IFriend;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.AddRequestHandledEvent;
import com.daldarix.schooloa.event.BooleanHolder;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.main_unit.unit_message.UserInformationActivity;
import com.daldarix.schooloa.manager.ContactManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendFragment extends BaseFragment {

    @BindView(R.id.contact_rcv)
    IndexableRecyclerView mRecyclerView;

    @BindView(R.id.contact_letter_bar)
    LetterBar mLetterBar;

    @BindView(R.id.contact_tv_hint)
    TextView tv_hint;

    /**
     * Working copy of the friend list handed to the adapter; it is cleared and refilled on each
     * load.
     */
    List<UserInfoBean> users;

    /**
     * Optional override for item clicks and conversation starts; while null, item clicks open the
     * user information screen and conversation starts are ignored.
     */
    AddressBookAdapter2.ContactClickListener selectListener;

    AddressBookWithRequestAdapter adapter;

    /**
     * Set just before this fragment posts its own BooleanHolder, so that onAddRequestGet skips
     * that one event instead of fetching the count again.
     */
    boolean addRequestPending;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_address_book, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registration happens only once the views are bound, since event handlers touch
        // mRecyclerView and the adapter.
        EventBus.getDefault().register(this);

        users = new ArrayList<>();

        loadContacts();
    }

    /**
     * 获取联系人
     */
    private void loadContacts() {
        showProgressingDialog(false, "正在获取联系人");
        fetchFriends();
    }

    /**
     * 获取好友列表
     */
    private void fetchFriends() {
        ContactManager.getInstance().loadFriends(new ContactManager.FriendListCallback() {
            @Override
            public void onResult(boolean operation, List<IFriend> friends) {
                // A null list leaves the current views and the progress dialog as they are; an
                // empty list still rebuilds the adapter.
                if (friends != null) {

                    users.clear();
                    users.addAll(friends);

                    setupRecyclerView();
                    tv_hint.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    dismissProgressingDialog();
                }
            }
        });
    }

    /**
     * 加载完列表后初始化RecyclerView。
     */
    private void setupRecyclerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter is built on every load, so earlier click listeners and the request count
        // are replaced and set again below.
        adapter = new AddressBookWithRequestAdapter(users);
        bindAdapterListeners(adapter);
        mRecyclerView.setAdapter(adapter);

        // Called after the adapter exists, because the count is only applied when adapter is
        // non-null.
        loadApplyCount();

        setupLetterBar();
    }

    private void loadApplyCount() {
        ApiRequests.fetchNewFriends(new ApiRequests.ResultCallback<NewFriendListJson>() {
            @Override
            public void onSuccess(NewFriendListJson result) {
                int pendingCount = 0;
                // Counts applications whose check status is 0; for statuses 0, 1, 0 the count is
                // 2.
                for (NewFriendListJson.ApplyUsersBean applyUsersBean : result.getApplyUsers()) {
                    if (applyUsersBean.getCheckStatus() == 0)
                        pendingCount++;
                }
                if (adapter != null) {
                    adapter.setAddRequestRoles(pendingCount);

                    // The flag must be set before posting: EventBus's default delivery runs
                    // onAddRequestGet on the posting thread during post(), where the flag is read
                    // and cleared.
                    addRequestPending = true;

                    // Carries true when at least one application is pending, so other subscribers
                    // can show or hide an indicator.
                    EventBus.getDefault().post(new BooleanHolder(pendingCount != 0));
                }
            }

            @Override
            public void onError(String message, int errorType, Throwable t) {

            }
        });
    }

    /**
     * 打开新的好友列表，管理请求
     */
    private void openNewFriendList() {
        startActivity(new Intent(getContext(), NewFriendListActivity.class));
    }

    private void setupLetterBar() {
        mLetterBar.setOnLetterSelectListener(new LetterBar.OnLetterSelectListener() {
            @Override
            public void onLetterSelect(int index, String value, boolean fromSlide) {
                // The letter bar's index is passed straight to the list for scrolling.
                mRecyclerView.onScrrowToPosition(index);
            }
        });
    }

    /**
     * 设置好友列表的交互事件。
     */
    protected void bindAdapterListeners(AddressBookWithRequestAdapter adapter) {
        adapter.setClickListener(new AddressBookWithRequestAdapter.AddressBookClickListener() {
            @Override
            public void onItemClick(View itemView , int position, UserInfoBean userBean) {
                // A null user or the entry whose id is "ID_ADD_REQUEST" is the request row, which
                // opens the application list instead of a profile.
                if (userBean != null && !userBean.getIds().equals("ID_ADD_REQUEST")) {
                    if (selectListener != null) {
                        selectListener.onItemClick(itemView, position, userBean);
                    } else {
                        // Concatenating with an empty string passes the id as a String.
                        Intent informationIntent = UserInformationActivity.newIntent(getContext(), "" + userBean.getIds());
                        startActivity(informationIntent);
                    }
                } else {
                    openNewFriendList();
                }
            }

            @Override
            public void onStartConversation(UserInfoBean userBean) {
                if (userBean != null && selectListener != null)
                {
                    selectListener.onStartConversation(userBean);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, int position, UserInfoBean userBean) {
                return false;
            }
        });
    }

    @Subscribe
    public void onRefreshContact(final RefreshContactEvent dataChangeEvent) {
        fetchFriends();
    }

    @Subscribe
    public void onAddUndoChange(final AddRequestHandledEvent undoChange) {
        // A handled request changes how many remain pending, so only the count is refreshed, not
        // the friend list.
        loadApplyCount();
    }

    @Subscribe
    public void onAddRequestGet(final BooleanHolder marker) {
        // Consumes the BooleanHolder this fragment just posted; any other BooleanHolder triggers a
        // fresh count.
        if (addRequestPending) {
            addRequestPending = false;
        } else {
            loadApplyCount();
        }
    }

}
