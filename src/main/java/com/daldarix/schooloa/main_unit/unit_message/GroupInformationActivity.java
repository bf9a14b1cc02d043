/*
 * Shows a group's details. Whenever needsReload is set, onResume fetches group information through
 * ApiRequests, copies the members into a list, and fills the header, school name, member count, a
 * five-column member grid and the latest notice. needsReload starts true and is cleared on a
 * successful load. It is set again when a TitleHolder carrying this group id arrives on the
 * EventBus, so returning after a notice is posted reloads the screen. A failed load shows the
 * error and closes the screen. Clicks open the member list, a member's profile or the notice
 * screen, or go back.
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
import com.daldarix.schooloa.bean.GroupInformationJson;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.TitleHolder;
import com.daldarix.schooloa.utils.DateUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupInformationActivity extends BaseActivity {
    @BindView(R.id.group_info_rcv)RecyclerView mRecyclerView;
    @BindView(R.id.group_info_class_notice)TextView tv_className;
    @BindView(R.id.tv_see_more_members)TextView tv_moreMembers;
    @BindView(R.id.header_title)TextView tv_header;
    @BindView(R.id.group_info_school_name)TextView tv_schoolName;
    @BindView(R.id.tv_time_last_change)TextView tv_time_last_change;
    private MemberHeadAdapter memberAdapter;
    private String groupId;
    private GroupInformationJson groupInfo;
    /**
     * Package-visible flag read by onResume; it starts true so the first resume always loads.
     */
    boolean needsReload = true;
    private List<UserInfoBean> members = new ArrayList<>();
    public static Intent newIntent(Context context,String groupId){
        Intent intent = new Intent(context,GroupInformationActivity.class);
        intent.putExtra("KEY_GROUP_ID",groupId);
        return intent;
    }
    private void loadGroupInfo(){
        showProgressingDialog(false, "正在加载数据");
        // The returned Disposable is kept in the inherited disposableList alongside the activity's
        // other requests.
        Disposable d = ApiRequests.fetchGroupInformation(groupId,new ApiRequests.ResultCallback<GroupInformationJson>() {
            @Override
            public void onSuccess(GroupInformationJson groupInformationJson) {
                dismissProgressingDialog();
                // The flag is cleared before rendering, so later resumes skip the request until a
                // matching TitleHolder event sets it again.
                needsReload = false;
                groupInfo = groupInformationJson;
                fillMembers();
                showGroupInfo();
            }

            @Override
            public void onError(String errorMsg, int errorCode, Throwable t) {
                dismissProgressingDialog();
                showToast(errorMsg);
                // On failure the screen is finished rather than left without data.
                finish();
            }
        });
        disposableList.add(d);
    }

    private void fillMembers() {
        // The list is cleared first so a reload replaces the members instead of appending. Each
        // MembersBean is added to a List<UserInfoBean>, which compiles only because it is a
        // UserInfoBean.
        members.clear();
        for(int i=0;i<groupInfo.getMembers().size();i++){
            GroupInformationJson.MembersBean b =groupInfo.getMembers().get(i);
            members.add(b);
        }
    }

    private void showGroupInfo(){
        // The count comes from the group record, not from members.size(); a memberCount of 12 puts
        // 12 inside the parentheses.
        tv_moreMembers.setText("全部教师("+groupInfo.getGroup().getMemberCount()+"人)");
        tv_header.setText("群详情");
        tv_schoolName.setText(groupInfo.getBelongSchool());
        // Each successful load builds a fresh adapter over the shared members list in five
        // columns; for example, 12 members fill two full rows and two cells of a third.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 0, false));
        memberAdapter = new MemberHeadAdapter(members, false, false);
        mRecyclerView.setAdapter(memberAdapter);
        // Without a notice, the two notice text views keep whatever text they already held.
        if(groupInfo.getNotice()!=null){
            // java.util.Date reads getCreateTime as epoch milliseconds; the result is formatted as
            // month, day, hour and minute, then shown before the creator.
            String time = DateUtil.DateToString(new Date(groupInfo.getNotice().getCreateTime()), DateUtil.DateStyle.MM_DD_HH_MM);
            tv_className.setText(groupInfo.getNotice().getContent());
            tv_time_last_change.setText(time+" "+ groupInfo.getNotice().getCreateBy());
        }

        memberAdapter.setListener(new MemberHeadAdapter.MemberClickListener() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onItemClick(View v, int pos, UserInfoBean clsUserinfo) {
                // getIds is turned into a string by concatenating it with an empty string.
                Intent intent = UserInformationActivity.newIntent(getContext(),""+clsUserinfo.getIds(),true);
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View v, int pos, UserInfoBean clsUserinfo) {
                return false;
            }
        });
    }
    @OnClick(R.id.group_information_ll_view_all_people)
    public void onClcikShowAllGroupPeopleInfomation(){
        startActivity(new Intent(getContext(),ViewAllPeopleInGroupAvtivity.class).putExtra("KEY_GROUP_ID",groupId));
    }
    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }
    @OnClick(R.id.group_information_notice)
    public void onClickModifyNotice(){
        // Passes the campus from the loaded group record together with this screen's groupId.
        startActivity(ViewNoticeActivity.newIntent(getContext(),groupInfo.getGroup().getCampus(),groupId));
    }
    List<UserInfoBean> allMembers = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_infomation);
        // Registered in onCreate and unregistered in onDestroy, so notice events posted while
        // another screen is on top still reach this activity and set the flag.
        EventBus.getDefault().register(this);
        groupId  = getIntent().getStringExtra("KEY_GROUP_ID");
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needsReload){
            loadGroupInfo();
        }
    }

    @Subscribe
    public void onNewNotice(TitleHolder titleHolder){
        // Here TitleHolder.title carries a group id, and events for other groups are ignored. Only
        // the flag changes; the reload itself waits for the next onResume.
        if(titleHolder.title.equals(groupId)){
            needsReload = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
