/*
 * Lets the user enter text for each person on a task, and returns it as a list of IdWithText with
 * result code 409. It starts either from a list of user IDs under "KEY_PEOPLE" or from a map of
 * user ID to existing text under "KEY_PEOPLE_WITH_VALUE". onCreate resolves the IDs to
 * UserInfoBean objects and builds one input row per user. Each edit is written into inputValues
 * under the row's user ID.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.IdWithText;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.main_unit.unit_verify.apply.ApplyItemViews;
import com.daldarix.schooloa.manager.ContactManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditMissionTextActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.cteate_discussion_tv_btn_ok)
    TextView tv_ok;
    @BindView(R.id.edit_mission_text_content)
    LinearLayout ll_content;

    /**
     * The user IDs that decide both which rows are built and which entries are returned.
     */
    List<String> peopleIds;
    HashMap<String, String> presetValues;
    List<UserInfoBean> users = new ArrayList<>();
    HashMap<String, String> inputValues = new HashMap<>();

    /**
     * The map is passed as a Serializable extra; onCreate reads it only when no "KEY_PEOPLE" list
     * is present.
     */
    public static Intent createIntentWithValues(Context context, HashMap<String, String> valueMap, int type) {
        Intent intent = new Intent(context, EditMissionTextActivity.class);
        intent.putExtra("KEY_PEOPLE_WITH_VALUE", valueMap);
        return intent;
    }

    public static Intent createIntent(Context context, ArrayList<String> userIds) {
        Intent intent = new Intent(context, EditMissionTextActivity.class);
        intent.putExtra("KEY_PEOPLE", userIds);
        return intent;
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mission_text);
        ButterKnife.bind(this);
        peopleIds = getIntent().getExtras().getStringArrayList("KEY_PEOPLE");// 用于创建任务的userid列表
        if (peopleIds == null) { // 用于展示任务内容的map,key是userId,value是任务进展
            // In map mode, peopleIds comes from the map's key set, so row order follows HashMap
            // iteration. inputValues becomes the same map object, so edits overwrite the preset
            // texts in place.
            presetValues = (HashMap<String, String>) getIntent().getExtras().get("KEY_PEOPLE_WITH_VALUE");
            peopleIds = new ArrayList<>();
            peopleIds.addAll(presetValues.keySet());
            inputValues = presetValues;
        }

        tv_title.setText("任务分发");
        // loadUsers must run before fillContentViews, which iterates users; an empty ID list
        // produces no rows.
        loadUsers();
        fillContentViews();
    }

    private void fillContentViews() {
        for (UserInfoBean user : users) {
            // Each row is prefilled with its user's preset text, or "" in list mode. The callback
            // records the latest text under that row's user ID.
            View view = ApplyItemViews.createDistributeView(getContext(), user.getIds(), ll_content, user.getHeaderIconWithName().first, presetValues == null ? "" : presetValues.get(user.getIds()), new ApplyItemViews.TextChangeCallback() {
                @Override
                public String onTextChanged2(String s, String userID) {
                    inputValues.put(userID, s);
                    return s;
                }
            });
            ll_content.addView(view);
        }
    }

    @OnClick(R.id.cteate_discussion_tv_btn_ok)
    public void onClickBtnOk() {
        Intent intent = new Intent();
        // One entry is produced for every ID in peopleIds, edited or not. For example, IDs a and b
        // with only a edited give a with its text and b with "".
        ArrayList<IdWithText> params = new ArrayList<>(inputValues.size());
        for (String userId : peopleIds) {
            IdWithText item = new IdWithText();
            if (inputValues.containsKey(userId)) {
                item.setUserID(userId);
                item.setSubContent(inputValues.get(userId));
            } else {
                item.setUserID(userId);
                item.setSubContent("");
            }
            params.add(item);
        }
        intent.putExtra("KEY_PEOPLE", params);
        setResult(409, intent);
        finish();
    }

    private void loadUsers() {
        for (String userId : peopleIds) {
            UserInfoBean data = ContactManager.getInstance().findUser(userId);
            users.add(data);
        }
    }
}
