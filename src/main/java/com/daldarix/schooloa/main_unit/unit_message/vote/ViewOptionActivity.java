/*
 * Shows one vote option and the users who chose it, reading the option from the JSON that
 * VoteDetialActivity saves to shared preferences before starting this screen. onCreate binds the
 * views and calls loadOption, which deserializes the option, fills in its name and voter count,
 * and hands the voter list to a VoteUserAdapter in a vertical list. Any exception while loading is
 * logged and reported with a toast, and the screen stays open.
 */
package com.daldarix.schooloa.main_unit.unit_message.vote;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.adapter.VoteUserAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.message.IOption;
import com.daldarix.schooloa.bean.message.IVoteUser;
import com.daldarix.schooloa.bean.message.VoteDetialJson;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看投票某个选项
 */
public class ViewOptionActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_option_name)
    TextView tv_option_name;
    @BindView(R.id.tv_vote_num)
    TextView tv_vote_num;
    @BindView(R.id.rcv_vote_people_list)
    RecyclerView rcv_vote_people_list;

    /**
     * Owned by this activity and handed to the adapter as the same instance, so loadOption clears
     * and refills it instead of replacing it.
     */
    private List<IVoteUser> voteUsers = new ArrayList<>();

    IOption selectedOption;

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_option);
        ButterKnife.bind(this);
        tv_title.setText("查看选项");
        loadOption();
    }

    private void loadOption() {
        tv_title.setText("查看选项");
        try {
            // Gson is given the concrete OptionsBean class because it must build a real object;
            // the stored JSON is the one written by VoteDetialActivity.bindViewOptionClick.
            selectedOption = new Gson().fromJson(SharedPreferencesUtils.getVoteOptionJson(getContext(), ""), VoteDetialJson.DetailBean.OptionsBean.class);
            tv_option_name.setText("选项: " + selectedOption.getOptionContent());
            voteUsers.clear();
            // If the voter list is null, addAll throws and the catch below shows the failure
            // toast.
            voteUsers.addAll(selectedOption.getVoteUserList());
            // The count is the list size, so three voters gives 共有3人选此项.
            tv_vote_num.setText("共有" + voteUsers.size() + "人选此项");
            VoteUserAdapter voteUserAdapter = new VoteUserAdapter(voteUsers);
            rcv_vote_people_list.setLayoutManager(new LinearLayoutManager(getContext()));
            rcv_vote_people_list.setAdapter(voteUserAdapter);
            voteUserAdapter.setItemListener(new ItemClickListener<IVoteUser>() {
                @Override
                public void onItemClick(View itemView, int position, IVoteUser data) {

                }

                @Override
                public boolean onItemLongClick(View itemView, int position, IVoteUser data) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
        } catch (Exception e) {
            Log.e("ViewOptionActivity", "loadOption failed", e);
            showToast("选项加载失败");
        }
    }
}
