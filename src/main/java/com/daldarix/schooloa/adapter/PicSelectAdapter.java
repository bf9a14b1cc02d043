/*
 * Backs a grid of chosen pictures whose last cell is always an add-picture button. setPictures
 * adopts a new list of image locations and passes it to the GridViewAdapter base. getCount adds
 * one to the list size for the add cell, and getView draws either a picture with a clear button or
 * the add icon. Removing a picture edits the list in place. The removal is then reported through
 * PicGridListener, followed by a second report if the list has become empty.
 */
package com.daldarix.schooloa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.GridViewAdapter;

import java.util.ArrayList;

/**
 * 选择图片的网格，最后一项为添加图片
 */
public class PicSelectAdapter extends GridViewAdapter {

    private Context context;
    private ArrayList<String> pictures = null;
    private LayoutInflater inflater;
    private PicGridListener listener;

    public PicSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public String getPicture(int position) {
        return pictures.get(position);
    }

    public void setListener(PicGridListener listener) {
        this.listener = listener;
    }

    public void setPictures(ArrayList<String> pictures) {
        // The old list object is cleared before the reference is replaced.
        if (this.pictures != null) {
            this.pictures.clear();
            this.pictures = null;
        }
        this.pictures = pictures;
        super.addItem(this.pictures);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so there is always at least the add cell.
        int size = (this.pictures == null) ? 0 : this.pictures.size();
        return size + 1;
    }

    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_pic, null);
        }
        ImageView pic = (ImageView) convertView.findViewById(R.id.img_pic);
        ImageView clearButton = (ImageView) convertView.findViewById(R.id.btn_clear);
        clearButton.setVisibility(View.VISIBLE);
        // Any position below the list size is a picture. The position equal to the size, or every
        // position while the list is null, is the add cell.
        if (pictures != null && position != pictures.size()) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at this getView is removed, and the grid is refreshed
                    // before the listener hears of the removal.
                    PicSelectAdapter.this.pictures.remove(position);
                    PicSelectAdapter.this.notifyDataSetChanged();
                    if(listener != null){
                        listener.onPictureRemoved(position);
                    }
                    if(pictures == null || pictures.size() == 0){
                        if(listener != null){
                            listener.onPicturesEmpty();
                        }
                    }
                }
            });

            // Locations starting with file or http are loaded as they are, and anything else is
            // prefixed with file:/.
            if(pictures.get(position).startsWith("file")){
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(pictures.get(position), pic, LoadPictureUtil.getNoRoundRadisOptions());
            } else if (pictures.get(position).startsWith("http")) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(pictures.get(position), pic, LoadPictureUtil.getNoRoundRadisOptions());
            } else {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file:/" + pictures.get(position), pic, LoadPictureUtil.getNoRoundRadisOptions());
            }
        } else {
            // 添加图片的默认项
            clearButton.setVisibility(View.GONE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.ic_add_picture,
                    pic, LoadPictureUtil.getNoRoundRadisOptions());
        }

        // The cell at the base class's hidePosition is made invisible. Visibility is set on every
        // call because cells are reused.
        if (position == hidePosition) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public interface PicGridListener{
        public void onPictureRemoved(int pos);
        public void onPicturesEmpty();
    }
}
