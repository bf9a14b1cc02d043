package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.AddressBookAdapter2;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.manager.ContactManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_rcv)
   IndexableRecyclerView mRecyclerView;
    @BindView(R.id.search_letter_bar)
   LetterBar mLetterBar;
    @BindView(R.id.header_title)
    EditText et_content;

    List<UserInfoBean> allUsers=new ArrayList<>();
    List<UserInfoBean> filteredUsers=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        startLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void startLoading(){
        showProgressingDialog(false,"正在获取联系人");
        fetchContacts();
    }

    private void filterUsers(CharSequence content){
        filteredUsers.clear();
        for(UserInfoBean userInfoBean:allUsers){
            if(userInfoBean.getHeaderIconWithName().first.contains(content)){
                filteredUsers.add(userInfoBean);
            }
        }
        refreshList();
    }

    private void fetchContacts(){
        ContactManager.getInstance().collectAllUsers(new ContactManager.ContactCollectionCallback() {
            @Override
            public void onResult(boolean succes, List<UserInfoBean> users) {
                if(users!=null){
                    allUsers.clear();
                    allUsers.addAll(users);
                    filteredUsers.clear();
                    filteredUsers.addAll(users);
                    refreshList();
                    addSearchWatcher();

                    mRecyclerView.setVisibility(View.VISIBLE);
                    dismissProgressingDialog();
                }
            }
        });
    }

    private void addSearchWatcher(){
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterUsers(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void refreshList(){
        mRecyclerView.setVisibility(View.VISIBLE);
        AddressBookAdapter2 adapter=new AddressBookAdapter2(filteredUsers);
        adapter.setClickListener(new AddressBookAdapter2.ContactClickListener() {
            @Override
            public void onItemClick(View view, int position, final UserInfoBean data) {
                Intent intent= UserInformationActivity.newIntent(getContext(),data.getIds()+"",true);
                startActivity(intent);
            }

            @Override
            public void onStartConversation(UserInfoBean data) {

            }

            @Override
            public boolean onItemLongClick(View view, int position, UserInfoBean data) {

                return false;
            }

        });
        mRecyclerView.setAdapter(adapter);
        setupLetterBar();
    }

    private void setupLetterBar() {
        mLetterBar.setOnLetterSelectListener(new LetterBar.OnLetterSelectListener() {
            @Override
            public void onLetterSelect(int i, String s, boolean isSelected) {
                mRecyclerView.onScrrowToPosition(i);
            }
        });
    }


    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @Subscribe
    public void onConcactGet(RefreshContactEvent event){
        fetchContacts();

    }
}
