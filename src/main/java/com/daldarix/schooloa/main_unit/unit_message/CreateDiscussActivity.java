/*
 * Lets the user pick contacts either to start a new RongIM discussion or to add people to an
 * existing one, chosen by whether the intent carries the id "-1". onCreate stores discussionId and
 * calls loadContacts. Once ContactManager returns every user, the list is built at once for a new
 * discussion; for an existing one, loadDiscussion first fetches the current member ids.
 * buildContactList wraps each user in a ContactItem with locked or free state, and showContacts
 * hands the rows to CreateGroupAdapter, whose check callbacks keep selectedRongIds and
 * selectedUsers in step. onClickOk then creates or extends the discussion, inserts a local notice
 * naming the invited users, and finishes.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.CreateGroupAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.impls.IInviteUserBean;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.UserUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class CreateDiscussActivity extends BaseActivity {

    // "-1" means a new discussion is created instead of adding members to an existing one
    public static Intent createIntent(Context context, String id) {
        Intent it = new Intent(context, CreateDiscussActivity.class);
        // A null id and an empty id both fall into this branch, so callers may pass either to mean
        // a new discussion.
        if (TextUtils.isEmpty(id)) {
            it.putExtra("KEY_DISCUSSION_ID", "-1");
        } else {
            it.putExtra("KEY_DISCUSSION_ID", id);
        }

        return it;
    }

    @BindView(R.id.header_title) TextView tv_title;
    @BindView(R.id.create_discuss_tv_hint) TextView tv_hint;
    @BindView(R.id.create_discuss_rcv) IndexableRecyclerView mRecyclerView;
    @BindView(R.id.create_discuss_letter_bar)
    LetterBar mLetterBar;
    @BindView(R.id.create_discuss_et_search) EditText et_search;

    private void initTitle() {
        tv_title.setText("讨论组");
    }

    /**
     * Rows handed to the adapter. Built rows are appended with addAll, not swapped in.
     */
    List<IInviteUserBean> inviteUsers = new ArrayList<>();
    /**
     * Parallel to selectedUsers. This list holds the Rong ids sent to RongIM, and the other holds
     * the beans whose names go into the notice message. Only rows the user ticks enter them, never
     * pre-locked ones.
     */
    List<String> selectedRongIds = new ArrayList<>();
    List<IInviteUserBean> selectedUsers = new ArrayList<>();
    /**
     * Set in the loadContacts callback. buildContactList reads it, so it must be filled before the
     * list is built.
     */
    List<UserInfoBean> userList;
    /**
     * Filled only when editing an existing discussion; these are Rong ids, not user ids.
     */
    List<String> discussionMemberIds;
    public String discussionId;

    /**
     * Adapts a UserInfoBean to IInviteUserBean. Only the icon and name, the ids and the roles come
     * from the wrapped user; campus id returns "" and phone, position and subject return null.
     * checkable false marks a row the user cannot toggle, and checked is the state the adapter
     * displays.
     */
    private class ContactItem implements IInviteUserBean {

        public ContactItem(boolean b, UserInfoBean userInfoBean) {
            this.checkable = b;
            this.userInfo = userInfoBean;
        }

        boolean checkable = true;
        boolean checked = false;
        UserInfoBean userInfo;

        public void setChecked(boolean ch) {
            checked = ch;
        }

        @Override
        public boolean checkable() {
            return checkable;
        }

        @Override
        public String getCampusId() {
            return "";
        }

        @Override
        public Pair<String, String> getHeaderIconWithName() {
            return userInfo.getHeaderIconWithName();
        }

        @Override
        public String getIds() {
            return userInfo.getIds();
        }

        @Override
        public String getPhone() {
            return null;
        }

        @Override
        public String getPosition() {
            return null;
        }

        @Override
        public String getRoles() {
            return userInfo.getRoles();
        }

        @Override
        public String getTeachSubject() {
            return null;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }
    }

    private void loadContacts() {
        showProgressingDialog(false, "正在获取联系人");
        ContactManager.getInstance().collectAllUsers(new ContactManager.ContactCollectionCallback() {

            @Override
            public void onResult(boolean isAllIntegrity, List<UserInfoBean> list) {
                dismissProgressingDialog();
                userList = list;
                // With a null id neither branch runs, so no rows and no hint are shown.
                if(discussionId != null ) {
                    if(discussionId.equals("-1")) {
                        buildContactList();
                        // The search field is shown only when creating; onClickOk reads its text
                        // as the new discussion's name.
                        et_search.setVisibility(View.VISIBLE);
                    } else{
                        loadDiscussion();
                    }
                }
            }
        });
    }
    private void loadDiscussion() {
        // On error only a toast appears and the contact list is never built. On success the raw
        // result is cast to Discussion.
        RongIM.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast("获取讨论组信息失败");
            }

            @Override
            public void onSuccess(Object o) {
                onDiscussionLoaded((Discussion)o);
            }
            public void onDiscussionLoaded(Discussion discussion) {
                discussionMemberIds = discussion.getMemberIdList();
                buildContactList();

            }
        });

    }

    private void buildContactList() {
        UserLoginJson loginJson = UserSession.getInstance().getUserInfo();
        // Without a logged-in user nothing is built and the screen stays empty.
        if (loginJson != null) {
            Disposable disposable = Observable.just(discussionId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(new Function<String, List<IInviteUserBean>>() {
                @Override
                public List<IInviteUserBean> apply(String discussionId) throws Exception {
                    // Each user yields exactly one item, so the list is sized to userList up
                    // front.
                    List<IInviteUserBean> list = new ArrayList<>(userList.size());
                    String myID = loginJson.getUser().getUserID();
                    // New discussion: the current user's row is locked and pre-checked, and every
                    // other row is free.
                    if(discussionId.equals("-1")) {
                        for (UserInfoBean userInfoBean : userList) {
                            if(userInfoBean.getIds().equals(myID) ) {
                                CreateDiscussActivity.ContactItem item = new CreateDiscussActivity.ContactItem(false, userInfoBean);
                                item.setChecked(true);
                                list.add(item);
                            } else {
                                list.add(new CreateDiscussActivity.ContactItem(true, userInfoBean));
                            }
                        }
                    }else {
                        // Edit mode with no known members leaves every row free, including the
                        // current user's.
                        if (discussionMemberIds == null || discussionMemberIds.size() == 0) {
                            for (UserInfoBean userInfoBean : userList) {
                                list.add(new CreateDiscussActivity.ContactItem(true, userInfoBean));
                            }

                        } else {
                            // Existing members and the current user are shown checked and cannot be toggled
                            for (UserInfoBean userInfoBean : userList) {
                                boolean checkable = true;
                                for (String rongId : discussionMemberIds) {
                                    // Member ids are Rong ids, so each is turned back into a
                                    // target id before it is compared with the user's id. For
                                    // example, if the members include the Rong id of user "42",
                                    // the row for user 42 is locked.
                                    String targetId = UserUtils.getTargetIdByRongId(rongId);
                                    if (targetId.equals("" + userInfoBean.getIds())) {
                                        checkable = false;
                                        break;
                                    }
                                }
                                if (userInfoBean.getIds().equals(myID)) {
                                    checkable = false;
                                }
                                CreateDiscussActivity.ContactItem item = new CreateDiscussActivity.ContactItem(checkable, userInfoBean);
                                // Checked mirrors locked: existing members and the current user
                                // show as ticked. They never reach selectedRongIds, because only
                                // onCheckChanged adds to it.
                                item.setChecked(!checkable);
                                list.add(item);

                            }
                        }
                    }
                    return list;

                }
            }).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onContactsBuilt((List)o);
                }
                public void onContactsBuilt(List<IInviteUserBean> list) throws Exception {
                    inviteUsers.addAll(list);
                    showContacts();
                }

            });
            // The subscription is kept in the base class's disposableList with the activity's
            // other subscriptions.
            disposableList.add(disposable);
        }
    }

    private void showContacts() {
        // An empty result shows a "no contacts" hint instead of the list.
        if (inviteUsers.size() == 0) {
            tv_hint.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            tv_hint.setText("暂无联系人");
        } else {
            tv_hint.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            CreateGroupAdapter adapter = new CreateGroupAdapter(inviteUsers);
            adapter.setCheckListener(new CreateGroupAdapter.GroupCheckListener() {
                @Override
                public boolean onItemLongClick(View view, int pos, IInviteUserBean item) {
                    return false;
                }

                @Override
                public void onItemClick(View view, int pos, IInviteUserBean item) {

                }

                @Override
                public void onCheckChanged(boolean isChecked, IInviteUserBean item) {
                    ((ContactItem) item).setChecked(isChecked);
                    // The item's own flag is set first so the adapter redraws it correctly.
                    // ContactItem does not override equals, so selectedUsers.remove matches the
                    // same instance the adapter passed in. The Rong id is rebuilt from getIds, the
                    // reverse of the conversion used when the list is built, and String equality
                    // removes one matching entry.
                    if (isChecked) {
                        selectedRongIds.add(UserUtils.getTargetRongId(item.getIds()));
                        selectedUsers.add(item);
                    } else {
                        selectedUsers.remove(item);
                        selectedRongIds.remove(UserUtils.getTargetRongId(item.getIds()));
                    }
                }

            });
            mRecyclerView.setAdapter(adapter);
            setupLetterBar();
        }
    }

    private void setupLetterBar() {
        // Each letter-bar selection passes its index straight to the recycler view's scroll
        // method.
        mLetterBar.setOnLetterSelectListener(new LetterBar.OnLetterSelectListener() {
            @Override
            public void onLetterSelect(int index, String letter, boolean isTouchDown) {
                mRecyclerView.onScrrowToPosition(index);
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.cteate_discussion_tv_btn_ok)
    public void onClickOk() {
        // Locked rows never enter selectedRongIds, so this requires at least one newly ticked
        // user.
        if (selectedRongIds.size() == 0) {
            showToast("请选择至少一个不在群里的用户");
            return;
        }

        UserLoginJson loginJson = UserSession.getInstance().getUserInfo();
        if (loginJson != null) {
            showProgressingDialog(false, "正在创建讨论组");
            // discussionId is the value stored in onCreate; "-1" means create, anything else means
            // add members.
            if(discussionId.equals("-1")) {
                String name = et_search.getText().toString();
                // An empty name defaults to the user's name followed by the suffix "'s discussion
                // group".
                if (TextUtils.isEmpty(name))
                    name = loginJson.getUser().getName()+"的讨论组";
                // name may be reassigned, so it cannot be captured by the callback below; title is
                // an effectively final copy.
                String title = name;
                RongIM.getInstance().createDiscussion(name, selectedRongIds, new RongIMClient.CreateDiscussionCallback() {

                    public void onDiscussionCreated(String discussionId) {
                        com.umeng.analytics.MobclickAgent.onEvent(getContext(), "创建讨论组");
                        dismissProgressingDialog();

                        // The notice reads "You invited" followed by each selected name, taken
                        // from the first element of the icon/name pair, then "into the discussion
                        // group".
                        StringBuilder sb = new StringBuilder("你邀请了 ");
                        for (IInviteUserBean inviteUser : selectedUsers) {
                            sb.append(inviteUser.getHeaderIconWithName().first).append(" ");
                        }
                        sb.append("进入讨论组");

                        // The new conversation is opened first. The notice is then inserted
                        // locally as sent by the current user, and this screen closes.
                        RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.DISCUSSION, discussionId, title);
                        RongIM.getInstance().insertMessage(Conversation.ConversationType.DISCUSSION, discussionId,  RongIM.getInstance().getCurrentUserId(), InformationNotificationMessage.obtain(sb.toString()));
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast("创建讨论组失败");
                        dismissProgressingDialog();
                    }

                    @Override
                    public void onSuccess(String o) {
                        onDiscussionCreated(o);
                    }
                });
            } else {
                showProgressingDialog(false,"正在添加进入讨论组");
                // Only the newly ticked users are passed. Existing members are locked and were
                // never added to the selection.
                RongIM.getInstance().addMemberToDiscussion(discussionId, selectedRongIds, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        dismissProgressingDialog();
                        StringBuilder sb = new StringBuilder("你邀请了 ");
                        for (IInviteUserBean inviteUser : selectedUsers) {
                            sb.append(inviteUser.getHeaderIconWithName().first).append(" ");
                        }
                        sb.append("进入讨论组");
                        RongIM.getInstance().insertMessage(Conversation.ConversationType.DISCUSSION, discussionId,  RongIM.getInstance().getCurrentUserId(), InformationNotificationMessage.obtain(sb.toString()));
                        showToast("添加进入讨论组成功");
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast("添加进入讨论组失败");
                        // On failure the screen also closes after the toast.
                        finish();
                    }
                });
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_discuss);
        ButterKnife.bind(this);
        initTitle();

        // Must run before loadContacts, whose callback branches on discussionId. getExtras assumes
        // the intent came from createIntent.
        discussionId = getIntent().getExtras().getString("KEY_DISCUSSION_ID");
        loadContacts();

    }

    @Override
    protected void onResume() {
        // onPageStart here and onPageEnd in onPause use the same page name, so each visit is
        // recorded as one span.
        com.umeng.analytics.MobclickAgent.onPageStart("创建讨论组");
        super.onResume();
    }

    @Override
    protected void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("创建讨论组");
        super.onPause();
    }
}
