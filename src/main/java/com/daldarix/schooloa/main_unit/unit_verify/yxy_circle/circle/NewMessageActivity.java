/*
 * Shows a refreshable list of recovery messages for the current user's company and opens a detail
 * screen for the tapped item. onCreate binds the views, runs initViews to attach an adapter over
 * the shared recoveries list, switches the refresh indicator on and calls loadRecoveries. A
 * pull-to-refresh calls loadRecoveries again. Results replace the list contents in place, so the
 * adapter, which holds the same list, shows them after notifyDataSetChanged.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.adapter.NewMessageAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.RecoverJson;
import com.daldarix.schooloa.bean.impls.IRecovery;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewMessageActivity extends BaseActivity {
    @BindView(R.id.rv_new_message)
    RecyclerView rv_new_message;
    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.srl_refresh_notice)
    SwipeRefreshLayout swf_refresh;

    /**
     * Shared with the adapter, so it is changed in place and never reassigned; a new list would
     * leave the adapter showing the old one.
     */
    List<IRecovery> recoveries = new ArrayList<>();
    NewMessageAdapter adapter;

    private void initViews() {
        title.setText("消息列表");
        swf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecoveries();
            }
        });
        adapter = new NewMessageAdapter(recoveries);
        rv_new_message.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_new_message.setAdapter(adapter);
        adapter.setListener(new ItemClickListener<IRecovery>() {
            @Override
            public void onItemClick(View v, int position, IRecovery iRecovery) {
                // Only the item's dynamic id is passed on to the detail screen.
                Intent intent = CircleDetialActivity.createIntent(getContext(),iRecovery.getDynamicID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, int position, IRecovery iRecovery) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
    }

    private void loadRecoveries() {
        // Without user info no request is made, and the refresh indicator is switched off.
        if (UserSession.getInstance().getUserInfo() != null) {
            Disposable disposable = ApiRequests.fetchRecoveryList(UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), new ApiRequests.ResultCallback<RecoverJson>() {
                @Override
                public void onSuccess(RecoverJson result) {
                    swf_refresh.setRefreshing(false);
                    // A null list keeps the old items on screen, while an empty list clears them.
                    if (result.getRecoverys() != null) {
                        recoveries.clear();
                        recoveries.addAll(result.getRecoverys());
                    }
                    rv_new_message.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onError(String error, int errorCode, Throwable t) {
                    swf_refresh.setRefreshing(false);
                    showToast(error);
                }
            });
            // The request's Disposable is kept in the inherited disposableList rather than
            // dropped.
            disposableList.add(disposable);
        } else {
            swf_refresh.setRefreshing(false);
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        // Binding must come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
        // The indicator is set by hand for this first load because onRefresh fires only from a
        // user swipe; every path through loadRecoveries turns it off again.
        swf_refresh.setRefreshing(true);
        loadRecoveries();
    }
}
