/*
 * Shows a header view followed by one cell per picture in the shared pics list, and passes the
 * header and item layouts to the c_2 superclass. The header binder writes the title. The item
 * binder loads each picture with Glide, using the thumbnail or falling back to the full uri. It
 * shows a selection checkbox only for selectable, not-deleted pictures, and reports changes to a
 * PicSelectListener. The isSelected flag on each PicItem is the shared selection state: item
 * clicks flip it, and the checkbox callback compares against it so that it only forwards changes
 * that are not already recorded.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.gallery.PicItem;

import java.util.List;

import io.a.a.a.c_2;

public class GalleryAdapter extends c_2 {

	/**
	 * The adapter keeps this reference and writes isSelected on its elements, so whoever holds the
	 * same PicItem objects sees the selection changes.
	 */
	List<PicItem> pics;
	String title;
	PicSelectListener listener;
	/**
	 * When false, the checkbox stays hidden and item clicks report selected as false without
	 * touching isSelected.
	 */
	boolean selectable;

	public GalleryAdapter(String title, List<PicItem> pics, boolean selectable) {
		super(R.layout.view_gallery_header, R.layout.view_ablum_item);
		this.title = title;
		this.pics = pics;
		this.selectable = selectable;
	}

	@Override
	public int a() {
		return pics.size();
	}

	public void setListener(PicSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder a(View view) {
		return new HeaderViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder b(View view) {
		return new ItemViewHolder(view);
	}

	@Override
	public void a(RecyclerView.ViewHolder holder) {
		HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
		headerViewHolder.title.setText(title);
	}

	@Override
	public void a(RecyclerView.ViewHolder holder, final int position) {
		PicItem item = pics.get(position);
		String uri;
		// Prefers the thumbnail; a null or empty thumbnail falls back to the full uri.
		if (TextUtils.isEmpty(item.thumbnail)) {
			uri = item.uri;
		} else {
			uri = item.thumbnail;
		}
		final ItemViewHolder itemHolder = (ItemViewHolder) holder;
		com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(uri).into(((ItemViewHolder) holder).thumbnail);

		// Only selectable pictures whose isDel is "0" get a visible checkbox. Every other case
		// sets it to GONE, which also resets a recycled holder.
		if(selectable&&item.isDel.equals("0")){
			itemHolder.checkBox.setVisibility(View.VISIBLE);
		}else{
			itemHolder.checkBox.setVisibility(View.GONE);
		}
		// Detaching the old listener before setChecked stops a recycled holder's previous callback
		// from firing while the state of this position is restored.
		itemHolder.checkBox.setOnCheckedChangeListener(null);
		itemHolder.checkBox.setChecked(item.isSelected);

		// The path reported to the listener is the uri that was actually loaded, whether that is
		// the thumbnail or the full image.
		final String imagePath = uri;
		itemHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// An item click has already set isSelected and then checks the box itself.
				if (isChecked != pics.get(position).isSelected) {
					listener.onPicSelected(buttonView, itemHolder, position, imagePath, isChecked);
				}
			}
		});

        // The click handler is attached only if a listener was set before this cell was bound.
        if(listener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

					// Example: a selectable picture with isSelected false is flipped to true and
					// reported as true; a non-selectable one is always reported as false.
					boolean selected = false;
					if (selectable) {
						selected = !pics.get(position).isSelected;
						pics.get(position).isSelected = selected;
					}
                    listener.onPicSelected(v, itemHolder, position, imagePath, selected);
                }
            });
        }
	}

	private static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView title;

		public HeaderViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.gallery_view_header);
		}
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		public ImageView thumbnail;
		public CheckBox checkBox;

		public ImageView foreground;
		public ImageView cloudIcon;
		public TextView uploadText;

		public ItemViewHolder(View view) {
			super(view);
			thumbnail = (ImageView) view.findViewById(R.id.gallery_view_iv);
			checkBox = (CheckBox) view.findViewById(R.id.select_gallery_cb);
			foreground = (ImageView) view.findViewById(R.id.gallery_view_forground);
			uploadText = (TextView) view.findViewById(R.id.gallery_item_upload_text);
			cloudIcon = (ImageView) view.findViewById(R.id.select_gallery_cloud);
		}
	}

	/**
	 * Receives both checkbox changes and item clicks; checker is the CheckBox in the first case
	 * and the item view in the second.
	 */
	public static interface PicSelectListener{
		void onPicSelected(View checker,ItemViewHolder itemViewHolder, int position, String imagePath, boolean isChecked);
	}
}
