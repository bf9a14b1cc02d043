/*
 * Shows the members of a group in a five-column grid and opens a member's profile on tap. onCreate
 * reads the group id, builds the grid over the members list, then starts the request. When the
 * group information arrives, its members replace the list and the adapter is told to redraw. The
 * request's Disposable goes into disposableList from BaseActivity.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.GridSpacingItemDecoration;
import com.daldarix.schooloa.adapter.MemberHeadAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.GroupInformationJson;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every member of one group in a five-column grid, as ViewAllDiscussionPeople does for a
 * discussion. The group id is read from the "KEY_GROUP_ID" extra, as in GroupInformationActivity.
 */
public class ViewAllPeopleInGroupAvtivity extends BaseActivity {

    @BindView(R.id.view_all_people_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.header_title)
    TextView tv_header;

    private String groupId;
    /**
     * Shared by the adapter and the request callback; the adapter is built over this same object,
     * so it is refilled in place rather than replaced.
     */
    private List<UserInfoBean> members = new ArrayList<>();

    private void loadGroupMembers() {
        showProgressingDialog(false, "正在获取群成员");
        Disposable disposable = ApiRequests.fetchGroupInformation(groupId, new ApiRequests.ResultCallback<GroupInformationJson>() {
            @Override
            public void onSuccess(GroupInformationJson groupInformationJson) {
                dismissProgressingDialog();
                members.clear();
                // Clear then addAll keeps this list the one the adapter was given, so
                // notifyDataSetChanged redraws the new members.
                members.addAll(groupInformationJson.getMembers());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String message, int errorCode, Throwable e) {
                dismissProgressingDialog();
                // On failure the grid stays as it was, empty on the first load, and only the
                // message is shown.
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }

    private void initMemberList() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 0, false));
        // alwaysShowAdd lifts the 15-head cap; with showAdd false the extra slot stays blank.
        MemberHeadAdapter memberAdapter = new MemberHeadAdapter(members, true, false);
        memberAdapter.setListener(new MemberHeadAdapter.MemberClickListener() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onItemClick(View view, int position, UserInfoBean user) {
                // The member id is turned into a String by concatenation before it is passed on.
                startActivity(UserInformationActivity.newIntent(getContext(), "" + user.getIds(), true));
            }

            @Override
            public boolean onItemLongClick(View view, int position, UserInfoBean user) {
                return false;
            }
        });
        mRecyclerView.setAdapter(memberAdapter);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_people_in_group);
        ButterKnife.bind(this);
        // If the extra is absent, groupId is null and is passed to the request unchanged.
        groupId = getIntent().getStringExtra("KEY_GROUP_ID");
        tv_header.setText("全部成员");
        // initMemberList must run before loadGroupMembers, since the success callback calls
        // getAdapter() on the grid.
        initMemberList();
        loadGroupMembers();
    }
}
