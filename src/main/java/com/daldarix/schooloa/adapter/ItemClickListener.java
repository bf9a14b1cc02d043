/*
 * Callback for row taps and long presses, given the view, position and bound item; also
 * Serializable.
 */
package com.daldarix.schooloa.adapter;

import android.view.View;

import java.io.Serializable;

public interface ItemClickListener<T> extends Serializable {
    void onItemClick(View v, int position, T data);

    boolean onItemLongClick(View view, int position, T t);
}
