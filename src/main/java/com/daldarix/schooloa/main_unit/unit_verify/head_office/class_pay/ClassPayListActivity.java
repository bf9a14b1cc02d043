/*
 * Lists a class's billing items and lets the user pick the class. onCreate binds the views, and
 * initViews attaches a ClassPayAdapter over payList, then loadPayList(null) makes a first request
 * with no class id. handleClassInfo uses that response's class list: one class is selected at once
 * and its items shown; with several, they are stored for the picker. Picking a class reloads with
 * its id, and refreshPayList copies the items into payList. Tapping an item opens
 * ClassPayDetialActivity with the selected class id, the item's pay id and its account as the bill
 * type.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.class_pay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ClassPayAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.head_teacher_office.ClassPayListJson;
import com.daldarix.schooloa.bean.head_teacher_office.IClassPay;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ClassPayListActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.ll_record_class)
    LinearLayout ll_record_class;
    @BindView(R.id.tv_record_class)
    TextView tv_record_class;
    @BindView(R.id.rcv_class_pay_list)
    RecyclerView rcv_class_pay_list;
    @BindView(R.id.img_no_record)
    ImageView img_no_record;

    /**
     * Filled only when the first response has more than one class; the picker refuses to open
     * while this list is empty.
     */
    private List<ClassPayListJson.ClassInfoBean> classInfoList = new ArrayList<>(); //所有班级选项列表
    /**
     * The adapter is built over this same instance, so it is always cleared and refilled in place
     * rather than replaced.
     */
    private List<IClassPay> payList = new ArrayList<>(); //某个班级的收费项目列表

    /**
     * Holds the latest successful response; refreshPayList and handleClassInfo read it rather than
     * taking a parameter.
     */
    private ClassPayListJson payListJson;
    /**
     * Null until a class is chosen, either automatically for a single class or from the picker.
     */
    private ClassPayListJson.ClassInfoBean selectedClassInfo; //当前选中的班级

    private void initViews(){
        tv_title.setText("班级缴费");
        ClassPayAdapter adapter = new ClassPayAdapter(payList);
        rcv_class_pay_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_class_pay_list.setAdapter(adapter);
        adapter.setListener(new ItemClickListener<IClassPay>() {
            @Override
            public void onItemClick(View view, int position, IClassPay bean) {
                // Items only reach payList after selectedClassInfo is set, in both the
                // single-class path and the picker path, so this read has a class to use. The
                // item's account is passed as the bill type.
                startActivity(ClassPayDetialActivity.createIntent(getContext(), selectedClassInfo.getClassID(), bean.getClassPayID(),bean.getAccount()));
            }

            @Override
            public boolean onItemLongClick(View view, int position, IClassPay bean) {
                return false;
            }
        });
    }

    private void loadPayList(final String classId) {
        UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
        // With no session user, no request is made, no dialog is shown and the screen keeps its
        // initial state.
        if (userLoginJson != null) {
            showProgressingDialog(false, "正在获取数据");
            // A null class id is sent as an empty string, which is how the first load asks without
            // naming a class.
            Disposable disposable = ApiRequests.fetchClassPayList(
                    (classId == null ? "" : classId),
                    userLoginJson.getCompany().getCompanyID(), new ApiRequests.ResultCallback<ClassPayListJson>() {
                        @Override
                        public void onSuccess(ClassPayListJson result) {
                            dismissProgressingDialog();
                            payListJson = result;
                            // The captured classId tells the first load (null) apart from a reload
                            // after a pick, which only needs the item list refreshed.
                            if (classId == null){
                                //handle class info
                                handleClassInfo();
                            }
                            else {
                                //handle class pay list
                                refreshPayList();
                            }
                        }

                        @Override
                        public void onError(String message, int code, Throwable throwable) {
                            dismissProgressingDialog();
                            showToast(message);
                        }
                    });
            disposableList.add(disposable);
        }
    }

    private void handleClassInfo(){
        // A null or empty class list changes nothing: the label and the item list stay as they
        // were.
        if (payListJson.getClassInfo() != null && payListJson.getClassInfo().size() != 0){
            if (payListJson.getClassInfo().size() == 1){
                //班级只有一个，为默认选中的班级
                selectedClassInfo = payListJson.getClassInfo().get(0);
                tv_record_class.setText(selectedClassInfo.getClassName());
                // With one class, its items come from this same first response, with no second
                // request.
                refreshPayList();
            }else {
                //班级多于一个
                classInfoList.clear();
                // The stored classes are replaced rather than appended, so a repeated first load
                // does not duplicate picker entries.
                classInfoList.addAll(payListJson.getClassInfo());
                // The item list is left unchanged until the user picks a class.
                tv_record_class.setText("请选择班级");
            }
        }
    }

    private void refreshPayList(){
        payList.clear();
        // Copied into the adapter's own list so the adapter sees the new items; the earlier clear
        // drops items from a previously chosen class.
        payList.addAll(payListJson.getPayDetailsList());
        // An empty result shows the no-record image, and any items hide it again.
        if (payList.size() == 0) {
            img_no_record.setVisibility(View.VISIBLE);
        } else {
            img_no_record.setVisibility(View.GONE);
        }
        // The whole list was replaced, so a full data-set change is signalled rather than per-item
        // updates.
        rcv_class_pay_list.getAdapter().notifyDataSetChanged();
    }



    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.ll_record_class)
    public void onClickSelectClass(){
        // classInfoList is only filled when there are several classes, so with a single class
        // tapping the selector does nothing.
        if (classInfoList.size() != 0){
            // Names are kept in list order, so the dialog's which index maps straight back:
            // tapping the second name gives which 1 and classInfoList.get(1).
            String[] stringArr = new String[classInfoList.size()];
            for (int i = 0; i < classInfoList.size(); i++){
                stringArr[i] = classInfoList.get(i).getClassName();
            }
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setCancelable(true)
                    .setTitle("请选择班级")
                    .setItems(stringArr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            selectedClassInfo = classInfoList.get(which);
                            // The label is updated before the request, so it shows the chosen
                            // class even if the load then fails.
                            tv_record_class.setText(selectedClassInfo.getClassName());
                            // A non-null id sends the success path to refreshPayList, not
                            // handleClassInfo, so the class list is not rebuilt.
                            loadPayList(selectedClassInfo.getClassID());
                        }
                    })
                    .create();
            dialog.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_pay_list);
        ButterKnife.bind(this);
        initViews();
        // Null starts the two-step flow: first get the classes, then the items for one of them.
        loadPayList(null);
    }
}
