/*
 * Searches for a user by phone number and shows the result with an add-friend action. A search
 * starts when the field reaches 11 characters or when the header button is tapped. searchUser
 * sends the number to ApiRequests and stores the response in foundUser, and showSearchResult
 * redraws the result panel from that field. From the panel, a tap opens the user's profile, and
 * the send button opens a dialog. Once that dialog's request succeeds, the local friend state
 * becomes 2 and the panel redraws without another search.
 */
package com.daldarix.schooloa.main_unit.unit_message.friend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UserInfoJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.main_unit.unit_message.UserInformationActivity;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.LoadPictureUtil;

public class SearchFriendActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;

    /**
     * This holds the latest successful search response. It is written only in searchUser's success
     * callback and read by the panel click, showSearchResult and the add-friend dialog.
     */
    UserInfoJson foundUser;

    /** Number last searched automatically; null until an 11-digit number has been entered. */
    private String autoSearchedPhone;

    @BindView(R.id.search_friend_tv_no_exist)
    TextView tv_notExist;

    @BindView(R.id.search_friend_et_search)
    EditText et_content;

    @BindView(R.id.search_friend_ll_result)
    LinearLayout ll_searchResult;

    @BindView(R.id.search_friend_iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.search_friend_tv_nick)
    TextView tv_nick;

    @BindView(R.id.search_friend_tv_phone)
    TextView tv_phone;

    @BindView(R.id.search_friend_tv_friend_relationship_hint)
    TextView tv_search_friend_tv_friend_relationship_hint;

    @BindView(R.id.search_friend_tv_send_add_request)
    TextView tv_sendAddRequset;

    /**
     * The header button runs the same search as the automatic one.
     */
    @OnClick(R.id.header_more)
    public void onClcikSearch() {
        searchUser();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * showSearchResult makes this panel visible only when the response carries a user.
     */
    @OnClick(R.id.search_friend_ll_result)
    public void onClickResult() {
        startActivity(UserInformationActivity.newIntent(getContext(), foundUser));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        ButterKnife.bind(this);
        tv_title.setText("搜索联系人");
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Only the length is checked, so any 11 characters, digits or not, trigger the search.
            @Override
            public void afterTextChanged(Editable s) {

                // a full 11-digit phone number triggers the search automatically
                if (s.toString().length() == 11) {
                    // The number moves into the hint and the field is cleared. searchUser falls
                    // back to this number when the field is empty, so it still searches it.
                    // Clearing re-enters this method with length 0, which does not match 11, so it
                    // does not loop.
                    autoSearchedPhone = s.toString();
                    et_content.setHint(s.toString());
                    et_content.setText("");
                    searchUser();
                }
            }
        });
    }

    /**
     * Uses the typed text, or the last auto-searched number when the field is empty. That covers
     * the auto-search above and a header-button search that repeats the last number.
     */
    private void searchUser() {
        // Example: the field holds 5 typed characters, so those are searched. If it is empty and
        // autoSearchedPhone is null, only the toast appears.
        String phone = et_content.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            phone = autoSearchedPhone;
        }

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入对方用户手机号码。");
        } else {
            showProgressingDialog(false, "正在搜索");
            ApiRequests.searchFriend2("0",phone, new ApiRequests.ResultCallback<UserInfoJson>() {
                @Override
                public void onSuccess(UserInfoJson result) {
                    dismissProgressingDialog();
                    // The result is stored before the redraw, because showSearchResult reads the
                    // field rather than a parameter.
                    foundUser = result;
                    showSearchResult();
                }

                @Override
                public void onError(String msg, int code, Throwable e) {
                    dismissProgressingDialog();
                    // On error, the server message replaces the result panel.
                    tv_notExist.setText(msg);
                    tv_notExist.setVisibility(View.VISIBLE);
                    ll_searchResult.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showSearchResult() {
        // A response without a user counts as not found, and the panel stays hidden.
        if (foundUser.getUser() == null) {
            tv_notExist.setText("用户不存在");
            tv_notExist.setVisibility(View.VISIBLE);
            ll_searchResult.setVisibility(View.GONE);
            return;
        }
        tv_nick.setText(foundUser.getUser().getName());
        tv_phone.setText(foundUser.getUser().getPhone());
        ImageLoader.getInstance().displayImage(foundUser.getUser().getAvatar(), iv_avatar, LoadPictureUtil.getNoRoundRadisOptions());
        // 0: not a friend, 1: already a friend, 2: request already sent
        switch (foundUser.getIsFriend()) {
            case 0:
                tv_sendAddRequset.setVisibility(View.VISIBLE);
                // Each redraw sets a fresh listener, replacing the one from the previous result.
                tv_sendAddRequset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddFriendDialog();
                    }
                });
                tv_search_friend_tv_friend_relationship_hint.setVisibility(View.GONE);
                break;
            case 2:
                tv_search_friend_tv_friend_relationship_hint.setText("已经发送好友申请");
                tv_sendAddRequset.setVisibility(View.GONE);
                tv_search_friend_tv_friend_relationship_hint.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_search_friend_tv_friend_relationship_hint.setText("已经是好友");
                tv_sendAddRequset.setVisibility(View.GONE);
                tv_search_friend_tv_friend_relationship_hint.setVisibility(View.VISIBLE);
                break;
        }
        // Every branch that reaches here swaps the not-found text for the filled panel.
        tv_notExist.setVisibility(View.GONE);
        ll_searchResult.setVisibility(View.VISIBLE);
    }

    private void showAddFriendDialog() {
        // The ID is captured when the dialog opens, so the request targets the user shown at that
        // moment.
        final String userId = foundUser.getUser().getUserID();
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.simple_edit_text, null, false);
        final EditText et = (EditText) view.findViewById(R.id.simple_et);
        // This assumes the session already holds the signed-in user's info, since its name is read
        // without a check.
        et.setText("我是" + UserSession.getInstance().getUserInfo().getUser().getName() + ",我想添加你为好友。");
        new AlertDialog.Builder(getContext())
                .setTitle("发送好友申请")
                .setView(view)
                .setNegativeButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The text is read at tap time, so the user's edits to the prefilled
                        // message are sent.
                        String message = et.getText().toString();
                        showProgressingDialog(false, "正在发送请求");
                        ApiRequests.sendAddFriendRequest2(userId, message, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                            @Override
                            public void onSuccess(StatusWithTsJson result) {
                                dismissProgressingDialog();
                                // Setting 2 and redrawing hits the request-sent case, which hides
                                // the send button without a new search.
                                foundUser.setIsFriend(2);
                                showSearchResult();
                                showToast("发送成功");

                            }

                            @Override
                            public void onError(String msg, int code, Throwable e) {
                                dismissProgressingDialog();
                                showToast(msg);
                            }
                        });
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
