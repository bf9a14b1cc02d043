/*
 * Lets the user pick contacts from an address book grouped by school and section, then either
 * creates a new IM discussion with them or adds them to an existing one. The intent extra chooses
 * the mode: "-1" means create, and any other value is treated as an existing discussion ID whose
 * current members are shown already checked. Contacts load through ContactManager. In add mode the
 * discussion's member list is fetched next. filterContacts then picks displayContacts and rebuilds
 * the views, and typing in the search box runs that filter again. Checkbox changes go through
 * setBeanSelected into selectedRongIds and selectedBeans, which onClickOk deduplicates and sends
 * to RongIM.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.InviteUserAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.InviteBean;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.impls.IFriend;
import com.daldarix.schooloa.bean.impls.IInviteUserBean;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewCreateDiscussActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.create_discuss_et_search)
    EditText et_search;
    @BindView(R.id.address_book_content)
    LinearLayout ll_content;
    @BindView(R.id.address_book_hint)
    TextView tv_hint;
    @BindView(R.id.address_book_scroll_view)
    NestedScrollView scrollView;
    /**
     * Read from the intent in onCreate. When the activity is started through createIntent it is
     * never null, because a null or empty argument is stored as "-1".
     */
    public String discussionId; // -1创建   -其他为讨论组ID

    /**
     * Stays false until the first filterContacts call, so search-box edits made before the
     * contacts have been shown are ignored. Nothing sets it back to false.
     */
    boolean isSearching = false;
    /**
     * Null until loadDiscussionInfo succeeds. In create mode it stays null, so createSectionView
     * treats nobody as an existing member.
     */
    List<String> discussionMemberIds; // 讨论组已有成员的融云ID
    /**
     * Points at the same list as friends when the filter is empty; otherwise it is a new list of
     * the friends whose name contains the filter.
     */
    List<IFriend> searchedFriends = new ArrayList<>();
    List<IFriend> friends = new ArrayList<>();
    /**
     * Can hold duplicates, because the same user may appear in several sections and every check
     * appends. createSectionView reads it to restore checks when views are rebuilt, and onClickOk
     * deduplicates it before sending.
     */
    List<String> selectedRongIds = new ArrayList<>();
    List<IInviteUserBean> selectedBeans = new ArrayList<>();
    /**
     * Maps school name to section name to users, as delivered by ContactManager. The filter reads
     * this map and never changes it.
     */
    Map<String, Map<String, List<UserInfoBean>>> allContacts;
    /**
     * Either the same map as allContacts or a filtered LinkedHashMap that keeps the source order
     * of schools and sections.
     */
    Map<String, Map<String, List<UserInfoBean>>> displayContacts;


    /**
     * Example: createIntent(ctx, null) and createIntent(ctx, "") both store "-1", which
     * loadContacts and onClickOk read as create mode.
     */
    public static Intent createIntent(Context context, String discussionId) {
        Intent intent = new Intent(context, NewCreateDiscussActivity.class);
        if (TextUtils.isEmpty(discussionId))
            intent.putExtra("KEY_DISCUSSION_ID", "-1");
        else
            intent.putExtra("KEY_DISCUSSION_ID", discussionId);
        return intent;
    }

    //创建一个群可选择的分组
    private View createSectionView(final List<UserInfoBean> users, String sectionName, boolean needExpand) {
        // Each user gets an InviteBean. Existing discussion members are built with the first
        // constructor flag false and checked. Users already in selectedRongIds are built with true
        // and checked, so a choice survives a rebuild after a search. Everyone else is built with
        // true and unchecked.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View sectionView = inflater.inflate(R.layout.plate_addressbook_with_checkbox, ll_content, false);
        TextView tv_sectionName = (TextView) sectionView.findViewById(R.id.plate_addressbook_title);
        final ImageView go = (ImageView) sectionView.findViewById(R.id.plate_addressbook_go);
        final RecyclerView rcv = (RecyclerView) sectionView.findViewById(R.id.plate_addressbook_rcv);
        CheckBox checkBox = (CheckBox) sectionView.findViewById(R.id.plate_addressbook_check_box);
        tv_sectionName.setText(sectionName);
        final List<IInviteUserBean> inviteBeans = new ArrayList<>();
        for (UserInfoBean userInfo : users){
            // Matching uses the IM ID derived from the user's ids, the same key that
            // setBeanSelected stores in selectedRongIds.
            String userID = UserUtils.getTargetRongId(userInfo.getIds());
            boolean bFind = false;
            if (discussionMemberIds != null) {
                for (String memberId : discussionMemberIds) {
                    if (memberId.equals(userID)) {
                        InviteBean inviteBean = new InviteBean(false, userInfo);
                        inviteBean.setChecked(true);
                        inviteBeans.add(inviteBean);
                        bFind = true;
                        break;
                    }
                }
            }
            for (String userId: selectedRongIds){
                if (userId.equals(userID)){
                    InviteBean inviteBean = new InviteBean(true, userInfo);
                    inviteBean.setChecked(true);
                    inviteBeans.add(inviteBean);
                    bFind = true;
                    break;
                }
            }
            if (!bFind){
                InviteBean inviteBean = new InviteBean(true, userInfo);
                inviteBean.setChecked(false);
                inviteBeans.add(inviteBean);
            }
        }

        // The section checkbox applies its state only to rows whose checkable() is true and
        // mirrors each change into the selection lists. Rows that fail checkable() keep their
        // state, and the list is then redrawn.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (IInviteUserBean inviteUserBean : inviteBeans){
                    if (inviteUserBean.checkable()){
                        ((InviteBean)inviteUserBean).setChecked(isChecked);
                        setBeanSelected(isChecked, inviteUserBean);
                    }
                }
                if (rcv.getAdapter() != null){
                    rcv.getAdapter().notifyDataSetChanged();
                }
            }
        });

        InviteUserAdapter mAdapter = new InviteUserAdapter(inviteBeans);
        // Row toggles go through the same setBeanSelected path as the section checkbox. Plain
        // clicks do nothing, and returning false leaves long clicks unconsumed.
        mAdapter.setCheckListener(new InviteUserAdapter.InviteCheckListener(){
            @Override
            public void onItemClick(View view, int pos, IInviteUserBean inviteUserBean) {
            }
            @Override
            public void onCheckChanged(boolean isChecked, IInviteUserBean inviteUserBean) {
                ((InviteBean)inviteUserBean).setChecked(isChecked);
                setBeanSelected(isChecked, inviteUserBean);
            }
            @Override
            public boolean onItemLongClick(View view, int pos, IInviteUserBean inviteUserBean) {
                return false;
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.setAdapter(mAdapter);
        // The list is measured once, with an unspecified size, before it may be hidden. That
        // height is reused as the fixed target for every later expand and collapse of this
        // section.
        rcv.measure(0, 0);
        final int height = rcv.getMeasuredHeight();
        // Sections start collapsed unless needExpand is set. An arrow at 90 degrees marks the
        // expanded state and 0 marks collapsed, matching the click handler below.
        if (!needExpand) {
            rcv.setVisibility(View.GONE);
        } else {
            go.setRotation(90);
        }
        // With nested scrolling off, the outer NestedScrollView handles scrolling for the whole
        // page.
        rcv.setNestedScrollingEnabled(false);
        sectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility decides the direction: a visible list collapses and a hidden one
                // expands.
                if (rcv.getVisibility() == View.VISIBLE) {
                    ViewCompat.animate(go).rotation(0).setDuration(300).start();
                    collapseView(rcv, height);
                } else {
                    ViewCompat.animate(go).rotation(90).setDuration(300).start();
                    expandView(rcv, height);
                }
            }
        });
        return sectionView;
    }
    //创建学校的标题
    private View createSchoolHeaderView(final Map<String, List<UserInfoBean>> sections, String school, boolean needExpand) {
        // Counts sections, not users. For example, a school with sections A and B shows 2.
        int count = sections.size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View headerView = inflater.inflate(R.layout.plate_contact_school_header, ll_content, false);
        TextView tv_schoolName = (TextView) headerView.findViewById(R.id.plate_school_header_title);
        TextView tv_count = (TextView) headerView.findViewById(R.id.plate_school_header_count);
        final ImageView go = (ImageView) headerView.findViewById(R.id.plate_school_header_go);
        final LinearLayout ll = (LinearLayout) headerView.findViewById(R.id.plate_school_header_content);
        tv_count.setText(count + "");
        tv_schoolName.setText(school);

        Set<String> set = sections.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            String sectionName = (String) iterator.next();
            View sectionView = createSectionView(sections.get(sectionName), sectionName, needExpand);
            // Indents each section 10 dp so it reads as nested under its school header.
            sectionView.setPadding(AndroidUtil.dip2px(getContext(), 10), 0, 0, 0);
            ll.addView(sectionView);
        }
        if (!needExpand) {
            ll.setVisibility(View.GONE);
        } else {
            go.setRotation(90);
        }
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike sections, the school block is measured again on every click, so its
                // height reflects any sections expanded or collapsed since the header was built.
                ll.measure(0, 0);
                int height = ll.getMeasuredHeight();
                if (ll.getVisibility() == View.VISIBLE) {
                    ViewCompat.animate(go).rotation(0).setDuration(300).start();
                    collapseView(ll, height);
                } else {
                    ViewCompat.animate(go).rotation(90).setDuration(300).start();
                    expandView(ll, height);
                }
            }
        });
        return headerView;
    }

    private void addSchoolViews(boolean needExpand) {
        Set<String> set = displayContacts.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            String school = (String) iterator.next();
            View schoolHeader = createSchoolHeaderView(displayContacts.get(school), school, needExpand);
            ll_content.addView(schoolHeader);
        }
    }


    private void refreshContactViews(boolean needExpand) {
        ll_content.removeAllViews();
        Set<String> schoolSet = displayContacts.keySet();
        // When the full contact set has exactly one school, the school level is skipped and
        // sections go straight into ll_content. The test uses allContacts, so a search that
        // narrows several schools down to one still shows school headers.
        if (allContacts.keySet().size() == 1) {
            for (String school : schoolSet) {
                Map<String, List<UserInfoBean>> sections = displayContacts.get(school);
                for (String sectionName : sections.keySet()) {
                    View sectionView = createSectionView(sections.get(sectionName), sectionName, needExpand);
                    ll_content.addView(sectionView);
                }
            }
        } else {
            addSchoolViews(needExpand);
        }

        List<IFriend> selectedUsers = new ArrayList<>();
        for (IFriend friend : searchedFriends){
            selectedUsers.add(friend);
        }
    }

    /**
     * selectedRongIds and selectedBeans are updated together. Unchecking drops every equal entry
     * from each list.
     */
    private void setBeanSelected(boolean isChecked, IInviteUserBean inviteUserBean){
        ((InviteBean)inviteUserBean).setChecked(isChecked);
        if (isChecked){
            // Checking the same user twice, for example in two sections, appends the ID twice.
            selectedRongIds.add(UserUtils.getTargetRongId(inviteUserBean.getIds()));
            selectedBeans.add(inviteUserBean);
        }else{
            selectedBeans.removeAll(Collections.singleton(inviteUserBean));
            selectedRongIds.removeAll(Collections.singleton(UserUtils.getTargetRongId(inviteUserBean.getIds())));
        }
    }

    /**
     * Animates target's height from 0 to expectHeight over 300 ms by rewriting its layout params
     * on each frame. The view is made visible at height 0 first, so it does not appear at full
     * size before the animation runs.
     */
    private void expandView(final View target, final int expectHeight) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = 0;
        target.setLayoutParams(layoutParams);
        target.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, expectHeight);
        final View parentView;
        int parentHeight = 0;
        // For a section list, its grandparent is measured after the list's height has been set to
        // 0, then grown by the animated value on each frame so the surrounding block keeps pace.
        // Example: a grandparent of 48 px with expectHeight 300 ends at 348 px.
        if (target instanceof RecyclerView) {
            parentView = (View) target.getParent().getParent();
            parentView.measure(0, 0);
            parentHeight = parentView.getMeasuredHeight();
        } else {
            parentView = null;
        }
        // A final copy is needed because the anonymous listener captures it.
        final int temp = parentHeight;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = value;
                target.setLayoutParams(layoutParams);
                if (parentView != null) {
                    layoutParams = parentView.getLayoutParams();
                    layoutParams.height = value + temp;
                    parentView.setLayoutParams(layoutParams);
                }
            }

        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Reverse of expandView: animates from expectHeight to 0, then hides the view when the
     * animation ends.
     */
    private void collapseView(final View target, final int expectHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(expectHeight, 0);
        final View parentView;
        int parentHeight = 0;
        // Here the grandparent is measured while the list is still at full height, so subtracting
        // expectHeight gives its collapsed height. Example: measured 348 with a 300 px list ends
        // at 48.
        if (target instanceof RecyclerView) {
            parentView = (View) target.getParent().getParent();
            parentView.measure(0, 0);
            parentHeight = parentView.getMeasuredHeight();
        } else {
            parentView = null;
        }
        final int temp = parentHeight;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = value;
                target.setLayoutParams(layoutParams);
                if (parentView != null) {
                    layoutParams = parentView.getLayoutParams();
                    layoutParams.height = value + (temp - expectHeight);
                    parentView.setLayoutParams(layoutParams);
                }
            }

        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(View.GONE);
                // After the collapse, scrolls the outer view to the top 500 ms later on the main
                // thread.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                    }
                }, 500, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
    private void loadDiscussionInfo(){
        // Used only in add mode, so the first render waits for the member list and existing
        // members can be marked. On error nothing is rendered and isSearching stays false, so the
        // search box has no effect.
        RongIM.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                discussionMemberIds = discussion.getMemberIdList();
                filterContacts("");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast("获取讨论组信息失败");
            }
        });
    }
    /**
     * Substring match on the name in getHeaderIconWithName().first, using String.contains, so
     * matching is case-sensitive. Example: filter "An" over school S with section A [Ann, Bob] and
     * section B [Carl] gives {S: {A: [Ann]}}. Nothing is filtered or shown when no user is logged
     * in.
     */
    private void filterContacts(String filterString) {
        // Set first, so the search watcher starts filtering only after contacts have been offered
        // for display once.
        isSearching = true;
        UserLoginJson userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            if (TextUtils.isEmpty(filterString)) {
                // An empty filter reuses the full map and friend list by reference instead of
                // copying them.
                displayContacts = allContacts;
                searchedFriends = friends;
            } else {
                // 从allContacts过滤
                displayContacts = new LinkedHashMap<>();
                Set<String> schoolSet = allContacts.keySet(); // 学校集合
                Iterator schoolIterator = schoolSet.iterator();
                while (schoolIterator.hasNext()) {
                    String schoolName = (String) schoolIterator.next(); //学校名字
                    Map<String, List<UserInfoBean>> map = allContacts.get(schoolName); // 一个群组,一个学校
                    Map<String, List<UserInfoBean>> temp_map = new LinkedHashMap<>(); // 一组
                    Set<String> subSet = map.keySet();
                    for (String key : subSet) {
                        List<UserInfoBean> list = map.get(key);
                        List<UserInfoBean> temp_list = new ArrayList<>();
                        for (UserInfoBean bean : list) {
                            if (bean.getHeaderIconWithName().first.contains(filterString)) {
                                temp_list.add(bean);
                            }
                        }
                        if (temp_list.size() > 0) {
                            //如果这个组中包含了搜索的关键字，则将这个组加入到集合中
                            displayContacts.put(schoolName, temp_map);
                            temp_map.put(key, temp_list);
                        }
                    }
                }
                searchedFriends = new ArrayList<>();
                for (IFriend friend : friends) {
                    if (friend.getHeaderIconWithName().first.contains(filterString)) {
                        searchedFriends.add(friend);
                    }
                }
            }
            // Only displayContacts decides the empty state; matching friends alone do not keep the
            // list visible.
            if (displayContacts.size() == 0) {
                tv_hint.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                tv_hint.setText("无联系人");
            } else {
                // A non-empty filter expands every school and section so matches are visible
                // without tapping.
                refreshContactViews(!TextUtils.isEmpty(filterString));
                tv_hint.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);

            }
        }
    }
    private void loadContacts() {
        showProgressingDialog(false, "正在获取联系人");
        ContactManager.getInstance().loadContactGroups(new ContactManager.ContactListCallback() {
            @Override
            public void onResult(boolean nochange, Map<String, Map<String, List<UserInfoBean>>> contactMap) {
                // Only a non-null map is applied; the progress dialog is dismissed only in that
                // case.
                if (contactMap != null){
                    dismissProgressingDialog();

                    // Both fields point at the same map until a non-empty filter replaces
                    // displayContacts.
                    displayContacts = contactMap;
                    allContacts = contactMap;
                    friends.clear();
                    friends.addAll(ContactManager.getInstance().getContactList().getFriends());
                    // Create mode renders immediately; add mode fetches the discussion's members
                    // first.
                    if (discussionId != null){
                        if (discussionId.equals("-1")){
                            filterContacts("");
                        }else{
                            loadDiscussionInfo();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_create_discuss);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. A RefreshContactEvent reloads the contacts,
        // which also rebuilds the views.
        EventBus.getDefault().register(this);
        tv_title.setText("讨论组");
        // getExtras() is dereferenced directly, so the activity expects an intent that carries
        // this extra, as createIntent builds.
        discussionId = getIntent().getExtras().getString("KEY_DISCUSSION_ID");
        loadContacts();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSearching)
                    filterContacts(s.toString());
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.cteate_discussion_tv_btn_ok)
    public void onClickOk() {

        // Only rows toggled through setBeanSelected are counted here. Discussion members that were
        // merely pre-checked are never added to this list.
        if (selectedRongIds.size() == 0){
            showToast("请选择至少一个不在群里的用户");
            return;
        }
        // A selected friend with relation 1 blocks the whole request, and the toast names that
        // user. Beans that are not IFriend are not checked.
        for (IInviteUserBean inviteUserBean : selectedBeans) {
            if (inviteUserBean instanceof IFriend)
            if (((IFriend)inviteUserBean).getRelation() == 1) {
                showToast(inviteUserBean.getHeaderIconWithName().first+" 对方与你不是好友，请取消选择");
                return;
            }
        }
        final UserLoginJson userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null){
            showProgressingDialog(false, "正在创建讨论组");
            // Removes duplicates left by users checked in several sections; for example, [a, b, a]
            // becomes {a, b}. HashSet order is unspecified, so IDs are not sent in the order they
            // were checked.
            HashSet<String> hashSet = new HashSet<String>(selectedRongIds);  //去重
            selectedRongIds.clear();                                    //这时候rongids中不含重复元素
            selectedRongIds.addAll(hashSet);
            if (discussionId.equals("-1")){
                // The new discussion is named after the current user plus a fixed suffix. On
                // success, the returned ID opens the conversation and this screen closes.
                final String discussName = userInfo.getUser().getName() + "的讨论组";
                RongIM.getInstance().createDiscussion(discussName, selectedRongIds, new RongIMClient.CreateDiscussionCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Records an analytics event for each discussion created.
                        MobclickAgent.onEvent(getContext(), "创建讨论组");
                        NewCreateDiscussActivity.this.dismissProgressingDialog();
                        RongIM.getInstance().startConversation(NewCreateDiscussActivity.this.getContext(), Conversation.ConversationType.DISCUSSION, s, discussName);
                        NewCreateDiscussActivity.this.finish();
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast("创建讨论组失败");
                        dismissProgressingDialog();
                    }
                });
            } else {
                showProgressingDialog(false, "正在添加进入讨论组");
                // Add mode sends the deduplicated IDs to the existing discussion. Both outcomes
                // close the screen.
                RongIM.getInstance().addMemberToDiscussion(discussionId, selectedRongIds, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        dismissProgressingDialog();
                        showToast("添加进入讨论组成功");
                        finish();
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast("添加进入讨论组失败");
                        finish();
                    }
                });
            }
        }

    }

    @Subscribe
    public void onContactFetch(RefreshContactEvent event) {
        // The reload resets displayContacts to the full map and shows all contacts, even if text
        // is still in the search box.
        loadContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
