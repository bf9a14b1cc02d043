/*
 * Shows the user's cloud pictures in a four-column grid grouped under date sections, and reports
 * each selection change on the EventBus. loadCloudPictures fetches a page for the current user's
 * company. An empty key means the first page, and any other key is the start token of a later
 * page. The callback merges the page into pictureGroups through groupByDate, and setupRecyclerView
 * then rebuilds the adapters from that map. Swipe refresh asks for the first page, load-more asks
 * for pageStart, and EnabledHolder events set the selectable flag that gates new picks.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.select_gallery;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.daldarix.schooloa.event.EnabledHolder;
import com.daldarix.schooloa.event.PicSelectionHolder;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A fragment for cloud gallery selection.
 */
public class SelectCloudGalleryFragment extends BaseFragment {
    @BindView(R.id.circle_hint)
    TextView tv_hint;
    @BindView(R.id.refresh_layout)
    LoadMoreRefreshLayout ptrFrameLayout;
    @BindView(R.id.cloud_gallery_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.cloud_gallery_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Insertion-ordered, so sections appear in the order their dates were first met across pages,
     * and a later page that repeats a date appends to that day's list.
     */
    Map<String, List<PicItem>> pictureGroups = new LinkedHashMap<>(); // mapping from date string to PicItems
    /**
     * Blocks only new selections; a tile can still be deselected while this is false.
     */
    boolean selectable = true;
    /**
     * Start token for the next page, taken from the last successful response; an empty string asks
     * for the first page.
     */
    String pageStart = "";
    String categoryId = "65534";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_cloud_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so EnabledHolder events reach the
        // fragment from view creation on.
        EventBus.getDefault().register(this);
        // Runs before any data arrives; with pictureGroups empty it does nothing, so the grid has
        // no adapter until the first response.
        setupRecyclerView();
        // setup refresh layout.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // send refresh request.
                loadCloudPictures("");
            }
        });
        // setup load-more listener for ptr layout.
        ptrFrameLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Sends the token from the last response; before any success this is empty, so the
                // load-more is handled like a refresh.
                loadCloudPictures(pageStart);
            }
        });
        // send request for the first time.
        loadCloudPictures("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Appends each listed picture to the list for its upload day and creates that list the first
     * time a date appears. It never clears the map, so the caller decides whether a page replaces
     * the data or extends it. Example: two pictures from one day and one from the next give two
     * keys, the first holding two items.
     */
    private void groupByDate(CloudPictureListJson cloudPictureListJson) {
        for (CloudPictureListJson.ListBean listBean : cloudPictureListJson.getList()) {
            PicItem picItem = new PicItem();
            // The upload time is read as epoch milliseconds and only the day part goes into the
            // key, so all uploads from one day share a section.
            String date = DateUtil.DateToString(new Date(listBean.getUploadTime()), DateUtil.DateStyle.YYYY_MM_DD);
            picItem.uri = listBean.getFileUrl();
            picItem.thumbnail = listBean.getThumbnail();
            picItem.md5 = listBean.getMd5();
            picItem.addTime = listBean.getUploadTime();
            picItem.dateStr = date;
            // uri and httpUrl both hold the file URL.
            picItem.httpUrl = listBean.getFileUrl();
            picItem.thumbnail = listBean.getThumbnail();
            List<PicItem> picItems = pictureGroups.get(date);
            if (picItems == null) {
                picItems = new ArrayList<>();
                pictureGroups.put(date, picItems);
            }
            picItems.add(picItem);
        }
    }

    // Enables or disables further picture selection
    @Subscribe
    public void onCanSelectedEvent(EnabledHolder enabledHolder) {
        selectable = enabledHolder.enabled;
    }

    /**
     * On each call, builds a new section adapter for every date key and swaps in a new grid layout
     * manager. The old manager's saved state is carried over so the scroll position survives
     * reloads.
     */
    private void setupRecyclerView() {
        final io.a.a.a.b_2 sectionManager = new io.a.a.a.b_2();
        SectionWrapperAdapter sectionWrapperAdapter = new SectionWrapperAdapter(sectionManager);
        Set<String> keys = pictureGroups.keySet();
        if (keys.size() > 0) {
            for (final String key : keys) {
                PicGalleryAdapter picGalleryAdapter = new PicGalleryAdapter(key, pictureGroups.get(key));
                picGalleryAdapter.setOnItemClickListener(new PicGalleryAdapter.OnPicClickListener() {
                    @Override
                    public void onItemClick(View view, PicGalleryAdapter.PicItemHolder picItemHolder, int pos, String sectionTitle, boolean selected) {
                        if (selectable || (!selected)) {    // can either cancel when maximum is reached or select when not reach maximum.
                            if (selected) {
                                picItemHolder.selectIcon.setVisibility(View.VISIBLE);
                                picItemHolder.foreground.setVisibility(View.VISIBLE);
                            } else {
                                picItemHolder.foreground.setVisibility(View.GONE);
                                picItemHolder.selectIcon.setVisibility(View.GONE);
                            }
                            // The flag is set on the map entry as well as on the tile, so the
                            // state survives when setupRecyclerView rebuilds the adapters from
                            // pictureGroups; pos is used as an index into this date's list.
                            pictureGroups.get(key).get(pos).isSelected = selected;
                            // Every change is posted together with the item, and
                            // SelectGalleryActivity counts these events against its limit.
                            EventBus.getDefault().post(new PicSelectionHolder(selected, pictureGroups.get(key).get(pos)));
                        }
                    }
                });
                sectionManager.a(picGalleryAdapter);
            }
            RecyclerView.LayoutManager oldLayoutManager = mRecyclerView.getLayoutManager();
            // Saved before the manager is replaced; it is null on the first build.
            Parcelable oldState = oldLayoutManager != null ? oldLayoutManager.onSaveInstanceState() : null;
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returning 4 on a four-span grid fills the whole row; every other position
                    // takes one of the four cells.
                    switch (sectionManager.a(position)) {
                        case 0:    // section header spans the whole row
                            return 4;
                        default:
                            return 1;
                    }
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
            // The scroll listener is added only on the first build, when no layout manager existed
            // yet, so rebuilds don't stack up listeners.
            if (oldLayoutManager == null) mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    super.onScrollStateChanged(recyclerView, state);
                    switch (state) {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            // Glide image loading pauses while the user drags and resumes when the
                            // list comes to rest; any exception from these calls is swallowed so
                            // scrolling goes on.
                            try {
                                com.bumptech.glide.Glide.with(getContext()).pauseRequests();
                            } catch (Exception e) {
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            try {
                                com.bumptech.glide.Glide.with(getContext()).resumeRequests();
                            } catch (Exception e) {
                            }
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            // The adapter is set after the new manager and the saved state is restored last, so
            // the restored position applies to the rebuilt data.
            mRecyclerView.setAdapter(sectionWrapperAdapter);
            if (oldState != null) {
                layoutManager.onRestoreInstanceState(oldState);
            }
        }
    }

    /**
     * key is the page start token: empty loads the first page and replaces the cached groups, and
     * non-empty appends the next page. With no logged-in user no request is sent and no callback
     * runs, so the refresh state stays as it was.
     */
    private void loadCloudPictures(final String key) {
        UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
        if (userLoginJson != null) {
            ApiRequests.fetchCloudPicList(
                    userLoginJson.getCompany().getCompanyID(),
                    key,
                    categoryId,
                    new ApiRequests.ResultCallback<CloudPictureListJson>() {
                        @Override
                        public void onSuccess(CloudPictureListJson response) {
                            // The empty hint replaces the list only when the first page comes back
                            // empty; an empty later page leaves the list visible.
                            if ("".equals(key) && response.getList().size() == 0) {
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                tv_hint.setVisibility(View.VISIBLE);
                            } else {
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                tv_hint.setVisibility(View.GONE);
                            }
                            if ("".equals(key)) {   // if key is empty clear the cached data
                                pictureGroups.clear();
                            }
                            groupByDate(response);
                            if ("".equals(key)) {
                                // The first page turns load-more on only when the server reports
                                // more (1), and off otherwise.
                                ptrFrameLayout.setLoadMoreEnable(response.getMore() == 1);
                            }
                            // Later pages pass the server's more flag to loadMoreComplete instead
                            // of toggling load-more.
                            if (!"".equals(key)) {
                                ptrFrameLayout.loadMoreComplete(response.getMore() == 1);
                            }
                            // The grid is rebuilt from the whole map after the merge, not from the
                            // new page alone.
                            setupRecyclerView();
                            // The token is stored only after a success, so a failed load-more asks
                            // again from the same start.
                            pageStart = response.getStart();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(String errorMsg, int errorCode, Throwable throwable) {
                            // On failure pictureGroups and pageStart stay unchanged; only the
                            // spinner and the load-more state are reset.
                            mSwipeRefreshLayout.setRefreshing(false);
                            try {
                                ptrFrameLayout.loadMoreComplete(true);
                            } catch (Exception e) {
                                // just ignore the error.
                            }
                        }
                    }
            );
        }
    }
}
