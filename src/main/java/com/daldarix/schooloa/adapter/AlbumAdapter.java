/*
 * Lists IAlbum albums in a RecyclerView, each row showing a cover image, an album name and a "new"
 * tag. The adapter inflates item_album_list rows, the nested holder caches their views, and each
 * bind receives the album at that position along with the current item listener. Only plain clicks
 * are forwarded; no long-click handler is installed.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.class_gallery.IAlbum;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, held by reference; its size is the row count.
     */
    List<IAlbum> items;
    /**
     * Optional; when it is null, bind installs no click handler.
     */
    ItemClickListener<IAlbum> itemListener;

    public AlbumAdapter(List<IAlbum> items) {
        this.items = items;
    }

    public void setItemListener(ItemClickListener<IAlbum> listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AlbumViewHolder) holder).bind(position, items.get(position), itemListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_list, parent, false));
    }

    /**
     * Static nested holder, so it sees only what bind passes in.
     */
    private static class AlbumViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView coverView;
        LinearLayout newTagView;
        TextView nameView;

        public AlbumViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            coverView = (ImageView) rootView.findViewById(R.id.album_view_iv);
            newTagView = (LinearLayout) rootView.findViewById(R.id.ll_add_album);
            nameView = (TextView) rootView.findViewById(R.id.tv_photo_name);
        }

        public void bind(final int position, final IAlbum album, final ItemClickListener<IAlbum> listener) {
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position, album);
                    }
                });
            }
            // The cover comes from the album's own cover value and is loaded by the shared
            // ImageLoader with the options from LoadPictureUtil.
            ImageLoader.getInstance().displayImage(album.getCover(), coverView, LoadPictureUtil.getNoRoundRadisOptions());

            // Both branches set visibility because holders are reused; without the else branch, a
            // row that once showed a new album would keep the tag for an old one.
            if (album.isNew()) {
                newTagView.setVisibility(View.VISIBLE);
            } else {
                newTagView.setVisibility(View.GONE);
            }
            nameView.setText(album.getAlbumName());
        }

    }
}
