/*
 * Parcelable holder of one permission name. writeToParcel stores the name string and CREATOR reads
 * it back into a new spec, so the two must stay in step.
 */
package org.mimeren.secret.permission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission to ask for, by its name.
 */
public class PermissionSpec implements Parcelable {
    public final String name;

    public PermissionSpec(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Nothing like a file descriptor is written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<PermissionSpec> CREATOR = new Creator<PermissionSpec>() {
        @Override
        public PermissionSpec createFromParcel(Parcel source) {
            return new PermissionSpec(source.readString());
        }

        @Override
        public PermissionSpec[] newArray(int size) {
            // This lets a Parcel rebuild arrays of specs.
            return new PermissionSpec[size];
        }
    };
}
