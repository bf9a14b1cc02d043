/*
 * Lists contacts in an indexed list with a letter bar and returns the one tapped to the caller.
 * onCreate binds the views and calls loadContacts. loadContacts either goes straight to
 * setupContactList with the still-empty list, or asks ContactManager for every user, copies them
 * into contacts and then builds the list. setupContactList shows a hint when contacts is empty.
 * Otherwise it wires an AddressBookAdapter2 whose item and avatar clicks both end in selectUser,
 * which sets the result and finishes.
 */
package com.daldarix.schooloa.main_unit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.AddressBookAdapter2;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.manager.ContactManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 从通讯录中选择一个人(如审批人). 点击某人即返回: 结果码RESULT_SELECTED, 所选用户在KEY_USER_INFO中.
 * 返回键不返回结果.
 */
public class SimpleSelectPeopleActivity extends BaseActivity {

    /**
     * Result code for a pick; this screen never sets RESULT_OK, so callers must compare against
     * this value.
     */
    public static final int RESULT_SELECTED = 90010;
    public static final String KEY_USER_INFO = "KEY_USER_INFO";

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.simple_select_people_rcv)
    IndexableRecyclerView mRecyclerView;
    @BindView(R.id.simple_select_people_letter_bar)
    LetterBar mLetterBar;
    @BindView(R.id.simple_select_people_tv_hint)
    TextView tv_hint;
    /**
     * Backing list for the adapter; it is created with the field and never null, so
     * setupContactList can always take its size, even when loadContacts skips fetching.
     */
    List<UserInfoBean> contacts = new ArrayList<>();

    private void loadContacts() {
        // collectAllUsers answers only while a contact list is held; getContactList reads the
        // stored one when none is.
        if (ContactManager.getInstance().getContactList() == null) {
            setupContactList();
            return;
        }
        showProgressingDialog(false, "正在获取联系人");
        ContactManager.getInstance().collectAllUsers(new ContactManager.ContactCollectionCallback() {
            @Override
            public void onResult(boolean fromCache, List<UserInfoBean> users) {
                dismissProgressingDialog();
                // Cleared first so a repeated callback replaces the list rather than adding
                // duplicates; a null users is treated as no contacts and leads to the hint.
                contacts.clear();
                if (users != null) {
                    contacts.addAll(users);
                }
                setupContactList();
            }
        });
    }

    private void setupContactList() {
        if (contacts.size() == 0) {
            tv_hint.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            tv_hint.setText("暂无联系人");
            return;
        }
        tv_hint.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        AddressBookAdapter2 adapter = new AddressBookAdapter2(contacts);
        adapter.setClickListener(new AddressBookAdapter2.ContactClickListener() {
            @Override
            public void onItemClick(View view, int position, UserInfoBean userInfoBean) {
                selectUser(userInfoBean);
            }

            @Override
            public void onStartConversation(UserInfoBean userInfoBean) {
                // The avatar picks the person too; this screen starts no conversation.
                selectUser(userInfoBean);
            }

            @Override
            public boolean onItemLongClick(View view, int position, UserInfoBean userInfoBean) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
        mLetterBar.setOnLetterSelectListener(new LetterBar.OnLetterSelectListener() {
            @Override
            public void onLetterSelect(int position, String letter, boolean fromUser) {
                // The position comes from the letter bar and is passed straight to the list's
                // scroll call.
                mRecyclerView.onScrrowToPosition(position);
            }
        });
    }

    private void selectUser(UserInfoBean userInfoBean) {
        Intent data = new Intent();
        data.putExtra(KEY_USER_INFO, userInfoBean);
        // The caller gets the picked user under KEY_USER_INFO with RESULT_SELECTED; finish
        // follows, so the screen closes on the first pick.
        setResult(RESULT_SELECTED, data);
        finish();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_select_people);
        ButterKnife.bind(this);
        tv_title.setText("选择联系人");
        loadContacts();
    }
}
