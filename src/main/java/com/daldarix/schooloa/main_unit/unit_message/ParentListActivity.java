/*
 * Lists the members of one class group from JSON cached in SharedPreferences under the group id,
 * with two click modes. When the intent carries a GROUP_MENTION extra, tapping a member mentions
 * them through RongMentionManager and closes the screen; otherwise the tap opens that member's
 * profile and closes the screen. Nothing is fetched from the network: if no cached JSON exists,
 * the list stays empty and the title keeps its plain text.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.AddressBookAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.ClassGroupInformationJson;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ParentListActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.parent_list_rcv)
    RecyclerView mRecyclerView;

    List<UserInfoBean> members = new ArrayList<>();
    /**
     * Key for the cached group JSON, read from the KEY_GROUP_ID extra.
     */
    String groupId;
    /**
     * Non-null only when the GROUP_MENTION extra was supplied; its value serves only to switch the
     * item click into mention mode.
     */
    String mentionGroupId;

    public static Intent createIntent(Context context, String groupId) {
        Intent intent = new Intent(context, ParentListActivity.class);
        intent.putExtra("KEY_GROUP_ID", groupId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_list);
        ButterKnife.bind(this);
        // Starting title; loadMembers replaces it with one that includes the count when cached
        // data exists.
        title.setText("全部家长");
        groupId = getIntent().getExtras().getString("KEY_GROUP_ID");
        if (getIntent().getStringExtra("GROUP_MENTION") != null) {
            mentionGroupId = getIntent().getStringExtra("GROUP_MENTION");
        }
        loadMembers();
    }

    private void loadMembers() {
        // An empty or null result skips the whole block, leaving the list without an adapter.
        String groupDetialJson = SharedPreferencesUtils.getClassGroupDetialJson(getContext(), groupId);
        if (!TextUtils.isEmpty(groupDetialJson)) {
            Gson gson = new Gson();
            ClassGroupInformationJson group = gson.fromJson(groupDetialJson, ClassGroupInformationJson.class);
            // Cleared first, so loading again never duplicates entries.
            members.clear();
            for(UserInfoBean userInfoBean:group.getMembers()) {
                members.add(userInfoBean);
            }
            // For example, 12 members give the title followed by (12).
            title.setText("全部家长(" + members.size() + ")");
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            AddressBookAdapter addressBookAdapter = new AddressBookAdapter(members);
            addressBookAdapter.setItemListener(new ItemClickListener<UserInfoBean>() {
                @Override
                public void onItemClick(View view, int position, UserInfoBean model) {
                    if (mentionGroupId != null) {
                        // Builds the mention from the member's ids and from the name and portrait
                        // URL held in the first and second parts of getHeaderIconWithName.
                        RongMentionManager.getInstance().mentionMember(new UserInfo(model.getIds(), model.getHeaderIconWithName().first, Uri.parse(model.getHeaderIconWithName().second)));
                        finish();
                    } else {
                        startActivity(UserInformationActivity.newIntent(getContext(), model.getIds()));
                        finish();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, int position, UserInfoBean model) {
                    // Long clicks are not consumed.
                    return false;
                }
            });
            mRecyclerView.setAdapter(addressBookAdapter);
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
