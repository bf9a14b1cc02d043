/*
 * Lets the user pick people from the contact groups of their own campus, shown as collapsible
 * lists with a checkbox for each person and for each group, and returns the picks through
 * setResult. The caller passes in the ids already chosen. Every check or uncheck goes through
 * updateSelection, which records the change in addedIds or removedIds and leaves selectedIds as
 * received. Typing in the search box calls filterContacts, which rebuilds every group view with
 * createGroupView, and the change lists let rebuilt rows start in the state the user left them. On
 * commit the entry ids, the removals and the additions are merged into one list.
 */
package com.daldarix.schooloa.main_unit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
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

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.InviteUserAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.InviteBean;
import com.daldarix.schooloa.bean.NewContactListJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.impls.IInviteUserBean;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.manager.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择执行人，支持多选，结果通过setResult返回。
 */

public class NewSelectDoMissionPeopleActivity extends BaseActivity {

    // 活动入口参数
    protected ArrayList<String> selectedIds;

    @BindView(R.id.header_title)
    TextView tv_header;

    @BindView(R.id.address_book_search)
    EditText et_search;

    @BindView(R.id.address_book_scroll_view)
    View scrollView;

    @BindView(R.id.address_book_content)
    LinearLayout ll_content;

    @BindView(R.id.address_book_hint)
    TextView tv_hint;

    /**
     * Maps a group name to the users shown in it. It is set only in filterContacts, either to the
     * campus map as returned or, when there is a search key, to a filtered copy.
     */
    Map<String, List<UserInfoBean>> contactGroups;
    /**
     * Ids that were not in selectedIds and that the user has checked. Unchecking removes the first
     * equal id again.
     */
    protected ArrayList<String> addedIds = new ArrayList<>();
    /**
     * Ids from selectedIds that the user has unchecked. Checking one again takes it back out.
     */
    protected ArrayList<String> removedIds = new ArrayList<>();
    protected List<IInviteUserBean> inviteUsers = new ArrayList<>();

    /**
     * A null list is replaced with an empty one, so the extra is always present for onCreate to
     * read.
     */
    public static Intent createIntent(Context context, ArrayList<String> selectedIds) {
        Intent intent = new Intent(context, NewSelectDoMissionPeopleActivity.class);
        intent.putExtra("KEY_SELECTED_IDS", selectedIds == null ? new ArrayList<String>() : selectedIds);
        return intent;
    }

    /**
     * Builds one collapsible group with a header checkbox. A user starts checked when their id is
     * in selectedIds (and not unchecked since, in removedIds) or in addedIds, so checks made
     * earlier survive a rebuild caused by search.
     */
    private View createGroupView(List<UserInfoBean> users, String name, boolean defOpen) {
        // Inflated without attaching, because refreshGroups adds the returned view to ll_content
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.plate_addressbook_with_checkbox, ll_content, false);
        final TextView tv_title = (TextView) view.findViewById(R.id.plate_addressbook_title);
        final ImageView iv_go = (ImageView) view.findViewById(R.id.plate_addressbook_go);
        final RecyclerView rcv = (RecyclerView) view.findViewById(R.id.plate_addressbook_rcv);
        final CheckBox cb_head = (CheckBox) view.findViewById(R.id.plate_addressbook_check_box);

        tv_title.setText(name);

        final List<IInviteUserBean> beans = new ArrayList<>();
        boolean isContain;
        // Example: with selectedIds [a, b], removedIds [b] and addedIds [c], users a and c start
        // checked and b starts unchecked.
        for (UserInfoBean user : users) {
            isContain = false;
            String id = user.getIds();
            for (String selectId : selectedIds) {
                if (selectId.equals(id) && !removedIds.contains(id)) {
                    InviteBean bean = new InviteBean(true, user);
                    bean.setChecked(true);
                    beans.add(bean);
                    isContain = true;
                    break;
                }
            }

            for (String addId : addedIds) {
                if (addId.equals(id)) {
                    InviteBean bean = new InviteBean(true, user);
                    bean.setChecked(true);
                    beans.add(bean);
                    isContain = true;
                    break;
                }
            }

            if (!isContain) {
                InviteBean bean = new InviteBean(true, user);
                bean.setChecked(false);
                beans.add(bean);
            }
        }

