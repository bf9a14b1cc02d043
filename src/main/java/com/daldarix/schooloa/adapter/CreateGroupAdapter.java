/*
 * Lists users for picking group-chat members, grouped under pinyin-initial headers. The
 * constructor sorts the caller's list in place by each user's initial, groups users under those
 * initials and records where each group starts; getSections hands this to the sectioned wrapper.
 * Each row shows the user's name, avatar and a checkbox. When a check listener is set, checkable
 * users can be toggled by tapping the row or the box, and each toggle is reported. Users that
 * cannot be checked are shown ticked and cannot be clicked.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dundunwen.indexablerecyclerview.HanziToPinyin;
import com.dundunwen.indexablerecyclerview.SectionedRecyclerAdapter;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IInviteUserBean;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * description：创建群聊adapter
 */
public class CreateGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionedRecyclerAdapter.SectionedRecyclerDelegate {
    /**
     * Caller's list, sorted in place by groupBeans.
     */
    List<IInviteUserBean> beans;
    LinkedHashMap<String, List<IInviteUserBean>> groupedBeans;
    /**
     * Checkbox state and listeners are only set up in bind while this is non-null.
     */
    GroupCheckListener checkListener;
    private int itemTotal = 0;
    List<SectionedRecyclerAdapter.Section> mSections = new ArrayList<>();

    public CreateGroupAdapter(List<IInviteUserBean> beans) {
        this.beans = beans;
        groupBeans();
    }

    private void groupBeans() {
        groupedBeans = new LinkedHashMap<>();
        //按中文字母排序
        Collections.sort(beans, new Comparator<IInviteUserBean>() {
            @Override
            public int compare(IInviteUserBean bean1, IInviteUserBean bean2) {
                // Compared by section key so users line up group by group; the sort is stable, so
                // users with the same initial keep their given order.
                if (bean1 != null && bean2 != null)
                    return sectionKey(bean1).compareTo(sectionKey(bean2));
                else
                    return -1;
            }
        });
        mSections.clear();
        for (int i = 0; i < beans.size(); i++) {
            //获得某个人名的首字母汉语拼音的第一个字母确定分组
            String nick_firstCharUppercase = sectionKey(beans.get(i));
            // A key seen before returns its existing list and the user is appended to it.
            List<IInviteUserBean> infoBeans = groupedBeans.get(nick_firstCharUppercase);
            if (infoBeans == null) {
                infoBeans = new ArrayList<>();
            }
            infoBeans.add(beans.get(i));
            groupedBeans.put(nick_firstCharUppercase, infoBeans);
        }
        buildSectionIndex();
    }


    /**
     * Takes the pinyin initial of the name; a returned "L" stays a key, while "l", "3", an empty
     * string or null map to "#".
     */
    private String sectionKey(IInviteUserBean bean) {
        String c = HanziToPinyin.getFirstPinYinChar(bean.getHeaderIconWithName().first);
        return (c == null || c.isEmpty() || !Character.isUpperCase(c.codePointAt(0))) ? "#" : c;
    }

    //创建组头
    private void buildSectionIndex() {
        Set<String> keys = groupedBeans.keySet();
        String[] sectionArray = new String[keys.size()];
        keys.toArray(sectionArray);
        // Keys are sorted like the list, so running totals match row positions; groups "#" with 2
        // users and "W" with 1 start at 0 and 2.
        Arrays.sort(sectionArray);
        int currentItemIndex = 0;
        for (String key : sectionArray) {
            SectionedRecyclerAdapter.Section section = new SectionedRecyclerAdapter.Section(currentItemIndex, key);
            mSections.add(section);
            currentItemIndex += groupedBeans.get(key).size();
        }
        itemTotal = currentItemIndex;
    }

    public void setCheckListener(GroupCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public List<SectionedRecyclerAdapter.Section> getSections() {
        return mSections;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GroupCheckViewHolder) holder).bind(position, beans.get(position), checkListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same checkbox layout.
        return new GroupCheckViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_name_checkbox, parent, false));
    }

    /**
     * onItemClick follows a row tap; onCheckChanged follows each checkbox state change while the
     * change listener is attached.
     */
    public interface GroupCheckListener extends ItemClickListener<IInviteUserBean> {
        void onCheckChanged(boolean isChecked, IInviteUserBean bean);
    }

    private class GroupCheckViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView headIcon;
        TextView nickName;
        View rootView;

        public GroupCheckViewHolder(View view) {
            super(view);
            rootView = view;
            checkBox = (CheckBox) view.findViewById(R.id.create_group_cb);
            headIcon = (ImageView) view.findViewById(R.id.create_group_head_icon);
            nickName = (TextView) view.findViewById(R.id.create_group_tv_name);
        }

        public void bind(final int position, final IInviteUserBean bean, final GroupCheckListener listener) {
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows that cannot be checked ignore taps. Flipping the box here fires its
                        // change listener first, so onCheckChanged is reported before onItemClick.
                        if (bean.checkable()) {
                            checkBox.setChecked(!checkBox.isChecked());
                            listener.onItemClick(v, position, bean);
                        }
                    }
                });
                // The old listener is removed before the bean's state is restored; otherwise a
                // recycled row would report this change for the bean it showed before.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(bean.isChecked());
                if (bean.checkable()) {
                    checkBox.setClickable(true);
                    checkBox.setFocusable(true);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            listener.onCheckChanged(compoundButton.isChecked(), bean);
                        }
                    });
                } else {
                    // Users that cannot be checked are always shown ticked. No change listener is
                    // attached at this point, so the forced tick is not reported.
                    checkBox.setChecked(true);
                    checkBox.setClickable(false);
                    checkBox.setFocusable(false);
                    checkBox.setOnCheckedChangeListener(null);
                }
            }
            // The name and avatar come from the display pair and are set even when no listener is
            // present.
            nickName.setText(bean.getHeaderIconWithName().first);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bean.getHeaderIconWithName().second, headIcon, LoadPictureUtil.getNoRoundRadisOptions());
        }
    }
}
