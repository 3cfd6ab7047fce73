/*
 * Describes one gallery entry, a photo or video, with its album id, dates, paths, selection state
 * and pixel size, and carries it between Android components as a Parcelable. Callers fill it
 * through setters after the no-argument constructor. CREATOR rebuilds an entry through the private
 * Parcel constructor, which must read the eleven values in the exact order that writeToParcel
 * writes them.
 */
package com.meltavex.photo.android.ui.photo;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryItem implements Parcelable {
	/** 图片文件id **/
	private int id;
	/** 添加到所属专辑 **/
	private String albumId;
	/** 拍摄/添加时间 **/
	private long dateTaken;
	/** 缩略图路径 **/
	private String thumbnailPath;
	/** 用于在日历单元格中标识 **/
	private long calendarDate;
	/** 图片地址 **/
	private String arrPath;
	/** 是否选中 **/
	private boolean thumbnailSelected = false;
	/** 是否为视频片段 **/
	private boolean isVideo = false;
	/** 是否为相机拍摄 **/
	private boolean isCamera = false;
	/** 图片宽度 **/
	public int imgWidth = 0;
	/** 图片高度 **/
	public int imgHeight = 0;

	/** 更新图片拍摄时间 **/
	public final void setDateTaken(long dateTaken) {
		this.dateTaken = dateTaken;
	}

	/** 更新图片缩略图 **/
	public final void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	/** 更新图片是否选中 **/
	public final void setThumbnailSelected(boolean thumbnailSelected) {
		this.thumbnailSelected = thumbnailSelected;
	}

	/** 将图片标记为视频片段(忽略参数) **/
	public final void markAsVideo(boolean isVideo) {
		this.isVideo = true;
	}

	/** 更新在日历单元格中的标识 **/
	public final void setCalendarDate(long calendarDate) {
		this.calendarDate = calendarDate;
	}

	/** 更新图片地址 **/
	public final void setArrPath(String arrPath) {
		this.arrPath = arrPath;
	}

	/** 更新图片所属专辑id **/
	public final void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	/** 获得图片id **/
	public final int getId() {
		return id;
	}

	/** 获得缩略图路径 **/
	public final String getThumbnailPath() {
		return thumbnailPath;
	}

	/** 获得图片是否选中 **/
	public final boolean isThumbnailSelected() {
		return thumbnailSelected;
	}

	/** 获得图片路径 **/
	public final String getArrPath() {
		return arrPath;
	}

	/** 获得图片是否为视频片段 **/
	public final boolean isVideo() {
		return isVideo;
	}

	/** 获得图片是否为相机拍摄 **/
	public final boolean isCamera() {
		// No method here sets the flag, so it stays false unless a parcel carried 1 for it.
		return isCamera;
	}

	/** 获得图片拍摄/添加时间 **/
	public final long getDateTaken() {
		return dateTaken;
	}

	/** 获得图片所属专辑id **/
	public final String getAlbumId() {
		return albumId;
	}

	/** 设置图片id **/
	public final void setId(final int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// The string leaves out imgWidth and imgHeight, and the selection flag appears as
		// thumbnailsselection.
		return "GalleryItem{" + "id=" + id + ", albumId='" + albumId + '\''
				+ ", dateTaken=" + dateTaken + ", thumbnailPath='"
				+ thumbnailPath + '\'' + ", calendarDate=" + calendarDate
				+ ", arrPath='" + arrPath + '\'' + ", thumbnailsselection="
				+ thumbnailSelected + ", isVideo=" + isVideo + ", isCamera="
				+ isCamera + '}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		// Eleven values are written in a fixed order; adding a field means adding it at the same
		// position in the Parcel constructor.
		out.writeInt(id);
		out.writeString(albumId);
		out.writeLong(dateTaken);
		out.writeLong(calendarDate);
		// Booleans travel as ints, 1 for true and 0 for false.
		out.writeInt(thumbnailSelected ? 1 : 0);
		out.writeString(arrPath);
		out.writeString(thumbnailPath);
		out.writeInt(isVideo ? 1 : 0);
		out.writeInt(isCamera ? 1 : 0);
		out.writeInt(imgWidth);
		out.writeInt(imgHeight);
	}

	/**
	 * CREATOR is typed through the raw Creator interface; newArray gives an array of null slots of
	 * the requested size for Parcel to fill.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public GalleryItem createFromParcel(final Parcel in) {
			return new GalleryItem(in);
		}

		public GalleryItem[] newArray(final int size) {
			return new GalleryItem[size];
		}
	};

	/**
	 * The constructor is private so that only CREATOR builds an entry from a parcel.
	 */
	private GalleryItem(final Parcel in) {
		id = in.readInt();
		albumId = in.readString();
		dateTaken = in.readLong();
		calendarDate = in.readLong();
		// Any int other than 1 reads back as false, e.g. 2 would give an unselected item.
		thumbnailSelected = in.readInt() == 1;
		arrPath = in.readString();
		thumbnailPath = in.readString();
		isVideo = in.readInt() == 1;
		isCamera = in.readInt() == 1;
		imgWidth = in.readInt();
		imgHeight = in.readInt();
	}

	/**
	 * Width and height start at 0 until a caller assigns the public fields.
	 */
	public GalleryItem() {
		imgWidth = 0;
		imgHeight = 0;
	}
}
