/*
 * Lists incoming friend applications and lets the user accept them. On creation it binds views,
 * subscribes to EventBus and fetches applications, rebuilding the adapter on each result.
 * Accepting calls the server, marks the row as handled, refreshes contacts and posts
 * AddRequestHandledEvent. This activity subscribes to that same event, so each acceptance also
 * reloads the whole list, and FriendFragment recounts pending requests from it.
 */
package com.daldarix.schooloa.main_unit.unit_message.friend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ApplyUserAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.NewFriendListJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.impls.IApplyUser;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.AddRequestHandledEvent;
import com.daldarix.schooloa.main_unit.unit_message.UserInformationActivity;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.utils.UserUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewFriendListActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.rcv_new_friend)
    RecyclerView rcv_new_friend;

    /**
     * Filled only with ApplyUsersBean entries, which the acceptance handler relies on when
     * casting.
     */
    List<IApplyUser> applyUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        tv_title.setText("新的好友");
        loadApplyUsers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshData(AddRequestHandledEvent marker) {
        // Also fires after this activity's own acceptances, reloading the list from the server.
        loadApplyUsers();
    }

    /**
     * 获取未授权的好友列表
     */
    private void loadApplyUsers() {
        showProgressingDialog(false, "正在获取数据");
        // Each request's Disposable goes into disposableList, shared with every other call made by
        // this activity.
        Disposable disposable = ApiRequests.fetchNewFriends(new ApiRequests.ResultCallback<NewFriendListJson>() {
            @Override
            public void onSuccess(NewFriendListJson result) {
                dismissProgressingDialog();
                // Clearing first keeps repeated loads from appending duplicates.
                applyUsers.clear();
                for (NewFriendListJson.ApplyUsersBean applyUsersBean : result.getApplyUsers()) {
                    applyUsers.add(applyUsersBean);
                }
                // The adapter is recreated per load, so its listener below is attached to the new
                // instance each time.
                setupAdapter();
            }

            @Override
            public void onError(String message, int errorType, Throwable t) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }

    private void setupAdapter() {
        final ApplyUserAdapter adapter = new ApplyUserAdapter(applyUsers);
        rcv_new_friend.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_new_friend.setAdapter(adapter);
        adapter.setListener(new ApplyUserAdapter.OnApplyClickListener() {

            @Override
            public void onItemClick(View view , int position, IApplyUser iApplyUser) {
                // Passes the application's check status along with the user id to the information
                // screen.
                startActivity(UserInformationActivity.newIntent(getContext(), iApplyUser.getApplyUser().getUserID(), iApplyUser.getCheckStatus()));
            }

            @Override
            public void onApplyClick(final IApplyUser applyUser, final int position, View view) {
                showProgressingDialog(false, "正在处理请求");
                // The applicant's user id and the literal "1" are sent to the server, and the
                // result is delivered to the callback below.
                Disposable disposable = ApiRequests.handleAddRequest2(applyUser.getApplyUser().getUserID(), "1", new ApiRequests.ResultCallback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson result) {
                        dismissProgressingDialog();
                        showToast("处理成功");
                        // The position was captured when the click happened; the local status
                        // update and notifyItemChanged below assume the list has not been reloaded
                        // since.
                        UserUtils.SendHelloMessage(applyUser.getApplyUser().getUserID());
                        ((NewFriendListJson.ApplyUsersBean) applyUsers.get(position)).setCheckStatus(1);
                        adapter.notifyItemChanged(position);
                        ContactManager.getInstance().refreshContacts();
                        // Posted last so that listeners reload only after the local row and
                        // contacts are updated.
                        EventBus.getDefault().post(new AddRequestHandledEvent());
                    }

                    @Override
                    public void onError(String message, int errorType, Throwable t) {
                        dismissProgressingDialog();
                        showToast(message);
                    }
                });
                disposableList.add(disposable);
            }

            @Override
            public boolean onItemLongClick(View view , int position, IApplyUser iApplyUser) {
                return false;
            }

        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

}
