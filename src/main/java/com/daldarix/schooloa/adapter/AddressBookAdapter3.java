/*
 * Shows a list of IClass entries in a RecyclerView, one row per class, with each row showing only
 * the class name. The constructor keeps the list by reference, so row count and content follow
 * that list. A listener set through setListener is passed to every row at bind time and gets taps
 * and long presses with the row's position and item.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IClass;

import java.util.List;

public class AddressBookAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every count and bind, so it must not be null once the adapter is attached.
     */
    List<IClass> classes;
    ItemClickListener<IClass> listener;

    public AddressBookAdapter3(List<IClass> classes) {
        this.classes = classes;
    }

    public void setListener(ItemClickListener<IClass> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((AddressBookViewHolder) holder).bind(position, classes.get(position), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressBookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false));
    }

    public static class AddressBookViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView headIcon;
        TextView nickName;

        public AddressBookViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            headIcon = (ImageView) itemView.findViewById(R.id.address_book_head_icon);
            nickName = (TextView) itemView.findViewById(R.id.address_book_nick_name);
        }

        /**
         * Handlers are attached only when a listener exists; position and item are captured at
         * bind time, so callbacks report the values from this bind.
         */
        public void bind(final int position, final IClass item, final ItemClickListener<IClass> listener) {
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, position, item);
                    }
                });
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onItemLongClick(view, position, item);
                        // Returning true marks the long press as handled, so Android does not also
                        // deliver a click for the same touch.
                        return true;
                    }
                });
            }
            // The layout's icon is always hidden for class rows; only the name is shown.
            headIcon.setVisibility(View.GONE);
            nickName.setText(item.getClassName());
        }
    }
}
