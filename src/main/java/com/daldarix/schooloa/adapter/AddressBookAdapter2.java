/*
 * Shows a contact list in a RecyclerView, grouped under letter headers for an indexable list. The
 * constructor sorts the caller's list in place by a one-letter key taken from the pinyin of each
 * contact's name. It then groups the entries under that key and records where each group starts,
 * which getSections hands to the sectioned wrapper. Rows are bound straight from the sorted list,
 * so section start positions and adapter positions follow the same order. Row and avatar clicks go
 * to the listener given to setClickListener, which is read each time a row is bound.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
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
 * description：通讯录adapter，使用可分组RecyclerView
 */
public class AddressBookAdapter2 extends RecyclerView.Adapter implements SectionedRecyclerAdapter.SectionedRecyclerDelegate {
    /**
     * Caller's list, held by reference and sorted in place by groupBeans, so the caller sees the
     * new order too.
     */
    List<UserInfoBean> beans;
    /**
     * Maps each group key to its contacts, in the order they appear in the sorted beans.
     */
    LinkedHashMap<String, List<UserInfoBean>> groupedBeans;
    ContactClickListener clickListener;
    private int itemTotal = 0;
    /**
     * Start position and title of each group; groupBeans clears it before buildSectionIndex
     * appends.
     */
    List<SectionedRecyclerAdapter.Section> mSections = new ArrayList<>();

    public AddressBookAdapter2(List<UserInfoBean> beans) {
        this.beans = beans;
        groupBeans();
    }

    private void groupBeans() {
        groupedBeans = new LinkedHashMap<>();
        // Collections.sort is stable, so contacts with the same key keep their incoming order; "#"
        // sorts ahead of the uppercase letters, so the fallback group comes first.
        Collections.sort(beans, new Comparator<UserInfoBean>() {
            @Override
            public int compare(UserInfoBean bean1, UserInfoBean bean2) {
                if (bean1 != null && bean2 != null)
                    return groupKey(bean1).compareTo(groupKey(bean2));
                else
                    return -1;
            }
        });
        mSections.clear();
        for (int i = 0; i < beans.size(); i++) {
            //获得某个人名的首字母汉语拼音的第一个大写字母确定分组
            String nick_firstCharUppercase = groupKey(beans.get(i));
            // A key seen before returns its existing list and the contact is appended to it; put
            // then just stores the same list again.
            List<UserInfoBean> infoBeans = groupedBeans.get(nick_firstCharUppercase);
            if (infoBeans == null) {
                infoBeans = new ArrayList<>();
            }
            infoBeans.add(beans.get(i));
            groupedBeans.put(nick_firstCharUppercase, infoBeans);
        }
        buildSectionIndex();
    }

    /**
     * Takes the pinyin initial of the display name; a null or empty result, or one not starting
     * with an uppercase letter, falls into "#". For example "Z" stays "Z", while a returned "z" or
     * "7" becomes "#".
     */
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
        // The keys are sorted with the same String ordering used on beans, so each running start
        // index matches the row of that group's first contact. Groups "#" with 1, "A" with 2 and
        // "B" with 3 start at 0, 1 and 3, and the total is 6.
        Arrays.sort(sectionArray);
        int currentItemIndex = 0;
        for (String key : sectionArray) {
            SectionedRecyclerAdapter.Section section = new SectionedRecyclerAdapter.Section(currentItemIndex, key);
            mSections.add(section);
            currentItemIndex += groupedBeans.get(key).size();
        }
        itemTotal = currentItemIndex;
    }

    public void setClickListener(ContactClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // One row per contact in the sorted list.
        return beans.size();
    }

    @Override
    public List<SectionedRecyclerAdapter.Section> getSections() {
        return mSections;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContactViewHolder) holder).bind(position, beans.get(position), clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false));
    }

    public interface ContactClickListener extends ItemClickListener<UserInfoBean> {
        void onStartConversation(UserInfoBean userInfo);
    }

    /**
     * Looks up the views of one item_address_book row once, when the row is created.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView headIcon;
        TextView nickName;
        ImageView startConversation;
        View rootView;

        public ContactViewHolder(View view) {
            super(view);
            rootView = view;
            headIcon = (ImageView) view.findViewById(R.id.address_book_head_icon);
            nickName = (TextView) view.findViewById(R.id.address_book_nick_name);
            startConversation = (ImageView) view.findViewById(R.id.address_book_start_conversation);
        }

        /**
         * With a listener set, a row tap, a long press and an avatar tap are forwarded, along with
         * the position captured at bind time. The long press returns true to consume the event.
         */
        public void bind(final int position, final UserInfoBean info, final ContactClickListener listener) {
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
            // The pair's first value is shown as the name and its second is loaded as the avatar
            // URL through Universal Image Loader.
            String nickName = info.getHeaderIconWithName().first;
            String headIconUrl = info.getHeaderIconWithName().second;
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(headIconUrl, headIcon, LoadPictureUtil.getNoRoundRadisOptions());
            this.nickName.setText(nickName);
        }
    }
}
