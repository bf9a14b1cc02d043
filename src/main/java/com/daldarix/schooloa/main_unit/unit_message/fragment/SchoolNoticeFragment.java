package com.daldarix.schooloa.main_unit.unit_message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.refresh.lib.widget.loadmore.LoadMoreListener;
import com.refresh.lib.widget.recycler.SectionWrapperAdapter;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.adapter.NoticeAdapter;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.NoticeListJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.impls.INotice;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.NameCountHolder;
import com.daldarix.schooloa.event.StringPairHolder;
import com.daldarix.schooloa.main_unit.mission.receiver.ReceiveTaskDetialActivity;
import com.daldarix.schooloa.main_unit.unit_message.NoticeDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.apply.ApplyDetailActivity;
import com.daldarix.schooloa.main_unit.unit_verify.calendar.EventDetialActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyDetailActivity;
import com.daldarix.schooloa.manager.BadgeCounter;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.widget.MyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学校通知的子通知页
 */
public class SchoolNoticeFragment extends BaseFragment {

    @BindView(R.id.srl_refresh_notice)
    SwipeRefreshLayout srl_refresh_notice;

    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;

    @BindView(R.id.img_no_record)
    RelativeLayout img_no_record;

    @BindView(R.id.refresh_layout)
    MyRefreshLayout mRefreshLayout;

    /**
     * 通知的种类
     */
    private String type;
    private List<INotice> notices = new ArrayList<>();

    LinearLayoutManager layoutManager;


    /**
     * Holds the server's unread count from the last load, lowered by one locally when an unread
     * notice is opened. Each change is broadcast as a NameCountHolder with this type.
     */
    public int unreadCount;

    /**
     * Sent with every fetch. It is replaced only by a StringPairHolder whose first value equals
     * this type.
     */
    public String filter = "1";



