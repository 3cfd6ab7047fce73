/*
 * Carries a saved journal's ids, save time, cover path, subtitle, version string and item list
 * across Android Parcels. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR hands that constructor to the framework.
 */
package com.meltavex.photo.android.ui.newsfeed.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class Journal implements Parcelable {

    private long journalId;

    private long ownerId;

    private long saveTime;

    private String coverPath;

    private String subtitle;

    private String mVersion = "1";

    private List items;

    /**
     * Reads must mirror writeToParcel: three longs, then three strings, then the list. Any
     * reordering shifts every later read.
     */
    public Journal(Parcel parcel) {
        this.journalId = parcel.readLong();
        this.ownerId = parcel.readLong();
        this.saveTime = parcel.readLong();
        this.coverPath = parcel.readString();
        this.subtitle = parcel.readString();
        this.mVersion = parcel.readString();
        // readList appends into an existing list, so the list must be created first.
        this.items = new LinkedList();
        parcel.readList(this.items, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.journalId);
        parcel.writeLong(this.ownerId);
        parcel.writeLong(this.saveTime);
        parcel.writeString(this.coverPath);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.mVersion);
        parcel.writeList(this.items);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Journal createFromParcel(Parcel parcel) {
            return new Journal(parcel);
        }

        public Journal[] newArray(int size) {
            return new Journal[size];
        }
    };

}
