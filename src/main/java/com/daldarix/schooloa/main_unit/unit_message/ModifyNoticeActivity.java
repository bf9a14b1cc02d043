/*
 * Screen for posting a group notice. The group and campus ids come from the launching intent, and
 * the user enters a title and a body; a body of valid length is sent with
 * ApiRequests.addGroupNotice2. When the server reports status 1, three things follow: the body is
 * sent into the group's RongIM conversation as a text message with an @-all-members prefix, a
 * TitleHolder carrying the group id is posted on the EventBus, and the screen closes.
 * GroupInformationActivity listens for that event to reload its notice.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.impls.IHistoryNotice;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.TitleHolder;
import com.daldarix.schooloa.manager.UserSession;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyNoticeActivity extends BaseActivity {
    @BindView(R.id.header_title)TextView  tv_title;
    @BindView(R.id.et_notice)EditText et_notice;
    @BindView(R.id.et_title)EditText et_title;
    @BindView(R.id.tv_history_notice_title)TextView tv_history_notice_title;
    @BindView(R.id.rcv_history_notice)RecyclerView rcv_history_notice;
    String groupId;
    String campusId;
    List<IHistoryNotice> historyNotices = new ArrayList<>();

    /**
     * Stores groupId and campusId under the same keys that onCreate reads back.
     */
    public static Intent  createIntent(Context context,String campusId,String groupId,String title){
        Intent intent = new Intent(context,ModifyNoticeActivity.class);
        intent.putExtra("KEY_GROUP_ID",groupId);
        intent.putExtra("KEY_CAMPUS_ID",campusId);
        return intent;
    }
    private void showTitle(){
        tv_title.setText("新建发布公告");
    }
    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }
    @OnClick(R.id.header_more)
    public void onClickModify() {
        // Only the body is trimmed, so leading and trailing spaces do not count toward its length.
        final String notice = et_notice.getText().toString().trim();
        final String title = et_title.getText().toString();
        if (! TextUtils.isEmpty(notice)) {
            // Both bounds are inclusive: a trimmed body of 15 to 500 characters passes, while 14
            // or 501 characters shows the length toast.
            if (notice.length() >= 15&&notice.length()<=500) {
                if(UserSession.getInstance().getUserInfo()!=null){
                    showProgressingDialog(false,"正在发送群公告");
                    ApiRequests.addGroupNotice2(groupId,campusId,title,notice,new ApiRequests.ResultCallback<StatusWithTsJson>() {
                        @Override
                        public void onSuccess(StatusWithTsJson statusWithTsJson) {
                            // Only status 1 leads to the group message, the event and finish
                            // below.
                            if (statusWithTsJson.getStatus() == 1) {
                                dismissProgressingDialog();
                                showToast("发布成功");
                                // The message text is read from the field again without trimming,
                                // so it can differ from the notice sent to the server by leading
                                // or trailing spaces.
                                TextMessage content = TextMessage.obtain("@全体成员:"+et_notice.getText().toString());
                                // Both callbacks are empty, so the send is fire-and-forget and the
                                // finish below does not wait for it.
                                RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, groupId, content, "", "", new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onSuccess(Integer integer) {

                                    }

                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                    }
                                }, new RongIMClient.ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message message) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                                // The group id travels in TitleHolder's title field;
                                // GroupInformationActivity compares it with its own groupId to
                                // decide whether to reload.
                                TitleHolder titleHolder = new TitleHolder(groupId);
                                EventBus.getDefault().post(titleHolder);
                                finish();
                            }

                        }

                        @Override
                        public void onError(String errorMsg, int errorCode, Throwable t) {
                            // On failure the screen stays open with the entered title and body.
                            dismissProgressingDialog();
                            showToast("发布失败");
                        }
                    });
                }
            } else {
                showToast("群公告字数为15~500");
            }
        } else {
            showToast("请输入群公告");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_notice);
        ButterKnife.bind(this);
        // getExtras is read directly, so this screen expects to be started through createIntent.
        groupId = getIntent().getExtras().getString("KEY_GROUP_ID");
        campusId = getIntent().getExtras().getString("KEY_CAMPUS_ID");
        showTitle();
    }
}
