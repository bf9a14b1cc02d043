/*
 * Shows a paged list of approval items fetched with ApiRequests.fetchVerifyList for the type and
 * campus ID passed through newInstance. The first load waits until both onViewCreated and
 * setUserVisibleHint(true) have run, in either order. After that, pull-to-refresh, a
 * VerifyChangeEvent from EventBus and load-more all go through loadVerifyList. An empty start
 * replaces the list with a fresh first page, and a non-empty start appends the page named by the
 * cursor nextStart. Tapping an item opens VerifyDetailActivity for its process ID.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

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
import com.daldarix.schooloa.adapter.ApplyAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.VerifyListJson;
import com.daldarix.schooloa.bean.impls.IApply;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.VerifyChangeEvent;
import com.daldarix.schooloa.widget.MyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VerifyCommonFragment extends BaseFragment {

    /**
     * newInstance writes these argument keys and onViewCreated reads them back, so both sides rely
     * on the same constants.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_CAMPUS_ID = "KEY_CAMPUS_ID";

    ApplyAdapter adapter;

    @BindView(R.id.srl_refresh_verify)
    SwipeRefreshLayout srl_refresh_verify;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    @BindView(R.id.rv_verify)
    RecyclerView rv_verify;
    @BindView(R.id.img_no_record)
    RelativeLayout img_no_record;
    /**
     * Backing list handed to ApplyAdapter; loadVerifyList clears and appends to it in place rather
     * than replacing it, then notifies the RecyclerView.
     */
    List<IApply> applies = new ArrayList<>();

    String type, campusId;

    /**
     * Readiness flags for loadIfReady, each set by its own lifecycle callback.
     */
    private boolean viewCreated, visibleToUser;

    public static Fragment newInstance(String type, String campusId) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putString(KEY_CAMPUS_ID, campusId);
        Fragment fragment = new VerifyCommonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews() {
        // The RecyclerView holds the SectionWrapperAdapter, which is why loadVerifyList notifies
        // through rv_verify.getAdapter() and not through this inner adapter.
        adapter = new ApplyAdapter(applies);
        SectionWrapperAdapter wrapperAdapter = new SectionWrapperAdapter(adapter);
        rv_verify.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_verify.setAdapter(wrapperAdapter);
        adapter.setItemListener(new ItemClickListener<IApply>() {
            @Override
            public void onItemClick(View view, int position, IApply data) {
                Intent intent = VerifyDetailActivity.createIntent(getContext(), data.getProcessID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position, IApply data) {
                return false;
            }
        });
        refresh_layout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadVerifyList(nextStart);
            }
        });
        srl_refresh_verify.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVerifyList("");
            }
        });
    }

    // Loads only once both the view is created and the fragment is visible.
    private void loadIfReady() {
        // Clearing both flags makes this fire once: a later setUserVisibleHint(true) alone finds
        // viewCreated false and does nothing, so only a new onViewCreated while visible loads
        // again.
        if (viewCreated && visibleToUser) {
            loadVerifyList("");
            viewCreated = false;
            visibleToUser = false;
        }
    }

    /**
     * Paging cursor taken from data.getStart(); only onSuccess updates it, so after a failed
     * load-more the next attempt asks for the same page.
     */
    String nextStart = "";
    /**
     * start picks the mode: empty clears applies and enables load-more only when data.getMore() ==
     * 1, non-empty appends and reports through loadMoreComplete. Example: a refresh whose response
     * has more 1 enables load-more; the next onLoadMore passes nextStart, and a response with more
     * 0 gives loadMoreComplete(false) after the items are appended.
     */
    public void loadVerifyList(final String start) {
        ApiRequests.fetchVerifyList(type, campusId, start, 7, new ApiRequests.ResultCallback<VerifyListJson>() {
            @Override
            public void onSuccess(VerifyListJson data) {
                srl_refresh_verify.setRefreshing(false);
                nextStart = data.getStart();
                if (TextUtils.isEmpty(start)) {
                    applies.clear();
                }

                if (TextUtils.isEmpty(start)) {
                    refresh_layout.setLoadMoreEnable(data.getMore() == 1);
                }
                if (!TextUtils.isEmpty(start)) {
                    refresh_layout.loadMoreComplete(data.getMore() == 1 ? true : false);
                }
                applies.addAll(data.getList());
                // Checked after appending, so the empty-state view shows only when the whole list
                // is empty, not merely this page.
                if (applies.size() == 0) {
                    img_no_record.setVisibility(View.VISIBLE);
                } else {
                    img_no_record.setVisibility(View.GONE);
                }
                rv_verify.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, Throwable e) {
                showToast(msg);
                srl_refresh_verify.setRefreshing(false);
                // A failed first page needs no load-more reset; a failed next page reports
                // completion with true, as a success with more == 1 would.
                if (!TextUtils.isEmpty(start)) {
                    refresh_layout.loadMoreComplete(true);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify_common, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onVerifyChangeEvent(VerifyChangeEvent event) {
        loadVerifyList("");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding comes first because every later step uses the bound views, and the arguments are
        // read before loadIfReady because the request sends type and campusId.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        type = getArguments().getString(KEY_TYPE);
        campusId = getArguments().getString(KEY_CAMPUS_ID);
        // The spinner stays on until the first response, since both callbacks in loadVerifyList
        // call setRefreshing(false).
        srl_refresh_verify.setRefreshing(true);
        viewCreated = true;
        loadIfReady();
        setupViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            loadIfReady();
        } else {
            visibleToUser = false;
        }
    }
}
