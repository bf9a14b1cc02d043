/*
 * Loads one vote by the id passed in the intent and shows its author, title, type, status and
 * options, and lets the user pick options and submit them. loadVoteDetail fetches the vote.
 * bindVoteDetail copies its state, isVote, voteType and isAnonymous flags into fields and then
 * builds one view per option with createOptionView. createOptionView reads those flags to decide
 * whether an option can be selected or only shows the user's earlier choice. Chosen ids collect in
 * selectedOptionIds; onClickVote sends them and, on success, reloads the whole detail.
 */
package com.daldarix.schooloa.main_unit.unit_message.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.message.IOption;
import com.daldarix.schooloa.bean.message.IVote;
import com.daldarix.schooloa.bean.message.VoteDetialJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.MarkerO;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 投票详情
 */
public class VoteDetialActivity extends BaseActivity {

    String voteId;

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.img_user_icon)
    ImageView img_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.img_vote_status)
    ImageView img_vote_status;
    @BindView(R.id.tv_vote_content)
    TextView tv_vote_content;
    @BindView(R.id.tv_vote_type)
    TextView tv_vote_type;
    @BindView(R.id.tv_vote_num)
    TextView tv_vote_num;
    @BindView(R.id.ll_option_content)
    LinearLayout ll_option_content;
    @BindView(R.id.tv_vote_over_time)
    TextView tv_vote_over_time;
    @BindView(R.id.btn_vote)
    Button btn_vote;

    /**
     * Copies of the vote's flags, set in bindVoteDetail. createOptionView and bindViewOptionClick
     * read them, so they must be set before any option view is built.
     */
    private String state;
    private String isVote;
    private String voteType;
    private String isAnonymous;

    private IVote vote;
    /**
     * Ids of the options currently ticked. In single-choice mode the list is cleared before each
     * add, so it holds at most one id.
     */
    private List<String> selectedOptionIds = new ArrayList<>();

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_vote)
    public void onClickVote() {
        // When nothing is chosen, the method only shows a toast and sends no request.
        if (selectedOptionIds.size() == 0) {
            showToast("请先选择选项");
            return;
        }
        // Joins the ids with commas and drops the trailing one, so ["3", "5"] builds "3,5," and
        // then becomes "3,5".
        StringBuffer sb = new StringBuffer();
        for (String sid : selectedOptionIds) {
            sb.append(sid + ",");
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.deleteCharAt(sb.length() - 1);
        }
        showProgressingDialog(false, "正在投票");
        Disposable disposable = ApiRequests.vote2(voteId, sb.toString(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson result) {
                dismissProgressingDialog();
                // After a successful vote, a MarkerO event is posted on the default EventBus and
                // the detail is fetched again, so the options and the button are rebuilt from the
                // server's new flags.
                EventBus.getDefault().post(new MarkerO());
                showToast("投票成功");
                loadVoteDetail();
            }

            @Override
            public void onError(String errorInfo, int errorCode, Throwable t) {
                dismissProgressingDialog();
                showToast(errorInfo);
            }
        });
        // Each request is tracked in the inherited disposableList.
        disposableList.add(disposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detial);
        ButterKnife.bind(this);
        // The key must match the one written by createIntent.
        voteId = getIntent().getStringExtra("vote_id");
        tv_title.setText("投票详情");
        loadVoteDetail();
    }

    private void loadVoteDetail() {
        showProgressingDialog(false, "正在获取投票详情");
        Disposable disposable = ApiRequests.fetchVoteDetail(voteId, new ApiRequests.ResultCallback<VoteDetialJson>() {
            @Override
            public void onSuccess(VoteDetialJson result) {
                dismissProgressingDialog();
                // bindVoteDetail reads this field throughout, so it must be assigned first.
                vote = result.getDetail();
                bindVoteDetail();
            }

            @Override
            public void onError(String errorInfo, int errorCode, Throwable t) {
                dismissProgressingDialog();
                showToast(errorInfo);
            }
        });
        disposableList.add(disposable);
    }

    /**
     * 填充投票选项
     */
    private View createOptionView(final IOption option) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_vote_option, ll_option_content, false);
        LinearLayout ll_operation = (LinearLayout) view.findViewById(R.id.ll_operation);
        ImageView img_have_vote = (ImageView) view.findViewById(R.id.img_have_vote);
        final CheckBox cb_option = (CheckBox) view.findViewById(R.id.plate_vote_check_box);
        TextView tv_option_name = (TextView) view.findViewById(R.id.tv_option_name);
        TextView tv_option_value = (TextView) view.findViewById(R.id.tv_option_value);
        tv_option_name.setText(option.getOptionContent());
        tv_option_value.setText(option.getOptionNum() + "票");
        //判断是否要显示选项的操作区域
        ll_operation.setVisibility(View.VISIBLE);
        // State "1" is treated as a closed vote. The checkbox is hidden and the user's own choices
        // are marked. If the user chose nothing, the whole operation area is hidden.
        if ("1".equals(state)) {
            cb_option.setVisibility(View.GONE);
            if (vote.getMyVoteOption().size() != 0) {
                if (vote.getMyVoteOption().contains(option.getOptionID())) {
                    img_have_vote.setVisibility(View.VISIBLE);
                }
            } else {
                ll_operation.setVisibility(View.GONE);
            }
            bindViewOptionClick(view, option);
        } else {
            //当投票状态为进行中时
            if ("0".equals(isVote)) {
                // With isVote "0", the option is read-only, as in the closed case: the user's
                // choices are marked, and tapping may open the voter list.
                cb_option.setVisibility(View.GONE);
                if (vote.getMyVoteOption().contains(option.getOptionID())) {
                    img_have_vote.setVisibility(View.VISIBLE);
                }
                bindViewOptionClick(view, option);
            } else {
                cb_option.setVisibility(View.VISIBLE);
                //复选框只显示选中状态,点击由整个选项视图处理
                cb_option.setOnCheckedChangeListener(null);
                cb_option.setClickable(false);
                // Starting from option.isCheck lets the views rebuilt by selectOption keep their
                // ticks.
                cb_option.setChecked(option.isCheck());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap flips both the checkbox and the option's isCheck flag. The cast
                        // below requires every option to be an OptionsBean.
                        cb_option.setChecked(!option.isCheck());
                        ((VoteDetialJson.DetailBean.OptionsBean) option).setCheck(!option.isCheck());
                        // Single-choice example: with A ticked, tapping B ticks B, clears the
                        // list, unticks A and rebuilds all views in selectOption, then adds B,
                        // leaving [B]. Tapping B again unticks it and leaves an empty list.
                        if ("0".equals(voteType)) {
                            //0:单选  1:多选 所以选择一个 其他的去掉对号
                            selectedOptionIds.clear();
                            selectOption(option.getOptionID());
                        }
                        // This checkbox belongs to the tapped view, which selectOption may already
                        // have replaced, but the checkbox still holds the new state.
                        if (cb_option.isChecked()) {
                            selectedOptionIds.add(option.getOptionID());
                        } else {
                            selectedOptionIds.remove(option.getOptionID());
                        }
                    }
                });
            }
        }
        return view;
    }

    /**
     * 绑定选项的点击事件,查看每个选项选择的用户
     */
    private void bindViewOptionClick(View optionView, final IOption option) {

        //非匿名投票时才可查看选择的用户
        if (isAnonymous.equals("1")) {
            // Only votes whose isAnonymous is "1" get this handler. The option is saved as JSON to
            // shared preferences, and ViewOptionActivity reads it back from there.
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferencesUtils.saveVoteOptionJson(getContext(), new Gson().toJson(option));
                    startActivity(new Intent(getContext(), ViewOptionActivity.class));
                }
            });
        }
    }

    /**
     * Unticks every option other than optionID and then rebuilds all option views so their
     * checkboxes match the flags. The tapped option keeps the isCheck value it was just given.
     */
    private void selectOption(String optionID) {
        for (IOption iOption : vote.getOptions()) {
            if (!iOption.getOptionID().equals(optionID)) {
                ((VoteDetialJson.DetailBean.OptionsBean) iOption).setCheck(false);
            }
        }
        ll_option_content.removeAllViews();
        for (IOption iOption : vote.getOptions()) {
            ll_option_content.addView(createOptionView(iOption));
        }
    }

    /**
     * 绑定投票详情
     */
    private void bindVoteDetail() {
        ImageLoader.getInstance().displayImage(vote.getUser().getAvatar(), img_user_icon, LoadPictureUtil.getNoRoundRadisOptions());
        tv_user_name.setText(vote.getUser().getNick());
        tv_time.setText(vote.getCreateTime());
        tv_vote_content.setText(vote.getTitle());
        // voteType "0" is shown as single choice and any other value as multiple choice.
        // isAnonymous "0" adds the anonymous label.
        String just = vote.getVoteType().equals("0") ? "单选" : "多选";
        String justify = vote.getIsAnonymous().equals("0") ? "(匿名投票)" : "";
        tv_vote_type.setText(just + justify);
        tv_vote_num.setText("共" + vote.getVoteNum() + "票");
        // These must be set before the option views below are built, because createOptionView
        // reads them.
        state = vote.getState();
        isVote = vote.getIsVote();
        voteType = vote.getVoteType();
        isAnonymous = vote.getIsAnonymous();
        //添加投票选项
        ll_option_content.removeAllViews();
        // The container was cleared just before this loop, so a reload after voting does not add a
        // second set of options.
        for (IOption iOption : vote.getOptions()) {
            ll_option_content.addView(createOptionView(iOption));
        }
        if ("0".equals(state)) {
            // State "0" gets the in-progress image, and every other value gets the finished one.
            img_vote_status.setImageResource(R.mipmap.ic_vote_ing);
        } else {
            img_vote_status.setImageResource(R.mipmap.ic_vote_over);
        }
        //判断是否需要显示 提交投票 的button
        if ("1".equals(state) || "0".equals(isVote)) {
            // The button is shown only when options can be selected: state is not "1" and isVote
            // is not "0". This is the same test createOptionView uses to show checkboxes.
            btn_vote.setVisibility(View.GONE);
        } else {
            btn_vote.setVisibility(View.VISIBLE);
        }
        tv_vote_over_time.setText("截止时间:" + vote.getBy_the_time());
    }

    /**
     * Builds the intent that opens this screen for vote vid, under the "vote_id" key that onCreate
     * reads.
     */
    public static Intent createIntent(Context context, String vid) {
        Intent intent = new Intent(context, VoteDetialActivity.class);
        intent.putExtra("vote_id", vid);
        return intent;
    }
}
