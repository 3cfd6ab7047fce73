/*
 * Holds one photo album's id, name, path, preview image and counts, and carries it between Android
 * components as a Parcelable. Building an item through the main constructor with the name
 * "UploadImage" also stores its id in the app's default shared preferences. writeToParcel and the
 * Parcel constructor must keep the same field order. The preference step does not run when an item
 * is rebuilt from a parcel.
 */
package com.meltavex.photo.android.ui.photo;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.meltavex.photo.android.utils.AppInfo;

import java.util.ArrayList;

public class AlbumItem implements Parcelable {
	/** 专辑ID **/
	public String albumId;
	/** 专辑名 **/
	public String albumName;
	/** 预览图id **/
	private int previewImageId;
	/** 预览图路径 **/
	public String previewImagePath;
	/** 专辑中图片数 **/
	public int imageNum;
	/** 相册是否选择 **/
	private boolean isChecked = true;
	/** 相册中所有图片路径 **/
	private ArrayList imagePaths;
	/** 选中计数 **/
	private int selectedCount;
	/** 相册路径 **/
	private String albumPath;
    private SharedPreferences preferences;
    
	/**
	 * selectedCount starts at 0 in the main constructor, while an item rebuilt from a parcel
	 * carries its count across.
	 */
	public final void incrementSelectedCount() {
		this.selectedCount++;
	}
	public AlbumItem(final String albumId, final String albumName,
			final String albumPath, final int previewImageId, final String previewImagePath,
			final int imageNum) {
		this.albumId = albumId;
		this.albumName = albumName;
		this.albumPath = albumPath;
		// A null name becomes a single space, so it never matches the upload album name below.
		String name = this.albumName == null ? " " : this.albumName;
		if ("UploadImage".equals(name)) {
			preferences = PreferenceManager.
					getDefaultSharedPreferences(AppInfo.getContext());
			// commit writes synchronously, so the id is stored before the constructor returns; the
			// fixed key keeps only the latest such album id.
			SharedPreferences.Editor editor = preferences.edit();
			if(preferences.contains("album_renren")) {
				editor.remove("album_renren");
			}
			editor.putString("album_renren", albumId);
			editor.commit();
		}
		// isChecked is not parceled, and its field initializer runs for every constructor, so an
		// unparceled item is always checked.
		this.previewImageId = previewImageId;
		this.previewImagePath = previewImagePath;
		this.imageNum = imageNum;
		this.selectedCount = 0;
		this.imagePaths = new ArrayList();
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "AlbumItem{" +
				"albumId='" + albumId + '\'' +
				", albumName='" + albumName + '\'' +
				", previewImageId=" + previewImageId +
				", previewImagePath='" + previewImagePath + '\'' +
				", imageNum=" + imageNum +
				", isChecked=" + isChecked +
				'}';
	}

	@Override
	public final void writeToParcel(final Parcel out, final int flags) {
		out.writeString(albumId);
		out.writeString(albumName);
		out.writeString(albumPath);
		out.writeInt(previewImageId);
		out.writeString(previewImagePath);
		out.writeInt(imageNum);
		out.writeInt(selectedCount);
		out.writeStringList(imagePaths);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AlbumItem createFromParcel(final Parcel in) {
			return new AlbumItem(in);
		}

		public AlbumItem[] newArray(final int size) {
			return new AlbumItem[size];
		}
	};

	public AlbumItem(final Parcel in) {
		albumId = in.readString();
		albumName = in.readString();
		albumPath = in.readString();
		previewImageId = in.readInt();
		previewImagePath = in.readString();
		imageNum = in.readInt();
		selectedCount = in.readInt();
		imagePaths = new ArrayList();
		in.readStringList(imagePaths);
	}
}
