/*
 * Collects a new vote for a group and submits it: a topic, two fixed options plus up to ten added
 * ones, single or multiple choice, a deadline and an anonymity flag. Option text lives in
 * optionTexts, a map from numeric option ID to text. Each option field's TextWatcher keeps this
 * map current, and onClickConfirm turns it, in ID order, into the JSON list sent to the server.
 * Once the server returns the new vote ID, submitVote posts AddVoteEvent so the list screen
 * refreshes, sends a group chat message about the vote and closes the screen. initDefaults must
 * run after view binding because it writes to the bound views and seeds the two fixed option
 * entries.
 */
package com.daldarix.schooloa.main_unit.unit_message.vote;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.message.CreateVoteJson;
import com.daldarix.schooloa.bean.message.VoteMessageJson;
import com.daldarix.schooloa.bean.message.VoteOptionBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.center_unit.imlib.custom_message.VoteMessage;
import com.daldarix.schooloa.event.AddVoteEvent;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布投票主界面
 */

public class CreateVoteActivity extends BaseActivity {

    // 当前群组ID
    private String groupId;

    @BindView(R.id.header_title)
    TextView tv_title;// 页面标题
    @BindView(R.id.et_content)
    EditText et_content;// 投票主题内容
    /**
     * The two fixed options are stored under keys "1" and "2". No code here removes those keys, so
     * every submitted vote has at least two options.
     */
    @BindView(R.id.et_option_1)
    EditText et_option_1;
    @BindView(R.id.et_option_2)
    EditText et_option_2;
    /**
     * Receives each added option view; hint renumbering after a delete counts its children from 3.
     */
    @BindView(R.id.ll_vote_option)
    LinearLayout ll_vote_option;// 投票选项集合
    @BindView(R.id.tv_vote_type)
    TextView tv_vote_type;
    @BindView(R.id.tv_over_date)
    TextView tv_over_date;
    @BindView(R.id.img_is_anonymity)
    ImageView img_is_anonymity;// 是否是匿名投票
    // 选项数量
    private int optionCount = 2;
    // 选项的ID，每条选项都有唯一ID
    private int optionIdCounter = 2;
    // 投票选项列表
    java.util.List<VoteOptionBean> optionBeans;
    // 选项ID与选项内容，按选项ID的数值排序
    Map<String, String> optionTexts = new TreeMap<>(new Comparator<String>() {
        @Override
        public int compare(String first, String second) {
            // Keys are compared as numbers, so "10" sorts after "9"; plain string order would put
            // it between "1" and "2" and shuffle the options. Every key is built from an int, so
            // Integer.valueOf does not fail.
            return Integer.valueOf(first).compareTo(Integer.valueOf(second));
        }
    });

    // 投票主题
    private String voteContent;
    // 投票选项集合
    private String optionsJson;

    // 投票类型 0：单选 1：多选
    private String voteType;
    // 投票截止时间
    private String overDate;
    // 是否匿名投票
    private String anonymous;

    /**
     * 创建该类的 Intent
     */
    public static Intent createIntent(Context context, String groupId) {
        // onCreate reads this group_id extra back.
        Intent intent = new Intent(context, CreateVoteActivity.class);
        intent.putExtra("group_id", groupId);
        return intent;
    }

