/*
 * Binds one titled section of picture cells. The constructor passes the header and item layouts to
 * the superclass, and the overridden a and b methods supply the item count, create the holders and
 * fill them. Each picture cell loads its image with Glide and switches its select, upload-progress
 * and cloud overlays from the PicItem flags. Taps go to an OnPicClickListener along with the
 * proposed new selection state. The adapter never changes isSelected itself, so the overlays only
 * change after the listener updates the item and the cell is bound again.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.gallery.PicItem;

import java.util.List;

public class PicGalleryAdapter extends io.a.a.a.c_2 {

    String title;
    List<PicItem> items;
    OnPicClickListener clickListener;

    public PicGalleryAdapter(String title, List<PicItem> items) {
        super(R.layout.view_gallery_header, R.layout.view_gallery_item);
        this.title = title;
        this.items = items;
    }

    // number of pictures in this section
    @Override
    public int a() {
        return items.size();
    }

    // creates the holder for the section header
    @Override
    public RecyclerView.ViewHolder a(View headerView) {
        return new HeaderHolder(headerView);
    }

    // binds the section header
    @Override
    public void a(RecyclerView.ViewHolder holder) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        headerHolder.titleView.setText(title);
    }

    // binds one picture item
    @Override
    public void a(RecyclerView.ViewHolder holder, final int position) {
        PicItem item = items.get(position);

        // A non-empty thumbnail wins. For example, with thumbnail null and uri "a.jpg", Glide
        // loads "a.jpg", and the same string is later passed to the click listener.
        String uri = TextUtils.isEmpty(item.thumbnail) ? item.uri : item.thumbnail;
        PicItemHolder picHolder = (PicItemHolder) holder;
        com.bumptech.glide.Glide.with(holder.itemView.getContext())
                .load(uri)
                .into(picHolder.image);

        // Selection shows both the check icon and the foreground layer, or neither.
        if (items.get(position).isSelected) {
            picHolder.selectIcon.setVisibility(View.VISIBLE);
            picHolder.foreground.setVisibility(View.VISIBLE);
        } else {
            picHolder.selectIcon.setVisibility(View.GONE);
            picHolder.foreground.setVisibility(View.GONE);
        }

        // Progress text needs isUpLoading true and isUpLoaded false; with upLoadProgress 42 it
        // reads "42%".
        if (items.get(position).isUpLoading && !items.get(position).isUpLoaded) {
            picHolder.uploadText.setVisibility(View.VISIBLE);
            picHolder.uploadText.setText(item.upLoadProgress + "%");
        } else {
            picHolder.uploadText.setVisibility(View.GONE);
        }
        // The cloud icon needs the opposite pair of flags. When both flags are true or both are
        // false, neither the progress text nor the cloud icon is shown.
        if (!items.get(position).isUpLoading && items.get(position).isUpLoaded) {
            picHolder.cloudIcon.setVisibility(View.VISIBLE);
        } else {
            picHolder.cloudIcon.setVisibility(View.GONE);
        }
        // With no listener, the cell gets no click handler from this bind.
        if (clickListener != null) {
            final String clickUri = uri;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isSelected is read at click time and negated, so the listener receives the
                    // state the item would move to, not its current state.
                    boolean selected = !items.get(position).isSelected;
                    clickListener.onItemClick(view, picHolder, position, clickUri, selected);
                }
            });
        }
    }

    public void setOnItemClickListener(OnPicClickListener listener) {
        clickListener = listener;
    }

    // creates the holder for a picture item
    @Override
    public RecyclerView.ViewHolder b(View itemView) {
        return new PicItemHolder(itemView);
    }

    /**
     * Passed to OnPicClickListener, and its public view fields can be used directly by whoever
     * receives it.
     */
    public static class PicItemHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectIcon;
        public ImageView foreground;
        public TextView uploadText;
        public ImageView cloudIcon;

        public PicItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.gallery_view_iv);
            selectIcon = (ImageView) itemView.findViewById(R.id.select_gallery_cb);
            foreground = (ImageView) itemView.findViewById(R.id.gallery_view_forground);
            uploadText = (TextView) itemView.findViewById(R.id.gallery_item_upload_text);
            cloudIcon = (ImageView) itemView.findViewById(R.id.select_gallery_cloud);
        }
    }

    public interface OnPicClickListener {
        void onItemClick(View view, PicItemHolder holder, int position, String uri, boolean isSelected);
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.gallery_view_header);
        }
    }
}
