/*
 * Lists a group's history notices under a clickable header row that opens ModifyNoticeActivity. It
 * also floats a month label over the list while scrolling, supports pull to refresh, and reloads
 * on TitleHolder events from EventBus. onCreate reads the group and campus ids, registers with
 * EventBus and builds the list with an adapter over the notices list. It then starts the first
 * load. loadNotices refills notices in place and notifies the adapter, so the list object must
 * stay the one the adapter was built with. Every outcome of loadNotices stops the refresh spinner.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.HistoryNoticeAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.HistoryNoticeJson;
import com.daldarix.schooloa.bean.impls.IHistoryNotice;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.TitleHolder;
import com.daldarix.schooloa.manager.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ViewNoticeActivity extends BaseActivity {

    @BindView(R.id.view_notice_header)
    TextView tv_monthHeader;
    @BindView(R.id.view_notice_list_view)
    ListView mListView;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.header_back)
    ImageView iv_back;
    @BindView(R.id.view_notice_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    String groupId;
    String campusId;
    List<IHistoryNotice> notices=new ArrayList<>();
    /**
     * Starts at -1 so the first onScroll call never matches it and always updates the month label.
     */
    int lastFirstVisibleItem=-1;

    public static Intent newIntent(Context context, String campusId, String groupId){
        Intent intent=new Intent(context,ViewNoticeActivity.class);
        intent.putExtra("KEY_GROUP_ID",groupId);
        intent.putExtra("KEY_CAMPUS_ID",campusId);
        return intent;
    }

    private void loadNotices(){
        // Without a logged-in user there is no company id to send, so the load stops with the
        // spinner off and a toast.
        if(UserSession.getInstance().getUserInfo()!=null){
            Disposable disposable= ApiRequests.fetchHistoryNoticeList(groupId, UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), new ApiRequests.ResultCallback<HistoryNoticeJson>() {
                @Override
                public void onSuccess(HistoryNoticeJson historyNoticeJson) {
                    // Notices are replaced only when the response holds at least one; an empty
                    // response leaves the previous entries on screen.
                    if(historyNoticeJson.getNotices().size()>0){
                        notices.clear();
                        for(HistoryNoticeJson.NoticesBean noticesBean:historyNoticeJson.getNotices()){
                            notices.add(noticesBean);
                        }
                    }

                    // Because a header view was added, ListView wraps the adapter in a
                    // HeaderViewListAdapter, so the wrapped HistoryNoticeAdapter must be unwrapped
                    // (and cast to BaseAdapter) to notify it.
                    if(mListView.getAdapter()!=null){
                        ((BaseAdapter)((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    }

                    mRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(String message, int errorCode, Throwable e) {
                    mRefreshLayout.setRefreshing(false);
                    showToast("获取失败");
                }
            });
            disposableList.add(disposable);
        }else{
            mRefreshLayout.setRefreshing(false);
            showToast("获取失败");
        }
    }



    private void setupListView(){

        tv_title.setText("历史公告");


        // Inflated against mListView with attachToRoot false so it gets list layout params without
        // being attached twice.
        View headerView= LayoutInflater.from(getContext()).inflate(R.layout.view_notice_list_header,mListView,false);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ModifyNoticeActivity.createIntent(getContext(),campusId,groupId,""));
            }
        });
        // Added before setAdapter, which is why getAdapter() later returns the
        // HeaderViewListAdapter wrapper.
        mListView.addHeaderView(headerView);


        mListView.setAdapter(new HistoryNoticeAdapter(notices));
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Any exception thrown in this block is caught and ignored, so a bad notice cannot
                // break scrolling.
                try{

                    // Repeated calls for the same first row are skipped, except row 0: while the
                    // header is at the top its position keeps changing without firstVisibleItem
                    // changing.
                    if(notices.size()==0 || (firstVisibleItem==lastFirstVisibleItem && firstVisibleItem!=0)){
                        return;
                    }

                    lastFirstVisibleItem=firstVisibleItem;
                    if(firstVisibleItem==0){
                        // With the header at the top, child 1 is the first notice row; the label
                        // stays hidden while that row's top is below the list's top edge and shows
                        // once the row reaches it.
                        if(mListView.getChildCount()<2){
                            return;
                        }
                        View headerView=mListView.getChildAt(1);
                        //header只要有一点在显示就看作在显示
                        if(headerView.getTop()>0){
                            tv_monthHeader.setVisibility(View.GONE);
                            return;
                        }

                        IHistoryNotice notice=notices.get(0);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(notice.getCreateTime()));
                        // Calendar.MONTH is zero-based, so a createTime in March gives 2 and the
                        // label reads 3 followed by the month suffix.
                        int month = calendar.get(Calendar.MONTH)+1;

                        tv_monthHeader.setText(month+"月");
                        tv_monthHeader.setVisibility(View.VISIBLE);
                    }

                    // firstVisibleItem counts the header, so the notice at the top is the one
                    // before it.
                    if(firstVisibleItem>0&&firstVisibleItem<=notices.size()){
                        // For example, firstVisibleItem 3 reads notices.get(2); the upper bound of
                        // notices.size() keeps the index in range.
                        IHistoryNotice notice=notices.get(firstVisibleItem-1);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(notice.getCreateTime()));
                        int month = calendar.get(Calendar.MONTH)+1;
                        tv_monthHeader.setVisibility(View.VISIBLE);
                        tv_monthHeader.setText(month+"月");
                    }

                }catch (Exception e){}
            }
        });


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_notice);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        groupId=getIntent().getExtras().getString("KEY_GROUP_ID");
        campusId=getIntent().getExtras().getString("KEY_CAMPUS_ID");

        setupListView();

        // The spinner is switched on by hand because setRefreshing does not fire the refresh
        // listener, and loadNotices switches it off on every path.
        mRefreshLayout.setRefreshing(true);
        loadNotices();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotices();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @Subscribe
    public void onNewNotice(TitleHolder titleHolder){
        try{
            mRefreshLayout.setRefreshing(true);
            loadNotices();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