    /**
     * 创建单条投票选项
     *
     * @param optionNo 选项序号，用于提示文字
     */
    private View createOptionView(final int optionNo) {
        // Incrementing first keeps IDs unique across deletions. The first added option gets 3,
        // because 1 and 2 belong to the fixed options, and a deleted ID is never reused.
        optionIdCounter = optionIdCounter + 1;
        final int optionId = optionIdCounter;
        // An empty entry is added at once, so leaving the new field blank fails validation in
        // onClickConfirm.
        optionTexts.put("" + optionId, "");
        final View optionView = LayoutInflater.from(getContext())
                .inflate(R.layout.plate_add_vote_option, ll_vote_option, false);
        final EditText et_plate_option = (EditText) optionView.findViewById(R.id.et_plate_option);
        final ImageView img_delete = (ImageView) optionView.findViewById(R.id.img_delete);
        // Each added option is capped at 40 characters.
        et_plate_option.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        // optionNo only sets the hint text; the map key is optionId.
        et_plate_option.setHint("选项" + optionNo);

        et_plate_option.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stores the raw text under this option's own ID on every change.
                optionTexts.put("" + optionId, charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both optionCount and the map entry shrink, so the add limit and the submitted
                // options match the fields that remain.
                optionCount--;
                ll_vote_option.removeView(optionView);
                optionTexts.remove("" + optionId);
                // 重新设置 选项 提示
                for (int i = 0; i < ll_vote_option.getChildCount(); i++) {
                    EditText et = (EditText) ll_vote_option.getChildAt(i)
                            .findViewById(R.id.et_plate_option);
                    String str = et.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        et.setHint("选项" + (i + 3));
                    }
                }
            }
        });
        return optionView;
    }

    /**
     * 初始化默认选项
     */
    private void initDefaults() {
        // 设置页面标题
        tv_title.setText("发起投票");
        // 设置默认投票类型
        voteType = "0";
        tv_vote_type.setText("单选");
        // 设置默认投票截止时间
        overDate = DateUtil.DateToString(new Date(System.currentTimeMillis()),DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        tv_over_date.setText(overDate);
        // 设置默认是否匿名投票
        anonymous = "1";
        img_is_anonymity.setImageResource(R.mipmap.ic_close);
        // 设置默认投票选项
        optionTexts.put("1", "");
        optionTexts.put("2", "");
        et_option_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                optionTexts.put("1", charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_option_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                optionTexts.put("2", charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 发送投票消息
     *
     * @param voteID 新建投票的ID
     */
    private void sendVoteMessage(String voteID) {
        // Runs only after the server returns the ID, and reads voteContent and optionBeans as
        // onClickConfirm left them. The message carries only the first two options, which always
        // exist.
        UserLoginJson.UserBean userBean = UserSession.getInstance().getUserInfo().getUser();
        VoteMessageJson json = new VoteMessageJson(voteContent, optionBeans.get(0).getOptionContent(), optionBeans.get(1).getOptionContent(), voteID);
        VoteMessage msg = new VoteMessage(new Gson().toJson(json));
        msg.setUserInfo(new UserInfo(userBean.getUserID(), userBean.getName(), Uri.parse(userBean.getAvatar())));
        Message message = new Message();
        message.setTargetId(groupId);
        message.setConversationType(Conversation.ConversationType.GROUP);
        message.setContent(msg);
        // Sent to the group conversation identified by groupId, together with a text built from
        // the sender's name.
        RongIM.getInstance().sendMessage(message,
                UserSession.getInstance().getUserInfo().getUser().getName()+"发起一个投票", "", new IRongCallback.ISendMessageCallback() {
                    // The send outcome is not acted on; by this point the vote already exists on
                    // the server.
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }

                });
    }

    /**
     * 提交投票资料
     */
    private void submitVote() {
        showProgressingDialog(false, "正在发起投票");
        // Sends the fields that onClickConfirm collected and validated; optionsJson is the Gson
        // form of the option beans.
        Disposable disposable = ApiRequests.createVote2(groupId, voteContent, optionsJson, voteType, overDate, anonymous, new ApiRequests.ResultCallback<CreateVoteJson>() {
            @Override
            public void onSuccess(CreateVoteJson createVoteJson) {
                dismissProgressingDialog();
                // Posting before finish lets ClassVoteListActivity reload its list with the new
                // vote.
                EventBus.getDefault().post(new AddVoteEvent());
                sendVoteMessage(createVoteJson.getVoteID());
                finish();
            }

            @Override
            public void onError(String errMsg, int errCode, Throwable ex) {
                dismissProgressingDialog();
                // On error the screen stays open with all input kept, so the user can submit
                // again.
                showToast(errMsg);
            }
        });
        disposableList.add(disposable);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onClickConfirm() {
        // Validation stops at the first problem, in this order: empty topic, any empty option, a
        // deadline that is not in the future. Only then is the request sent.
        voteContent = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(voteContent)) {
            showToast("请输入投票主题");
            return;
        }
        int i = 0;
        // Rebuilt on every confirm, so options from an earlier failed attempt are not carried
        // over.
        optionBeans = new ArrayList<>();
        // Iterates in numeric ID order and numbers from 0, so gaps left by deletions close: IDs 1,
        // 2 and 4 become options 0, 1 and 2.
        for (String optionNo : optionTexts.keySet()) {
            if (TextUtils.isEmpty(optionTexts.get(optionNo))) {
                showToast("投票选项不能为空");
                return;
            }
            VoteOptionBean optionBean = new VoteOptionBean();
            optionBean.setOptionNo(i);
            optionBean.setOptionContent(optionTexts.get(optionNo));
            optionBeans.add(optionBean);
            i++;
        }
        optionsJson = new Gson().toJson(optionBeans);
        // Reads the deadline from the label, which is always set together with overDate; a
        // deadline equal to now counts as too early.
        if (DateUtil.StringToDate(tv_over_date.getText().toString().trim()).getTime() <= System.currentTimeMillis()) {
            showToast("截止时间必须大于当前时间");
            return;
        }
        submitVote();
    }

    @OnClick(R.id.tv_add_option)
    public void onClickAddOption() {
        // optionCount starts at 2 for the fixed options, so at most ten can be added, twelve in
        // all, and later taps do nothing. The incremented count is the new hint number: the first
        // added field shows 选项3.
        if (optionCount < 12) {
            ll_vote_option.addView(createOptionView(++optionCount));
        }
    }

    @OnClick(R.id.ll_vote_type)
    public void onClickSelectVoteType() {
        final String[] voteTypes = new String[]{"单选", "多选"};
        (new AlertDialog.Builder(getContext()))
                .setTitle("请选择投票类型").setItems(voteTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The chosen index becomes the type: "0" for single choice, "1" for multiple.
                voteType = i + "";
                tv_vote_type.setText(voteTypes[i]);
            }
        }).create().show();
    }

    @OnClick(R.id.ll_over_date)
    public void onClickSelectOverVoteDate() {
        // Both pickers open at the current date and time. The time picker appears only after a
        // date is chosen, and overDate changes only once both are set.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // The picker's month is zero-based, so 1 is added, and month < 9 pads
                        // single digits: month 8 gives "09" and month 9 gives "10".
                        String m = month < 9 ? "0" + (month + 1) : (month + 1) + "";
                        String d = day <= 9 ? "0" + day : day + "";
                        String h = hour <= 9 ? "0" + hour : hour + "";
                        String mi = minute <= 9 ? "0" + minute : minute + "";
                        // Builds year-month-day hour:minute, with every part except the year
                        // padded to two digits.
                        overDate = year + "-" + m + "-" + d + " " + h + ":" + mi;
                        tv_over_date.setText(overDate);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.img_is_anonymity)
    public void onClickSelectIsAnonymity() {
        // Toggles between "0" and "1"; any value other than "0" is switched to "0".
        if ("0".equals(anonymous)) {
            anonymous = "1";
            img_is_anonymity.setImageResource(R.mipmap.ic_close);
        } else {
            anonymous = "0";
            img_is_anonymity.setImageResource(R.mipmap.ic_open);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_vote);
        // Binding comes before initDefaults, which writes to the bound views.
        ButterKnife.bind(this);

        // 获取当前群组ID
        groupId = getIntent().getStringExtra("group_id");
        initDefaults();
    }
}
