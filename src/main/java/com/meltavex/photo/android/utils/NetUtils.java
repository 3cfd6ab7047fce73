package com.meltavex.photo.android.utils;

import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Radio facts for the location service: the CDMA base station the phone is on, and the area code
 * of a neighbouring cell.
 */
public class NetUtils {

    /** The connected CDMA base station in the fields the GSM record uses, or null when not on CDMA. */
    public static JSONObject getCdmaCellInfo(TelephonyManager telephonyManager) {
        // instanceof is false for a null location too, so no location and GSM locations both give
        // null.
        if (!(telephonyManager.getCellLocation() instanceof CdmaCellLocation)) {
            return null;
        }
        CdmaCellLocation cell = (CdmaCellLocation) telephonyManager.getCellLocation();
        try {
            JSONObject info = new JSONObject();
            info.put("radio_type", "cdma");
            // CDMA ids go under the GSM keys: the base station as cell_id and the network id as
            // location_area_code. Every value is stored as a string.
            info.put("cell_id", String.valueOf(cell.getBaseStationId()));
            info.put("location_area_code", String.valueOf(cell.getNetworkId()));
            info.put("system_id", String.valueOf(cell.getSystemId()));
            info.put("latitude", String.valueOf(cell.getBaseStationLatitude()));
            info.put("longitude", String.valueOf(cell.getBaseStationLongitude()));
            // Milliseconds of this device's clock when the record is built.
            info.put("time", String.valueOf(System.currentTimeMillis()));
            return info;
        } catch (JSONException e) {
            // A failed put gives the same null as the non-CDMA case.
            return null;
        }
    }

    public static int getLocationAreaCode(NeighboringCellInfo cell) {
        // NeighboringCellInfo gives UNKNOWN_CID (-1) when the area code is unknown.
        return cell.getLac();
    }
}
