/*
 * Shows each item as one row with an avatar image, title, subtitle and date text, in the order of
 * the list it was given. Each row is filled from the item's own getters, and the avatar is loaded
 * by URL through Universal Image Loader. A row tap is reported with its position to clickListener
 * when one is present.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IAvatarWithTitleWithSubTitleWithDate;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

/**
 * description：标准布局 头像、标题、子标题、文字描述或日期  的adapter
 */
public class AvatarTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; the adapter does not copy or reorder it.
     */
    List<IAvatarWithTitleWithSubTitleWithDate> beans;
    ItemClickListener<IAvatarWithTitleWithSubTitleWithDate> clickListener;

    public AvatarTitleAdapter(List<IAvatarWithTitleWithSubTitleWithDate> beans) {
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AvatarViewHolder) holder).bind(position, beans.get(position), clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_with_title_with_sub_title_with_date, parent, false));
    }

    /**
     * Looks up the four views of one row once, when the row is created.
     */
    private static class AvatarViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView title;
        TextView subTitle;
        TextView date;
        View rootView;

        public AvatarViewHolder(View view) {
            super(view);
            rootView = view;
            avatar = (ImageView) view.findViewById(R.id.item_avatar);
            title = (TextView) view.findViewById(R.id.item_title);
            subTitle = (TextView) view.findViewById(R.id.item_sub_title);
            date = (TextView) view.findViewById(R.id.item_date);
        }

        /**
         * The click handler is attached only when both the row view and a listener exist; it
         * reports the position at bind time.
         */
        public void bind(final int position, final IAvatarWithTitleWithSubTitleWithDate bean, final ItemClickListener<IAvatarWithTitleWithSubTitleWithDate> listener) {
            if (rootView != null && listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, position, bean);
                    }
                });
            }
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bean.getAvatar(), avatar, LoadPictureUtil.getNoRoundRadisOptions());
            // The text fields are set on every bind, so a recycled row never keeps another item's
            // text.
            title.setText(bean.getTitle());
            subTitle.setText(bean.getSubTitle());
            date.setText(bean.getDate());
        }
    }
}
