/*
 * Carries a single long id through a Parcel, such as an Intent extra. writeToParcel writes the
 * long and the private Parcel constructor reads it back, so both must keep the same order if
 * fields are added.
 */
package com.dorrovik.win2018.draw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around an image id.
 */
public final class ImageId implements Parcelable {

    private long id;

    public ImageId(final long id) {
        this.id = id;
    }

    private ImageId(final Parcel in) {
        id = in.readLong();
    }

    public final long getId() {
        return id;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances.
     */
    public static final Creator<ImageId> CREATOR = new Creator<ImageId>() {
        @Override
        public final ImageId createFromParcel(final Parcel in) {
            return new ImageId(in);
        }

        @Override
        public final ImageId[] newArray(final int size) {
            return new ImageId[size];
        }
    };
}
