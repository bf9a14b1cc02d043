/*
 * Lists approval items with checkboxes so several can be copied to chosen recipients in one
 * request. The list loads and pages the same way as VerifyCommonFragment, keyed by the type and
 * campus ID extras from newIntent, while checked process IDs are collected in checkedIds. The
 * copy-to button shows only while at least one item is checked. Pressing it opens
 * SelectDoMissionPropleActivity for a result, and a returned recipient list triggers submitCopyTo,
 * which sends comma-joined item and recipient IDs through ApiRequests.shareProcess2 and finishes
 * on success.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.refresh.lib.widget.loadmore.LoadMoreListener;
import com.refresh.lib.widget.recycler.SectionWrapperAdapter;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.CheckableApplyAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.VerifyListJson;
import com.daldarix.schooloa.bean.impls.IApply;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.main_unit.SelectDoMissionPropleActivity;
import com.daldarix.schooloa.widget.MyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VerifyCopyToActivity extends BaseActivity {

    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_CAMPUS_ID = "KEY_CAMPUS_ID";

    CheckableApplyAdapter adapter;

    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.srl_refresh_verify)
    SwipeRefreshLayout srl_refresh_verify;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    @BindView(R.id.rv_verify)
    RecyclerView rv_verify;
    @BindView(R.id.img_no_record)
    RelativeLayout img_no_record;
    @BindView(R.id.btn_copy_to)
    Button btn_copy_to;
    List<IApply> applies = new ArrayList<>();
    /**
     * Process IDs of checked items in the order they were checked; it mirrors the check flags on
     * the beans and decides whether the copy-to button is visible.
     */
    List<String> checkedIds = new ArrayList<>();

    String type, campusId;
    /**
     * Recipient IDs from the last picker result; they persist between attempts and are handed back
     * to the picker when it is reopened.
     */
    ArrayList<String> selectedIds;

    private void setupViews() {
        title.setText("审批");
        adapter = new CheckableApplyAdapter(applies);
        SectionWrapperAdapter wrapperAdapter = new SectionWrapperAdapter(adapter);
        rv_verify.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_verify.setAdapter(wrapperAdapter);
        // Plain taps do nothing here; selection goes only through the check listener below.
        adapter.setItemListener(new ItemClickListener<IApply>() {
            @Override
            public void onItemClick(View view, int position, IApply data) {
            }

            @Override
            public boolean onItemLongClick(View view, int position, IApply data) {
                return false;
            }
        });
        adapter.setCheckListener(new CheckableApplyAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean checked, IApply data) {
                // The cast requires each IApply in the list to be a VerifyListJson.ListBean; the
                // flag is written on the bean so the check state stays with the item.
                VerifyListJson.ListBean bean = (VerifyListJson.ListBean) data;
                bean.setCheck(checked);
                if (checked) {
                    checkedIds.add(data.getProcessID());
                } else {
                    checkedIds.remove(data.getProcessID());
                }
                // Example: checking two items gives size 2 and shows the button; unchecking both
                // brings it back to 0 and hides it.
                if (checkedIds.size() > 0) {
                    btn_copy_to.setVisibility(View.VISIBLE);
                } else {
                    btn_copy_to.setVisibility(View.GONE);
                }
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

    String nextStart = "";
    /**
     * Same paging rules as the fragment: empty start replaces the list and sets load-more from
     * data.getMore() == 1, non-empty start appends and calls loadMoreComplete, and nextStart
     * changes only on success.
     */
    public void loadVerifyList(final String start) {

        ApiRequests.fetchVerifyList(type, campusId, start, 7, new ApiRequests.ResultCallback<VerifyListJson>() {
            @Override
            public void onSuccess(VerifyListJson data) {
                srl_refresh_verify.setRefreshing(false);
                nextStart = data.getStart();
                // A fresh first page also clears checkedIds and hides the button, because the
                // items those IDs pointed to are gone; a load-more keeps the existing checks.
                if (TextUtils.isEmpty(start)) {
                    applies.clear();
                    checkedIds.clear();
                    btn_copy_to.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(start)) {
                    refresh_layout.setLoadMoreEnable(data.getMore() == 1);
                }
                if (!TextUtils.isEmpty(start)) {
                    refresh_layout.loadMoreComplete(data.getMore() == 1 ? true : false);
                }
                applies.addAll(data.getList());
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
                if (!TextUtils.isEmpty(start)) {
                    refresh_layout.loadMoreComplete(true);
                }
            }
        });
    }

    /**
     * Joins both ID lists with commas and sends them in one shareProcess2 call. Example:
     * selectedIds [a, b] and checkedIds [p1] give receivers "a,b" and processes "p1", and
     * deleteCharAt drops the trailing comma each loop leaves.
     */
    public void submitCopyTo(String type, String more) {

        showProgressingDialog(false, "正在处理审核");

        StringBuilder strReceiverId = new StringBuilder();
        // With no recipients it shows a toast, closes the progress dialog opened above and returns
        // before any request.
        if (selectedIds != null && selectedIds.size() > 0) {
            for (String id : selectedIds) {
                strReceiverId.append(id);
                strReceiverId.append(",");
            }
            strReceiverId.deleteCharAt(strReceiverId.length()-1);
        } else {
            showToast("请选择抄送人");
            dismissProgressingDialog();
            return;
        }

        StringBuilder strCheckedIds = new StringBuilder();
        for (String id : checkedIds) {
            strCheckedIds.append(id);
            strCheckedIds.append(",");
        }
        strCheckedIds.deleteCharAt(strCheckedIds.length()-1);

        ApiRequests.shareProcess2(strCheckedIds.toString(), strReceiverId.toString(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson data) {
                // On success the activity finishes; on error it stays open with checks and
                // recipients kept, so the user can submit again.
                dismissProgressingDialog();
                showToast("抄送成功");
                finish();
            }

            @Override
            public void onError(String msg, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A recipient list counts only when it comes from the request code used in onClickCopyTo
        // together with result code 0x176; any other result leaves selectedIds and the checks as
        // they were.
        if (requestCode == 0x1001 && resultCode == 0x176) {
            selectedIds = data.getStringArrayListExtra("KEY_ALL_SELECT_IDS");
            submitCopyTo("2", "");
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickMore() {
        finish();
    }

    @OnClick(R.id.btn_copy_to)
    public void onClickCopyTo() {
        // Stops the picker from opening with nothing checked.
        if (checkedIds.size() == 0) {
            showToast("请选择一个审批");
            return ;
        }
        // Passes the recipients from the previous result to the picker when there are any,
        // otherwise an empty list.
        if (selectedIds != null && selectedIds.size() != 0) {
            Intent intent = SelectDoMissionPropleActivity.createIntent(getContext(), selectedIds);
            startActivityForResult(intent, 0x1001);
        } else {
            Intent intent = SelectDoMissionPropleActivity.createIntent(getContext(), new ArrayList<String>());
            startActivityForResult(intent, 0x1001);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_copy_to);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra(KEY_TYPE);
        campusId = getIntent().getStringExtra(KEY_CAMPUS_ID);
        // setupViews runs before the first load so the adapter and listeners are in place when
        // results arrive.
        setupViews();
        srl_refresh_verify.setRefreshing(true);
        loadVerifyList("");
    }

    /**
     * The extra keys match the ones onCreate reads, so this intent supplies the type and campus ID
     * the list requests need.
     */
    public static Intent newIntent(Context context, String type, String campusId) {
        Intent intent = new Intent(context, VerifyCopyToActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_CAMPUS_ID, campusId);
        return intent;
    }
}
