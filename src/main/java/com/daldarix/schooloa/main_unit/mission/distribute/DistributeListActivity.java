/*
 * Lists the tasks handed out under the user's company, with pull-to-refresh, a header button that
 * opens NewTaskActivity, and rows that open DistributeTaskDetailActivity. onCreate binds the
 * views, builds the adapter over the tasks field and starts loadTasks. Each load refills that same
 * list in place and shows or hides the no-record view. Both launched screens use request code
 * 1001, and a return with result code 1002 starts another load.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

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
import com.daldarix.schooloa.adapter.TaskAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.TaskListJson;
import com.daldarix.schooloa.bean.impls.ITask;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/*
* 这个list就是 TaskListJson
* 需要查看已下发的任务
*
* */
public class DistributeListActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.receive_srl)
    SwipeRefreshLayout mRreshfreshLayout;
    @BindView(R.id.receive_list_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_no_record)
    RelativeLayout img_no_record;

    /**
     * Owned by this activity and shared with the TaskAdapter; it is changed in place so the
     * adapter keeps seeing it.
     */
    List<ITask> tasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_task);
        ButterKnife.bind(this);
        setupRecycler();
        mRreshfreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTasks();
            }
        });
        loadTasks();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickMore() {
        startActivityForResult(new Intent(getContext(), NewTaskActivity.class), 1001);
    }

    private void loadTasks() {
        // The spinner is shown here so that loads started from onCreate and onActivityResult
        // display it too, not only pulls.
        mRreshfreshLayout.setRefreshing(true);
        // Without user info no request is made; the spinner is turned off and the list stays as it
        // was.
        if (UserSession.getInstance().getUserInfo() != null) {
            // Sends the string "2" and the company ID; the returned Disposable is added to the
            // inherited disposableList.
            Disposable subscribe = ApiRequests.fetchTaskList("2", UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), new ApiRequests.ResultCallback<TaskListJson>() {
                @Override
                public void onSuccess(TaskListJson data) {
                    // The list is cleared before the size check, so an empty response also empties
                    // the screen. Zero items shows the no-record view; five items hides it and
                    // shows all five.
                    tasks.clear();
                    if (data.getList().size() != 0) {
                        img_no_record.setVisibility(View.GONE);
                        for (TaskListJson.ListBean item : data.getList()) {
                            tasks.add(item);
                        }
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        img_no_record.setVisibility(View.VISIBLE);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    mRreshfreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(String message, int code, Throwable e) {
                    mRreshfreshLayout.setRefreshing(false);
                    showToast(message);
                }
            });
            disposableList.add(subscribe);
        } else {
            mRreshfreshLayout.setRefreshing(false);
        }
    }

    private void setupRecycler() {
        title.setText("下发任务");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created over tasks and never replaced; later loads reach it through
        // getAdapter().
        TaskAdapter adapter = new TaskAdapter(tasks);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new ItemClickListener<ITask>() {
            @Override
            public void onItemClick(View v, int pos, ITask item) {
                startActivityForResult(DistributeTaskDetailActivity.createIntent(getContext(), item.getTaskID()), 1001);
            }

            @Override
            public boolean onItemLongClick(View v, int pos, ITask item) {
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a 1002 from either the new-task screen or the detail
        // screen reloads the list.
        if (resultCode == 1002) {
            loadTasks();
        }
    }
}
