package com.daldarix.schooloa.event;

import com.daldarix.schooloa.bean.gallery.PicItem;

/**
 * A picture upload result: selected is true when the upload succeeded.
 */
public class PicItemFlagHolder {
    public boolean selected;
    public PicItem picItem;

    public PicItemFlagHolder(boolean selected, PicItem picItem) {
        this.selected = selected;
        this.picItem = picItem;
    }
}
