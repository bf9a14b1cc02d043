/*
 * Screen for renaming a discussion. The group id arrives in the launching intent and the user
 * types a new name. A name that passes the checks is sent through RongIM; on success a
 * KeyValueHolder of group id and new name is posted on the default EventBus and the screen closes.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.event.KeyValueHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

public class EditDiscussionNameActivity  extends BaseActivity{
    private String groupId;
    @BindView(R.id.new_discussion_name_et)EditText et_name;
    @BindView(R.id.header_title)TextView tv_title;
    /**
     * Stores the id under KEY_GROUP_ID, the same key onCreate reads back, so the two must stay in
     * step.
     */
    public static Intent createIntent(Context context,String groupId){
        Intent intent = new Intent(context,EditDiscussionNameActivity.class);
        intent.putExtra("KEY_GROUP_ID",groupId);
        return  intent;
    }

    @OnClick(R.id.header_back)
    public void onClickBakc(){
        finish();
    }

    @OnClick(R.id.change_discussion_name_tv_btn_ok)
    public void onClickCommit(){
        final String name = et_name.getText().toString();
        // Empty input is rejected before the length check, so only 1 to 15 characters go through;
        // for example, a 16-character name stops at the second check with a toast.
        if(TextUtils.isEmpty(name)){
            showToast("请输入群名称");
            return;
        }
        if(name.length()>15){
            showToast("群名称不能超过15个字");
            return;
        }
        // On error only a toast is shown and the screen stays open with the typed name.
        RongIM.getInstance().setDiscussionName(groupId, name, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                showToast("修改成功");
                // groupId and the final name are captured from the enclosing scope, so subscribers
                // to KeyValueHolder receive exactly the pair that was sent.
                EventBus.getDefault().post(new KeyValueHolder(groupId,name));
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast("修改失败");
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_discussion_name);
        ButterKnife.bind(this);
        groupId = getIntent().getExtras().getString("KEY_GROUP_ID");
        tv_title.setText("修改讨论组名称");
    }
}
