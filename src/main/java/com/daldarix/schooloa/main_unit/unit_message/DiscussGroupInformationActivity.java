/*
 * Shows a RongIM discussion's details: its name, a five-column grid of member avatars, and actions
 * to add members, open a member's profile, rename, list everyone or quit. onCreate only reads
 * groupId. Each onResume calls loadMembers, which fetches the discussion, sends its member Rong
 * ids to ApiRequests.fetchDiscussionMembers, replaces members with the answer and rebuilds the
 * grid through setupRecyclerView. Quitting posts a TokenHolder event carrying the id, sets result
 * code 9001 and closes.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Context;
import android.content.Intent;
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
import com.daldarix.schooloa.bean.DiscussionMemberJson;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.TokenHolder;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscussGroupInformationActivity extends BaseActivity {

    private String groupId;
    @BindView(R.id.discuss_info_rcv) RecyclerView mRecyclerView;

    @BindView(R.id.disscussion_information_name) TextView tv_discussionName;
    @BindView(R.id.header_title) TextView tv_header;
    /**
     * Shared list: the grid adapter and the "view all" screen both receive this same list object.
     */
    List<UserInfoBean> members = new ArrayList<>();

    public static Intent createIntent(Context context, String group) {
        Intent it = new Intent(context, DiscussGroupInformationActivity.class);
        it.putExtra("KEY_GROUP_ID", group);
        return it;
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    private void loadMembers() {
        showProgressingDialog(false, "正在获取讨论组成员");

        RongIM.getInstance().getDiscussion(groupId, new RongIMClient.ResultCallback() {
            public void onDiscussionLoaded(Discussion discussion) {
                // A null discussion is treated as a failure and the screen closes.
                if(discussion == null) {
                    dismissProgressingDialog();
                    showToast("获取讨论组信息失败。");
                    finish();
                } else {
                    // The name is refreshed on every load, so a rename made on the edit screen
                    // shows after returning here.
                    String name = discussion.getName();
                    tv_discussionName.setText(name);
                    List<String> rongIds = discussion.getMemberIdList();
                    // The Rong member ids go to the server, which answers with the members'
                    // profiles.
                    Disposable disposable = ApiRequests.fetchDiscussionMembers(rongIds, new ApiRequests.ResultCallback<DiscussionMemberJson>() {
                        @Override
                        public void onSuccess(DiscussionMemberJson discussionMemberJson) {
                            dismissProgressingDialog();
                            List<UserInfoBean> userInfoBeens = new ArrayList<>();
                            // Each MembersBean is stored as a UserInfoBean, the type the adapter
                            // and profile screen take.
                            for(DiscussionMemberJson.MembersBean memberBean: discussionMemberJson.getMembers()) {
                                userInfoBeens.add(memberBean);
                            }
                            // Cleared as the answer arrives, so that repeated resumes do not
                            // stack duplicate members.
                            members.clear();
                            members.addAll(userInfoBeens);
                            setupRecyclerView();
                        }

                        @Override
                        public void onError(String s, int i, Throwable throwable) {
                            dismissProgressingDialog();
                            showToast("获取讨论组成员失败");
                        }
                    });
                    disposableList.add(disposable);
                }

            }

            @Override
            public void onSuccess(Object o) {
                onDiscussionLoaded((Discussion)o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dismissProgressingDialog();
                showToast("获取讨论组成员失败");
            }
        });

    }

    private void setupRecyclerView() {
        // Grid of five columns. The adapter is built over the shared members list filled just
        // before this call.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 0, false));
        MemberHeadAdapter memberAdapter = new MemberHeadAdapter(members, false, true);
        memberAdapter.setListener(new MemberHeadAdapter.MemberClickListener() {
            @Override
            public void onAddClick() {
                // Adding members opens NewCreateDiscussActivity with this discussion's id.
                startActivity(NewCreateDiscussActivity.createIntent(getContext(), groupId));
            }

            @Override
            public void onItemClick(View view, int pos, UserInfoBean item) {
                // Profiles are opened by the member's id, turned into a string.
                startActivity(UserInformationActivity.newIntent(getContext(), item.getIds() + ""));
            }

            @Override
            public boolean onItemLongClick(View view, int pos, UserInfoBean item) {
                return false;
            }

        });
        mRecyclerView.setAdapter(memberAdapter);
    }

    @OnClick(R.id.discuss_information_ll_view_all_people)
    public void onClickViewAllPeople() {
        // Passes the members list itself, through a raw ArrayList cast.
        startActivity(ContactActivity.newIntent(getContext(), (ArrayList) members, ""));
    }

    @OnClick(R.id.group_info_group_ll_name)
    public void onClickDiscussionName() {
        startActivity(EditDiscussionNameActivity.createIntent(getContext(), groupId));
    }
    @OnClick(R.id.discuss_information_ll_view_all_people)
    public void onClickShowAllPeople() {
    }

    @OnClick(R.id.discuss_info_exit_discuss)
    public void onClickExitDiscuss() {
        showProgressingDialog(false,"正在退出讨论组");
        // Quitting goes through RongIMClient directly.
        RongIMClient.getInstance().quitDiscussion(groupId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                dismissProgressingDialog();
                // Posts a TokenHolder carrying groupId on the default EventBus before closing.
                EventBus.getDefault().post(new TokenHolder(groupId));
                showToast("退出讨论组成功");
                // Result code 9001 is returned to the caller on a successful quit only; a failure
                // leaves the screen open.
                setResult(9001);
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dismissProgressingDialog();
                showToast("退出讨论组失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_group_information);
        ButterKnife.bind(this);

        // groupId must be set here, because onResume, which runs after onCreate, uses it to load
        // members.
        groupId = getIntent().getExtras().getString("KEY_GROUP_ID");
        tv_header.setText("讨论组详情");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made on the add and rename screens appear when
        // the user comes back.
        loadMembers();
    }

}
