/*
 * Reads, writes and copies EXIF metadata of image files through Android's ExifInterface. An
 * instance opens one file in its constructor, caches the interface and its GPS coordinates, and
 * exposes them as scaled integers or as an ExifData snapshot. Each static helper opens its own
 * ExifInterface on a path, changes tags and calls saveAttributes, so the file on disk is
 * rewritten. One stamps a Location as GPS tags, one forces orientation on a few device models, and
 * one copies a fixed tag list from a source photo to a target. I/O failures are printed and
 * swallowed, so the helpers give callers no error signal.
 */
package com.meltavex.photo.android.ui.photo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class ExifUtil {
	/**
	 * exifInterface stays null when the constructor fails to open the file, which makes
	 * getExifData return null.
	 */
	private ExifInterface exifInterface = null;
	/**
	 * The array holds latitude then longitude; 255 in a slot marks a value that getLatLong never
	 * filled.
	 */
	private float[] latLong = new float[] { 0xFF, 0xFF };

	public ExifUtil(String path) {
		try {
			exifInterface = new ExifInterface(path);
			if (exifInterface != null) {
				// getLatLong fills the array only when the file has GPS tags; otherwise the 255
				// markers stay.
				exifInterface.getLatLong(latLong);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final long getLatitudeE6() {

		// Returns degrees times one million as a long, e.g. 31.5 gives 31500000; both the 255
		// marker and exactly 0 return 255000000 as the no-location value.
		return ((latLong[0] != 0xFF) && (latLong[0] != 0)) ? (long) (latLong[0] * 1E6F)
				: 255 * 1000000;

	}

	public final long getLongitudeE6() {

		// Longitude uses the same scaling, e.g. -122.5 gives -122500000, with the same 255000000
		// result for the marker or 0.
		return ((latLong[1] != 0xFF) && (latLong[1] != 0)) ? (long) (latLong[1] * 1E6F)
				: 255 * 1000000;

	}

	public final ExifData getExifData() {
		// Builds a snapshot of the file's tags: size defaults to 0 and flash, orientation and
		// white balance to -1, while absent text tags arrive as null.
		if (exifInterface != null) {
			ExifData exifData = new ExifData();
			exifData.setLength(exifInterface.getAttributeInt(
					ExifInterface.TAG_IMAGE_LENGTH, 0));
			exifData.setWidth(exifInterface.getAttributeInt(
					ExifInterface.TAG_IMAGE_WIDTH, 0));
			exifData.setModel(exifInterface
					.getAttribute(ExifInterface.TAG_MODEL));
			exifData.setDateTime(exifInterface != null ? exifInterface
					.getAttribute(ExifInterface.TAG_DATETIME) : null);
			exifData.setMake(exifInterface
					.getAttribute(ExifInterface.TAG_MAKE));
			exifData.setFlash(exifInterface.getAttributeInt(
					ExifInterface.TAG_FLASH, -1));
			exifData.setLatitude(exifInterface
					.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
			exifData.setLatitudeRef(exifInterface
					.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
			exifData.setLongitude(exifInterface
					.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
			exifData.setLongitudeRef(exifInterface
					.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));

			exifData.setOrientation(exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, -1));
			exifData.setWhiteBalance(exifInterface.getAttributeInt(
					ExifInterface.TAG_WHITE_BALANCE, -1));

			return exifData;
		} else {
			return null;
		}
	}

	public static Location getLastLocation(final Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Asks only the network provider for its cached fix, without requesting an update, so the
		// result may be stale or null.
		Location location = locationManager
				.getLastKnownLocation("network");
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			new StringBuilder("latitude:").append(latitude);
			new StringBuilder("longitude:").append(longitude);
		}
		return location;
	}

	/**
	 * 复制Exif
	 * 
	 * @param oriExif
	 * @param dstExif
	 * @param tag
	 */
	private static void copyExifAttribute(final ExifInterface oriExif,
			final ExifInterface dstExif, final String tag) {
		// Missing interfaces or an empty tag name make this a no-op rather than an error.
		if ((oriExif == null) || (dstExif == null) || TextUtils.isEmpty(tag)) {
			return;
		}
		String tagVal = oriExif.getAttribute(tag);
		new StringBuilder("copyExif ").append(tag).append(" ").append(tagVal);
		// An empty or absent source value leaves the target's existing value in place instead of
		// blanking it.
		if (TextUtils.isEmpty(tagVal)) {
			return;
		}
		dstExif.setAttribute(tag, tagVal);
	}

	/**
	 * 给图片添加经纬度信息
	 * 
	 * @param file
	 * @param location
	 */
	public static void writeGpsLocation(File file, Location location) {
		// Returns without touching the file when the file or the location is null.
		if (file == null || TextUtils.isEmpty(file.getAbsolutePath())
				|| location == null) {
			return;
		}
		try {
			// getCanonicalPath resolves the file before it is opened, and it can itself throw an
			// IOException, which is handled below.
			ExifInterface exifInterface = new ExifInterface(
					file.getCanonicalPath());
			double lat = location.getLatitude();
			// FORMAT_SECONDS yields degrees:minutes:seconds, e.g. 31.2304 becomes about
			// 31:13:49.44, which splits into 31, 13 and 49.44.
			String latStr = Location.convert(Math.abs(lat), Location.FORMAT_SECONDS);
			String[] latStrSplit = latStr.split(":");
			// The seconds are cut to their whole part by splitting on a dot or a comma, since the
			// decimal separator can depend on the locale; 49.44 becomes 49.
			String[] latStrThird = latStrSplit[2].split("[.,]");
			String latSecond = latStrThird.length == 0 ? latStrSplit[2]
					: latStrThird[0];
			// Builds the EXIF rational form, e.g. 31/1,13/1,49/1, giving whole-second precision.
			String latExif = new StringBuffer().append(latStrSplit[0])
					.append("/1,").append(latStrSplit[1]).append("/1,")
					.append(latSecond).append("/1").toString();

			exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latExif);
			// Math.abs above drops the sign, so the hemisphere goes in the reference tag; a
			// latitude of exactly 0 is labelled S.
			exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,
					lat > 0 ? "N" : "S");

			// Longitude follows the same steps, e.g. -121.4737 gives 121/1,28/1,25/1 with
			// reference W.
			double lon = location.getLongitude();
			String lonStr = Location.convert(Math.abs(lon), Location.FORMAT_SECONDS);
			String[] lonStrSplit = lonStr.split(":");
			String[] lonStrThird = lonStrSplit[2].split("[.,]");
			String lonSecond = lonStrThird.length == 0 ? lonStrSplit[2]
					: lonStrThird[0];
			String lonExif = new StringBuffer().append(lonStrSplit[0])
					.append("/1,").append(lonStrSplit[1]).append("/1,")
					.append(lonSecond).append("/1").toString();

			exifInterface
					.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lonExif);
			exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,
					lon > 0 ? "E" : "W");
			// Nothing reaches the file until saveAttributes runs; an IOException anywhere in the
			// block is printed and swallowed.
			exifInterface.saveAttributes();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 旋转方向兼容所有设备
	 * 
	 * @param imagePath
	 *            所选照片路径
	 */
	public static void fixOrientation(final String imagePath) {
		try {
			ExifInterface exif = new ExifInterface(imagePath);

			exif.getAttribute(ExifInterface.TAG_MODEL);
			exif.getAttribute(ExifInterface.TAG_ORIENTATION);

			// Three specific brand and model pairs get orientation 3, the EXIF value for a
			// 180-degree rotation; the checks ignore whatever orientation the file already has.
			if (!TextUtils.isEmpty(Build.BRAND)
					&& Build.BRAND.equalsIgnoreCase("Meizu")
					&& !TextUtils.isEmpty(Build.MODEL)
					&& Build.MODEL.equalsIgnoreCase("M351")) {//魅族
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, "3");
			} else if (!TextUtils.isEmpty(Build.BRAND)
					&& Build.BRAND.equalsIgnoreCase("samsung")
					&& !TextUtils.isEmpty(Build.MODEL)
					&& Build.MODEL.equalsIgnoreCase("SM-G9006V")) {// samsung
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, "3");
			} else if (!TextUtils.isEmpty(Build.BRAND)
					&& Build.BRAND.equalsIgnoreCase("samsung")
					&& !TextUtils.isEmpty(Build.MODEL)
					&& Build.MODEL.equalsIgnoreCase("SM-N9100")) {// samsung 某些型号
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, "3");
			}
			// Saves on every call, including on devices that matched no branch, so the file is
			// rewritten even when no tag changed.
			exif.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copyExifData(final String sourcePhoto,
			final String targetPhoto) {
		File source = new File(sourcePhoto);
		File target = new File(targetPhoto);
		// 如果图片源文件不存在，目标文件不存在，直接退出
		if (!source.exists() || !target.exists()) {
			return;
		}
		try {
			ExifInterface sourceExif = new ExifInterface(sourcePhoto);
			// Both files are opened before any copy, so a target that ExifInterface cannot open
			// aborts the whole copy.
			ExifInterface targetExif = new ExifInterface(targetPhoto);

			// 判断source Exif是否有拍摄时间信息
			copyExifAttribute(sourceExif, targetExif, ExifInterface.TAG_DATETIME);
			// 判断source Exif是否有厂商信息
			copyExifAttribute(sourceExif, targetExif, ExifInterface.TAG_MAKE);
			// 判断source Exif是否有手机型号信息
			copyExifAttribute(sourceExif, targetExif, ExifInterface.TAG_MODEL);
			// 判断source Exif是否有闪光信息
			copyExifAttribute(sourceExif, targetExif, ExifInterface.TAG_FLASH);
			// 判断source Exif是否有image信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_IMAGE_WIDTH);
			// 判断source Exif是否有image信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_IMAGE_LENGTH);
			// 判断source Exif是否有纬度信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_GPS_LATITUDE);
			// 判断sourceExif是否有经度信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_GPS_LONGITUDE);
			// 判断source Exif是否有纬度依据信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_GPS_LATITUDE_REF);
			// 判断source Exif是否有经度依据信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_GPS_LONGITUDE_REF);
			// 判断sourceExif是否有曝光时间信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_EXPOSURE_TIME);
			// 判断sourceExif是否有光圈信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_APERTURE);
			// 判断sourceExif是否有iso信息
			copyExifAttribute(sourceExif, targetExif, ExifInterface.TAG_ISO);
			// 判断sourceExif是否有tag_gps_altitude信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_GPS_ALTITUDE);
			// 判断sourceExif是否有tag_gps_altitude参照信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_GPS_ALTITUDE_REF);
			// 判断sourceExif是否有tag_gps_timestamp信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_GPS_TIMESTAMP);
			// 判断sourceExif是否有tag_gps_datestamp信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_GPS_DATESTAMP);
			// 判断sourceExif是否有白平衡信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_WHITE_BALANCE);
			// 判断sourceExif是否有焦距信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_FOCAL_LENGTH);
			// 判断sourceExif是否有tag_gps_processing信息
			copyExifAttribute(sourceExif, targetExif,
					ExifInterface.TAG_GPS_PROCESSING_METHOD);

			// A single save writes all copied tags; orientation is not in the list, so the target
			// keeps its own.
			targetExif.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reads orientation plus the twenty tags that copyExifData handles from the file at
	 * dstImagePath; any exception, not only an IOException, is caught and printed.
	 */
	public static void logExifAttributes(final String imageMime,
			final String dstImagePath) {
		try {
			ExifInterface exifReader = new ExifInterface(dstImagePath);
			String orientation = exifReader
					.getAttribute(ExifInterface.TAG_ORIENTATION);
			String datetime = exifReader
					.getAttribute(ExifInterface.TAG_DATETIME);
			String make = exifReader.getAttribute(ExifInterface.TAG_MAKE);
			String model = exifReader.getAttribute(ExifInterface.TAG_MODEL);
			String flash = exifReader.getAttribute(ExifInterface.TAG_FLASH);
			String imageWidth = exifReader
					.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
			String imageLength = exifReader
					.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
			String gpsLatitude = exifReader
					.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			String gpsLongitude = exifReader
					.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			String gpsLatitudeRef = exifReader
					.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
			String gpsLongitudeRef = exifReader
					.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
			String exposureTime = exifReader
					.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
			String aperture = exifReader
					.getAttribute(ExifInterface.TAG_APERTURE);
			String iso = exifReader.getAttribute(ExifInterface.TAG_ISO);
			String gpsAltitude = exifReader
					.getAttribute(ExifInterface.TAG_GPS_ALTITUDE);
			String gpsAltitudeRef = exifReader
					.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF);
			String gpsTimestamp = exifReader
					.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
			String gpsDatestamp = exifReader
					.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
			String whiteBalance = exifReader
					.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
			String focalLength = exifReader
					.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
			String gpsProcessing = exifReader
					.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD);

			new StringBuilder("imagePath:").append(dstImagePath);
			new StringBuilder("TAG_ORIENTATION:").append(orientation);
			new StringBuilder("TAG_DATETIME:").append(datetime);
			new StringBuilder("TAG_MAKE:").append(make);
			new StringBuilder("TAG_MODEL:").append(model);
			new StringBuilder("TAG_FLASH:").append(flash);
			new StringBuilder("TAG_IMAGE_WIDTH:").append(imageWidth);
			new StringBuilder("TAG_IMAGE_LENGTH:").append(imageLength);
			new StringBuilder("TAG_GPS_LATITUDE:").append(gpsLatitude);
			new StringBuilder("TAG_GPS_LONGITUDE:").append(gpsLongitude);
			new StringBuilder("TAG_GPS_LATITUDE_REF:").append(gpsLatitudeRef);
			new StringBuilder("TAG_GPS_LONGITUDE_REF:").append(gpsLongitudeRef);
			new StringBuilder("TAG_EXPOSURE_TIME:").append(exposureTime);
			new StringBuilder("TAG_APERTURE:").append(aperture);
			new StringBuilder("TAG_ISO:").append(iso);
			new StringBuilder("TAG_GPS_ALTITUDE:").append(gpsAltitude);
			new StringBuilder("TAG_GPS_ALTITUDE_REF:").append(gpsAltitudeRef);
			new StringBuilder("TAG_GPS_TIMESTAMP:").append(gpsTimestamp);
			new StringBuilder("TAG_GPS_DATESTAMP:").append(gpsDatestamp);
			new StringBuilder("TAG_WHITE_BALANCE:").append(whiteBalance);
			new StringBuilder("TAG_FOCAL_LENGTH:").append(focalLength);
			new StringBuilder("TAG_GPS_PROCESSING_METHOD:").append(gpsProcessing);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