        // The header checkbox sets every checkable bean in this group and records each one whose
        // state changes in the change lists. It then redraws the rows, because the beans were
        // changed outside the adapter.
        cb_head.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (IInviteUserBean inviteUserBean : beans) {
                    // Beans that cannot be checked are left alone, and beans already in the target
                    // state are skipped, so each real state change reaches updateSelection exactly
                    // once.
                    if (inviteUserBean.checkable() && inviteUserBean.isChecked() != isChecked) {
                        InviteBean bean = (InviteBean) inviteUserBean;
                        bean.setChecked(isChecked);
                        updateSelection(isChecked, bean);
                    }
                }
                if (rcv.getAdapter() != null) {
                    rcv.getAdapter().notifyDataSetChanged();
                }
            }
        });
        InviteUserAdapter adapter = new InviteUserAdapter(beans);
        // A check on a single row updates its bean and the change lists in the same way the header
        // box does.
        adapter.setCheckListener(new InviteUserAdapter.InviteCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked, IInviteUserBean bean) {
                InviteBean inviteUserBean = (InviteBean) bean;
                inviteUserBean.setChecked(isChecked);
                updateSelection(isChecked, bean);
            }

            @Override
            public void onItemClick(View itemView, int position, IInviteUserBean bean) {

            }

            @Override
            public boolean onItemLongClick(View itemView, int position, IInviteUserBean bean) {
                return false;
            }
        });

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.setAdapter(adapter);

        // measure(0, 0) passes UNSPECIFIED specs, so h is the full height of all rows when the
        // group is built. It stays the fixed target for every later expand and collapse of this
        // group.
        rcv.measure(0, 0);
        final int h = rcv.getMeasuredHeight();

        // Groups start collapsed except after a search, when refreshGroups asks for them open. An
        // arrow rotated to 90 degrees marks an open group.
        if (!defOpen) {
            rcv.setVisibility(View.GONE);
        } else {
            iv_go.setRotation(90);
        }

        rcv.setNestedScrollingEnabled(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility decides the direction. A collapse hides the list only when its
                // animation ends, while an expand shows it at once.
                if (rcv.getVisibility() == View.VISIBLE) {
                    ViewCompat.animate(iv_go).rotation(0).setDuration(300).start();
                    collapseList(rcv, h);
                } else {
                    ViewCompat.animate(iv_go).rotation(90).setDuration(300).start();
                    expandList(rcv, h);
                }
            }
        });
        return view;
    }

    /**
     * An empty key shows every group of the campus, collapsed.
     */
    private void loadContacts() {
        filterContacts("");
    }

    private void collapseList(final RecyclerView rcv, final int h) {
        // Shrinks the list's layout height from h to 0 over 300 ms and then sets it GONE, so the
        // next tap on the group takes the expand branch.
        final ValueAnimator animator = ValueAnimator.ofInt(h, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = rcv.getLayoutParams();
                params.height = height;
                rcv.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rcv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300).start();
    }

    private void expandList(final RecyclerView rcv, int h) {
        //先更改可见性
        ViewGroup.LayoutParams params = rcv.getLayoutParams();
        // Setting the height to 0 before making the list visible makes it grow from nothing to h.
        // Afterwards the height stays fixed at h instead of following the content.
        params.height = 0;
        rcv.setLayoutParams(params);
        rcv.setVisibility(View.VISIBLE);
        final ValueAnimator animator = ValueAnimator.ofInt(0, h);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = rcv.getLayoutParams();
                params.height = height;
                rcv.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rcv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300).start();
    }

    /**
     * Removals are applied before additions. ArrayList.remove(Object) removes only the first equal
     * id. The changes are applied to a copy, so selectedIds stays as it was on entry.
     */
    @OnClick(R.id.cteate_discussion_tv_btn_ok)
    public void onClickCommit() {
        // Example: selectedIds [a, b], removedIds [b] and addedIds [c] give [a] after the removals
        // and [a, c] after the additions.
        ArrayList<String> allIds = new ArrayList<>(selectedIds);
        for (String removeId : removedIds) {
            allIds.remove(removeId);
        }
        for (String addId : addedIds) {
            allIds.add(addId);
        }
        // An empty result is refused with a toast, and the activity stays open.
        if (allIds.size() == 0) {
            showToast("请选择至少一个联系人。");
        } else {
            // Passing the list through a HashSet drops duplicate ids. The list then follows the
            // set's iteration order, not the order in which people were picked.
            HashSet hs = new HashSet(allIds);
            allIds.clear();
            allIds.addAll(hs);
            Intent data = new Intent();
            data.putStringArrayListExtra("KEY_ADDED_IDS", addedIds);
            data.putStringArrayListExtra("KEY_REMOVED_IDS", removedIds);
            data.putStringArrayListExtra("KEY_ALL_SELECT_IDS", allIds);
            setResult(374, data);
            finish();
        }
    }

    private void filterContacts(final String key) {
        // All work happens in the ContactManager callback. Nothing on screen changes unless the
        // groups map is non-null.
        ContactManager.getInstance().loadContactGroups(new ContactManager.ContactListCallback() {
            @Override
            public void onResult(boolean success, Map<String, Map<String, List<UserInfoBean>>> groups) {
                if (groups != null) {
                    NewContactListJson contactListJson = ContactManager.getInstance().getContactList();
                    UserLoginJson userInfo = UserSession.getInstance().getUserInfo();
                    String campusName = null;
                    // The campus name comes from the first colleague entry whose campus id equals
                    // the logged-in user's company id. If no entry matches, campusName stays null.
                    for (NewContactListJson.ColleaguesBean colleaguesBean : contactListJson.getColleagues()) {
                        if (colleaguesBean.getCampuID().equals(userInfo.getCompany().getCompanyID())) {
                            campusName = colleaguesBean.getCampuName();
                            break;
                        }
                    }

                    //二级分组，先按校区取出本校区的分组
                    Map<String, List<UserInfoBean>> groupCampusRelative = groups.get(campusName);
                    // A campus with no entry in groups gives an empty map, which leads to the
                    // no-contacts hint below.
                    if (groupCampusRelative == null) {
                        groupCampusRelative = new HashMap<>();
                    }
                    // Without a key the campus map is used as it is, not copied.
                    if (TextUtils.isEmpty(key)) {
                        contactGroups = groupCampusRelative;
                    } else {
                        contactGroups = new HashMap<>();
                        for (String name : groupCampusRelative.keySet()) {
                            List<UserInfoBean> usersWithCampus = groupCampusRelative.get(name);
                            for (UserInfoBean user : usersWithCampus) {
                                // Matching is a case-sensitive substring test on the display name,
                                // which is the first element of the pair. A group appears in the
                                // result only when at least one of its users matches.
                                String userName = user.getHeaderIconWithName().first;
                                if (userName.contains(key)) {
                                    List<UserInfoBean> list = contactGroups.get(name);
                                    if (list == null) {
                                        list = new ArrayList<UserInfoBean>();
                                        contactGroups.put(name, list);
                                    }
                                    list.add(user);
                                }
                            }
                        }
                    }

                    // An empty result hides the scroll view and shows the hint. Otherwise the
                    // groups are rebuilt, and they open when there is a key so the matches can be
                    // seen.
                    if (contactGroups.size() == 0) {
                        tv_hint.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        tv_hint.setText("无联系人");
                    } else {
                        refreshGroups(!TextUtils.isEmpty(key));
                        tv_hint.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void refreshGroups(boolean bExpand) {
        // All group views are dropped and rebuilt from contactGroups in the map's iteration order.
        // Checks survive because createGroupView reads them back from selectedIds and the change
        // lists.
        ll_content.removeAllViews();
        for (String name : contactGroups.keySet()) {
            ll_content.addView(createGroupView(contactGroups.get(name), name, bExpand));
        }
    }

    /**
     * An id found in selectedIds is tracked only in removedIds: a check takes it out, an uncheck
     * adds it, and the method returns at the first equal id. Any other id is tracked in addedIds.
     * Example: with selectedIds [a], unchecking a gives removedIds [a] and checking it again
     * empties that list, while checking c gives addedIds [c] and unchecking c empties it.
     */
    private void updateSelection(boolean isCheck, IInviteUserBean bean) {
        for (String id : selectedIds) {
            if (id.equals(bean.getIds()) && isCheck) {
                if (removedIds.contains(bean.getIds())) {
                    removedIds.remove(bean.getIds());
                }
                return;
            } else if (id.equals(bean.getIds()) && !isCheck) {
                removedIds.add(bean.getIds());
                return;
            }
        }
        //原先未选中的人员，记入新增列表
        if (isCheck)
            addedIds.add(bean.getIds());
        else
            addedIds.remove(bean.getIds());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_do_mission_people);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so RefreshContactEvent reaches the activity
        // only while it exists.
        EventBus.getDefault().register(this);
        // A missing extras bundle or key leaves selectedIds null, and it is replaced with an empty
        // list before any code reads it.
        if (getIntent().getExtras() != null) {
            selectedIds = getIntent().getExtras().getStringArrayList("KEY_SELECTED_IDS");
        }
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        tv_header.setText("选择联系人");
        // Runs after selectedIds is set, because the group views built from the result read it.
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
                // Every edit reloads and refilters, so each keystroke rebuilds all the group
                // views.
                String keyWord = s.toString();
                filterContacts(keyWord);
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Subscribe
    public void onContactFetch(RefreshContactEvent event) {
        // A contact refresh reloads with an empty key, so the groups show collapsed and unfiltered
        // even if the search box still holds text.
        filterContacts("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
