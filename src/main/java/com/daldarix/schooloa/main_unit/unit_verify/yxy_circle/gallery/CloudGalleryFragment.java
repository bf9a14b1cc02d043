/*
 * Shows the organization's cloud pictures in a four-column grid grouped by upload day, with
 * pictures still uploading placed first under today's date. loadCloudPictures fetches one page
 * through ApiRequests. An empty start means a refresh: it clears picsByDate and uploadedPics and
 * re-adds unfinished uploads from PicUploader before the fetched pictures. A non-empty start
 * appends the next page instead. After each successful fetch, buildCloudAdapter rebuilds the
 * sections from picsByDate, and nextStart keeps the server's cursor for load more. A one-second
 * timer copies upload progress into uploading items, and EventBus upload events trigger a refresh.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.refresh.lib.widget.LoadMoreRefreshLayout;
import com.refresh.lib.widget.loadmore.LoadMoreListener;
import com.refresh.lib.widget.recycler.SectionWrapperAdapter;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.PicGalleryAdapter;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.CloudPictureListJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.gallery.PicItem;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.PicItemFlagHolder;
import com.daldarix.schooloa.event.StartUpLoadEvent;
import com.daldarix.schooloa.manager.PicUploader;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.widget.PictureActivity;

import io.a.a.a.b_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CloudGalleryFragment extends BaseFragment {
    @BindView(R.id.cloud_gallery_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.cloud_gallery_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    LoadMoreRefreshLayout ptrFrameLayout;
    @BindView(R.id.circle_hint)
    TextView tv_hint;
    /**
     * Insertion order sets the section order. On a refresh, today's uploading group goes in first,
     * followed by cloud days in the order the server returns them.
     */
    Map<String, List<PicItem>> picsByDate = new LinkedHashMap<>();
    /**
     * Holds the items added by addUploadingPictures. The progress timer polls these items.
     */
    List<PicItem> uploadedPics = new ArrayList<>();
    /**
     * The periodic progress task. It is disposed together with the view in onDestroyView.
     */
    io.reactivex.disposables.Disposable disposable;
    /**
     * Kept so that each rebuild can remove the previous listener before adding the new one, which
     * leaves a single Glide pause/resume listener on the list.
     */
    private RecyclerView.OnScrollListener glideScrollListener;
    /**
     * An empty string requests the first page. After each success it is replaced by the response's
     * start value and passed on by load more.
     */
    String nextStart = "";
    /**
     * Sent as the page size on every request, for refreshes and load more alike.
     */
    String pageSize = "65534";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_cloud_gallery, container, false);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register call and the timer started in onViewCreated, so neither outlives the
        // view.
        EventBus.getDefault().unregister(this);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Subscribe
    public void onStartUpLoadEvent(StartUpLoadEvent event) {
        mSwipeRefreshLayout.setRefreshing(true);
        loadCloudPictures("");
    }

    @Subscribe
    public void onUpLoadPictureEvent(PicItemFlagHolder flagHolder) {
        // The reload runs on the main thread one second after the event, whatever thread posted
        // it.
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                loadCloudPictures("");
            }
        }, 1, TimeUnit.SECONDS);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Draws whatever picsByDate already holds before the first fetch returns. On first
        // creation the map is empty, so nothing is set.
        buildCloudAdapter();
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCloudPictures("");
            }
        });
        ptrFrameLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Continues from the cursor saved by the previous successful load.
                loadCloudPictures(nextStart);
            }
        });
        loadCloudPictures("");
        // 每秒刷新上传中图片的进度
        disposable = io.reactivex.android.schedulers.AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new Runnable() {
            @Override
            public void run() {
                boolean isChanged = false;
                if (uploadedPics != null) {
                    for (PicItem picItem : uploadedPics) {
                        if (picItem.isUpLoading) {
                            // Progress is looked up with the PicItem itself as the map key. An
                            // item with no entry keeps its old progress.
                            Integer progress = PicUploader.getInstance().getProgressMap().get(picItem);
                            Log.i("", "run: " + progress);
                            if (progress != null) {
                                picItem.upLoadProgress = progress;
                            }
                            // Set for every uploading item, even one with no progress entry. So
                            // while any upload is pending, the whole grid redraws each second.
                            isChanged = true;
                        }
                    }
                }
                // The adapter is null until a build has run with at least one day in picsByDate.
                if (mRecyclerView.getAdapter() != null) {
                    if (isChanged) {
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }

            }
        }, 1, 1, TimeUnit.SECONDS);

    }

    private void addCloudPictures(CloudPictureListJson o) {
        for (CloudPictureListJson.ListBean bean : o.getList()) {
            PicItem cp = new PicItem();
            // getUploadTime is passed straight to Date, so it is treated as milliseconds.
            String dateFlag = DateUtil.DateToString(new Date(bean.getUploadTime()), DateUtil.DateStyle.YYYY_MM_DD);// 将照片的添加时间转换成 日期的字符串
            cp.uri = bean.getFileUrl();
            cp.thumbnail = bean.getThumbnail();
            cp.md5 = bean.getMd5();
            cp.addTime = bean.getUploadTime();
            cp.dateStr = dateFlag;
            cp.httpUrl = bean.getFileUrl();
            cp.thumbnail = bean.getThumbnail();
            // A picture whose day already has a list is appended to it. A page that continues the
            // last day of the previous page therefore extends that section rather than starting a
            // new one.
            List<PicItem> sameDatePicList = picsByDate.get(dateFlag);
            if (sameDatePicList == null) {
                sameDatePicList = new ArrayList<>();
                picsByDate.put(dateFlag, sameDatePicList);// 以相关日期为标志展示数据
            }
            sameDatePicList.add(cp);
        }
    }

    private void addUploadingPictures() {
        // All unfinished items go under today's date, whatever their own add time. The list object
        // returned by PicUploader is the one stored in picsByDate.
        List<PicItem> unfinishedItems = PicUploader.getInstance().getUnfinishedItems();
        // An empty list adds no today section and puts nothing in uploadedPics.
        if (unfinishedItems.size() > 0) {
            for (PicItem unfinishedItem : unfinishedItems) {
                unfinishedItem.isUpLoading = true;
                unfinishedItem.isUpLoaded = false;
                uploadedPics.add(unfinishedItem);
            }
            String dateFlag = DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD);// 将照片的添加时间转换成 日期的字符串
            picsByDate.put(dateFlag, unfinishedItems);
        }
    }

    /**
     * 典型的 刷新 和 加载更多 需要加载网络图片
     *
     * @param start 代表第几页
     */
    private void loadCloudPictures(final String start) {
        UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
        if (userLoginJson != null) {
            // Nothing is requested when there is no session user.
            ApiRequests.fetchCloudPicList(userLoginJson.getCompany().getCompanyID(), start, pageSize, new ApiRequests.ResultCallback<CloudPictureListJson>() {
                @Override
                public void onSuccess(CloudPictureListJson o) {
                    // An empty first page hides the list and shows the hint. Any non-empty page,
                    // or any later page, shows the list again.
                    if ("".equals(start) && o.getList().size() == 0) {
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        tv_hint.setVisibility(View.VISIBLE);
                    } else {
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        tv_hint.setVisibility(View.GONE);
                    }
                    // Clearing before addUploadingPictures puts today's uploading group first in
                    // the LinkedHashMap, ahead of every cloud day.
                    if ("".equals(start)) {
                        picsByDate.clear();
                        uploadedPics.clear();
                        addUploadingPictures();
                    }
                    addCloudPictures(o);
                    // Load more is switched on or off here only from the first page. Later pages
                    // report through loadMoreComplete.
                    if ("".equals(start)) {// 刷新时候或首次加载时候也需要看后面是否还有数据，增加加载更多功能
                        // A more value of 1 means further pages exist. Here it switches load more
                        // on or off for the new list.
                        ptrFrameLayout.setLoadMoreEnable(o.getMore() == 1);
                    }
                    // 最终根据o.getMore()判断是否有更多数据
                    if (!"".equals(start)) {// 判断是否为第一次刷新或加载更多
                        ptrFrameLayout.loadMoreComplete(o.getMore() == 1);
                    }
                    // Rebuilds every section from the whole map, so the grid shows the cleared or
                    // extended data.
                    buildCloudAdapter();
                    nextStart = o.getStart();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(String errMsg, int code, Throwable throwable) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    try {
                        // Ends the load-more state with true. Any exception from the layout is
                        // ignored so the error path still returns.
                        ptrFrameLayout.loadMoreComplete(true);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    private void buildCloudAdapter() {
        // 区块管理器
        final b_2 sectionManager = new b_2();
        // The section manager is wrapped, and the wrapper is the adapter the RecyclerView
        // receives.
        SectionWrapperAdapter sectionWrapperAdapter = new SectionWrapperAdapter(sectionManager);
        // 区块分隔符
        Set<String> allDateFlags = picsByDate.keySet();
        // With no pictures, the previous adapter and layout stay in place.
        if (allDateFlags.size() > 0) {
            for (final String date : allDateFlags) {
                PicGalleryAdapter sectionAdapter = new PicGalleryAdapter(date, picsByDate.get(date));
                sectionAdapter.setOnItemClickListener(new PicGalleryAdapter.OnPicClickListener() {
                    @Override
                    public void onItemClick(View itemView, PicGalleryAdapter.PicItemHolder holder, int position, String dateFlag, boolean isTakePhoto) {
                        List<PicItem> allPicItems = new ArrayList<>();
                        ArrayList<String> urls = new ArrayList<>();

                        // All days are flattened in map order, the same order as the sections, so
                        // a picture's place in urls matches its place on screen. For example, if
                        // the first day has 3 pictures, position 1 of the second day gives index
                        // 4.
                        Iterator<List<PicItem>> iter = picsByDate.values().iterator();
                        while (iter.hasNext()) {
                            List<PicItem> subItemList = iter.next();
                            for (PicItem picItem : subItemList) {
                                allPicItems.add(picItem);
                                urls.add(picItem.uri);
                            }
                        }
                        // indexOf returns the first match by equals, so that index is the one
                        // PictureActivity opens at.
                        int index = allPicItems.indexOf(picsByDate.get(date).get(position));
                        startActivity(PictureActivity.getCallingIntent(getContext(), urls, index));
                    }
                });
                sectionManager.a(sectionAdapter);
            }

            // 将区块管理器的处理器 附加到 基本的GridLayout管理器上
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A result of 0 takes the full row of 4 spans. Any other result takes one of
                    // the four columns.
                    switch (sectionManager.a(position)) {
                        case 0:
                            return 4;
                        default:
                            return 1; // 内容和footer都占位1个格子
                    }
                }
            });
            mRecyclerView.setLayoutManager(gridLayoutManager);
            // Without this removal, each rebuild would add one more listener.
            if (glideScrollListener != null) {
                mRecyclerView.removeOnScrollListener(glideScrollListener);
            }
            glideScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:// 处于停止
                            try {
                                Glide.with(getContext()).resumeRequests();
                            } catch (Exception ignored) {
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING: // 正在被外部拖拽
                            try {
                                Glide.with(getContext()).pauseRequests();
                            } catch (Exception ignored) {
                            }
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
            mRecyclerView.addOnScrollListener(glideScrollListener);

            // 设置Adapter
            mRecyclerView.setAdapter(sectionWrapperAdapter);
        }
    }
}
