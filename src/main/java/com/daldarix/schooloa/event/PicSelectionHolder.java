package com.daldarix.schooloa.event;

import com.daldarix.schooloa.bean.gallery.PicItem;

/**
 * A picture ticked (selected true) or unticked.
 */
public class PicSelectionHolder {
    public boolean selected;
    public PicItem picItem;

    public PicSelectionHolder(boolean selected, PicItem picItem) {
        this.selected = selected;
        this.picItem = picItem;
    }
}
