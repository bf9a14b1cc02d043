package com.daldarix.schooloa.event;

/**
 * Posted by GalleryItemFragment: enabled is left true when a picture starts loading and set to
 * false once it has loaded.
 */
public class EnabledFlagHolder {
    public boolean enabled = true;
}
