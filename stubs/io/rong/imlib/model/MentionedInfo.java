// Stands in for RongCloud IMLib's MentionedInfo model, in-process.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The IM user ids that a message mentions with "@". */
public class MentionedInfo implements Parcelable {
    private final List<String> mentionedUserIdList;

    /**
     * Takes only user ids; unlike IMLib's MentionedInfo, this stub keeps no mention type (all or
     * some members) and no mention content.
     */
    public MentionedInfo(List<String> mentionedUserIdList) {
        this.mentionedUserIdList = new ArrayList<>(mentionedUserIdList);
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mentionedUserIdList);
    }

    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override
        public MentionedInfo createFromParcel(Parcel in) {
            return new MentionedInfo(in.createStringArrayList());
        }

        @Override
        public MentionedInfo[] newArray(int size) {
            return new MentionedInfo[size];
        }
    };
}
