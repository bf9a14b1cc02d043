// Stands in for RongCloud's io.rong.common.ParcelUtils, in-process.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Null-safe Parcel helpers used by the message classes. Read back in the order written. */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeParcelable(value, 0);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        return in.readParcelable(type.getClassLoader());
    }
}
