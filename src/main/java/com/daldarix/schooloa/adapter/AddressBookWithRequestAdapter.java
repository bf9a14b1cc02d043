/*
 * Shows a grouped, letter-indexed contact list with one extra friend-request entry at the top. The
 * constructor sorts the caller's list in place by pinyin initial and inserts a private marker
 * entry at position 0 of that same list. It then groups all entries, marker included, and builds
 * the section starts that getSections returns. The marker is recognized by its fixed id, which
 * selects a separate row layout in getItemViewType and a separate binding branch showing the
 * pending request count. setAddRequestRoles changes that count on the shared marker and redraws
 * the list.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dundunwen.indexablerecyclerview.HanziToPinyin;
import com.dundunwen.indexablerecyclerview.SectionedRecyclerAdapter;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * description：通讯录adapter，加入添加好友请求功能
 */
public class AddressBookWithRequestAdapter extends RecyclerView.Adapter implements SectionedRecyclerAdapter.SectionedRecyclerDelegate {
    /**
     * Caller's list, held by reference; it is sorted and also gets the marker inserted at index 0,
     * so its size grows by one.
     */
    List<UserInfoBean> beans;
    LinkedHashMap<String, List<UserInfoBean>> groupedBeans;
    AddressBookClickListener clickListener;
    private int itemTotal = 0;
    List<SectionedRecyclerAdapter.Section> mSections = new ArrayList<>();
    /**
     * One marker instance shared by the list and every view holder; its roles field holds the
     * pending request count.
     */
    AddRequestBean addRequestItem = new AddRequestBean();


    public AddressBookWithRequestAdapter(List<UserInfoBean> beans) {
        this.beans = beans;
        groupBeans();
    }

    private void groupBeans() {
        groupedBeans = new LinkedHashMap<>();
        Collections.sort(beans, new Comparator<UserInfoBean>() {
            @Override
            public int compare(UserInfoBean bean1, UserInfoBean bean2) {
                if (bean1 != null && bean2 != null)
                    return groupKey(bean1).compareTo(groupKey(bean2));
                else
                    return -1;
            }
        });
        // The marker is inserted after sorting, so the comparator never moves it and it stays
        // ahead of every contact.
        beans.add(0, addRequestItem);
        mSections.clear();
        // The marker is grouped by the key of its own name, like any contact.
        for (int i = 0; i < beans.size(); i++) {
            //获得某个人名的首字母汉语拼音的第一个大写字母确定分组
            String nick_firstCharUppercase = groupKey(beans.get(i));
            List<UserInfoBean> infoBeans = groupedBeans.get(nick_firstCharUppercase);
            if (infoBeans == null) {
                infoBeans = new ArrayList<>();
            }
            infoBeans.add(beans.get(i));
            groupedBeans.put(nick_firstCharUppercase, infoBeans);
        }
        buildSectionIndex();
    }

    private static String groupKey(UserInfoBean bean) {
        String c = HanziToPinyin.getFirstPinYinChar(bean.getHeaderIconWithName().first);
        if (c == null || c.isEmpty() || !Character.isUpperCase(c.codePointAt(0))) {
            return "#";
        }
        return c;
    }

    //创建组头
    private void buildSectionIndex() {
        Set<String> keys = groupedBeans.keySet();
        String[] sectionArray = new String[keys.size()];
        keys.toArray(sectionArray);
        // Keys are sorted in the same order as the list, so running totals give each group's first
        // position; groups of sizes 1, 2 and 3 start at 0, 1 and 3.
        Arrays.sort(sectionArray);
        int currentItemIndex = 0;
        for (String key : sectionArray) {
            SectionedRecyclerAdapter.Section section = new SectionedRecyclerAdapter.Section(currentItemIndex, key);
            mSections.add(section);
            currentItemIndex += groupedBeans.get(key).size();
        }
        itemTotal = currentItemIndex;
    }

