/*
 * Shows the current user's pending approvals and tasks as two lists inside a pull-to-refresh
 * container, filled from one backlog request. onViewCreated binds the views, registers with
 * EventBus, sets up the adapters and starts the first load. Every later reload goes through
 * loadTodoData, which refills the two lists in place so the adapters built over them see the
 * change. After each successful load, the section headers and the empty-state image are shown or
 * hidden from the list sizes. The EventBus subscription lasts until onDestroy.
 */
package com.daldarix.schooloa.main_unit.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ApplyAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.adapter.TaskAdapter2;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.BackLogListJson;
import com.daldarix.schooloa.bean.impls.IApply;
import com.daldarix.schooloa.bean.impls.ITask;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.VerifyChangeEvent;
import com.daldarix.schooloa.event.VerifyPushHolder;
import com.daldarix.schooloa.main_unit.mission.receiver.ReceiveTaskDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyDetailActivity;
import com.daldarix.schooloa.manager.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home-screen list of pending approvals and tasks. It reloads on pull-to-refresh, on a VerifyChangeEvent
 * event, on a matching VerifyPushHolder event, and when a launched screen returns result code
 * 1002.
 */
public class ToDoFragment extends BaseFragment {
    @BindView(R.id.rcv_verify)
    RecyclerView rcv_verify;
    @BindView(R.id.rcv_task)
    RecyclerView rcv_task;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_verify)
    LinearLayout tv_verify;
    @BindView(R.id.tv_task)
    LinearLayout tv_task;
    @BindView(R.id.tv_no_to_do)
    ImageView tv_no_to_do;

    /**
     * Both adapters wrap verifyList and taskList directly, so those lists are cleared and refilled
     * rather than replaced; assigning new lists would leave the adapters showing the old objects.
     */
    ApplyAdapter verifyAdapter;
    TaskAdapter2 taskAdapter;
    List<IApply> verifyList = new ArrayList<>();
    List<ITask> taskList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_to_do, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        setupRecyclerViews();
        refresh.setRefreshing(true);
        loadTodoData();
    }

    private void setupRecyclerViews() {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTodoData();
            }
        });
        verifyAdapter = new ApplyAdapter(verifyList);
        // Vertical scrolling is turned off for this list, and for the task list below, so the
        // RecyclerView itself never scrolls vertically.
        rcv_verify.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcv_verify.setAdapter(verifyAdapter);
        verifyAdapter.setItemListener(new ItemClickListener<IApply>() {
            @Override
            public void onItemClick(View v, int pos, IApply item) {
                // Approval rows open the detail screen with startActivity, so no result comes back
                // here; reloads after that screen can only come from the EventBus subscriptions or
                // a manual pull.
                startActivity(VerifyDetailActivity.createIntent(getContext(), item.getProcessID()));
            }

            @Override
            public boolean onItemLongClick(View v, int pos, IApply item) {
                return false;
            }
        });
        taskAdapter = new TaskAdapter2(taskList);
        rcv_task.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcv_task.setAdapter(taskAdapter);
        taskAdapter.setClickListener(new ItemClickListener<ITask>() {
            @Override
            public void onItemClick(View v, int pos, ITask item) {
                // Opens the task detail with request code 1001 and the logged-in user's ID. If
                // getUserInfo returns null, this chain throws a NullPointerException.
                // onActivityResult ignores the request code and reloads only on result code 1002.
                startActivityForResult(ReceiveTaskDetialActivity.newIntent(getContext(), item.getTaskID(), UserSession.getInstance().getUserInfo().getUser().getUserID()), 1001);
            }

            @Override
            public boolean onItemLongClick(View v, int pos, ITask item) {
                return false;
            }
        });
    }

    /**
     * On success, rebuilds both lists from scratch, notifies the adapters and sets visibility. For
     * example, 0 approvals and 3 tasks hides the approval header, shows the task header and hides
     * the empty image; 0 and 0 hides both headers and shows the image. On error, only the spinner
     * stops and the message is toasted, so the previous rows stay on screen.
     */
    private void loadTodoData() {
        ApiRequests.fetchBackLogList(new ApiRequests.ResultCallback<BackLogListJson>() {
            @Override
            public void onSuccess(BackLogListJson data) {
                refresh.setRefreshing(false);
                verifyList.clear();
                taskList.clear();
                for (BackLogListJson.ProcessInfoBean item : data.getProcessInfo()) {
                    verifyList.add(item);
                }
                for (BackLogListJson.TasksInfoBean item : data.getTasksInfo()) {
                    // Tasks whose type is the string "2" are left out. With the literal first, a
                    // null type is kept instead of throwing.
                    if (!"2".equals(item.getType())) {
                        taskList.add(item);
                    }
                }
                rcv_verify.getAdapter().notifyDataSetChanged();
                rcv_task.getAdapter().notifyDataSetChanged();
                if (verifyList.size() == 0) {
                    tv_verify.setVisibility(View.GONE);
                } else {
                    tv_verify.setVisibility(View.VISIBLE);

                }
                if (taskList.size() == 0) {
                    tv_task.setVisibility(View.GONE);
                } else {
                    tv_task.setVisibility(View.VISIBLE);
                }
                if (verifyList.size() == 0 && taskList.size() == 0) {
                    tv_no_to_do.setVisibility(View.VISIBLE);
                } else {
                    tv_no_to_do.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                refresh.setRefreshing(false);
                showToast(message);
            }
        });
    }

    @Subscribe
    public void onVerifyChangeEvent(VerifyChangeEvent e) {
        loadTodoData();
    }

    @Subscribe
    public void newVerifyUndo(VerifyPushHolder verifyPush_holder) {

        // Only pushes with version ID 2 and type 3 trigger a reload; a holder with a null payload
        // is ignored.
        if (verifyPush_holder.verifyPush != null && verifyPush_holder.verifyPush.getVersionId() == 2 && verifyPush_holder.verifyPush.getType() == 3) {
            loadTodoData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription begun in onViewCreated, so event-driven reloads stop only when the
        // fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 1002 triggers a reload, whatever the request code.
        if (resultCode == 1002) {
            loadTodoData();
        }
    }
}
