/*
 * Shows one submitted application. It takes an application id from the launching intent and
 * fetches that application's detail from the API while a progress dialog is up. It then fills a
 * header with the signed-in user's avatar, name and office, and adds one row per extended form
 * field. Callers build the launching intent with createIntent, since onCreate reads the id only
 * from the extras. The header's more button passes the same id on to the verification process
 * screen, and analytics page tracking brackets each resume and pause.
 */
package com.daldarix.schooloa.main_unit.unit_verify.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.VerifyDetailJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.main_unit.unit_verify.verify.PlateViewFactory;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyProcessActivity;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.LoadPictureUtil;

public class ApplyDetailActivity extends BaseActivity {

    /**
     * Extra key under which createIntent stores the application id and onCreate reads it back.
     */
    public static final String KEY_APPLY_ID = "KEY_APPLY_ID";

    /**
     * Set once in onCreate and reused both by the fetch and by the more button; it is null if the
     * intent carried no such string.
     */
    String applyId;

    /**
     * Null until the fetch succeeds; populateDetail adds nothing while it is null.
     */
    VerifyDetailJson applyDetail;

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.img_user_icon)
    ImageView img_user_icon;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_depart_name)
    TextView tv_depart_name;

    @BindView(R.id.verify_detail_ll)
    LinearLayout ll_content;

    /**
     * Builds the only intent form that onCreate understands: the id goes under KEY_APPLY_ID.
     */
    public static Intent createIntent(Context context, String applyId) {
        Intent intent = new Intent(context, ApplyDetailActivity.class);
        intent.putExtra(KEY_APPLY_ID, applyId);
        return intent;
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickMore() {
        // The process screen receives the same applyId that this screen fetched.
        startActivity(VerifyProcessActivity.createIntent(getContext(), applyId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_detail);
        // Binding has to happen right after setContentView and before any bound field, such as
        // tv_title below, is touched.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        applyId = bundle.getString(KEY_APPLY_ID);

        tv_title.setText("申请详情");
        loadApplyDetail();
    }

    private void loadApplyDetail() {

        // The dialog stays up until one of the two callbacks dismisses it, so each path below ends
        // by calling dismissProgressingDialog.
        showProgressingDialog(false, "正在获取申请详情");
        // Requests the detail for applyId with a fixed "1" argument and the signed-in user's
        // company id. The result arrives only through the callback, and that is where the screen
        // gets filled.
        ApiRequests.fetchVerifyDetail(applyId, "1", UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), new ApiRequests.ResultCallback<VerifyDetailJson>() {
            @Override
            public void onSuccess(VerifyDetailJson result) {
                applyDetail = result;
                // Rows are added before the dialog is dismissed. A failed fetch adds no rows and
                // only shows the server message as a toast.
                populateDetail();
                dismissProgressingDialog();
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
    }

    /**
     * Header data comes from UserSession, not from applyDetail; only the extended field list is
     * read from the fetched detail. Rows are appended to ll_content, so each call adds another
     * full set of rows.
     */
    private void populateDetail() {
        UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
        if (applyDetail != null) {

            ImageLoader.getInstance().displayImage(userLoginJson.getUser().getAvatar(), img_user_icon, LoadPictureUtil.getNoRoundRadisOptions());
            tv_user_name.setText(userLoginJson.getUser().getName());
            tv_depart_name.setText("部门：" + userLoginJson.getCompany().getOfficeName());

            for (VerifyDetailJson.DetailBean.ExtendBean itemBean : applyDetail.getDetail().getExtend()) {

                // the item view is chosen by the field's SQL type
                switch (itemBean.getSqlType()) {
                    // Types 0, 3, 4, 5, 6 and 8 get the short text row, types 1 and 2 the long
                    // text row and type 7 the image row; any other type adds nothing. For example,
                    // an item of type 4 shows its options value under its options name as short
                    // text.
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                        ll_content.addView(PlateViewFactory.createShortTextWithTitleView(getContext(), ll_content, itemBean.getOptionsName(),
                                itemBean.getOptionsValue()));
                        break;

                    case 1:
                    case 2:
                        ll_content.addView(PlateViewFactory.createLongTextWithTitleView(getContext(), ll_content, itemBean.getOptionsName(),
                                itemBean.getOptionsValue()));
                        break;
                    case 7:
                        ll_content.addView(PlateViewFactory.createImageWithTitleView(getContext(), ll_content, itemBean.getOptionsName(),
                                itemBean.getOptionsValue()));
                        break;
                }

            }
        }

    }

    @Override
    public void onResume() {
        // Uses the same page label that onPause passes to MobclickAgent.onPageEnd.
        MobclickAgent.onPageStart("申请详细页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("申请详细页面");
        super.onPause();
    }
}
