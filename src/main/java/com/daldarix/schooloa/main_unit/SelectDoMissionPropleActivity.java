/*
 * Lets the user pick people from one flat, letter-indexed list of all contacts and returns the
 * picks through setResult. Contacts are fetched once in onCreate. Each one is wrapped in
 * SelectableUserBean, checked when its id was passed in, and handed to CreateGroupAdapter. Row
 * checks go through updateSelection, which records changes in addedIds and removedIds and leaves
 * selectedIds as received, and onClickCommit merges the three lists into the result.
 */
package com.daldarix.schooloa.main_unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.CreateGroupAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.impls.IInviteUserBean;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.manager.ContactManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择执行人，支持多选，结果通过setResult返回。
 */

public class SelectDoMissionPropleActivity extends BaseActivity {
    // 活动入口参数
    protected ArrayList<String> selectedIds;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.select_people_rcv)
    IndexableRecyclerView mRecyclerView;
    @BindView(R.id.create_discuss_letter_bar)
    LetterBar mLetterBar;
    @BindView(R.id.create_discuss_tv_hint)
    TextView tv_hint;
    /**
     * All contacts from the last load. buildInviteUsers reads this list.
     */
    protected List<UserInfoBean> users;
    protected ArrayList<String> addedIds = new ArrayList<>();
    protected ArrayList<String> removedIds = new ArrayList<>();
    /**
     * The beans shown by the adapter, rebuilt from users by buildInviteUsers.
     */
    protected List<IInviteUserBean> inviteUsers = new ArrayList<>();
    /**
     * 邀请用户的bean的包装类，控制是否可选
     */
    private class SelectableUserBean implements IInviteUserBean {
        /**
         * Whether the row can be checked. Every bean built in this class passes true.
         */
        boolean selectable = true;
        UserInfoBean user;
        /**
         * Check state held in the bean. It is set from selectedIds when the bean is built and by
         * the adapter's callback afterwards.
         */
        boolean checked = false;

        public SelectableUserBean(boolean selectable, UserInfoBean user) {
            this.selectable = selectable;
            this.user = user;
        }

        @Override
        public String getIds() {
            return user.getIds();
        }

        /**
         * Only the ids, the name and the icon come from the wrapped user. Roles and campus id are
         * empty strings, and phone, subject and position are null.
         */
        @Override
        public String getRoles() {
            return "";
        }

        @Override
        public Pair<String, String> getHeaderIconWithName() {
            return user.getHeaderIconWithName();
        }

        @Override
        public String getPhone() {
            return null;
        }

        @Override
        public String getTeachSubject() {
            return null;
        }

        @Override
        public String getPosition() {
            return null;
        }

        @Override
        public String getCampusId() {
            return "";
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public boolean checkable() {
            return selectable;
        }

    }

    /**
     * A null list becomes an empty one, so the extra is always present.
     */
    public static Intent createIntent(Context context, ArrayList<String> selectedIds) {
        Intent intent = new Intent(context, SelectDoMissionPropleActivity.class);
        intent.putExtra("KEY_SELECTED_IDS", selectedIds == null ? new ArrayList<String>() : selectedIds);
        return intent;
    }

    private void initTitle() {
        tv_title.setText("选择联系人");
    }

    /**
     * An id from selectedIds goes into removedIds on uncheck and comes out of it on check. Any
     * other id goes into addedIds on check and comes out on uncheck, with only its first
     * occurrence removed.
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

    private void loadContacts() {
        // The dialog is dismissed at the start of the callback, before the rows are rebuilt from
        // the returned users.
        showProgressingDialog(false,"正在获取联系人");
        ContactManager.getInstance().collectAllUsers(new ContactManager.ContactCollectionCallback() {
            @Override
            public void onResult(boolean success, List<UserInfoBean> users) {
                dismissProgressingDialog();
                SelectDoMissionPropleActivity.this.users = users;
                buildInviteUsers();
                refreshList();
            }
        });
    }

    private void refreshList() {
        // With no beans the hint shows and the list hides. Otherwise a new adapter is built over
        // inviteUsers each time.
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
                public void onCheckChanged(boolean isChecked, IInviteUserBean bean) {
                    // The cast holds because buildInviteUsers builds every bean in inviteUsers as
                    // a SelectableUserBean.
                    SelectableUserBean inviteUserBean = (SelectableUserBean) bean;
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
            mRecyclerView.setAdapter(adapter);
            setupLetterBar();
        }
    }

    private void setupLetterBar() {
        // The letter bar reports a position, and the recycler view scrolls to it.
        mLetterBar.setOnLetterSelectListener(new LetterBar.OnLetterSelectListener() {
            @Override
            public void onLetterSelect(int position, String letter, boolean byClick) {
                mRecyclerView.onScrrowToPosition(position);
            }
        });
    }

    private void buildInviteUsers() {
        // The list is cleared first so that a repeated load does not duplicate rows.
        inviteUsers.clear();

        boolean isContain;
        // A user starts checked only when their id is in selectedIds. addedIds and removedIds are
        // not read here.
        for (UserInfoBean user : users) {
            isContain = false;
            String id = user.getIds();
            for (String selectId : selectedIds) {
                if (selectId.equals(id)) {
                    SelectableUserBean bean = new SelectableUserBean(true, user);
                    bean.setChecked(true);
                    inviteUsers.add(bean);
                    isContain = true;
                    break;
                }
            }

            if (!isContain) {
                SelectableUserBean bean = new SelectableUserBean(true, user);
                bean.setChecked(false);
                inviteUsers.add(bean);
            }
        }
    }

    @OnClick(R.id.cteate_discussion_tv_btn_ok)
    public void onClickCommit() {
        // Example: selectedIds [a, b], removedIds [a] and addedIds [c] give [b, c]. Ids are not
        // deduplicated here, and added ids come after the remaining entry ids.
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
            Intent data = new Intent();
            data.putStringArrayListExtra("KEY_ADDED_IDS", addedIds);
            data.putStringArrayListExtra("KEY_REMOVED_IDS", removedIds);
            data.putStringArrayListExtra("KEY_ALL_SELECT_IDS", allIds);
            setResult(374, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_do_mission_prople);
        ButterKnife.bind(this);
        // A missing bundle or key leaves selectedIds null, and it is replaced below with an empty
        // list before loadContacts reads it.
        if (getIntent().getExtras() != null) {
            selectedIds = getIntent().getExtras().getStringArrayList("KEY_SELECTED_IDS");
        }
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        initTitle();
        loadContacts();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
