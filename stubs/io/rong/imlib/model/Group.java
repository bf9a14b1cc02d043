// Stands in for RongCloud IMLib's Group model, in-process.
package io.rong.imlib.model;

import android.net.Uri;

/** A group's id, name and portrait, as kept in the kit's group info cache. */
public class Group {
    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
