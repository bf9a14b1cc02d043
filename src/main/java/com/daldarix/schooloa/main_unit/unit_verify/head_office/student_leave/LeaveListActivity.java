/*
 * Shows the leave records of one class on three pager pages: all, sick leave and affair leave. On
 * start it fetches with no class ID and uses the reply to build the class choice. With one class
 * it is picked at once and the records in that same reply are split. With several classes the user
 * picks one from a dialog, which fetches again with that class's ID. Each split refills the three
 * shared lists and rebuilds the pager fragments. Tab buttons and page swipes keep the tab styling
 * in step, search text is posted on EventBus, and add or status-change events reload the current
 * class.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.FragmentListAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.head_teacher_office.LeaveListJson;
import com.daldarix.schooloa.bean.impls.ILeave;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.AddLeaveEvent;
import com.daldarix.schooloa.event.StringIntHolder;
import com.daldarix.schooloa.event.TwoStringsHolder;
import com.daldarix.schooloa.manager.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 请假列表
 */

public class LeaveListActivity extends  BaseActivity{

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.ll_record_class)
    LinearLayout ll_record_class;

    @BindView(R.id.tv_record_class)
    TextView tv_record_class;

    @BindView(R.id.et_search)
    EditText et_search;

    //全部
    @BindView(R.id.btn_all_record)
    TextView btn_all_record;

    //病假
    @BindView(R.id.btn_sick_record)
    TextView btn_sick_record;

    //事假
    @BindView(R.id.btn_affair_record)
    TextView btn_affair_record;

    @BindView(R.id.vp_leave_record)
    ViewPager mViewPager;

    /**
     * Drawable resources swapped onto the tab buttons by updateTabState.
     */
    int selectedBackground = R.drawable.leave_select;
    int unselectedBackground = R.drawable.leave_unselect;

    /**
     * Latest reply from loadLeaves; setupClassSelection and splitLeavesByType both read it.
     */
    private LeaveListJson leaveData;
    /**
     * Stays null until the user picks a class or the single-class reply sets it; onClickHeaderMore
     * checks it before use, and the event handlers call getClassID on it.
     */
    private LeaveListJson.ClassInfoBean currentClass;

    /**
     * Filled only when the reply lists more than one class, so it stays empty in the single-class
     * case and the selector dialog does nothing.
     */
    private List<LeaveListJson.ClassInfoBean> classInfos = new ArrayList<>();
    /**
     * These three list instances are handed to the fragments; splitLeavesByType clears and refills
     * them in place and then rebuilds the pager.
     */
    private List<ILeave> allLeaves = new ArrayList<>(); //所有请假记录
    private List<ILeave> sickLeaves = new ArrayList<>();
    private List<ILeave> affairLeaves = new ArrayList<>();

    /**
     * Builds a name array in the same order as classInfos, so the dialog's index i maps straight
     * back to classInfos.get(i).
     */
    @OnClick(R.id.ll_record_class)
    public void onClickSelectClass(){
        if(classInfos.size() == 0)
            return;

        String[] content = new String[classInfos.size()];
        for (int i = 0; i < classInfos.size(); i++){
            content[i] = classInfos.get(i).getClassName();
        }

        new AlertDialog.Builder(getContext())
            .setCancelable(true)
            .setTitle("请选择班级")
            .setItems(content, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The chosen class becomes currentClass before the reload, because later add
                    // and status events read its ID.
                    currentClass = classInfos.get(i);
                    tv_record_class.setText(currentClass.getClassName());

                    //切换班级后, 加载该班级的请假列表
                    loadLeaves(currentClass.getClassID());


                }
            })
            .create()
            .show();

    }

    /**
     * Opens AddLeaveActivity for the current class with an empty list, but only once a class is
     * set.
     */
    @OnClick(R.id.header_more)
    public void onClickHeaderMore(){

        if (currentClass == null){
            showToast("请选择班级");
            return;
        }

        // Clearing the box fires the text watcher set up in onCreate, which posts an empty keyword
        // for the visible page.
        et_search.setText("");

        //创建请假
        Intent intent = AddLeaveActivity.createIntent(getContext(), currentClass.getClassID(), new ArrayList<>());
        startActivity(intent);
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_list);
        ButterKnife.bind(this);

        //注册
        EventBus.getDefault().register(this);

        tv_title.setText("请假");

        // The fetch is asynchronous, so the tabs and pager are set up first and show the three
        // empty lists until the reply arrives.
        loadLeaves(null);
        bindTabListeners();
        setupViewPager();

        //搜索栏监听
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();
                // Posts each edit's keyword paired with the index of the visible page (0 all, 1
                // sick, 2 affair).
                EventBus.getDefault().post(new StringIntHolder(keyword,  mViewPager.getCurrentItem()));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the chosen class after a leave is added; the handler calls getClassID on
     * currentClass directly.
     */
    @Subscribe
    public void onAddLeaveEvent(AddLeaveEvent event){
        //重新加载
        loadLeaves(currentClass.getClassID());
    }

    /**
     * Reloads the chosen class when a leave's status changes, in the same way.
     */
    @Subscribe
    public void onLeaveStatuChangeEvent(TwoStringsHolder event){
        //状态更改, 重新加载
        loadLeaves(currentClass.getClassID());
    }

    /**
     * With a null classID, an empty string is sent and the reply feeds the class choice. With a
     * class ID, the reply is split into the three lists. The method returns silently when no user
     * is logged in. The request is added to disposableList, and both callbacks close the progress
     * dialog.
     */
    private void loadLeaves(final String classID) {

        UserLoginJson userInfo = UserSession.getInstance().getUserInfo();
        if(userInfo == null)
            return;

        String companyID = userInfo.getCompany().getCompanyID();

        showProgressingDialog(false, "正在获取数据");
        disposableList.add(ApiRequests.fetchLeaveList(
                "0", companyID, (classID == null)?"" : classID, "0", new ApiRequests.ResultCallback<LeaveListJson>() {
                    @Override
                    public void onSuccess(LeaveListJson bean) {
                        dismissProgressingDialog();
                        leaveData = bean;

                        // The same null check that picked the request parameter decides how the
                        // reply is used.
                        if(classID == null){
                            //班级列表
                            setupClassSelection();
                        }else {
                            splitLeavesByType();
                        }
                    }

                    @Override
                    public void onError(String message, int code, Throwable e) {
                        dismissProgressingDialog();
                        showToast(message);
                    }
                }));

    }

    /**
     * 设置班级
     */
    private void setupClassSelection() {

        // With no classes, nothing is shown and currentClass stays null.
        if(leaveData.getClassInfo() == null || leaveData.getClassInfo().size() == 0)
            return;

        //如果只有一个班, 直接显示
        if(leaveData.getClassInfo().size() == 1){
            currentClass = leaveData.getClassInfo().get(0);
            tv_record_class.setText(currentClass.getClassName());

            //加载
            splitLeavesByType();
        }else {
            // Several classes are copied for the selector, and the label prompts the user to pick
            // one.
            classInfos.clear();
            classInfos.addAll(leaveData.getClassInfo());

            tv_record_class.setText("请选择班级");
        }

    }

    /**
     * 分割请假列表, 分别是病假和事假
     */
    private void splitLeavesByType() {

        // A reply without a list leaves the previous lists and pager as they were.
        if(leaveData.getList() == null)
            return;

        allLeaves.clear();
        allLeaves.addAll(leaveData.getList());

        sickLeaves.clear();
        affairLeaves.clear();

        for (ILeave record: allLeaves) {
            if(record.getLeaveType().equals("1")){
                sickLeaves.add(record);
            }else { //事假
                affairLeaves.add(record);
            }
        }

        //可以分开加载了
        setupViewPager();

    }

    /**
     * Tab numbers passed to updateTabState run 1 to 3, while pager pages run 0 to 2.
     */
    private void bindTabListeners(){
        //全部
        btn_all_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //样式
                updateTabState(1);
                //切换页
                mViewPager.setCurrentItem(0, false);
            }
        });

        //病假
        btn_sick_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //样式
                updateTabState(2);
                //切换页
                mViewPager.setCurrentItem(1, false);
            }
        });

        //事假
        btn_affair_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //样式
                updateTabState(3);
                //切换页
                mViewPager.setCurrentItem(2, false);
            }
        });

    }

    /**
     * 更新tab的样式
     * @param whichTab
     */
    private void updateTabState(int whichTab){
        if(whichTab == 1){
            //全部
            btn_all_record.setBackgroundResource(selectedBackground);
            btn_all_record.setTextColor(Color.WHITE);

            btn_sick_record.setBackgroundResource(unselectedBackground);
            btn_sick_record.setTextColor(0xFF1464FA);

            btn_affair_record.setBackgroundResource(unselectedBackground);
            btn_affair_record.setTextColor(0xFF1464FA);
        }

        else if(whichTab == 2){
            //病假
            btn_sick_record.setBackgroundResource(selectedBackground);
            btn_sick_record.setTextColor(Color.WHITE);

            btn_all_record.setBackgroundResource(unselectedBackground);
            btn_all_record.setTextColor(0xFF1464FA);

            btn_affair_record.setBackgroundResource(unselectedBackground);
            btn_affair_record.setTextColor(0xFF1464FA);
        }

        else {
            //事假
            btn_affair_record.setBackgroundResource(selectedBackground);
            btn_affair_record.setTextColor(Color.WHITE);

            btn_sick_record.setBackgroundResource(unselectedBackground);
            btn_sick_record.setTextColor(0xFF1464FA);

            btn_all_record.setBackgroundResource(unselectedBackground);
            btn_all_record.setTextColor(0xFF1464FA);
        }

    }

    /**
     * Each call creates three new fragments around the current list instances and a new adapter.
     * It runs once from onCreate and again after every split, and each run adds one more
     * page-change listener.
     */
    private void setupViewPager(){
        List<Fragment> list = new ArrayList<>(3);
        list.add(LeaveCommonFragment.newInstance(0, allLeaves));
        list.add(LeaveCommonFragment.newInstance(1, sickLeaves));
        list.add(LeaveCommonFragment.newInstance(2, affairLeaves));

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), list);
        mViewPager.removeAllViews();
        mViewPager.setCurrentItem(0);
        // With only three pages, a limit of 3 keeps every page alive while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);

        //滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps page index 0, 1 or 2 to tab number 1, 2 or 3.
                switch (i){
                    //全部
                    case 0:
                        updateTabState(1);
                        break;
                    //病假
                    case 1:
                        updateTabState(2);
                        break;
                    //事假
                    case 2:
                        updateTabState(3);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

}
