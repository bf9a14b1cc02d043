/*
 * Shows a group's votes as a paged list that reloads on pull-to-refresh, on scrolling to the end,
 * and whenever an AddVoteEvent or MarkerO event arrives through EventBus. Every path goes through
 * loadVotes. An empty start marker there means begin again from the first page, and any other
 * value continues from nextStart, the marker the last successful response returned. The votes list
 * feeds the adapter and decides whether the initiate-vote layout is shown. Tapping an item opens
 * its detail screen, and the header and empty-state buttons open the create screen.
 */
package com.daldarix.schooloa.main_unit.unit_message.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.refresh.lib.widget.loadmore.LoadMoreListener;
import com.refresh.lib.widget.recycler.SectionWrapperAdapter;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.VoteListAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.message.ClassVoteListJson;
import com.daldarix.schooloa.bean.message.IVote;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.AddVoteEvent;
import com.daldarix.schooloa.event.MarkerO;
import com.daldarix.schooloa.widget.MyRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 投票列表界面
 */

public class ClassVoteListActivity extends BaseActivity {

    // 当前群组ID
    private String groupId;
    // 学校ID
    private String campusId;

    /**
     * Pull-to-refresh spinner; onCreate turns it on by hand, and both the success and the error
     * path of every load turn it off.
     */
    @BindView(R.id.srl_refresh_vote)
    SwipeRefreshLayout srl_refresh_vote;
    /**
     * Handles load-more at the end of the list; loadVotes turns it on or off after a refresh and
     * ends each load-more round.
     */
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    @BindView(R.id.rv_class_vote)
    RecyclerView rv_class_vote;

    // 没有投票时显示的发起投票布局
    @BindView(R.id.ll_initiate_vote)
    LinearLayout ll_initiate_vote;

    // 下一页数据的起始标记
    String nextStart = "";

    // 投票信息列表
    private List<IVote> votes = new ArrayList<>();

