package com.meltavex.photo.android.ui.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked photo as it travels from the gallery through preview and editor to the publisher:
 * its media store id ("-1" when unknown), its file, its album and, for an edited photo not yet
 * written out, its encoded bytes.
 */
public class PhotoInfoModel implements Parcelable {

    public String photoId;

    public String filePath;

    public String albumId;

    public byte[] photoData;

    public int photoSize;

    /**
     * A numeric id is stored as its decimal string, so -1 becomes "-1".
     */
    public PhotoInfoModel(int photoId, String filePath) {
        this(String.valueOf(photoId), filePath);
    }

    public PhotoInfoModel(String photoId, String filePath) {
        this.photoId = photoId;
        this.filePath = filePath;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them.
     */
    private PhotoInfoModel(Parcel in) {
        photoId = in.readString();
        filePath = in.readString();
        albumId = in.readString();
        // A null array written by writeByteArray comes back as null.
        photoData = in.createByteArray();
        photoSize = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the Parcel constructor.
        out.writeString(photoId);
        out.writeString(filePath);
        out.writeString(albumId);
        out.writeByteArray(photoData);
        out.writeInt(photoSize);
    }

    public static final Parcelable.Creator<PhotoInfoModel> CREATOR = new Parcelable.Creator<PhotoInfoModel>() {
        public PhotoInfoModel createFromParcel(Parcel in) {
            return new PhotoInfoModel(in);
        }

        public PhotoInfoModel[] newArray(int size) {
            return new PhotoInfoModel[size];
        }
    };
}
