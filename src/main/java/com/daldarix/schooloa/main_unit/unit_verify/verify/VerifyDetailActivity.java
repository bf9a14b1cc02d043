/*
 * Shows one approval request and starts actions on it. onCreate reads the request id and a campus
 * id from the intent, falling back to the signed-in user's company id, then fetches the detail
 * from the server. The result fills the applicant header and a column of field rows. The action
 * panel is shown only when the returned privileges allow at least one action. Each action button
 * opens VerifyOptionActivity for a result with request code 1003. A 1002 result broadcasts a
 * VerifyChangeEvent, waits one second, opens the process screen and closes this one.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.VerifyDetailJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.VerifyChangeEvent;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class VerifyDetailActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.verify_detail_ll)
    LinearLayout ll_content;
    @BindView(R.id.ll_verify)
    LinearLayout ll_verify;

    String verifyId;
    VerifyDetailJson detail;
    String campusId;
    @BindView(R.id.img_user_icon)
    ImageView img_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_depart_name)
    TextView tv_depart_name;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;

    /**
     * Carries no campus id, so onCreate falls back to the session user's company id.
     */
    public static Intent createIntent(Context context, String verifyId) {
        Intent intent = new Intent(context, VerifyDetailActivity.class);
        intent.putExtra("KEY_VERIFY_ID", verifyId);
        return intent;
    }

    /**
     * onCreate prefers a non-null campus id stored here over the session company id.
     */
    public static Intent createIntentWithCampus(Context context, String verifyId, String campusId){
        Intent intent = new Intent(context, VerifyDetailActivity.class);
        intent.putExtra("KEY_VERIFY_ID", verifyId);
        intent.putExtra("KEY_CAMPUS_ID", campusId);
        return intent;
    }

    /**
     * The result is stored in detail before bindDetail runs, because bindDetail and the action
     * buttons read that field. On error the dialog is dismissed and the server message is toasted,
     * which leaves the content column empty. The "2" argument is passed as it stands.
     */
    private void loadDetail() {
        showProgressingDialog(false, "正在获取审核详情");
        ApiRequests.fetchVerifyDetail(verifyId, "2",campusId,
                new ApiRequests.ResultCallback<VerifyDetailJson>() {
                    @Override
                    public void onSuccess(VerifyDetailJson verifyDetailJson) {
                        detail = verifyDetailJson;
                        bindDetail();
                        dismissProgressingDialog();
                    }

                    @Override
                    public void onError(String message, int statusCode, Throwable e) {
                        dismissProgressingDialog();
                        showToast(message);
                    }
                });
    }

    /**
     * Fills the header from detail.getUser(), then appends one row per extend entry in list order.
     * Passing getChildCount() as the index adds each row after any child already in ll_content, so
     * rows keep the server's order.
     */
    private void bindDetail() {
        ImageLoader.getInstance().displayImage(detail.getUser().getAvatar(), img_user_icon, LoadPictureUtil.getNoRoundRadisOptions());
        // Builds one line from the user name, the literal text and the process name joined
        // directly, with no spaces added.
        tv_user_name.setText(detail.getUser().getUserName() + "提交了" + detail.getDetail().getProcessName());
        tv_depart_name.setText("部门:" + detail.getUser().getDepartment());
        tv_apply_time.setText(detail.getUser().getProcessTime());
        for (VerifyDetailJson.DetailBean.ExtendBean bean : detail.getDetail().getExtend()) {
            // The row kind depends on sqlType. Types 0, 3, 4, 5, 6 and 8 give short text rows, 1
            // and 2 give long text rows, and 7 gives an image row. Any other value, for example 9,
            // adds no row at all.
            switch (bean.getSqlType()) {
                case 0:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                    ll_content.addView(PlateViewFactory.createShortTextWithTitleView(getContext(), ll_content, bean.getOptionsName(), bean.getOptionsValue()), ll_content.getChildCount());
                    break;
                case 1:
                case 2:
                    ll_content.addView(PlateViewFactory.createLongTextWithTitleView(getContext(), ll_content, bean.getOptionsName(), bean.getOptionsValue()), ll_content.getChildCount());
                    break;
                case 7:
                    ll_content.addView(PlateViewFactory.createImageWithTitleView(getContext(), ll_content, bean.getOptionsName(), bean.getOptionsValue()), ll_content.getChildCount());
                    break;
            }
        }
        // When privileges is null, ll_verify keeps the visibility set by the layout. Otherwise any
        // one flag equal to 1 shows it; for example, only canReject = 1 still shows the whole
        // panel.
        VerifyDetailJson.PrivilegesBean privilegesBean = detail.getPrivileges();
        if (privilegesBean != null) {
            if (privilegesBean.getCanAgreeAndExecute() == 1 ||
                    privilegesBean.getCanAgreeAndTrans() == 1 ||
                    privilegesBean.getCanReject() == 1 ||
                    privilegesBean.getCanRevote() == 1) {
                ll_verify.setVisibility(View.VISIBLE);
            } else {
                ll_verify.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_pass)
    public void OnClickPass() {
        // Action types 1 (final pass), 2 (agree and transfer) and 3 (reject) match
        // setupByActionType in VerifyOptionActivity. This requires detail to have loaded, since
        // its privileges are passed along.
        startActivityForResult(VerifyOptionActivity.createIntent(getContext(), verifyId, detail.getPrivileges(), 1), 1003);
    }

    @OnClick(R.id.btn_agree)
    public void onClickAgree() {
        startActivityForResult(VerifyOptionActivity.createIntent(getContext(), verifyId, detail.getPrivileges(), 2), 1003);
    }

    @OnClick(R.id.btn_reject)
    public void onClickReject() {
        startActivityForResult(VerifyOptionActivity.createIntent(getContext(), verifyId, detail.getPrivileges(), 3), 1003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VerifyOptionActivity sets 1002 only after a successful submit. Any other result, such as
        // backing out, leaves this screen unchanged.
        if (requestCode == 1003 && resultCode == 1002) {
            // The event is posted before the delay, so subscribers start refreshing while the
            // dialog is up.
            EventBus.getDefault().post(new VerifyChangeEvent());
            showProgressingDialog(false, "正在更新数据");
            // The runnable runs on the main thread one second later. It dismisses the dialog,
            // opens the process screen for the same id and finishes this activity, so the old
            // detail leaves the back stack.
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    dismissProgressingDialog();
                    startActivity(VerifyProcessActivity.createIntent(getContext(), verifyId));
                    finish();
                }
            }, 1L, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_detail);
        ButterKnife.bind(this);
        // getExtras() needs the intent to carry extras; both factory methods put KEY_VERIFY_ID.
        verifyId = getIntent().getExtras().getString("KEY_VERIFY_ID");
        if (getIntent().getStringExtra("KEY_CAMPUS_ID") == null){
            campusId = UserSession.getInstance().getUserInfo().getCompany().getCompanyID();
        }else {
            campusId = getIntent().getStringExtra("KEY_CAMPUS_ID");
        }
        tv_title.setText("审核详情");
        // Runs after campusId is assigned, because the request sends it.
        loadDetail();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickMore() {
        startActivity(VerifyProcessActivity.createIntent(getContext(), verifyId));
    }

    @Override
    public void onStart() {
        // onStop uses the same page name, so the start and end calls pair up.
        MobclickAgent.onPageStart("审批详细页面");
        super.onStart();
    }

    @Override
    public void onStop() {
        MobclickAgent.onPageEnd("审批详细页面");
        super.onStop();
    }
}
