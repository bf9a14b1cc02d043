/*
 * Shows a scrollable, letter-indexed list of users, either taken from the launching intent or
 * fetched through ContactManager when none was passed. onCreate binds views, registers with
 * EventBus and reads the optional adapter mode, then setupContactList wraps the shared contacts
 * list in an AddressBookAdapter2 and hooks up the LetterBar. Item clicks go to contactListener
 * when a mode set one; otherwise they open the user's detail screen. A RefreshContactEvent fetches
 * and rebuilds the list again, and page timing is reported between onResume and onPause.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.AddressBookAdapter2;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.utils.UserUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactActivity extends BaseActivity {

    @BindView(R.id.contact_rcv)
    IndexableRecyclerView mRecyclerView;
    @BindView(R.id.contact_tv_hint)
    TextView tv_hint;
    @BindView(R.id.contact_letter_bar)
    LetterBar mLetterBar;
    @BindView(R.id.header_title)
    TextView tv_title;
    /**
     * Backing list for the adapter. fetchContacts clears and refills this same object, so it must
     * be non-null before any fetch, which onCreate ensures.
     */
    List<UserInfoBean> contacts;
    /**
     * Null unless KEY_ADAPTER selects a mode. When set, it takes over item clicks and conversation
     * starts from the default handling in bindAdapterListener.
     */
    AddressBookAdapter2.ContactClickListener contactListener;

    public ContactActivity() {
    }

    /**
     * list may be null, which makes the screen fetch contacts itself. adapter is matched in
     * onCreate, where "ADAPTER_TYPE_MENTION" is the only recognised value.
     */
    public static Intent newIntent(Context context,ArrayList<UserInfoBean> list,String adapter){
        Intent intent = new Intent(context,ContactActivity.class);
        intent.putExtra("KEY_CONTACT",list);
        intent.putExtra("KEY_ADAPTER",adapter);
        return intent;
    }

    private void loadContacts() {
        // The dialog shown here is dismissed in the fetch callback once a non-null list arrives.
        showProgressingDialog(false,"正在获取联系人");
        fetchContacts();
    }

    private void fetchContacts() {
        ContactManager.getInstance().collectAllUsers(new ContactManager.ContactCollectionCallback() {
            @Override
            public void onResult(boolean succeed, List<UserInfoBean> userInfoBeanList) {
                // A null list returns at once and leaves the current contents and views as they
                // are. The succeed flag is not consulted.
                if (userInfoBeanList==null) return;
                // The list is cleared and refilled rather than replaced, so the contacts reference
                // stays the same object.
                contacts.clear();
                contacts.addAll(userInfoBeanList);
                // Each result builds a fresh adapter rather than notifying the previous one.
                setupContactList();
                tv_hint.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                dismissProgressingDialog();
            }
        });
    }

    private void setupContactList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        AddressBookAdapter2 mAdapter = new AddressBookAdapter2(contacts);
        bindAdapterListener(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        setupLetterBar();
    }

    private void setupLetterBar() {
        mLetterBar.setOnLetterSelectListener(new LetterBar.OnLetterSelectListener() {
            @Override
            public void onLetterSelect(int position, String letter, boolean fromUser) {
                // Scrolls the list to the position the bar reports for the chosen letter. This
                // listener is set again on every rebuild.
                mRecyclerView.onScrrowToPosition(position);
            }
        });
    }

    /**
     * 初始化对话
     */
    public void startCreateDiscussion() {
        // Passes the fixed argument "-1" to CreateDiscussActivity.createIntent.
        startActivity(CreateDiscussActivity.createIntent(getContext(), "-1"));
    }

    /**
     * When a mode listener is present it handles clicks and conversation starts. Otherwise item
     * clicks open UserInformationActivity, conversation starts are ignored, and long clicks are
     * never consumed.
     */
    protected void bindAdapterListener(AddressBookAdapter2 mAdapter) {
        mAdapter.setClickListener(new AddressBookAdapter2.ContactClickListener() {
            @Override
            public void onItemClick(View view, int position, UserInfoBean userInfoBean) {
                //若当前需要回调 则直接交给回调执行
                if (contactListener != null) {
                    contactListener.onItemClick(view,position,userInfoBean);
                } else {
                    //否则 往详情页跳转
                    Intent intent = UserInformationActivity.newIntent(getContext(), userInfoBean.getIds()+"");
                    startActivity(intent);
                }
            }

            @Override
            public void onStartConversation(UserInfoBean userInfoBean) {
                //若外部有回调 则交给回调 否则不处理
                if (contactListener != null) {
                    contactListener.onStartConversation(userInfoBean);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position, UserInfoBean userInfoBean) {
                return false;
            }
        });
    }

    /**
     * 开启搜索功能
     */
    public void startSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }


    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.contact_more)
    public void onClickMore() {
        // Item order matters because onClick maps index 0 to discussion creation and index 1 to
        // search.
        String[] select = {"新建讨论组", "搜索"};
        new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setItems(select, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                startCreateDiscussion();
                                break;
                            case 1:
                                startSearch();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tv_title.setText("人员列表");
        // Without extras, contacts stays null and the screen fetches from ContactManager instead.
        if (getIntent().getExtras()!=null){
            //取得所有传递参数信息
            contacts = (List<UserInfoBean>) getIntent().getExtras().getSerializable("KEY_CONTACT");
            String adapterType = getIntent().getExtras().getString("KEY_ADAPTER");
            //取得指定adapter的处理接口
            if (!TextUtils.isEmpty(adapterType)) {
                switch (adapterType) {
                    case "ADAPTER_TYPE_MENTION":
                        contactListener = new AddressBookAdapter2.ContactClickListener() {
                            @Override
                            public void onItemClick(View view, int position, UserInfoBean userInfoBean) {
                                // Picking the current user does nothing, and the screen stays
                                // open. Any other user is mapped to a Rong id and added as a
                                // mention, with the name and avatar URI from
                                // getHeaderIconWithName. The screen then closes.
                                if (!UserUtils.getTargetRongId(userInfoBean.getIds()).equals(RongIM.getInstance().getCurrentUserId())){
                                    RongMentionManager.getInstance().mentionMember(new UserInfo(UserUtils.getTargetRongId(userInfoBean.getIds()), userInfoBean.getHeaderIconWithName().first, Uri.parse(userInfoBean.getHeaderIconWithName().second)));
                                finish();
                                }
                            }

                            @Override
                            public void onStartConversation(UserInfoBean userInfoBean) {
                                //do nothing
                            }

                            @Override
                            public boolean onItemLongClick(View view, int position, UserInfoBean userInfoBean) {
                                return false;
                            }
                        };
                        break;
                }
            }
        }
        // Null here means no list came in the intent. An empty list is created first because
        // fetchContacts clears and fills it in place.
        if (contacts == null) {
            contacts = new ArrayList<>();
            //若当前无缓存，则重新拉取通讯录
            loadContacts();
        }else {
            // A passed list is shown directly. It is fetched again only if a RefreshContactEvent
            // arrives.
            setupContactList();
            tv_hint.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop being delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshContact(RefreshContactEvent event) {
        // Fetches again without the progress dialog that loadContacts shows.
        fetchContacts();
    }

    @Override
    protected void onResume() {
        // Page timing starts on every resume and ends in onPause.
        MobclickAgent.onPageStart("通讯录");
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Ends the page timing begun in onResume, using the same page name.
        MobclickAgent.onPageEnd("通讯录");
        super.onPause();
    }
}
