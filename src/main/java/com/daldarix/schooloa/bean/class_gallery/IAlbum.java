package com.daldarix.schooloa.bean.class_gallery;

import java.io.Serializable;

/**
 * An album of a class gallery. It is passed between screens as a Serializable extra, so an
 * implementation needs serializable fields.
 */
public interface IAlbum extends Serializable {

    String getAlbumID();

    String getAlbumName();

    String getCover();

    String getCreateBy();

    String getCreateTime();

    /**
     * "1" when the current user may not change the album, "0" when they may.
     */
    String getIsDel();

    /**
     * @return true only for the entry that creates a new album
     */
    boolean isNew();
}
