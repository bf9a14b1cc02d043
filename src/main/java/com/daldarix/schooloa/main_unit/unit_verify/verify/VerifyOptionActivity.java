/*
 * Collects the written opinion for one approval action and submits it. onCreate reads the
 * privileges, the request id and the action type: 1 is final pass, 2 is agree and transfer, and
 * any other value is reject. setupByActionType then sets the title, the copy-to row and the
 * quick-option chips. Tapping a chip appends its text to the opinion field. The copy-to row opens
 * either a multi-person picker for the final pass or a single-approver picker otherwise.
 * onClickCommit checks its inputs and calls submitVerify with flag "2", "1" or "3". A successful
 * submit returns result 1002 and finishes.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.VerifyDetailJson;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.main_unit.SelectDoMissionPropleActivity;
import com.daldarix.schooloa.main_unit.SimpleSelectPeopleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VerifyOptionActivity extends BaseActivity {
    VerifyDetailJson.PrivilegesBean privileges;
    @BindView(R.id.verify_detail_ll_copy_to)
    LinearLayout ll_copyTo;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.plate_ll_content)
    LinearLayout ll_quickApplyContent;
    @BindView(R.id.verify_option_et_option)
    EditText et_optionContent;
    /**
     * Rebuilt from the opinion field on every chip tap, so typed edits are kept.
     */
    String selectedOptions;
    //审批人
    String approverId;
    @BindView(R.id.verify_tv_title_count)
    TextView verify_tv_title_count;

    //终审通过 1, 同意并转交 2, 驳回 3
    int actionType;
    /**
     * Not read by the code in this class.
     */
    boolean optionEnabled = false;

    //同意快捷选项
    String[] agreeOptions = new String[]{"同意", "已熟知"};
    //转交快捷选项
    String[] agreeTransferOptions = new String[]{"同意", "已安排工作", "已熟知", "请求领导审阅"};
    //拒绝快捷选项
    String[] rejectOptions = new String[]{"不同意", "暂时搁置", "无法安排工作任务"};

    String verifyId = "";
    /**
     * Stays null until the multi-person picker returns. It is passed back to that picker when it
     * is reopened, and joined into the copy list on submit.
     */
    ArrayList<String> selectedIds;
    Map<String, Integer> optionCodes = new HashMap<>();

    /**
     * onCreate reads the privileges back with getSerializable and reads KEY_TYPE as an int,
     * defaulting to 0.
     */
    public static Intent createIntent(Context context, String verifyId, VerifyDetailJson.PrivilegesBean privilegesBean, int actionType) {
        Intent intent = new Intent(context, VerifyOptionActivity.class);
        intent.putExtra("KEY_PRVILEGE", privilegesBean);
        intent.putExtra("KEY_VERIFY_ID", verifyId);
        intent.putExtra("KEY_TYPE", actionType);
        return intent;
    }

    /**
     * Any actionType other than 1 or 2 is shown as reject, including the default 0. Transfer
     * shows the row for the next approver, the final pass the row for copying the result.
     */
    private void setupByActionType() {
        if (actionType == 1) {
            tv_title.setText("终审通过");
            ll_copyTo.setVisibility(View.VISIBLE);
            verify_tv_title_count.setHint("抄送给");
            showQuickOptions(agreeOptions);
        } else if (actionType == 2) {
            tv_title.setText("同意并转交下一位");
            ll_copyTo.setVisibility(View.VISIBLE);
            showQuickOptions(agreeTransferOptions);
        } else {
            tv_title.setText("驳回");
            showQuickOptions(rejectOptions);
        }
    }

    private void showQuickOptions(String[] options) {
        // Clearing first means a repeated call replaces the chips instead of doubling them.
        ll_quickApplyContent.removeAllViews();
        ll_quickApplyContent.setVisibility(View.VISIBLE);
        for (final String option : options) {
            View view = PlateViewFactory.createSingleLineTextView(getContext(), ll_quickApplyContent, option, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option is appended after a comma when the field already has text. For
                    // example, text "同意" plus a tap on "已熟知" gives "同意,已熟知"; an empty field gets
                    // just the option.
                    selectedOptions = et_optionContent.getText().toString();
                    if (TextUtils.isEmpty(selectedOptions) == false) {
                        selectedOptions = selectedOptions + ",";
                    }
                    et_optionContent.setText(selectedOptions + option);
                }
            });
            ll_quickApplyContent.addView(view);
        }
    }

    /**
     * flag selects the server action: "2" final pass, "1" transfer to transferId, "3" reject.
     */
    public void submitVerify(String flag, String transferId) {
        showProgressingDialog(false, "正在处理审核");
        // Joins the selected ids with commas and deletes the trailing one, so ["a", "b"] becomes
        // "a,b". A null or empty list gives "".
        StringBuilder buffer = new StringBuilder();
        if (selectedIds != null && selectedIds.size() > 0) {
            for (String id : selectedIds) {
                buffer.append(id).append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
        }
        // The opinion is read from the field at call time. The first argument "2" is passed as it
        // stands.
        ApiRequests.dealVerify2("2", flag, verifyId, transferId, et_optionContent.getText().toString(), buffer.toString(),
                new ApiRequests.ResultCallback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson statusWithTsJson) {
                        dismissProgressingDialog();
                        MobclickAgent.onEvent(getContext(),"处理审批");
                        // VerifyDetailActivity waits for 1002 on request code 1003 to refresh and
                        // move on.
                        setResult(1002);
                        finish();
                        showToast("操作成功");
                    }

                    @Override
                    public void onError(String message, int statusCode, Throwable e) {
                        dismissProgressingDialog();
                        showToast(message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 90010 from the single-person picker sets the approver id. The row shows the first
        // element of getHeaderIconWithName(). A null user leaves the earlier choice in place.
        if (requestCode == 1001 && resultCode == 90010) {
            UserInfoBean userInfoBean = (UserInfoBean)data.getExtras().getSerializable("KEY_USER_INFO");
            if (userInfoBean != null) {
                verify_tv_title_count.setText(userInfoBean.getHeaderIconWithName().first);
                approverId = userInfoBean.getIds();
            }
        }

        // When an opinion is present, this result submits at once with flag "2" and the returned
        // ids as the copy list.
        if (requestCode == 4097 && resultCode == 374) {
            // With an empty opinion, the ids are only stored and go with the next commit.
            selectedIds = data.getStringArrayListExtra("KEY_ALL_SELECT_IDS");
            if (!TextUtils.isEmpty(et_optionContent.getText().toString())) {
                submitVerify("2","");
            }
        }
    }

    @OnClick(R.id.verify_detail_ll_copy_to)
    public void onClickSelectPeople(){
        // Final pass opens the multi-person picker seeded with the current selection; other types
        // use the single-approver picker.
        if (actionType == 1) {
            startActivityForResult(SelectDoMissionPropleActivity.createIntent(getContext(), selectedIds), 4097);
            return;
        }
        startActivityForResult(new Intent(getContext(), SimpleSelectPeopleActivity.class),1001);
    }

    @OnClick(R.id.verify_option_commit)
    public void onClickCommit(){
        // Every action type needs a non-empty opinion before anything is sent.
        if (TextUtils.isEmpty(et_optionContent.getText().toString())){
            showToast("请输入批复意见");
        }else {
            if (actionType == 1) {
                submitVerify("2", "");
            } else if (actionType == 2) {
                // approverId stays null until the single-person picker returns a user.
                if (approverId == null) {
                    showToast("请选择审批者");
                } else {
                    submitVerify("1", approverId);
                }
            } else {
                // This branch covers every actionType other than 1 and 2, including the default 0.
                submitVerify("3", "");
            }
        }
    }

    @OnClick(R.id.header_back)
    public void onClickHeaderBack(){
        finish();
    }

    /**
     * Both back controls finish without setting a result, so the caller sees a cancel and changes
     * nothing.
     */
    @OnClick(R.id.verify_option_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_option);
        ButterKnife.bind(this);
        privileges = (VerifyDetailJson.PrivilegesBean) getIntent().getExtras().getSerializable("KEY_PRVILEGE");
        verifyId = getIntent().getExtras().getString("KEY_VERIFY_ID");
        // A missing KEY_TYPE gives 0, which setupByActionType treats as reject.
        actionType = getIntent().getIntExtra("KEY_TYPE", 0);
        setupByActionType();
    }
}
