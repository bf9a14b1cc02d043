/*
 * Abstract grid adapter that keeps its items in a public list and records one position to hide, or
 * -1 for none. Each mutating method calls notifyDataSetChanged so the grid redraws.
 */
package com.daldarix.schooloa.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

abstract public class GridViewAdapter extends BaseAdapter {
	
	public List<Object> mItems = new ArrayList<Object>();
    public int hidePosition = -1;
    
    /*
     * 向GridView中添加数据项
     */
    public void addItem(ArrayList<String> stringItem) {

    	// Replaces the whole list rather than appending.
    	mItems.clear();
    	mItems.addAll(stringItem);
    }
    /**
     * 隐藏view
     * @param hidePosition
     */
    public void hideView(int hidePosition) {

        this.hidePosition = hidePosition;
        notifyDataSetChanged();
    }
    /**
     * 移除View
     * @param itemPosition
     */
    public void removeView(int itemPosition) {

        // Removes by index; an out-of-range position throws.
        mItems.remove(itemPosition);
        notifyDataSetChanged();
    }
    /**
     * 显示隐藏的view
     */
    public void showHideView() {

        hidePosition = -1;
        notifyDataSetChanged();
    }
    /**
     * 交换view
     * @param dragPostion   
     * @param dropPostion
     */
    public void swapView(int dragPostion, int dropPostion) {

    	if(dragPostion < mItems.size() && dropPostion < mItems.size()){
	        if(dragPostion < dropPostion) {
	            // Insert first, then remove. For example, [A,B,C,D] dragging 0 to 2: insert at 3
	            // gives [A,B,C,A,D], and removing index 0 gives [B,C,A,D]. Dragging 3 to 1: insert
	            // at 1 gives [A,D,B,C,D], and removing index 4 gives [A,D,B,C].
	            mItems.add(dropPostion + 1, getItem(dragPostion));
	            mItems.remove(dragPostion);
	        }else if(dragPostion > dropPostion){
	            mItems.add(dropPostion, getItem(dragPostion));
	            mItems.remove(dragPostion + 1);
	        }
	        // The hidden slot follows the moved item to its drop position.
	        hidePosition = dropPostion;
	        notifyDataSetChanged();
    	}
    }
}