    /**
     * 设置添加好友请求的条目数量
     */
    public void setAddRequestRoles(int roles) {
        // The count is stored on the marker, and notifyDataSetChanged rebinds every row because
        // the marker row reads the count during bind. A count of 0 hides the badge and 3 shows
        // "3".
        addRequestItem.setRoles(roles);
        notifyDataSetChanged();
    }

    public void setClickListener(AddressBookClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for the marker, matched by its fixed id, and 1 for contacts; equals is called on
        // getIds, so no entry may return a null id.
        if (beans.get(position).getIds().equals("ID_ADD_REQUEST")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public List<SectionedRecyclerAdapter.Section> getSections() {
        return mSections;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AddressBookViewHolder) holder).bind(position, beans.get(position), clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the request layout. Both layouts share one holder class, and
        // findViewById leaves views that the inflated layout lacks as null.
        if (viewType == 1)
            return new AddressBookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false));
        else
            return new AddressBookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_request, parent, false));
    }

    public interface AddressBookClickListener extends ItemClickListener<UserInfoBean> {
        void onStartConversation(UserInfoBean userInfo);
    }

    /**
     * Entry that stands for the friend-request row; its id is the marker checked by
     * getItemViewType and bind.
     */
    private static class AddRequestBean implements UserInfoBean {

        int roles;

        public void setRoles(int roles) {
            this.roles = roles;
        }

        @Override
        public String getIds() {
            return "ID_ADD_REQUEST";
        }

        @Override
        public String getRoles() {
            // The count as a decimal string. It is "0" until setRoles is called, and bind hides
            // the badge for that value.
            return roles + "";
        }

        @Override
        public Pair<String, String> getHeaderIconWithName() {
            // The name is used for grouping; the avatar URL is empty.
            return new Pair<>("$好友申请", "");
        }

        @Override
        public String getCampusId() {
            return "";
        }
    }

    /**
     * Non-static, so bind can read the adapter's marker count directly.
     */
    public class AddressBookViewHolder extends RecyclerView.ViewHolder {
        ImageView headIcon;
        TextView nickName;
        ImageView startConversation;
        TextView addRequestUndo;
        View rootView;

        public AddressBookViewHolder(View view) {
            super(view);
            rootView = view;
            try {
                headIcon = (ImageView) view.findViewById(R.id.address_book_head_icon);
                nickName = (TextView) view.findViewById(R.id.address_book_nick_name);
                startConversation = (ImageView) view.findViewById(R.id.address_book_start_conversation);
                addRequestUndo = (TextView) view.findViewById(R.id.layout_add_request_un_do);
            } catch (Exception e) {
                addRequestUndo = (TextView) view.findViewById(R.id.layout_add_request_un_do);
            }
        }

        /**
         * With a listener set, row taps, long presses (consumed by returning true) and avatar taps
         * are forwarded with the position captured at bind time.
         */
        public void bind(final int position, final UserInfoBean info, final AddressBookClickListener listener) {
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position, info);
                    }
                });
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onItemLongClick(view, position, info);
                        return true;
                    }
                });
                headIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onStartConversation(info);
                    }
                });
            }
            //不是请求按钮
            if (info != null && !info.getIds().equals("ID_ADD_REQUEST")) {
                // Contacts show the name and avatar URL from the display pair.
                String nickName = info.getHeaderIconWithName().first;
                String headIconUrl = info.getHeaderIconWithName().second;
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(headIconUrl, headIcon, LoadPictureUtil.getNoRoundRadisOptions());
                this.nickName.setText(nickName);
             //是请求按钮
            } else {
                // The marker row takes its count from the shared marker, not from info, and hides
                // the badge when the count is "0".
                addRequestUndo.setText(addRequestItem.getRoles() + "");
                if (addRequestItem.getRoles().equals("0")) {
                    addRequestUndo.setVisibility(View.GONE);
                } else
                    addRequestUndo.setVisibility(View.VISIBLE);

            }
        }
    }
}
