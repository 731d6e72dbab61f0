/*
 * Path and MIME type of a device file, parcelable so it can travel between components. Equality
 * and hash use the path alone, so selection sets treat two entries with the same path but
 * different types as one file.
 */
package org.mimeren.secret.picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file on the device; two are the same file when their paths are.
 */
public class AndroidFileInfo implements Parcelable {
    public String path;
    public String mimeType;

    public AndroidFileInfo(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object o) {
        // Both equals and hashCode need a non-null path.
        return o instanceof AndroidFileInfo && path.equals(((AndroidFileInfo) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // Writing path and then mimeType must match the order of the two reads in
        // createFromParcel.
        dest.writeString(mimeType);
    }

    public static final Creator<AndroidFileInfo> CREATOR = new Creator<AndroidFileInfo>() {
        @Override
        public AndroidFileInfo createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the first string read becomes the path.
            return new AndroidFileInfo(source.readString(), source.readString());
        }

        @Override
        public AndroidFileInfo[] newArray(int size) {
            return new AndroidFileInfo[size];
        }
    };
}
