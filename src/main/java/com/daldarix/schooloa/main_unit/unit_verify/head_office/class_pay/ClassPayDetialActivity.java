/*
 * Shows the detail of one class bill. onCreate reads the class id, bill id and bill type from the
 * extras that createIntent puts in, binds the views and calls loadBillDetail. loadBillDetail
 * requests the detail using the session user's company id. On success, showBillDetail fills the
 * bill name, the student counts, the charge item rows and the money fields; on error, a toast
 * shows the message. The student and charge item rows are both built by createChargeItemView, and
 * the request's Disposable is added to disposableList.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.head_teacher_office.ClassPayDetialJson;
import com.daldarix.schooloa.bean.head_teacher_office.IStudentPay;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;

import io.reactivex.disposables.Disposable;

public class ClassPayDetialActivity extends BaseActivity {


    /**
     * Set only in onCreate from the launch extras, so each one is null if its extra was not put
     * in; classId and billId go into the request, and billType picks the layout in showBillDetail.
     */
    String billId, classId,billType;

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_class_pay_name)
    TextView tv_class_pay_name;
    @BindView(R.id.ll_to_pay_header)
    LinearLayout ll_to_pay_header;
    @BindView(R.id.tv_total_need_pay)
    TextView tv_total_need_pay;
    @BindView(R.id.ll_have_paid_header)
    LinearLayout ll_have_paid_header;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.ll_charge_item)
    LinearLayout ll_charge_item;
    @BindView(R.id.tv_stu_should_pay)
    TextView tv_stu_should_pay;
    @BindView(R.id.tv_total_cost)
    TextView tv_total_cost;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_actual_pay)
    TextView tv_actual_pay;
    @BindView(R.id.ll_to_pay_bottom)
            LinearLayout ll_to_pay_bottom;
    @BindView(R.id.ll_to_pay_stu_list) //待缴费的学生列表
            LinearLayout ll_to_pay_stu_list;

    /**
     * Builds the launch intent. The extra keys must match the ones read in onCreate, and billType
     * is the value that showBillDetail compares against "1".
     */
    public static Intent createIntent(Context context, String classId, String billId, String billType) {
        Intent intent = new Intent(context, ClassPayDetialActivity.class);
        intent.putExtra("class_id", classId);
        intent.putExtra("bill_id", billId);
        intent.putExtra("bill_type", billType);
        return intent;
    }

    /**
     * Builds one key/value row. Type 1 adds a to-pay prefix to the amount, so a money of "50"
     * reads "待缴费50元"; any other type reads "50元". The row is returned unattached.
     */
    private View createChargeItemView(ViewGroup parent, String child_name, String child_money,int type) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, so each caller must addView the result itself.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_key_value_with_right_icon, parent, false);
        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tv_value = (TextView) itemView.findViewById(R.id.tv_value);
        tv_title.setText(child_name);
        if (type == 1)
        {
            tv_value.setText("待缴费"+child_money+"元");
        }
        else
        {
            tv_value.setText(child_money+"元");
        }
        return itemView;
    }


    private void loadBillDetail() {
        showProgressingDialog(false, "正在获取缴费详情");
        Disposable disposable = ApiRequests.fetchClassPayDetail(classId, billId,
                UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), new ApiRequests.ResultCallback<ClassPayDetialJson>() {
                    @Override
                    public void onSuccess(ClassPayDetialJson result) {
                        // The dialog is dismissed before the result is used in both callbacks, so
                        // it does not stay up on either outcome.
                        dismissProgressingDialog();
                        showBillDetail(result);
                    }

                    @Override
                    public void onError(String message, int code, Throwable throwable) {
                        dismissProgressingDialog();
                        showToast(message);
                    }
                });
        // The subscription is kept in the base class list rather than dropped, so it stays
        // reachable after this method returns.
        disposableList.add(disposable);
    }

    private void showBillDetail(ClassPayDetialJson cpdj) {
        // getPayDetailsList returns a single object here, and it supplies every bill-level field
        // below.
        tv_class_pay_name.setText(cpdj.getPayDetailsList().getBillName());
        // Any bill type but "1" (paid, as ClassPayAdapter reads the same account value) shows the
        // to-pay header, the bottom bar and the student list; "1" shows just the paid header.
        // Visibility is only ever set to VISIBLE here, never hidden again.
        if (!"1".equals(billType))
        {
            ll_to_pay_header.setVisibility(View.VISIBLE);
            ll_to_pay_bottom.setVisibility(View.VISIBLE);
            tv_total_need_pay.setText(cpdj.getPayDetailsList().getTotalNeedPay());
            // Cleared before rows are added, so a second call replaces the student rows instead of
            // appending a duplicate set.
            ll_to_pay_stu_list.removeAllViews();
            if (cpdj.getStudentPayList() != null) {
                for (IStudentPay stuPay : cpdj.getStudentPayList()) {
                    // Students whose status is "3" get no row; every other status is listed.
                    if (stuPay.getStatus().equals("3"))
                        continue;
                    // Type 1 makes each student row read as an amount still owed.
                    ll_to_pay_stu_list.addView(createChargeItemView(ll_to_pay_stu_list, stuPay.getStuName(), stuPay.getShouldMoney(), 1));
                }
            }
        }else {
            ll_have_paid_header.setVisibility(View.VISIBLE);
        }
        // The three counts are joined into one sentence exactly as returned, e.g. 30, 25 and 5
        // give "应缴费学生共30人,已缴费25人,待缴费5人"; nothing checks that they add up.
        tv_describe.setText("应缴费学生共"+cpdj.getPayDetailsList().getOughtPay()+"人,已缴费"+cpdj.getPayDetailsList().getFinishPay()+"人,待缴费"+cpdj.getPayDetailsList().getNotPay()+"人");
        // Charge items are rebuilt for both bill types, and clearing first keeps repeated calls
        // from stacking rows.
        ll_charge_item.removeAllViews();
        if (cpdj.getAssociated() != null) {
            for (ClassPayDetialJson.AssociatedBean bean : cpdj.getAssociated()) {
                // Type 2 shows each charge item as a plain amount with no to-pay prefix.
                ll_charge_item.addView(createChargeItemView(ll_charge_item, bean.getChildName(), bean.getChildMoney(),2));
            }
        }
        // The money fields get a "元" suffix, while the creation date below is shown as returned.
        tv_stu_should_pay.setText(cpdj.getPayDetailsList().getShouldMoney()+"元");
        tv_total_cost.setText(cpdj.getPayDetailsList().getSumMoney()+"元");
        tv_pay_time.setText(cpdj.getPayDetailsList().getCreateDate());
        tv_actual_pay.setText(cpdj.getPayDetailsList().getActualPay()+"元");
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_pay_detial);
        // Binding must come after setContentView, because the binder looks the views up in the
        // inflated layout; before this, every bound field is null.
        ButterKnife.bind(this);
        classId = getIntent().getStringExtra("class_id");
        billId = getIntent().getStringExtra("bill_id");
        billType = getIntent().getStringExtra("bill_type");
        tv_title.setText("班级缴费详情");
        // Called only after the extras are read, because the request needs classId and billId and
        // the later display needs billType.
        loadBillDetail();
    }
}
