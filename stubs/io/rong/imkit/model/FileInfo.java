// Stands in for RongCloud IMKit's FileInfo model, in-process.
package io.rong.imkit.model;

import java.io.File;
import java.io.Serializable;

/** A file picked in FileManagerActivity: its path and its name's suffix ("" when none). */
public class FileInfo implements Serializable {
    private final String filePath;

    public FileInfo(File file) {
        this.filePath = file.getAbsolutePath();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSuffix() {
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileInfo && ((FileInfo) o).filePath.equals(filePath);
    }

    @Override
    public int hashCode() {
        return filePath.hashCode();
    }
}
