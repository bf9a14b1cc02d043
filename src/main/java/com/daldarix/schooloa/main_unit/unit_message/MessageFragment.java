/*
 * Shows the message tab: a list of IM conversations with one notification entry, held in the
 * shared conversations list that the adapter reads directly. Many events from the two event buses
 * end in reloadConversations, which waits 500 ms, asks RongImManager for the conversations and
 * rebuilds the rows in a fixed order: customer service, notification entry, class groups, school
 * groups, then the rest. Notice badge counts come from four zipped getNoticeList requests written
 * into BadgeCounter, and updateNoticeItem patches just the notification row from those counts.
 * Connection status events drive the status banner, which a 7-second timer started in
 * onViewCreated reveals if no connected status arrives first.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ConversationAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.NoticeListJson;
import com.daldarix.schooloa.bean.SchoolNoticeJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.imlib.conversation.BaseConversationItem;
import com.daldarix.schooloa.center_unit.imlib.conversation.ConversationInfo;
import com.daldarix.schooloa.center_unit.imlib.conversation.DiscussionModel;
import com.daldarix.schooloa.center_unit.imlib.conversation.GroupModel;
import com.daldarix.schooloa.center_unit.imlib.conversation.NotificationConversationItem;
import com.daldarix.schooloa.center_unit.imlib.conversation.PrivateConversationItem;
import com.daldarix.schooloa.event.GroupNoticeHolder;
import com.daldarix.schooloa.event.SchoolNoticeHolder;
import com.daldarix.schooloa.event.KickedOfflineEvent;
import com.daldarix.schooloa.event.NameCountHolder;
import com.daldarix.schooloa.event.UpdateGroupInfoEvent;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.event.IndexedTextHolder;
import com.daldarix.schooloa.event.CountHolder;
import com.daldarix.schooloa.event.IMBackEvent;
import com.daldarix.schooloa.event.MessageIdHolder;
import com.daldarix.schooloa.event.MessageHolder;
import com.daldarix.schooloa.event.TokenHolder;
import com.daldarix.schooloa.event.SendMessageEvent;
import com.daldarix.schooloa.event.UrlHolder;
import com.daldarix.schooloa.event.RecallMessageHolder;
import com.daldarix.schooloa.event.ConversationTypeHolder;
import com.daldarix.schooloa.manager.BadgeCounter;
import com.daldarix.schooloa.manager.ClassGroupManager;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.manager.RongImManager;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound in onViewCreated before either event bus registration, so handlers that touch
 * mRecyclerView or tv_IMStatus find them set.
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.header_back)
    View iv_back;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.message_hint)
    TextView tv_message_hint;
    @BindView(R.id.message_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.message_tv_status)
    TextView tv_IMStatus;

    /**
     * Set true by a pending school notice (from onReciveSchoolNotice or restoreSchoolNotice) and
     * false when the notification row is tapped; reloadConversations checks it when filling the
     * notification row's unread count.
     */
    boolean hasSchoolNotice = false;
    /**
     * Becomes true at the end of onViewCreated; onResume does no loading or reconnecting before
     * that.
     */
    boolean isViewReady = false;
    /**
     * Starts true, which keeps the banner hidden for non-zero statuses; it turns false when the
     * 7-second timer fires or code 0 arrives, after which any non-zero status shows tv_IMStatus.
     * Example: a status with code 1 at 2 s after start leaves the banner hidden; the same code at
     * 10 s shows it.
     */
    boolean imDisconnected = true;
    /**
     * Handle for the delayed banner reveal; code 0 disposes it so the banner does not appear after
     * the connection is already up.
     */
    io.reactivex.disposables.Disposable statusTimer = null;
    /**
     * Target id of the conversation last opened from the list; it stays set from that click until
     * this fragment resumes, and reloads in that window clear that conversation's unread count.
     */
    String currentTargetId = "";

    /**
     * Shared with ConversationAdapter by reference, so every add, remove or clear here changes
     * what the adapter shows and must be followed by a notify call. Copy-on-write lets the lookup
     * functions in the refresh handlers iterate a snapshot on an io thread while the main thread
     * replaces the contents.
     */
    List<ConversationInfo> conversations = new CopyOnWriteArrayList<>();

    /**
     * Set by messageRecalledEvent right before it posts its own MessageRecallEvent, so onEvent,
     * which receives that event, skips a reload that would repeat the one just requested.
     */
    boolean skipNextRefresh = false;

    /**
     * Last summary given to the notification row; reloadConversations reuses it when rebuilding
     * the row and falls back to the stored title only when it is empty.
     */
    String lastNoticeTitle = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first: setupTitle, setupConversationList and the timer below all use the
        // bound views.
        ButterKnife.bind(this, view);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setupTitle();
        setupConversationList();
        connectIM();
        isViewReady = true;
        imDisconnected = true;
        // Rong's own bus carries the MessageRecallEvent that onEvent handles, including the one
        // messageRecalledEvent posts.
        io.rong.eventbus.EventBus.getDefault().register(this);

        // After 7 seconds without code 0, the banner is shown and imDisconnected cleared so later
        // non-zero statuses keep it visible; onIMConnectStatusChange disposes this task when code
        // 0 comes first.
        statusTimer = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                .scheduleDirect((Runnable) () -> {
                    imDisconnected = false;
                    tv_IMStatus.setVisibility(View.VISIBLE);
                }, 7, TimeUnit.SECONDS);

        // Counts fetched here reach BadgeCounter even while the list is still empty;
        // updateNoticeItem then finds no notification row, and the next rebuild reads the counts
        // from BadgeCounter instead.
        loadNotices();
    }

    /**
     * 删除某会话
     *
     * @param position
     */
    private void removeConversation2(ConversationInfo item, int position) {
        // Only IM-backed rows can be deleted. The row leaves conversations only when the SDK
        // reports success with a true result; an error leaves the list as it is. The index used is
        // the one captured at long-press time.
        if (item instanceof BaseConversationItem) {
            // 删除会话
            Conversation conversation = ((BaseConversationItem) item).getConversation();
            RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    onCallbackResult((Boolean) o);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }

                public void onCallbackResult(Boolean ret) {
                    if (ret) {
                        // The pool is cleared so no cached holder is reused before the full rebind
                        // that follows.
                        conversations.remove(position);
                        mRecyclerView.getRecycledViewPool().clear();
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            });

        }
    }

    private void setupTitle() {
        tv_title.setText("消息");
        // INVISIBLE rather than GONE keeps the space of the back button in the header layout.
        iv_back.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.message_contact)
    public void onClickContact() {
        startActivity(new Intent(getContext(), ContactActivity.class));
    }

    @OnClick(R.id.message_search)
    public void onClickSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    /**
     * Debounce flag: while a reload waits out its 500 ms delay, further reload requests are
     * dropped. It is cleared as soon as the delayed task starts, so a request arriving during the
     * asynchronous load schedules a new one. Example: three message events within 500 ms lead to a
     * single loadConversationList call.
     */
    boolean loadingConversations = false;

    private void reloadConversations(boolean reloadGroupOnTop) {
        // Requires a logged-in user, since the rebuild below reads the user's ids and school
        // groups.
        if (!loadingConversations && UserSession.getInstance().getUserInfo() != null) {
            loadingConversations = true;
            // The delayed task runs on the main thread, where conversations and the adapter are
            // changed.
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    loadingConversations = false;
                    RongImManager.getInstance().loadConversationList(new RongImManager.ConversationListCallback() {
                        @Override
                        public void onError2(String msg) {
                            showToast(msg);
                            loadingConversations = false;
                        }

                        @Override
                        public void onConversationsLoaded(List<ConversationInfo> infos) {
                            if (ContactManager.getInstance().getContactList() == null) {
                                // The contacts are still loading; their RefreshContactEvent lists the conversations again.
                                loadingConversations = false;
                                return;
                            }

                            // The list is emptied and refilled within this one callback, and the
                            // adapter is notified once it is full.
                            conversations.clear();
                            List<ConversationInfo> topConversations = new ArrayList<>();

                            // 客服放最前面

                            ConversationInfo customer = null;

                            // A customer service contact is placed first unless the current user
                            // is that contact.
                            if (ContactManager.getInstance().getContactList().getCustomerNo() != null) {
                                // 有客服，
                                UserInfoBean customerInfo = ContactManager.getInstance().getContactList().getCustomerNo();
                                if (!customerInfo.getIds().equals(UserSession.getInstance().getUserInfo().getUser().getIds())) {

                                    // The conversation whose description equals the customer ids
                                    // becomes the customer row and is taken out of infos, so it is
                                    // not listed again among the other conversations.
                                    for (ConversationInfo info : infos) {
                                        if (info.getDescription().equals(customerInfo.getIds())) {
                                            customer = info;
                                            infos.remove(info);
                                        }
                                    }
                                    // With no such conversation from the SDK, a local private
                                    // conversation is built from the contact's ids, name and
                                    // portrait, so the customer row still appears.
                                    if (customer == null) {
                                        // 没有客服，则创建
                                        Conversation customerConversation = new Conversation();
                                        customerConversation.setConversationType(Conversation.ConversationType.PRIVATE);
                                        customerConversation.setTargetId(customerInfo.getIds());
                                        customerConversation.setConversationTitle(customerInfo.getHeaderIconWithName().first);
                                        customerConversation.setPortraitUrl(customerInfo.getHeaderIconWithName().second);

                                        customer = new PrivateConversationItem(customerConversation);
                                    }

                                    topConversations.add(customer);
                                }
                            }


                            // 创建通知
                            NotificationConversationItem notificationConversationItem = new NotificationConversationItem();
                            // The notification row is created on every rebuild with the
                            // BadgeCounter total as its unread count.
                            notificationConversationItem.setUnreadCount(BadgeCounter.getInstance().total());

                            // Summary choice: a remembered lastNoticeTitle wins; if it is empty
                            // and there are unread notices, the stored title is used, then a
                            // default text. Example: total 3, lastNoticeTitle "" and nothing
                            // stored gives the default summary with count 3. With a total of 0 the
                            // text set just below replaces any of these.
                            if (TextUtils.isEmpty(lastNoticeTitle)) {
                                if (BadgeCounter.getInstance().total() > 0) {
                                    lastNoticeTitle = SharedPreferencesUtils.getLastNoticeTitle(getContext(), "");
                                    if(TextUtils.isEmpty(lastNoticeTitle)){
                                        lastNoticeTitle = "有消息未处理。";
                                    }
                                }

                            }
                            notificationConversationItem.setSummary(lastNoticeTitle);

                            if (BadgeCounter.getInstance().total() == 0)
                                notificationConversationItem.setSummary("暂无消息。");

                            if (hasSchoolNotice) {
                                notificationConversationItem.setUnreadCount(BadgeCounter.getInstance().total());
                            }

                            // The conversation opened from this list gets its unread count zeroed
                            // locally and in the SDK, so messages arriving while it is open leave
                            // no badge on its row.
                            for (ConversationInfo info : infos) {
                                if (info instanceof BaseConversationItem && info.getDescription().equals(currentTargetId)) {
                                    ((BaseConversationItem) info).getConversation().setUnreadMessageCount(0);

                                    RongIM.getInstance().clearMessagesUnreadStatus(
                                            ((BaseConversationItem) info).resolveConversationType(),
                                            info.getDescription(),
                                            new RongIMClient.ResultCallback() {
                                                @Override
                                                public void onSuccess(Object o) {
                                                    Boolean ret = (Boolean) o;

                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {

                                                }
                                            });
                                }
                            }

                            // Final order: customer row, notification row, class groups, school
                            // groups, remaining conversations.
                            topConversations.add(notificationConversationItem);
                            List<ConversationInfo> schoolGroupConversations = new ArrayList<>();
                            List<ConversationInfo> classGroupConversations = new ArrayList<>();
                            // Group conversations are classified by matching their target id with
                            // the user's school groups: GroupType "1" goes to class groups, any
                            // other value to school groups.
                            List<UserLoginJson.GroupBean> groupBeansFromSchool = UserSession.getInstance().getUserInfo().getSchoolGroups();//获取所有群
                            // singles starts as a copy of infos and loses every group item,
                            // leaving private, discussion and other conversations in the order the
                            // SDK returned.
                            List<ConversationInfo> singles = new ArrayList<>(infos);
                            for (int i = 0; i < infos.size(); i++) {
                                final ConversationInfo item = infos.get(i);
                                if (item instanceof GroupModel) {
                                    // 按群类型分组
                                    for (UserLoginJson.GroupBean bean : groupBeansFromSchool) {
                                        if (item.getDescription().equals(bean.getGID())) {
                                            if("1".equals(bean.getGroupType())){
                                                classGroupConversations.add(item);
                                            }else{
                                                schoolGroupConversations.add(item);
                                            }
                                            break;
                                        }
                                    }
                                    // A group item is removed from singles even when no school
                                    // group matches it, so such a group is not shown in this pass.
                                    singles.remove(item);
                                }
                            }

                            topConversations.addAll(classGroupConversations);
                            topConversations.addAll(schoolGroupConversations);

                            topConversations.addAll(singles);

                            // addAll appends the whole ordered list with one copy of the backing
                            // array.
                            conversations.addAll(topConversations);
                            mRecyclerView.getRecycledViewPool().clear();
                            mRecyclerView.getAdapter().notifyDataSetChanged();

                            // Only refreshConversations passes true; ensureGroupOnTop reloads with
                            // false, so pinning cannot start another pinning pass.
                            if (reloadGroupOnTop) {
                                for (UserLoginJson.GroupBean groupBean : groupBeansFromSchool) {
                                    String groupId = groupBean.getGID();
                                    ensureGroupOnTop(groupId);
                                }
                            }

                        }
                    });
                }
            }, 500, TimeUnit.MILLISECONDS);

        }
    }


    /**
     * 未读消息的通知
     */
    private void loadNotices() {

        // One request per notice type "0" to "3"; result i of the zip goes to BadgeCounter slot i,
        // so the order of this list fixes which slot each type fills.
        List observables = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            observables.add(Apis.ApiClient.getService().getNoticeList("" + i, "", 1, "1"));
        }


        // zip emits once all four responses arrive; the requests run on an io thread and the row
        // update on the main thread. If any request fails, the error consumer only logs it and no
        // count changes, since the counts are written inside this function.
        Observable.zip(observables, new io.reactivex.functions.Function<Object[], List<NoticeListJson>>() {
                    @Override
                    public List<NoticeListJson> apply(Object[] results) throws Exception {
                        List<NoticeListJson> noticeListJsons = new ArrayList<>();
                        for (int i = 0; i < results.length; i++) {
                            noticeListJsons.add((NoticeListJson) results[i]);
                            // getReading of response i is stored as the count of BadgeCounter slot
                            // i.
                            BadgeCounter.getInstance().setCount(i, ((NoticeListJson) results[i]).getReading());
                        }
                        return noticeListJsons;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<List<NoticeListJson>>() {
                    @Override
                    public void accept(List<NoticeListJson> noticeListJsons) throws Exception {
                        // The summary here comes from the counts alone: any unread notice yields
                        // hasNotice true with a default text.
                        if (BadgeCounter.getInstance().total() > 0)
                            updateNoticeItem(true, "有通知未处理。");
                        else
                            updateNoticeItem(false, "");
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("MessageFragment", "loadNotices", throwable);
                    }
                });

    }

    /**
     * Patches the first NotificationConversationItem in place and refreshes that row only; if the
     * list has no such row yet, neither the row nor lastNoticeTitle changes.
     */
    private void updateNoticeItem(boolean hasNotice, String latestNoticeTitle) {
        for (int i = 0; i < conversations.size(); i++) {
            ConversationInfo item = conversations.get(i);
            if (item instanceof NotificationConversationItem) {
                int noticeCount = BadgeCounter.getInstance().total();
                // A positive BadgeCounter total keeps the row in the has-notice state even when
                // the caller passes false. Example: hasNotice false, total 2 and title "" read the
                // stored title; with nothing stored, the summary becomes the default text and
                // lastNoticeTitle stays "", so the next rebuild applies its own fallback.
                if (hasNotice || noticeCount > 0) {
                    if (noticeCount > 0 && TextUtils.isEmpty(latestNoticeTitle)) {
                        latestNoticeTitle = SharedPreferencesUtils.getLastNoticeTitle(getContext(), "");
                        if(TextUtils.isEmpty(latestNoticeTitle)){
                            ((NotificationConversationItem) item).setSummary("有通知未处理。");
                        }else{
                            ((NotificationConversationItem) item).setSummary(latestNoticeTitle);
                        }
                    } else {
                        ((NotificationConversationItem) item).setSummary(latestNoticeTitle);
                    }
                    ((NotificationConversationItem) item).setUnreadCount(noticeCount);
                    lastNoticeTitle = latestNoticeTitle;
                } else {
                    ((NotificationConversationItem) item).setUnreadCount(0);
                    ((NotificationConversationItem) item).setSummary("暂无通知");
                    // With no notice and a zero total, the row shows zero unread and the no-notice
                    // text, which is also remembered for rebuilds.
                    lastNoticeTitle = "暂无通知";
                }

                mRecyclerView.getAdapter().notifyItemChanged(i);

                break;

            }

        }
    }

    /**
     * Logs the SDK's current status and, for a logged-in user, hands the session token to
     * RongImManager.registerListeners; without a user nothing is registered.
     */
    private void connectIM() {
        Log.i("MessageFragment", "connectIM: " + RongIM.getInstance().getCurrentConnectionStatus().getMessage());
        if (UserSession.getInstance().getUserInfo() != null) {
            String imServerToken = UserSession.getInstance().getUserInfo().getToken();
            RongImManager.getInstance().registerListeners(imServerToken);
        }
    }


    /**
     * Pins a school group only when no GROUP conversation with that id is in the list. The check
     * runs synchronously on the calling thread since no scheduler is set; on a true result from
     * setConversationToTop the list is reloaded once with pinning off.
     */
    private void ensureGroupOnTop(String groupId) {

        if (UserSession.getInstance().getUserInfo() != null && UserSession.getInstance().getUserInfo().getSchoolGroups() != null) {
            Observable.just(groupId)
                    .map(new io.reactivex.functions.Function<String, Boolean>() {
                        @Override
                        public Boolean apply(String s) throws Exception {
                            boolean result = false;
                            for (ConversationInfo conversation : conversations) {

                                String target = conversation.getDescription();
                                if (conversation instanceof BaseConversationItem && ((BaseConversationItem) conversation).resolveConversationType() == Conversation.ConversationType.GROUP
                                        && conversation.getDescription().equals(s)) {
                                    result = true;
                                }

                            }
                            return result;
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean ret) throws Exception {
                            if (!ret)
                                RongIM.getInstance()
                                        .setConversationToTop(Conversation.ConversationType.GROUP, groupId, true, new RongIMClient.ResultCallback() {

                                            @Override
                                            public void onSuccess(Object o) {
                                                onCallbackResult((Boolean) o);
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode e) {

                                            }

                                            public void onCallbackResult(Boolean ret) {
                                                if (ret) {
                                                    reloadConversations(false);
                                                }

                                            }
                                        });
                        }
                    });
        }

    }

    /**
     * Re-publishes a notice saved for the current user. A saved notice whose versionId is 2 is
     * posted as a SchoolNoticeHolder, which this fragment also receives in onReciveSchoolNotice,
     * and the notification row is then set from the notice title; other values are ignored.
     */
    private void restoreSchoolNotice() {
        if (UserSession.getInstance().getUserInfo() != null) {
            String notice = SharedPreferencesUtils.getSchoolNotice(getContext(), UserSession.getInstance().getUserInfo().getUser().getUserID(), "");
            if (!TextUtils.isEmpty(notice)) {
                Gson gson = new Gson();
                SchoolNoticeJson schoolNoticeJson = gson.fromJson(notice, SchoolNoticeJson.class);
                if (schoolNoticeJson.getVersionId() == 2) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new SchoolNoticeHolder(schoolNoticeJson.getNotifyId(),
                            true, schoolNoticeJson));

                    hasSchoolNotice = true;
                    updateNoticeItem(true, schoolNoticeJson.getTitle());
                }
            }
        }
    }

    /**
     * Full reload with school groups pinned, used after connecting and on group, contact and back
     * events.
     */
    private void refreshConversations() {
        reloadConversations(true);
    }

    private void setupConversationList() {
        // The adapter reads conversations directly, so changes made elsewhere need only a notify
        // call.
        ConversationAdapter adapter = new ConversationAdapter(conversations);
        adapter.setListener(new ItemClickListener<ConversationInfo>() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo item) {
                // Opening a conversation: unread is cleared in the SDK and locally, the target is
                // remembered so reloads keep it at zero, and the chat starts with the row's
                // description as target id.
                if (item instanceof BaseConversationItem) {
                    Conversation conversation = ((BaseConversationItem) item).getConversation();

                    RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            Boolean ret = (Boolean) o;
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });

                    currentTargetId = conversation.getTargetId();
                    conversation.setUnreadMessageCount(0);
                    mRecyclerView.getAdapter().notifyItemChanged(position);
                    // For a group whose school group type is "2", class group info is requested
                    // before the chat opens.
                    if(conversation.getConversationType() == Conversation.ConversationType.GROUP && "2".equals(ContactManager.getInstance().getSchoolGroupType(currentTargetId))){
                        ClassGroupManager.getInstance().getClassGroupInfo(currentTargetId);
                    }

                    RongIM.getInstance().startConversation(getContext(),
                            conversation.getConversationType(),
                            item.getDescription(),
                            item.getTitle());

                } else if (item instanceof NotificationConversationItem) {// 通知项
                    // 清除通知
                    hasSchoolNotice = false;
                    // The saved notice is deleted and a cleared SchoolNoticeHolder is broadcast;
                    // this fragment receives it too, and with flag false onReciveSchoolNotice sets
                    // the no-notice text unless BadgeCounter still has a positive total. Without a
                    // logged-in user only the flag is cleared.
                    UserLoginJson userInfo = UserSession.getInstance().getUserInfo();
                    if(userInfo != null){
                        SharedPreferencesUtils.removeSchoolNotice(getContext(), userInfo.getUser().getUserID());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SchoolNoticeHolder("", false, new SchoolNoticeJson()));
                    }


                    Intent intent = new Intent(getContext(), SchoolNoticeActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, final int position, final ConversationInfo item) {
                // Group conversations get no delete menu. Every branch returns false, so the long
                // press is not reported as consumed.
                if (item instanceof BaseConversationItem && !(item instanceof GroupModel)) {

                    Conversation conversation = ((BaseConversationItem) item).getConversation();
                    String[] items = new String[]{"删除会话"};
                    new AlertDialog.Builder(getContext())
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Index 0 is the single delete entry; it removes the
                                    // conversation at the long-pressed position.
                                    switch (which) {
                                        case 0:
                                            removeConversation2(item, position);
                                            break;
                                    }
                                }
                            })
                            .create().show();


                } else {
                    return false;
                }

                return false;
            }
        });
        // Turning off predictive animations skips the layout manager's pre-layout pass for changes
        // such as the notifyItemRemoved used when a discussion is left.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Finds the discussion row by id on an io thread, reloads its user info and returns its index,
     * or -1; the row is refreshed on the main thread only for a found index. Also reached from
     * onNeedFetchUserInfo after a one-second delay.
     */
    public void refreshDiscussion(String discussionId) {

        Observable.just(discussionId)
                .map(new io.reactivex.functions.Function<String, Integer>() {
                    @Override
                    public Integer apply(String discussionId) throws Exception {
                        // 寻找

                        for (int i = 0; i < conversations.size(); i++) {
                            ConversationInfo info = conversations.get(i);
                            if (info instanceof DiscussionModel && info.getDescription().equals(discussionId)) {

                                ((BaseConversationItem) info).loadUserInfo();
                                return i;
                            }
                        }


                        return -1;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) throws Exception {

                        if (index >= 0) {
                            mRecyclerView.getAdapter().notifyItemChanged(index);
                        }

                    }
                });
    }

    /**
     * Same lookup for group rows, keyed by holder.messageId; an id not in the list changes
     * nothing.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void iMGroupInfoRefreshEvent(MessageIdHolder holder) {
        Observable.just(holder.messageId)
                .map(new io.reactivex.functions.Function<String, Integer>() {
                    @Override
                    public Integer apply(String groupId) throws Exception {
                        // 寻找

                        for (int i = 0; i < conversations.size(); i++) {
                            ConversationInfo info = conversations.get(i);
                            if (info instanceof GroupModel && info.getDescription().equals(groupId)) {
                                ((BaseConversationItem) info).loadUserInfo();
                                return i;
                            }
                        }


                        return -1;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) throws Exception {

                        if (index >= 0) {
                            mRecyclerView.getAdapter().notifyItemChanged(index);
                        }

                    }
                });
    }

    /**
     * Order matters: the reload is requested and skipNextRefresh set before the MessageRecallEvent
     * is posted, so when onEvent receives that event it clears the flag instead of asking for a
     * second reload.
     */
    @Subscribe
    public void messageRecalledEvent(RecallMessageHolder holder) {
        reloadConversations(false);
        skipNextRefresh = true;
        EventBus.getDefault().post(new Event.MessageRecallEvent(holder.message.getMessageId(), holder.recallMessage, true));
    }

    /**
     * Stores the title and time of a pending notice and updates the notification row. Example:
     * flag true with an empty title stores the default title; a holder whose notice is null still
     * stores the default but passes "新通知" to the row.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onReciveSchoolNotice(SchoolNoticeHolder holder) {

        if (holder.flag) {
            hasSchoolNotice = true;
        } else {
            hasSchoolNotice = false;
        }

        String title ="有消息未处理。";
        if(holder.notice != null && !TextUtils.isEmpty(holder.notice.getTitle())){
            title = holder.notice.getTitle();
        }

        // 保存
        if(hasSchoolNotice){
            SharedPreferencesUtils.saveLastNoticeTitle(getContext(), title);
            SharedPreferencesUtils.saveLastNoticeTime(getContext(), System.currentTimeMillis());
        }

        updateNoticeItem(hasSchoolNotice, holder.notice == null?"新通知":title);

    }

    /**
     * Clearing currentTargetId on return from a chat stops later reloads from zeroing that
     * conversation's unread count.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentTargetId = "";
        if (conversations == null)
            conversations = new ArrayList<>();
        // An empty list is loaded only once the view exists and the SDK reports CONNECTED; a
        // DISCONNECTED status re-registers through connectIM instead.
        if (isViewReady && conversations.size() == 0 && RongIM.getInstance().getCurrentConnectionStatus() ==
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            refreshConversations();
        }

        if (isViewReady && RongIM.getInstance().getCurrentConnectionStatus() ==
                RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            connectIM();
        }
    }

    /**
     * Runs on the posting thread; the rebuild itself is scheduled on the main thread.
     */
    @Subscribe
    public void onSendMessageEvent(SendMessageEvent event) {
        reloadConversations(false);
    }

    /**
     * Only holder.index 2 is acted on: the banner is hidden, the list reloaded with group pinning,
     * and the saved school notice restored. The extra post to the main thread defers this until
     * the current event dispatch returns.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onIMConnectEventAccept(final IndexedTextHolder holder) {
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (holder.index == 2) {
                    tv_IMStatus.setVisibility(View.GONE);
                    refreshConversations();
                    restoreSchoolNotice();
                }
            }
        });

    }

    /**
     * holder.name is parsed as the BadgeCounter slot; a name that is not a number throws before
     * any count is set, and that or any later exception is swallowed.
     */
    @Subscribe
    public void noticeUnReadChange(NameCountHolder holder) {
        try {
            int element = Integer.parseInt(holder.name);
            BadgeCounter.getInstance().setCount(element, holder.count);
            // With unread notices left, the row shows the stored title or a default text.
            if (BadgeCounter.getInstance().total() > 0) {
                String latestTitle = SharedPreferencesUtils.getLastNoticeTitle(getContext(), "");
                if(TextUtils.isEmpty(latestTitle)){
                    updateNoticeItem(true, "有通知未处理。");
                }else{
                    updateNoticeItem(true, latestTitle);
                }

            } else {
                updateNoticeItem(false, "");
            }


        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onAcceptMessageEvent(MessageHolder holder) {
        // 刷新消息列表

        reloadConversations(false);

    }

    /**
     * Private targets get user info fetched, groups get group data, and discussions get their row
     * refreshed after a one-second delay; other conversation types are ignored.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onNeedFetchUserInfo(ConversationTypeHolder holder) {
        final String targetId = holder.targetId;
        Conversation.ConversationType type = holder.conversationType;
        if (type == Conversation.ConversationType.PRIVATE) {
            RongImManager.getInstance().fetchUserInfo(targetId);
        }
        if (type == Conversation.ConversationType.GROUP) {
            RongImManager.getInstance().getGroup(targetId);
        }
        if (type == Conversation.ConversationType.DISCUSSION) {
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    refreshDiscussion(targetId);
                }
            }, 1L, TimeUnit.SECONDS);
        }
    }

    /**
     * Delivered on a background thread; the rebuild itself still runs on the main thread.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.BACKGROUND)
    public void onNewGroupNotice(GroupNoticeHolder holder) {
        refreshConversations();
    }

    /**
     * Drops the discussion row whose id equals holder.token, if one is in the list.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onQuitDiscussionEvent(final TokenHolder holder) {
        // 群聊解散掉，或者被踢，退掉

        Observable.just(holder.token)
                .map(new io.reactivex.functions.Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        for (int i = 0; i < conversations.size(); i++) {
                            ConversationInfo info = conversations.get(i);
                            if (info instanceof DiscussionModel && info.getDescription().equals(s)) {
                                return i;
                            }
                        }
                        return -1;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) throws Exception {
                        if (index >= 0) {
                            // intValue() selects remove(int); passing the Integer would call
                            // remove(Object) and remove nothing, since the list holds
                            // ConversationInfo items.
                            conversations.remove(index.intValue());
                            mRecyclerView.getAdapter().notifyItemRemoved(index);
                        }
                    }
                });
    }

    /**
     * Refreshes the private conversation row whose id equals holder.url by reloading its user
     * info.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onUserInfoSet(UrlHolder holder) {
        // 寻找发送者，更新头像和昵称
        Observable.just(holder.url)
                .map(new io.reactivex.functions.Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // 寻找

                        for (int i = 0; i < conversations.size(); i++) {
                            ConversationInfo info = conversations.get(i);
                            if (info instanceof PrivateConversationItem && info.getDescription().equals(s)) {
                                ((BaseConversationItem) info).loadUserInfo();
                                return i;
                            }
                        }


                        return -1;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) throws Exception {

                        if (index >= 0) {
                            mRecyclerView.getAdapter().notifyItemChanged(index);
                        }

                    }
                });
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onIMBackEvent(IMBackEvent event) {
        refreshConversations();
    }

    /**
     * Group info changes go through a full reload with pinning, not a single-row refresh as in
     * iMGroupInfoRefreshEvent.
     */
    @Subscribe
    public void onUpdateGroupInfo(UpdateGroupInfoEvent event) {
        refreshConversations();
    }

    @Subscribe
    public void onContactRefresh(RefreshContactEvent event) {
        refreshConversations();
    }

    /**
     * Both buses are unregistered so events stop reaching the fragment. The provider and listeners
     * cleared below are set on the SDK singletons and the static client, so the clearing applies
     * beyond this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        io.rong.eventbus.EventBus.getDefault().unregister(this);


        // 清除融云监听器
        RongIM.getInstance().setGroupMembersProvider(null);
        RongIM.getInstance().setRequestPermissionListener(null);
        RongIMClient.setTypingStatusListener(null);

    }

    @Subscribe
    public void onMessageReceall() {
        reloadConversations(false);
    }


    /**
     * Code 0 stops the banner timer, hides the banner, shows the list and loads it if the adapter
     * is empty. A non-zero code shows the banner only after imDisconnected is cleared. Code 3
     * shows a toast, posts KickedOfflineEvent and returns without setting banner text; every other
     * code, 0 included, sets banner text even while the banner is hidden.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onIMConnectStatusChange(final CountHolder holder) {

        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                int code = holder.count;

                // 0：已连接
                if (code == 0) {
                    if (statusTimer != null && !statusTimer.isDisposed()) {
                        statusTimer.dispose();
                    }
                    imDisconnected = false;
                    tv_IMStatus.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    if (mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() == 0)
                        refreshConversations();
                } else if (!imDisconnected) {
                    tv_IMStatus.setVisibility(View.VISIBLE);
                }

                String msg;

                switch (code) {
                    case -1:
                        msg = "网络不可用";
                        break;
                    case 1:
                        msg = "正在连接服务器";
                        break;
                    case 3:
                        showToast("账号在别的设备登录");
                        org.greenrobot.eventbus.EventBus.getDefault().post(new KickedOfflineEvent());
                        return;
                    default:
                        msg = "正在连接服务器";
                        break;
                }

                tv_IMStatus.setText(msg);

            }
        });


    }

    /**
     * Handles MessageRecallEvent from the Rong bus: the first event after messageRecalledEvent set
     * skipNextRefresh only clears the flag, while any other triggers a reload.
     */
    public void onEvent(Event.MessageRecallEvent event) {
        if (!skipNextRefresh) {
            reloadConversations(false);
        } else {
            skipNextRefresh = false;
        }
    }
}