    /**
     * 创建该类投票列表界面的 Intent
     */
    public static Intent createIntent(Context context, String groupId, String campusId) {
        // onCreate reads these same two extra keys back, so renaming one side alone leaves groupId
        // or campusId null.
        Intent intent = new Intent(context, ClassVoteListActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("campus_id", campusId);
        return intent;
    }

    /**
     * 初始化列表
     */
    private void initViews() {
        // The adapter is built from the votes field, and loadVotes only clears and refills that
        // same list object, then notifies the wrapping adapter set on the RecyclerView.
        VoteListAdapter adapter = new VoteListAdapter(votes);
        SectionWrapperAdapter wrapperAdapter = new SectionWrapperAdapter(adapter);
        rv_class_vote.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_class_vote.setAdapter(wrapperAdapter);
        adapter.setListener(new VoteListAdapter.VoteClickListener() {
            @Override
            public void onItemClick(View view, int pos, IVote vote) {
                // Opens the detail screen for the tapped vote, keyed only by its vote ID.
                startActivity(VoteDetialActivity.createIntent(getContext(), vote.getVoteID()));
            }

            @Override
            public boolean onItemLongClick(View view, int pos, IVote vote) {
                // Returning false leaves long presses unconsumed, so they do nothing here.
                return false;
            }
        });

        // 设置加载更多监听器
        refresh_layout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Continues from the marker saved by the last successful load; an error never
                // changes it, so a failed page is asked for again with the same marker.
                loadVotes(nextStart);
            }
        });

        // 下滑刷新监听器
        srl_refresh_vote.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty marker makes loadVotes treat the result as page one: it clears the list
                // and re-arms load-more.
                loadVotes("");
            }
        });
    }

    /**
     * 加载投票消息
     *
     * @param vid 起始标记，为空时表示刷新
     */
    private void loadVotes(final String vid) {
        // Asks for up to ten votes starting at vid. For example, a refresh passes "" and stores
        // the returned start; scrolling then passes that stored start, and the new page is
        // appended after the first one.
        Disposable disposable = ApiRequests.fetchClassVoteList(groupId, vid, "10", new ApiRequests.ResultCallback<ClassVoteListJson>() {
            @Override
            public void onSuccess(ClassVoteListJson result) {
                // Both kinds of load stop the spinner, which does no harm when only load-more was
                // running.
                srl_refresh_vote.setRefreshing(false);

                // 记录下一页的起始标记
                nextStart = result.getStart();
                // The list is cleared only on a refresh and before addAll, so a refresh replaces
                // the old entries instead of appending to them.
                if (TextUtils.isEmpty(vid)) {
                    votes.clear();
                }
                // After a refresh, load-more is turned back on only when the server reports more
                // (more == 1). Otherwise it is turned off.
                if (TextUtils.isEmpty(vid)) {
                    // 如果是下滑刷新 需要重新开启自动加载
                    refresh_layout.setLoadMoreEnable(result.getMore() == 1);
                }
                // Ends the load-more round and tells the layout whether another page exists: more
                // == 1 means yes.
                if (!TextUtils.isEmpty(vid)) {
                    // 如果是上滑加载 需要手动结束加载
                    refresh_layout.loadMoreComplete(result.getMore() == 1);
                }

                // 追加或更新投票信息列表
                votes.addAll(result.getList());
                // 没有投票时显示发起投票布局
                if (votes.size() == 0) {
                    // The list is empty only after a refresh that returned no votes; the prompt to
                    // start a vote then replaces a blank list.
                    ll_initiate_vote.setVisibility(View.VISIBLE);
                } else {
                    ll_initiate_vote.setVisibility(View.GONE);
                }
                // Notifies through the RecyclerView's adapter, which is the section wrapper, not
                // the inner VoteListAdapter.
                rv_class_vote.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String errMsg, int errCode, Throwable ex) {
                srl_refresh_vote.setRefreshing(false);
                // 如果是上滑加载 需要手动结束加载
                if (!TextUtils.isEmpty(vid)) {
                    // Ends the load-more round with the same value a page that reports more data
                    // passes, and leaves nextStart unchanged for a retry.
                    refresh_layout.loadMoreComplete(true);
                }
                showToast(errMsg);
            }
        });
        // The subscription goes into the disposableList inherited from BaseActivity.
        disposableList.add(disposable);
    }

    /**
     * 收到新建投票的事件后重新刷新投票列表
     */
    @Subscribe
    public void onAddVoteEvent(AddVoteEvent event) {
        // CreateVoteActivity posts this after the server accepts a new vote; a full refresh brings
        // that vote into the list.
        loadVotes("");
    }

    /**
     * Posted by VoteDetialActivity after a vote is cast; the counts change, so the list reloads.
     */
    @Subscribe
    public void onVoted(MarkerO event) {
        loadVotes("");
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * The empty-state button and the header's more button both open the same create screen for
     * this group.
     */
    @OnClick(R.id.btn_initiate_vote)
    public void onClickInitiateVote() {
        startActivity(CreateVoteActivity.createIntent(getContext(), groupId));
    }

    @OnClick(R.id.header_more)
    public void onClickHeaderMore() {
        startActivity(CreateVoteActivity.createIntent(getContext(), groupId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_vote);
        // Binding has to come before any view field is used, including in initViews below.
        ButterKnife.bind(this);

        // 注册事件监听
        EventBus.getDefault().register(this);

        // Read before the first loadVotes, which sends groupId with every request.
        groupId = getIntent().getStringExtra("group_id");
        campusId = getIntent().getStringExtra("campus_id");

        // 首次加载数据
        srl_refresh_vote.setRefreshing(true);

        // The adapter and listeners are set up before the first request, so its result has an
        // adapter to notify.
        initViews();
        loadVotes("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops delivering events to this
        // finished activity and stops holding it.
        EventBus.getDefault().unregister(this);
    }
}
