/*
 * Holds one file's title, path, content Uri, MIME type and size, and can travel inside an Intent
 * or Bundle as a Parcelable. The Parcel constructor and writeToParcel handle the same five fields
 * in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.lorvivel.nearbyshare.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class FileModel implements Parcelable {

    String fileTitle;
    String filePath;
    Uri fileUri;
    String mimeType;
    long fileSize;

    public FileModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: title, path, Uri, MIME
     * type, size. A change on one side must be made on the other, or values land in the wrong
     * fields.
     */
    protected FileModel(Parcel in) {
        fileTitle = in.readString();
        filePath = in.readString();
        // The Uri class loader is needed to rebuild the Uri written by writeParcelable; a null Uri
        // is read back as null.
        fileUri = in.readParcelable(Uri.class.getClassLoader());
        mimeType = in.readString();
        fileSize = in.readLong();
    }

    /**
     * Android looks up this static field by name to recreate a FileModel from a Parcel; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<FileModel> CREATOR = new Creator<FileModel>() {
        @Override
        public FileModel createFromParcel(Parcel in) {
            return new FileModel(in);
        }

        @Override
        public FileModel[] newArray(int size) {
            return new FileModel[size];
        }
    };

    public String getFilePath() {
        return filePath;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "FilesModel{" +
                "fileTitle='" + fileTitle + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileUri=" + fileUri +
                ", mimeType='" + mimeType + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileTitle);
        dest.writeString(filePath);
        dest.writeParcelable(fileUri, flags);
        dest.writeString(mimeType);
        dest.writeLong(fileSize);
    }
}