    /**
     * The type string is stored under "KEY_TYPE" and read back in onViewCreated. It must be set
     * before the fragment's view is created.
     */
    public static Fragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("KEY_TYPE", type);
        Fragment fragment = new SchoolNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_notice, container, false);
    }

    /**
     * Cursor from the last successful response. An empty string requests the first page.
     */
    String startCursor = "";

    private void setupList() {

        NoticeAdapter adapter = new NoticeAdapter(notices);
        SectionWrapperAdapter wrapperAdapter = new SectionWrapperAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        rv_notice.setLayoutManager(layoutManager);
        rv_notice.setAdapter(wrapperAdapter);


        mRefreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the page after the stored cursor. A failed load keeps the old
                // cursor, so retrying requests the same page.
                loadNotices(startCursor);
            }
        });

        srl_refresh_notice.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from the first page, and the list is replaced on
                // success.
                loadNotices("");
            }
        });

        adapter.setListener(new ItemClickListener<INotice>() {
            @Override
            public void onItemClick(View view , int position, INotice notice) {
                // A read flag of "0" means unread. The flag is set to "1" below, so opening the
                // same notice again does not lower the count twice.
                if ( "0".equals(notice.getReadFlag()) )
                {
                    unreadCount--;
                    EventBus.getDefault().post(new NameCountHolder(type,unreadCount));
                }
                markNoticeRead(notice.getNotifyID());
                // Type codes 9, 8, 7, 6 and 10 open their own detail screens, and 6 and 8 share
                // one. Any other type, including null, opens the plain notice detail by notify ID.
                if ( notice.getType()!=null&& "9".equals(notice.getType()) )
                {
                    startActivity(ApplyDetailActivity.createIntent(getContext(),notice.getTypeValue()));
                }
                else if ( notice.getType()!=null&&notice.getType().equals("8") ) {
                    startActivity(VerifyDetailActivity
                            .createIntentWithCampus(getContext(),
                                    notice.getTypeValue(),
                                    notice.getCampusID()));
                } else if ( notice.getType()!=null&&notice.getType().equals("7") ) {
                    startActivity(ReceiveTaskDetialActivity
                            .newIntent(getContext(),
                                    notice.getTypeValue(),
                                    UserSession.getInstance().
                                            getUserInfo().getUser().
                                            getUserID()));
                }else
                if ( notice.getType()!=null&&notice.getType().equals("6") ) {
                    startActivity(VerifyDetailActivity
                            .createIntentWithCampus(getContext(),
                                    notice.getTypeValue(),
                                    notice.getCampusID()));
                }
                else if (notice.getType()!=null&& "10".equals(notice.getType())) {
                    Intent intent=EventDetialActivity.createIntent(getContext(),notice.getTypeValue());
                    startActivity(intent);
                }
                else {
                    startActivity(NoticeDetialActivity.createIntent(getContext(), notice.getNotifyID()));
                }

                ((NoticeListJson.NoticesBean)notices.get(position)).setReadFlag("1");

                rv_notice.getAdapter().notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view , int position, INotice noticesBean) {
                return false;
            }
        });

    }


    /**
     * An empty cursor replaces the list with the first page; otherwise results are appended. Pages
     * hold 5 items.
     */
    private void loadNotices(String cursor) {
        ApiRequests.fetchNoticeList(type, cursor, 5,filter, new ApiRequests.ResultCallback<NoticeListJson>() {
            @Override
            public void onSuccess(NoticeListJson result) {

                // The server's unread count overrides any local decrements made since the last
                // load.
                unreadCount = result.getReading();
                EventBus.getDefault().post(new NameCountHolder(type,unreadCount));
                // If type is not numeric, the parse fails silently and BadgeCounter keeps its old
                // value.
                try {
                    int type_n = Integer.parseInt(type);
                    BadgeCounter.getInstance().setCount(type_n,unreadCount);
                } catch (Exception e) {
                }

                srl_refresh_notice.setRefreshing(false);
                startCursor = result.getStart();

                // The list is cleared only for a first-page response, so appended pages keep
                // earlier items.
                if (TextUtils.isEmpty(cursor))
                    notices.clear();

                // Load-more is switched on or off only by a first-page response, from its more flag.
                if (TextUtils.isEmpty(cursor))
                    mRefreshLayout.setLoadMoreEnable(result.getMore() == 1);

                // After a load-more page, the layout learns whether yet another page exists.
                if (!TextUtils.isEmpty(cursor))
                    mRefreshLayout.loadMoreComplete(result.getMore() == 1);

                notices.addAll(result.getNotices());

                // Checked after merging, so the placeholder shows only when no notice is loaded at
                // all.
                if (notices.size() == 0) img_no_record.setVisibility(View.VISIBLE);
                else img_no_record.setVisibility(View.GONE);

                rv_notice.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String message, int errorType, Throwable t) {
                showToast(message);
                srl_refresh_notice.setRefreshing(false);

                // Passing true leaves load-more available after a failed page so the user can try
                // again.
                if (!TextUtils.isEmpty(cursor))
                    mRefreshLayout.loadMoreComplete(true);
            }


        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // type must be read before setupList and loadNotices, because both use it.
        type = getArguments().getString("KEY_TYPE");

        // The spinner is cleared by both the success and the error callback.
        srl_refresh_notice.setRefreshing(true);
        setupList();
        loadNotices("");
    }

    /**
     * 标记通知为已读
     *
     * @param noticeId
     */
    private void markNoticeRead(String noticeId) {
        // Both the result and any error are ignored. The local read flag is updated in the click
        // handler either way.
        ApiRequests.setNoticeStatus(noticeId, new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson result) {

            }

            @Override
            public void onError(String message, int errorType, Throwable t) {

            }
        });
    }

    @Subscribe
    public void onScreeningData(StringPairHolder holder){
        // Only filter changes aimed at this notice type are applied. The list then reloads from
        // the first page.
        if (type.equals(holder.first)){
            filter=holder.second;
            loadNotices("");
        }

    }

}
