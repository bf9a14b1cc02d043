package com.daldarix.schooloa.event;

/**
 * Progress of a class photo upload into an album.
 */
public class PhotoUploadProgressEvent {
    public int current;
    public int total;
    public String albumID;
    public boolean finished;

    public PhotoUploadProgressEvent(int current, int total, String albumID, boolean finished) {
        this.current = current;
        this.total = total;
        this.albumID = albumID;
        this.finished = finished;
    }
}
