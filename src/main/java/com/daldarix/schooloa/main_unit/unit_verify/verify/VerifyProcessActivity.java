/*
 * Shows the approval flow of one request. The activity reads the request id it was started with,
 * fetches the flow from the server while a progress dialog is shown, then fills in the flow name,
 * its description and a list of handlers. The header back button just finishes the screen.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.VerifyProcessAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.VerifyProcessJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;

/**
 * 审批流程界面
 */

public class VerifyProcessActivity extends BaseActivity {

    @BindView(R.id.verify_process_name)
    TextView tv_processName;
    @BindView(R.id.verify_process_info)
    TextView tv_processInfo;
    @BindView(R.id.verify_process_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.header_title)
    TextView tv_title;


    /**
     * Start this screen only through this intent; onCreate reads the id back under the same
     * "KEY_VERIFY_ID" key and has no fallback when it is missing.
     */
    public static Intent createIntent(Context c, String verifyId) {
        Intent intent = new Intent(c, VerifyProcessActivity.class);
        intent.putExtra("KEY_VERIFY_ID", verifyId);
        return intent;
    }

    String verifyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_process);
        ButterKnife.bind(this);
        // getExtras() returns null for an intent that carries no extras, so launching without
        // createIntent fails here.
        verifyId = getIntent().getExtras().getString("KEY_VERIFY_ID");
        tv_title.setText("审批流程");
        loadProcess();
    }

    /**
     * The dialog stays up until one of the callbacks runs: on success it is dismissed after the
     * views are filled, on error before the server message is shown as a toast.
     */
    private void loadProcess() {
        showProgressingDialog(false, "正在获取审核进度");
        ApiRequests.fetchVerifyProcess(verifyId, new ApiRequests.ResultCallback<VerifyProcessJson>() {
            @Override
            public void onSuccess(VerifyProcessJson result) {
                showProcess(result);
                dismissProgressingDialog();
            }

            @Override
            public void onError(String message, int code, Throwable exception) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
    }

    /**
     * Each call builds a fresh layout manager and adapter, so the list shows only the handlers of
     * the result passed in.
     */
    private void showProcess(VerifyProcessJson json) {
        tv_processName.setText(json.getDetail().getProcessName());
        tv_processInfo.setText(json.getDetail().getDeclare());

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);

        VerifyProcessAdapter adapter = new VerifyProcessAdapter(json.getDetail().getHandler());
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.header_back)
    public void onClcikBack() {
        finish();
    }

}
