/*
 * Shows a paged list of past homework for the company ID in the current user session, with each
 * request passing that ID, a start token and 8. onCreate binds the views, builds the list and
 * starts the first load with an empty start token. Swipe-to-refresh reloads from an empty token,
 * while load-more passes the nextStart token saved from the last successful response. Both paths
 * fill the shared homeworks list, which HomeworkAdapter renders inside a SectionWrapperAdapter. A
 * scroll listener keeps a floating header showing the upload date of the first visible item, and
 * tapping an item opens the detail screen for its homework ID.
 */
package com.daldarix.schooloa.main_unit.unit_verify.homework;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.refresh.lib.widget.loadmore.LoadMoreListener;
import com.refresh.lib.widget.recycler.SectionWrapperAdapter;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.HomeworkAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.homework.HomeworkListJson;
import com.daldarix.schooloa.bean.impls.IHomework;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.widget.MyRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史发布作业
 */
public class HistoryHomeworkActivity extends BaseActivity {

    @BindView(R.id.img_no_record)
    ImageView img_no_record;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.rv_history_homework)
    RecyclerView rv_history_homework;
    @BindView(R.id.view_history_homework_header)
    TextView tv_header;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.srl_refresh_history_homework)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Index of the first visible item at the last header update; -1 matches no real index, so the
     * first scroll always passes the change check.
     */
    int lastFirstPosition = -1;
    HomeworkAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Handed to HomeworkAdapter in initList and never reassigned; the fetch callbacks only clear
     * it or append to it.
     */
    private List<IHomework> homeworks = new ArrayList<>();

    /**
     * Paging token from the last successful response; an empty value asks for the first page.
     */
    String nextStart = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_homework);
        ButterKnife.bind(this);

        initTitle();
        initList();

        // The spinner is turned on by hand because this first load is not started by a pull; both
        // the success and the error callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        loadHomeworks("");
    }

    private void initTitle() {
        tv_title.setText("历史作业");
    }

    /**
     * 加载历史作业列表
     */
    private void loadHomeworks(final String start) {

        // With no user info in the session, the method makes no request.
        UserLoginJson schoolJson = UserSession.getInstance().getUserInfo();
        if (schoolJson != null) {
            // Refresh and load-more share this callback and are told apart only by whether start
            // is empty.
            Disposable disposable = ApiRequests.fetchHistoryHomework(schoolJson.getCompany().getCompanyID(), start, 8, new ApiRequests.ResultCallback<HomeworkListJson>() {
                @Override
                public void onSuccess(HomeworkListJson homeworkListJson) {
                    swipeRefreshLayout.setRefreshing(false);
                    // Saved before the list changes, so the next load-more continues from this
                    // response's token.
                    nextStart = homeworkListJson.getStart();
                    // An empty start means a fresh load, so old items are dropped before the new
                    // page is appended.
                    if (TextUtils.isEmpty(start)) {
                        homeworks.clear();
                    }

                    // Load-more is switched on or off only here, from a first page's more flag.
                    if (TextUtils.isEmpty(start)) {
                        refreshLayout.setLoadMoreEnable(homeworkListJson.getMore() == 1);
                    }

                    // For a load-more call, ends the loading state and passes whether the
                    // response's more flag equals 1.
                    if (!TextUtils.isEmpty(start)) {
                        refreshLayout.loadMoreComplete(homeworkListJson.getMore() == 1);
                    }

                    homeworks.addAll(homeworkListJson.getList());
                    // Checked after appending, so the empty-record image shows only when the whole
                    // list is empty, not just this page.
                    if (homeworks.size() == 0) {
                        img_no_record.setVisibility(View.VISIBLE);
                    } else {
                        img_no_record.setVisibility(View.GONE);
                    }
                    // Notifies the SectionWrapperAdapter set in initList, not the inner
                    // HomeworkAdapter.
                    rv_history_homework.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onError(String failreason, int errorCode, Throwable e) {
                    swipeRefreshLayout.setRefreshing(false);
                    // A failed load-more still ends the loading state, passing true; a failed
                    // refresh leaves the current list untouched.
                    if (!TextUtils.isEmpty(start)) {
                        refreshLayout.loadMoreComplete(true);
                    }
                }
            });
            disposableList.add(disposable);
        }
    }

    private void initList() {
        adapter = new HomeworkAdapter(homeworks);
        layoutManager = new LinearLayoutManager(getContext());
        // The RecyclerView is given the wrapper, not HomeworkAdapter itself.
        SectionWrapperAdapter sectionWrapperAdapter = new SectionWrapperAdapter(adapter);
        rv_history_homework.setLayoutManager(layoutManager);
        rv_history_homework.setAdapter(sectionWrapperAdapter);
        adapter.setListener(new ItemClickListener<IHomework>() {
            @Override
            public void onItemClick(View view, int position, IHomework data) {
                // Only the homework ID is passed; the detail screen fetches everything else
                // itself.
                startActivity(HomworkDetialActivity.createIntent(getContext(),data.getHomeworkID()));
            }

            @Override
            public boolean onItemLongClick(View view, int position, IHomework data) {
                return false;
            }
        });

        rv_history_homework.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    if (homeworks.size() == 0) {
                        return;
                    }
                    // Runs when the first visible index changes, and on every scroll while at the
                    // top, because position 0 needs the child-offset check below even when the
                    // index stays the same.
                    if (layoutManager.findFirstVisibleItemPosition() != lastFirstPosition || layoutManager.findFirstVisibleItemPosition() == 0) {
                        lastFirstPosition = layoutManager.findFirstVisibleItemPosition();
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            if (rv_history_homework.getChildCount() < 2)
                                return;
                            // At the top, the header is hidden while the second row still starts
                            // below the list's top edge. For example, a top of 40 hides it; once
                            // scrolling brings that top to 0 or less, item 0's date is shown.
                            if (rv_history_homework.getChildAt(1).getTop() > 0) {
                                tv_header.setVisibility(View.GONE);
                                return;
                            } else {
                                IHomework newMessage = homeworks.get(0);
                                tv_header.setText(DateUtil.getSpecifyDate(newMessage.getUploadTime()));
                                tv_header.setVisibility(View.VISIBLE);
                            }

                        }
                        // Only indexes inside homeworks are looked up; for position 0 this sets
                        // the same date again.
                        if (layoutManager.findFirstVisibleItemPosition() < homeworks.size()) {
                            IHomework newMessage = homeworks.get(layoutManager.findFirstVisibleItemPosition());

                            tv_header.setVisibility(View.VISIBLE);
                            tv_header.setText(DateUtil.getSpecifyDate(newMessage.getUploadTime()));
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from the first page.
                loadHomeworks("");
            }
        });

        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Continues from the token saved by the last successful response.
                loadHomeworks(nextStart);
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
