/*
 * Shows group members as a grid of head icons with names, with an optional trailing "add" cell.
 * Two flags shape the list. alwaysShowAdd gives every member plus one extra cell; otherwise the
 * list is capped at 15 cells and showAdd decides whether an add cell appears. getItemCount and
 * onBindViewHolder must agree on where that cell sits. The holder then binds either a member or
 * the add icon, routing clicks to onItemClick or to onAddClick of MemberClickListener.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

/**
 * Description: 成员名字和头像的列表(群成员)
 */
public class MemberHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<UserInfoBean> members;
    MemberClickListener listener;
    boolean alwaysShowAdd; //是否一直显示"添加"项
    boolean showAdd = true; //是否显示"添加"项

    public MemberHeadAdapter(List<UserInfoBean> members, boolean alwaysShowAdd, boolean showAdd) {
        this.members = members;
        this.alwaysShowAdd = alwaysShowAdd;
        this.showAdd = showAdd;
    }

    public void setListener(MemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 20 members without alwaysShowAdd give 15 cells, and 5 members give 6 with
        // showAdd or 5 without it. With alwaysShowAdd, 5 members always give 6.
        if (alwaysShowAdd) {
            return members.size() + 1; //1 for add
        } else if (members.size() > 14) { //多于14个的时候，只显示15项
            return 15;
        } else {
            return (showAdd ? 1 : 0) + members.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MemberHeadViewHolder vh = (MemberHeadViewHolder) viewHolder;

        // In the capped case with showAdd, position 14 is the add cell after 14 members. Without
        // showAdd, position 14 shows the 15th member.
        if (members.size() > 14 && !alwaysShowAdd) {
            if (i == 14 && showAdd) { //多于14个的时候，第15项为"添加"项
                vh.bind(null, i, true, listener);
            } else {
                vh.bind(members.get(i), i, false, listener);
            }
        } else {
            // The position equal to the member count is the extra cell. With showAdd false it is
            // bound with isAdd false and a null user, and bind returns without touching the view.
            if (i == members.size()) { //i为MemberList的Size,即"添加"项
                vh.bind(null, i, showAdd, listener);
            } else{
                vh.bind(members.get(i), i, false, listener);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.view_head_icon_with_name, viewGroup, false);

        return new MemberHeadViewHolder(view);
    }

    public static class MemberHeadViewHolder extends RecyclerView.ViewHolder {

        ImageView headIcon;
        TextView nameView;
        View rootView;

        public MemberHeadViewHolder(View itemView) {
            super(itemView);
            headIcon = (ImageView) itemView.findViewById(R.id.member_head_icon);
            nameView = (TextView) itemView.findViewById(R.id.member_name);

            rootView = itemView;
        }

        public void bind(UserInfoBean user, int position, boolean isAdd, MemberClickListener listener) {
            final int finalPosition = position;
            final MemberClickListener finalListener = listener;
            final UserInfoBean finalUser = user;

            // A null user is accepted only for the add cell.
            if (user == null && !isAdd) return;

            if (isAdd && listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalListener.onAddClick();
                    }
                });
            } else if(listener != null){
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalListener.onItemClick(v, finalPosition, finalUser);
                    }
                });
            }

            // The add cell shows the add icon and hides the name, and a member cell makes the name
            // visible again, which matters when a recycled cell was an add cell.
            if (isAdd) { //add icon
                headIcon.setImageResource(R.mipmap.ic_add_circle);
                nameView.setVisibility(View.GONE);
            } else {
                if (listener != null) {
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalListener.onItemClick(v, finalPosition, finalUser);
                        }
                    });
                }
                // getHeaderIconWithName yields a pair whose first value is the name and whose
                // second is the icon URL.
                String name = user.getHeaderIconWithName().first;
                String url = user.getHeaderIconWithName().second;

                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, headIcon, LoadPictureUtil.getNoRoundRadisOptions());
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(name);
            }
        }
    }

    /**
     * Extends the item listener with a callback for the add cell.
     */
    public interface MemberClickListener extends ItemClickListener<UserInfoBean> {
        void onAddClick();
    }
}
