package com.lorvivel.nearbyshare.core.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file picked for sharing: its content uri, display name and MIME type. Parcelable so a list of
 * them can travel in an intent to the preview screen.
 */
public class SharedFile implements Parcelable {
    public final Uri uri;
    public final String name;
    public final String mimeType;

    public SharedFile(Uri uri, String name, String mimeType) {
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SharedFile(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        name = in.readString();
        mimeType = in.readString();
    }

    public static final Creator<SharedFile> CREATOR = new Creator<SharedFile>() {
        @Override
        public SharedFile createFromParcel(Parcel in) {
            return new SharedFile(in);
        }

        @Override
        public SharedFile[] newArray(int size) {
            return new SharedFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(name);
        dest.writeString(mimeType);
    }
}
