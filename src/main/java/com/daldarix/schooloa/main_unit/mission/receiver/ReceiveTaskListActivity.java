/*
 * Lists the tasks of one task list in a RecyclerView with swipe-to-refresh. The list ID comes from
 * the KEY_TASK_LIST extra or, without it, the user's company ID. loadTasks fetches with
 * ApiRequests.fetchTaskList, refills the shared tasks list and toggles a placeholder for an empty
 * result. Tapping a row opens ReceiveTaskDetialActivity for the current user with request code
 * 1001, and a returned result code of 1002 triggers another load.
 */
package com.daldarix.schooloa.main_unit.mission.receiver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.adapter.TaskAdapter2;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.TaskListJson;
import com.daldarix.schooloa.bean.impls.ITask;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReceiveTaskListActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView title;

    @BindView(R.id.receive_list_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.receive_srl)
    SwipeRefreshLayout mRreshfreshLayout;
    @BindView(R.id.img_no_record)
    RelativeLayout img_no_record;

    /**
     * loadTasks clears and refills this list in place rather than replacing it, then notifies the
     * adapter that was created over it in initAdapter.
     */
    List<ITask> tasks = new ArrayList<>();

    String taskListId;//传入的任务列表的id

    private void initAdapter() {
        title.setText("接收任务");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TaskAdapter2 adapter = new TaskAdapter2(tasks);
        mRecyclerView.setAdapter(adapter);
        adapter.setClickListener(new ItemClickListener<ITask>() {
            @Override
            public void onItemClick(View view, int pos, ITask t) {
                // The detail screen receives the tapped task's ID and the signed-in user's ID.
                startActivityForResult(ReceiveTaskDetialActivity.newIntent(getContext(), t.getTaskID(), UserSession.getInstance().getUserInfo().getUser().getUserID()), 1001);
            }

            @Override
            public boolean onItemLongClick(View view, int pos, ITask t) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void loadTasks(String taskListId) {
        // The spinner is switched on here and off in both callbacks, so it stops whether the
        // request succeeds or fails.
        mRreshfreshLayout.setRefreshing(true);
        Disposable disposable = ApiRequests.fetchTaskList("1", taskListId, new ApiRequests.ResultCallback<TaskListJson>() {
            @Override
            public void onSuccess(TaskListJson json) {
                // Clearing first means stale rows vanish even when the new result is empty.
                tasks.clear();
                // An empty list shows the placeholder and empties the rows. A non-empty list hides
                // it and refreshes the adapter.
                if (json.getList().size() == 0) {
                    img_no_record.setVisibility(View.VISIBLE);
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    img_no_record.setVisibility(View.GONE);

                    for (TaskListJson.ListBean bean : json.getList()) {
                        tasks.add(bean);
                    }
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
                mRreshfreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String msg, int errorCode, Throwable e) {
                // On error the previous rows stay as they were, and only a toast reports the
                // message.
                mRreshfreshLayout.setRefreshing(false);
                showToast(msg);
            }
        });
        disposableList.add(disposable);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a 1002 from any launched activity reloads, whatever
        // its request code.
        if (resultCode == 1002) {
            loadTasks(taskListId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_task);
        ButterKnife.bind(this);
        if (getIntent().getStringExtra("KEY_TASK_LIST") != null) {
            taskListId = getIntent().getStringExtra("KEY_TASK_LIST");
        } else {
            taskListId = UserSession.getInstance().getUserInfo().getCompany().getCompanyID();
        }
        // initAdapter must run before the first loadTasks, since onSuccess calls
        // notifyDataSetChanged on mRecyclerView's adapter.
        initAdapter();

        // A swipe reloads with the same taskListId chosen above.
        mRreshfreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTasks(taskListId);
            }
        });
        loadTasks(taskListId);
    }
}
