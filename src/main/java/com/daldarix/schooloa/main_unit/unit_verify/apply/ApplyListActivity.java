/*
 * Lists the applications of one company and opens the detail screen for the tapped item. The
 * company id comes from the launching intent when one is given, and otherwise from the signed-in
 * user's session. That id is reused for the first load and for every pull-to-refresh. Each
 * successful load replaces the contents of applyList, which was handed to the adapter at setup,
 * and toggles an empty-state view; both outcomes stop the refresh indicator.
 */
package com.daldarix.schooloa.main_unit.unit_verify.apply;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ApplyStatusAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.ApplyListJson;
import com.daldarix.schooloa.bean.impls.IApply;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;

import java.util.ArrayList;
import java.util.List;

public class ApplyListActivity extends BaseActivity {

    /**
     * Optional extra holding a company id, not a list. When it is absent, onCreate falls back to
     * the session's company.
     */
    public static final String KEY_APPLY_LIST = "KEY_APPLY_LIST";

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.header_more)
    ImageView img_more;

    @BindView(R.id.apply_rcv)
    RecyclerView mRecyclerView;

    @BindView(R.id.img_no_record)
    RelativeLayout img_no_record;

    @BindView(R.id.apply_list_recycler_view)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created with the activity and filled in place by loadApplyList; it is never reassigned after
     * being handed to the adapter.
     */
    List<IApply> applyList = new ArrayList<>();

    String companyId;

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        ButterKnife.bind(this);

        if (getIntent().getStringExtra(KEY_APPLY_LIST) != null) {
            companyId = getIntent().getStringExtra(KEY_APPLY_LIST);
        } else {
            companyId = UserSession.getInstance().getUserInfo().getCompany().getCompanyID();
        }
        initRecyclerView();
        // The indicator is turned on by hand for the first load, because setRefreshing does not
        // trigger onRefresh; both callbacks turn it off again.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadApplyList(companyId);
            }
        });

        loadApplyList(companyId);

        MobclickAgent.onEvent(getContext(), "查看我的申请列表");

    }

    private void initRecyclerView() {
        tv_title.setText("申请列表");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ApplyStatusAdapter adapter = new ApplyStatusAdapter(applyList);
        adapter.setItemListener(new ItemClickListener<IApply>() {
            @Override
            public void onItemClick(View view, int position, IApply apply) {
                // The detail screen uses the process id of the tapped item as its application id.
                startActivity(ApplyDetailActivity.createIntent(getContext(), apply.getProcessID()));
            }

            @Override
            public boolean onItemLongClick(View view, int position, IApply apply) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void loadApplyList(String companyId) {
        // Sends a fixed "1" argument plus the company id. The returned Disposable goes into the
        // inherited disposableList.
        io.reactivex.disposables.Disposable disposable = ApiRequests.fetchApplyList("1", companyId, new ApiRequests.ResultCallback<ApplyListJson>() {
            @Override
            public void onSuccess(ApplyListJson result) {
                mRefreshLayout.setRefreshing(false);
                // Old items are cleared before the result is checked. An empty reply therefore
                // empties the list and shows img_no_record, and in either case the adapter is told
                // to redraw.
                applyList.clear();
                if (result.getList().size() > 0) {
                    img_no_record.setVisibility(View.GONE);
                    for (ApplyListJson.ListBean list : result.getList()) {
                        applyList.add(list);
                    }
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    img_no_record.setVisibility(View.VISIBLE);
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String message, int code, Throwable e) {
                // A failure keeps the current list and empty-state view and only shows the
                // message.
                mRefreshLayout.setRefreshing(false);
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("申请审批页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("申请审批页面");
        super.onPause();
    }
}
