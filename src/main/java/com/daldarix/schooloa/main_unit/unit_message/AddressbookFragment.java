/*
 * Shows every contact from ContactManager in an indexable list with a letter bar for jumping
 * through it. Once the view exists, onViewCreated binds the views, registers for EventBus events,
 * creates the shared contacts list and starts a load behind a progress dialog. Each successful
 * result refills that list and installs a fresh adapter plus the letter-bar listener. A
 * RefreshContactEvent repeats the request without the dialog. Item clicks go to itemListener when
 * one is set, otherwise to the user detail screen.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.AddressBookAdapter2;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.manager.ContactManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressbookFragment extends BaseFragment {
    @BindView(R.id.contact_rcv)
    IndexableRecyclerView mRecyclerView;
    @BindView(R.id.contact_tv_hint)
    TextView tv_hint;
    @BindView(R.id.contact_letter_bar)
    LetterBar mLetterBar;
    /**
     * Created in onViewCreated before the first request, because the callback clears and refills
     * this same list instance.
     */
    List<UserInfoBean> contacts;

    /**
     * When non-null, receives item clicks and conversation requests in place of the default
     * handling; while null, item clicks open the user's detail page and conversation requests do
     * nothing.
     */
    AddressBookAdapter2.ContactClickListener itemListener;

    private void loadContacts() {
        showProgressingDialog(false,"\u6b63\u5728\u83b7\u53d6\u8054\u7cfb\u4eba");
        requestContacts();
    }

    private void requestContacts() {
        ContactManager.getInstance().collectAllUsers(new ContactManager.ContactCollectionCallback() {
            @Override
            public void onResult(boolean success, List<UserInfoBean> contacts) {
                // The success flag is not consulted; only a non-null list updates the screen, and
                // a null list leaves the views and any shown dialog as they were.
                if (contacts != null) {
                    // The callback parameter shadows the field, hence the qualified name; clearing
                    // first makes a refresh replace the contents rather than append to them.
                    AddressbookFragment.this.contacts.clear();
                    AddressbookFragment.this.contacts.addAll(contacts);
                    showContacts();
                    tv_hint.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    dismissProgressingDialog();
                }
            }
        });
    }

    private void showContacts() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Each load builds a new adapter over the shared list, attaches the click listeners before
        // installing it, and rebinds the letter bar.
        AddressBookAdapter2 mAdapter = new AddressBookAdapter2(contacts);
        bindAdapterListeners(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        bindLetterBar();
    }

    private void bindLetterBar() {
        mLetterBar.setOnLetterSelectListener(new LetterBar.OnLetterSelectListener() {
            @Override
            public void onLetterSelect(int position, String s, boolean b) {
                // Only the position from the letter bar is used; it is passed straight to the
                // recycler view's scroll method, and the letter and flag are ignored.
                mRecyclerView.onScrrowToPosition(position);
            }
        });
    }

    protected void bindAdapterListeners(AddressBookAdapter2 adapter) {
        adapter.setClickListener(new AddressBookAdapter2.ContactClickListener() {
            @Override
            public void onItemClick(View view, int position, UserInfoBean userInfoBean) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, position, userInfoBean);
                } else {
                    // The numeric id is turned into a string by concatenating it with an empty
                    // string.
                    Intent intent = UserInformationActivity.newIntent(getContext(), userInfoBean.getIds()+"");
                    startActivity(intent);
                }
            }

            @Override
            public void onStartConversation(UserInfoBean contact) {
                if (itemListener != null) {
                    itemListener.onStartConversation(contact);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position, UserInfoBean contact) {
                // Returning false leaves long presses unconsumed.
                return false;
            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_address_book, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onViewCreated so the bus stops delivering
        // RefreshContactEvent to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshContact(RefreshContactEvent event){
        // Reloads without showing a progress dialog; the success path still calls
        // dismissProgressingDialog.
        requestContacts();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadContacts, since the callback touches tv_hint and
        // mRecyclerView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        contacts = new ArrayList<>();
        loadContacts();
    }
}
