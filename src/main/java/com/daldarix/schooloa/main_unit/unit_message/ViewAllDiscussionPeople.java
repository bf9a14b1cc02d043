/*
 * Shows every member of one discussion as a five-column grid of head items. onCreate reads the
 * discussion id from the intent, and each onResume sets the title and calls loadDiscussionMembers.
 * That method chains two asynchronous calls: RongIM returns the discussion, then its member id
 * list goes to ApiRequests.fetchDiscussionMembers. On success the results fill the shared members
 * list and initMemberList builds a fresh adapter over it. The progress dialog opened at the start
 * is dismissed on each success and error branch of both callbacks.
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
import com.daldarix.schooloa.bean.DiscussionMemberJson;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViewAllDiscussionPeople extends BaseActivity {

    @BindView(R.id.view_all_people_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.header_title)
    TextView tv_title;

    /**
     * Held in a CopyOnWriteArrayList and handed to each new MemberHeadAdapter; it is cleared and
     * refilled on every reload rather than replaced.
     */
    List<UserInfoBean> members=new CopyOnWriteArrayList<>();

    private String discussionId;

    private void loadDiscussionMembers(){

        showProgressingDialog(false,"正在获取讨论组成员");

        RongIM.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {

                // With no discussion returned there is nothing to list, so the screen closes after
                // the toast.
                if(discussion==null){
                    dismissProgressingDialog();
                    showToast("获取讨论组信息失败。");
                    finish();
                }else{
                    // Emptying the list and notifying an adapter left from an earlier resume
                    // clears the old grid while the member request runs.
                    members.clear();
                    if(mRecyclerView.getAdapter()!=null){
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // The discussion's member id list is sent to the server; the returned
                    // disposable goes into BaseActivity's disposableList.
                    Disposable disposable= ApiRequests.fetchDiscussionMembers(discussion.getMemberIdList(), new ApiRequests.ResultCallback<DiscussionMemberJson>() {
                        @Override
                        public void onSuccess(DiscussionMemberJson discussionMemberJson) {
                            dismissProgressingDialog();
                            // Each MembersBean is collected into a separate list first, so the
                            // CopyOnWriteArrayList copies its backing array once on addAll instead
                            // of once per member.
                            List<UserInfoBean> ret=new ArrayList<>();
                            for(DiscussionMemberJson.MembersBean memberBean:discussionMemberJson.getMembers()){
                                ret.add(memberBean);
                            }
                            members.addAll(ret);
                            // Runs on every successful load, so each reload installs a new layout
                            // manager, decoration and adapter.
                            initMemberList();
                        }

                        @Override
                        public void onError(String message, int errorCode, Throwable e) {
                            dismissProgressingDialog();
                            showToast(message);
                        }
                    });
                    disposableList.add(disposable);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dismissProgressingDialog();
                showToast("获取讨论组成员失败");
            }
        });
    }


    private void initMemberList(){
        // Five columns; GridSpacingItemDecoration is given the same column count.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,5));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5,0,false));
        MemberHeadAdapter memberAdapter=new MemberHeadAdapter(members, true, true);


        memberAdapter.setListener(new MemberHeadAdapter.MemberClickListener() {
            @Override
            public void onAddClick() {
                // The add item opens CreateDiscussActivity with this discussion's id; the list
                // reloads in onResume when the user comes back.
                startActivity(CreateDiscussActivity.createIntent(getContext(),discussionId));
            }

            @Override
            public void onItemClick(View view, int position, UserInfoBean user) {
                // getIds() is turned into a String by concatenating it with an empty string before
                // it is passed on.
                startActivity(UserInformationActivity.newIntent(getContext(), user.getIds()+""));
            }

            @Override
            public boolean onItemLongClick(View view, int position, UserInfoBean user) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        mRecyclerView.setAdapter(memberAdapter);
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_discussion_people);
        ButterKnife.bind(this);


        Bundle bundle=getIntent().getExtras();
        // The starting intent must carry extras holding KEY_DISCUSSION_ID; getExtras() returns
        // null when there are none, and this line would then throw.
        discussionId=bundle.getString("KEY_DISCUSSION_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();

        //fresh header
        tv_title.setText("全部成员");
        // Loading here rather than in onCreate refreshes the members each time the activity
        // returns to the foreground.
        loadDiscussionMembers();
    }
}
