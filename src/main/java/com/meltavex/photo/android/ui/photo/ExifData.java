/*
 * Carries a set of EXIF values read from one image and writes them onto another file's
 * ExifInterface. ExifUtil.getExifData fills it through the setters, and applyTo then copies the
 * values to a target. The caller must still save that target for the change to reach the file.
 * String fields start empty and ints at zero, and applyTo treats empty or null strings and a zero
 * size as absent.
 */
package com.meltavex.photo.android.ui.photo;

import android.media.ExifInterface;
import android.text.TextUtils;

public class ExifData {
	/**
	 * The empty defaults let applyTo skip unset text fields, and a setter given null from a
	 * missing tag is skipped the same way by TextUtils.isEmpty.
	 */
	private String dateTime = "";
	private int flash;
	private String latitude = "";
	private String latitudeRef = "";
	private String longitude = "";
	private String longitudeRef = "";
	private int width;
	private int length;
	private String make = "";
	private String model = "";
	private int orientation;
	private int whiteBalance;

	public final void setDateTime(final String datetime) {
		dateTime = datetime;
	}

	public final void setFlash(final int flash) {
		this.flash = flash;
	}

	public final void setWhiteBalance(final int whiteBalance) {
		this.whiteBalance = whiteBalance;
	}

	public final void setLatitude(final String latitude) {
		this.latitude = latitude;
	}

	public final void setLatitudeRef(final String latitudeRef) {
		this.latitudeRef = latitudeRef;
	}

	public final void setLongitude(final String longitude) {
		this.longitude = longitude;

	}

	public final void setLongitudeRef(final String longitudeRef) {
		this.longitudeRef = longitudeRef;

	}

	public final void setMake(final String make) {
		this.make = make;
	}

	public final void setModel(final String model) {
		this.model = model;
	}

	public final void setLength(final int length) {
		this.length = length;
	}

	public final void setOrientation(final int orientation) {
		this.orientation = orientation;
	}

	public final void setWidth(final int width) {
		this.width = width;
	}

	@Override
	public String toString() {
		// The result has one tab-separated name and value per line, twelve lines, in field order.
		StringBuffer sb = new StringBuffer();
		sb.append("dateTime").append("\t").append(dateTime).append("\n");
		sb.append("flash").append("\t").append(flash).append("\n");
		sb.append("latitude").append("\t").append(latitude).append("\n");
		sb.append("latitudeRef").append("\t").append(latitudeRef).append("\n");
		sb.append("longitude").append("\t").append(longitude).append("\n");
		sb.append("longitudeRef").append("\t").append(longitudeRef)
				.append("\n");
		sb.append("width").append("\t").append(width).append("\n");
		sb.append("length").append("\t").append(length).append("\n");
		sb.append("make").append("\t").append(make).append("\n");
		sb.append("model").append("\t").append(model).append("\n");
		sb.append("orientation").append("\t").append(orientation).append("\n");
		sb.append("whiteBalance").append("\t").append(whiteBalance).append("\n");

		return sb.toString();
	}

	public final void applyTo(final ExifInterface exifInterface) {

		// Size is written only as a pair: with width 4000 and length 0 neither tag is set, so the
		// target keeps its own size.
		if (width != 0 && length != 0) {
			exifInterface.setAttribute(ExifInterface.TAG_IMAGE_LENGTH,
					String.valueOf(length));
			exifInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,
					String.valueOf(width));
		}
		if (!TextUtils.isEmpty(model)) {
			exifInterface.setAttribute(ExifInterface.TAG_MODEL, model);
		}

		if (!TextUtils.isEmpty(make)) {
			exifInterface.setAttribute(ExifInterface.TAG_MAKE, make);
		}

		if (!TextUtils.isEmpty(dateTime)) {
			exifInterface.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
		}

		// GPS strings are passed through as read, in the rational degrees, minutes and seconds
		// text form that ExifInterface stores.
		if (!TextUtils.isEmpty(latitude)) {
			exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
					String.valueOf(latitude));
		}

		if (!TextUtils.isEmpty(latitudeRef)) {
			exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,
					String.valueOf(latitudeRef));
		}

		if (!TextUtils.isEmpty(longitude)) {
			exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
					String.valueOf(longitude));
		}

		if (!TextUtils.isEmpty(longitudeRef)) {
			exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,
					String.valueOf(longitudeRef));
		}

		// These three tags are written unconditionally, so a fresh object writes 0, and values
		// that getExifData defaulted to -1 are written as -1.
		exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,
				String.valueOf(orientation));
		exifInterface.setAttribute(ExifInterface.TAG_WHITE_BALANCE,
				String.valueOf(whiteBalance));
		exifInterface.setAttribute(ExifInterface.TAG_FLASH,
				String.valueOf(flash));

	}
}
