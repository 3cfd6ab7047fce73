/*
 * Gathers location evidence from cell towers, wifi, GPS and the network location provider into one
 * shared JSON object, and tells waiting handlers when a round has produced a result. startLocating
 * resets state, records the waiter, schedules a 2-second cutoff and a caller-chosen timeout, reads
 * cell and wifi data at once, starts GPS updates and posts a network check 5 seconds later. Each
 * source reports by sending a code to handler, which folds it into bit flags and picks a result
 * code. Waiters get nothing until the cutoff sets ready. The JSON object, waiter list, fix
 * histories and listeners are static, so they are shared by all instances.
 */
package com.meltavex.photo.android.ui.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.NetUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.meltavex.photo.android.R;

public class LocationService extends Service
{
  /**
   * Set in onCreate; isProviderEnabled and stopUpdates check it for null before use.
   */
  static LocationManager         locationManager;
  /**
   * The listeners are static so one registration can outlast a round; stopUpdates sets them to
   * null so the next startLocating builds and registers fresh ones.
   */
  static LocationListener        networkListener;
  private static LocationListener gpsListener;
  /**
   * Waiting BaseLocationImpl.LocateHandler objects in arrival order. startLocating keeps at most
   * one per name, notifyWaiters empties the list, and onCutoff only marks the waiters finished
   * without removing them.
   */
  static ArrayList               locateHandlers = new ArrayList();
  /**
   * networkRequested and gpsRequested block a second requestLocationUpdates call while a listener
   * is registered; only stopUpdates clears them.
   */
  static boolean                 networkRequested = false;
  /**
   * startLocating replaces this object, so a reference obtained from getLocationData before that
   * call stops receiving data.
   */
  private static JSONObject      locationData = new JSONObject();
  /**
   * Holds the last three GPS fixes. startLocating does not clear it, so the first fix of a new
   * round is written out together with up to two fixes from earlier rounds.
   */
  private static ArrayList       gpsLocations = new ArrayList();
  private static ArrayList       networkLocations = new ArrayList();
  private static boolean         gpsRequested = false;
  /**
   * Set only by the 2-second cutoff and cleared by startLocating; while it is false, notifyWaiters
   * discards every result.
   */
  boolean                        ready = false;
  /**
   * Set when a GPS or network fix reaches reportResult; if that happened before the cutoff,
   * onCutoff releases the waiters with code 1 instead of code 7.
   */
  boolean                        fallbackUsed = false;
  /**
   * Bits of the sources requested in this round: 1 cell, 2 wifi, 4 GPS, 8 network.
   */
  private int                    providerMask = 0;
  /**
   * Sum of the bits of every source that has reported since startLocating, whether it succeeded or
   * not, plus 16 for the timeout and 64. reportResult reads it only when the current message
   * carries no success bit.
   */
  int                            failureFlags = 0;
  /**
   * Reset at the top of every handled message, so it holds only the bit of the message being
   * handled.
   */
  int                            successFlags = 0;
  Runnable                       timeoutTask = new Runnable()
  {
    public void run()
    {
      // Sent timeoutSeconds seconds after startLocating; it counts as a success so that waiters are
      // released with code 6.
      LocationService.this.handler.sendEmptyMessage(16);
    }
  };
  /**
   * Posted 2 seconds after startLocating; its message 32 makes the handler set ready and then
   * release or mark the waiters.
   */
  Runnable cutoffTask = new Runnable()
  {
    public void run()
    {
      LocationService.this.handler.sendEmptyMessage(32);
      LocationService.this.handler.removeCallbacks(LocationService.this.cutoffTask);
    }
  };
  private TelephonyManager telephonyManager;
  private WifiManager      wifiManager;
  private List             scanResults;
  private boolean          wifiConnected;
  private boolean          oneShot;
  private LocationService$LocationBinder binder;
  /**
   * Built with the no-argument constructor, so messages are handled on the thread that constructed
   * the service, whichever thread sent them (the AsyncTask or a location listener).
   */
  Handler                  handler = new Handler()
  {
    // Negative codes mark a source that failed, positive codes one that delivered data;
    // 32 is the early cutoff after which waiting handlers get a first notice.
    public void handleMessage(Message msg)
    {
      // Cleared first, even for unknown codes, so that reportResult judges success from this
      // message alone.
      LocationService.this.successFlags = 0;
      switch (msg.what)
      {
      default:
        return;
      case -8:
        LocationService.this.failureFlags += 8;
        break;
      case -4:
        LocationService.this.failureFlags += 4;
        break;
      case -2:
        LocationService.this.failureFlags += 2;
        break;
      case -1:
        LocationService.this.failureFlags += 1;
        break;
      // Cell and wifi reports, good or bad, set the same failureFlags bit and do not call
      // reportResult; they only affect a later result that is built from failureFlags.
      case 1:
        LocationService.this.successFlags += 1;
        LocationService.this.failureFlags += 1;
        break;
      case 2:
        LocationService.this.successFlags += 2;
        LocationService.this.failureFlags += 2;
        break;
      // Of the four sources, only a GPS (4) or network (8) fix produces a result on its own.
      case 4:
        LocationService.this.successFlags += 4;
        LocationService.this.failureFlags += 4;
        reportResult();
        break;
      case 8:
        LocationService.this.successFlags += 8;
        LocationService.this.failureFlags += 8;
        reportResult();
        break;
      case 16:
        LocationService.this.failureFlags += 16;
        LocationService.this.successFlags += 16;
        reportResult();
        break;
      case 32:
        onCutoff();
        break;
      case 64:
        LocationService.this.failureFlags += 64;
        reportResult();
        break;
      case 128:
        LocationService.this.successFlags += 128;
        LocationService.this.failureFlags += 128;
        reportResult();
        break;
      }
    }

    // Turns the flags into the code sent to waiters. With a success bit, the code is 6 on timeout,
    // otherwise 4 after the cutoff or 1 before it. Without one, bit 64 gives 5 or 2 (after or
    // before the cutoff), a timeout bit after the cutoff gives 3, and any cell or wifi report
    // overrides these with 4 or 1. Example: a network fix 3 s into a round gives successFlags 8
    // with ready true, so code 4 goes out and the timeout is cancelled.
    private void reportResult()
    {
      int i = 0;
      StringBuffer statusText = new StringBuffer();
      if ((0x4 & LocationService.this.successFlags) == 4)
        statusText.append(AppInfo.getContext().getResources().getString(R.string.LocationService_java_1));
      else
        statusText.append(AppInfo.getContext().getResources().getString(R.string.LocationService_java_2));
      if ((0x1 & LocationService.this.successFlags) == 1)
        statusText.append(AppInfo.getContext().getResources().getString(R.string.LocationService_java_3));
      else
        statusText.append(AppInfo.getContext().getResources().getString(R.string.LocationService_java_4));
      if ((0x2 & LocationService.this.successFlags) == 2)
        statusText.append(AppInfo.getContext().getResources().getString(R.string.LocationService_java_5));
      else
        statusText.append(AppInfo.getContext().getResources().getString(R.string.LocationService_java_6));
      if ((0x8 & LocationService.this.successFlags) == 8)
        statusText.append(AppInfo.getContext().getResources().getString(R.string.LocationService_java_7));
      else
        statusText.append(AppInfo.getContext().getResources().getString(R.string.LocationService_java_8));
      if ((0x80 & LocationService.this.successFlags) == 128)
        statusText.append("use cache");
      // Because successFlags holds only the current bit, this branch handles codes 4, 8, 16 and
      // 128, and the else branch handles 64.
      if (LocationService.this.successFlags != 0)
      {
        if ((0x10 & LocationService.this.successFlags) == 16)
          i = 6;
        else if (LocationService.this.ready)
          i = 4;
        else
          i = 1;
        // Recorded so that a fix arriving before the cutoff is still delivered, as code 1, when
        // onCutoff runs.
        if (((0x8 & LocationService.this.successFlags) == 8) || ((0x4 & LocationService.this.successFlags) == 4))
        {
          LocationService.this.fallbackUsed = true;
          long l = System.currentTimeMillis();
        }
        // Before the cutoff the timeout stays armed, since notifyWaiters will drop this result.
        if (LocationService.this.ready)
          LocationService.this.handler.removeCallbacks(LocationService.this.timeoutTask);
      }
      else
      {
        // Example: code 64 arriving before the cutoff after a cell report first gets 2, then the
        // cell bit in failureFlags turns it into 1, and notifyWaiters drops it because ready is
        // false.
        if ((0x40 & LocationService.this.failureFlags) == 64)
        {
          if (LocationService.this.ready)
            i = 5;
          else
            i = 2;
        }
        else if (((0x10 & LocationService.this.failureFlags) == 16) && (LocationService.this.ready))
          i = 3;
        if ((0x1 & LocationService.this.failureFlags) == 1)
          if (LocationService.this.ready)
            i = 4;
          else
            i = 1;
        if ((0x2 & LocationService.this.failureFlags) == 2)
          if (LocationService.this.ready)
            i = 4;
          else
            i = 1;
      }
      LocationService.this.notifyWaiters(i);
    }

    // Opens delivery. If a GPS or network fix came in during the first 2 seconds, every waiter
    // gets 1 and the list is emptied. Otherwise each waiter not yet finished gets 7 and all are
    // marked finished but stay in the list, so a later fix still reaches them through
    // notifyWaiters.
    private void onCutoff()
    {
      LocationService.this.ready = true;
      if (LocationService.this.fallbackUsed)
      {
        LocationService.this.notifyWaiters(1);
      }
      else
      {
        int j = 0;
        while (j < LocationService.locateHandlers.size())
        {
          BaseLocationImpl.LocateHandler waiter = (BaseLocationImpl.LocateHandler)LocationService.locateHandlers.get(j);
          if (!waiter.isFinished())
            waiter.sendEmptyMessage(7);
          waiter.markFinished(true);
          j++;
        }
      }
      LocationService.this.handler.removeCallbacks(LocationService.this.cutoffTask);
    }
  };

  /**
   * Writes into the current static locationData while holding this instance's lock. It returns
   * false if JSONObject.put throws, a result that the callers in this class do not check.
   */
  private synchronized boolean putLocationField(String key, Object value)
  {
    boolean success = true;
    try
    {
      if (locationData != null)
        locationData.put(key, value);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      success = false;
    }
    return success;
  }

  /**
   * Keeps a sliding window of three fixes: with three stored, the oldest is dropped before adding,
   * so after fixes A, B, C, D the list is B, C, D. The whole window is rebuilt into a new
   * JSONArray and replaces gps_location each time.
   */
  final boolean addGpsLocation(JSONObject location)
  {
    boolean added = false;
    try
    {
      if (gpsLocations.size() >= 3)
        gpsLocations.remove(0);
      gpsLocations.add(location);
      JSONArray locations = new JSONArray();
      Iterator iterator = gpsLocations.iterator();
      while (iterator.hasNext())
        locations.put((JSONObject)iterator.next());
      putLocationField("gps_location", locations);
      added = true;
    }
    catch (Exception e)
    {
    }
    return added;
  }

  /**
   * Sends code to every waiter in arrival order and empties the list, so a registration hears at
   * most one result through this path. Before the cutoff it returns at once and the code is lost.
   * In oneShot mode it first stops the timers and both location listeners.
   */
  final void notifyWaiters(int code)
  {
    if (!this.ready)
      return;
    if (this.oneShot)
      stopUpdates();
    while (locateHandlers.size() > 0)
    {
      ((Handler)locateHandlers.get(0)).sendEmptyMessage(code);
      locateHandlers.remove(0);
    }
  }

  /**
   * Same three-entry window as addGpsLocation, written under network_location; this history also
   * survives startLocating.
   */
  final boolean addNetworkLocation(JSONObject location)
  {
    boolean added = false;
    try
    {
      if (networkLocations.size() >= 3)
        networkLocations.remove(0);
      networkLocations.add(location);
      JSONArray locations = new JSONArray();
      Iterator iterator = networkLocations.iterator();
      while (iterator.hasNext())
        locations.put((JSONObject)iterator.next());
      putLocationField("network_location", locations);
      added = true;
    }
    catch (Exception e)
    {
    }
    return added;
  }

  /**
   * Asks LocationManager only about a provider that getAllProviders lists. A missing manager, an
   * unknown provider or any exception gives false, which the callers turn into -4 or -8.
   */
  final synchronized boolean isProviderEnabled(String provider)
  {
    boolean enabled = false;
    if (locationManager != null)
    try
    {
      List providers = locationManager.getAllProviders();
      if ((providers != null) && (providers.contains(provider)))
        enabled = locationManager.isProviderEnabled(provider);
    }
    catch (Exception e)
    {
    }
    return enabled;
  }

  /**
   * Cancels the pending timeout and cutoff, unregisters both listeners, clears their requested
   * flags and drops them. Waiters and the fix histories are left as they are.
   */
  private void stopUpdates()
  {
    try
    {
      this.handler.removeCallbacks(this.timeoutTask);
      this.handler.removeCallbacks(this.cutoffTask);
      if (locationManager != null)
      {
        if (networkListener != null)
        {
          locationManager.removeUpdates(networkListener);
          networkRequested = false;
          networkListener = null;
        }
        if (gpsListener != null)
        {
          locationManager.removeUpdates(gpsListener);
          gpsRequested = false;
          gpsListener = null;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Reads the serving cell and up to ten neighbouring cells into locationData and reports 1. It
   * reports -1 when the telephony service is missing or when both the cell location and the
   * neighbour list are null. An exception, or a GSM location that is null on the second read, ends
   * the method without any message.
   */
  final void collectCellInfo()
  {
    if (this.telephonyManager == null)
    {
      this.handler.sendEmptyMessage(-1);
      return;
    }
    try
    {
      CellLocation cellLocation = this.telephonyManager.getCellLocation();
      boolean hasCell;
      int k;
      if (cellLocation != null)
      {
        if ((cellLocation instanceof GsmCellLocation))
        {
          JSONObject cellInfo = new JSONObject();
          GsmCellLocation gsmLocation = (GsmCellLocation)this.telephonyManager.getCellLocation();
          if (gsmLocation == null)
            return;
          new StringBuilder().append(System.currentTimeMillis());
          String imei = this.telephonyManager.getDeviceId();
          String imsi = this.telephonyManager.getSubscriberId();
          String carrier = "";
          int simState = this.telephonyManager.getSimState();
          // Only read when the SIM is ready.
          // Otherwise the carrier is sent as "".
          if (simState == TelephonyManager.SIM_STATE_READY)
            carrier = this.telephonyManager.getSimOperator();
          // Null identifiers are stored as empty strings so the keys are always present in this
          // object.
          cellInfo.put("imei", imei == null ? "" : imei);
          cellInfo.put("imsi", imsi == null ? "" : imsi);
          cellInfo.put("radio_type", "gsm");
          cellInfo.put("carrier", carrier == null ? "" : carrier);
          cellInfo.put("cell_id", String.valueOf(gsmLocation.getCid()));
          // The location area code is added only when Methods.isSdkAtLeast(5) holds; the neighbour
          // loop below uses the same test.
          if (Methods.isSdkAtLeast(5))
            cellInfo.put("location_area_code", String.valueOf(gsmLocation.getLac()));
          cellInfo.put("time", String.valueOf(System.currentTimeMillis()));
          // Home MCC and MNC come from the device Configuration, not from TelephonyManager.
          Configuration config = getResources().getConfiguration();
          if (config != null)
          {
            cellInfo.put("home_mobile_conutry_code", String.valueOf(config.mcc));
            cellInfo.put("home_mobile_network_code", String.valueOf(config.mnc));
          }
          putLocationField("cell_tower_connected_info", cellInfo);
          // mobile_code tells a reader which cell object was filled: 1 for the GSM one, 2 for the
          // CDMA one.
          putLocationField("mobile_code", Integer.valueOf(1));
        }
        else if (Integer.parseInt(Build.VERSION.SDK) >= 5)
        {
          JSONObject cdmaInfo = NetUtils.getCdmaCellInfo(this.telephonyManager);
          if (cdmaInfo != null)
          {
            Configuration config = getResources().getConfiguration();
            if (config != null)
            {
              cdmaInfo.put("home_mobile_conutry_code", String.valueOf(config.mcc));
              cdmaInfo.put("home_mobile_network_code", String.valueOf(config.mnc));
            }
            putLocationField("cdma_cell_tower_connected_info", cdmaInfo);
            putLocationField("mobile_code", Integer.valueOf(2));
          }
        }
        // Set for any non-null cell location, even when the CDMA branch stored nothing.
        hasCell = true;
      }
      else
      {
        hasCell = false;
      }
      List neighbors = this.telephonyManager.getNeighboringCellInfo();
      boolean hasNeighbors;
      if (neighbors != null)
      {
        int j = neighbors.size();
        int i = j;
        // Capped at ten: a list of 14 neighbours writes only the first 10, and null entries among
        // those are skipped rather than replaced.
        if (j > 10)
          i = 10;
        if (i > 0)
        {
          JSONArray neighborList = new JSONArray();
          for (int m = 0; m < i; m++)
          {
            NeighboringCellInfo neighbor = (NeighboringCellInfo)neighbors.get(m);
            if (neighbor != null)
            {
              JSONObject neighborInfo = new JSONObject();
              neighborInfo.put("cell_id", String.valueOf(neighbor.getCid()));
              if (Methods.isSdkAtLeast(5))
                neighborInfo.put("location_area_code", String.valueOf(NetUtils.getLocationAreaCode(neighbor)));
              neighborInfo.put("signal_strength", String.valueOf(neighbor.getRssi()));
              neighborList.put(neighborInfo);
            }
          }
          JSONObject neighborsInfo = new JSONObject();
          neighborsInfo.put("time", String.valueOf(System.currentTimeMillis()));
          neighborsInfo.put("cell_tower_list", neighborList);
          putLocationField("cell_tower_neighbors_info", neighborsInfo);
        }
        // A non-null but empty list still counts here.
        hasNeighbors = true;
      }
      else
      {
        hasNeighbors = false;
      }
      if ((!hasCell) && (!hasNeighbors))
        k = -1;
      else
        k = 1;
      this.handler.sendEmptyMessage(k);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Stores the connected access point, then the scan results, and leaves the report code to
   * collectScanResults; here -2 is sent only when the wifi service is missing.
   */
  private void collectWifiInfo()
  {
    if (this.wifiManager == null)
    {
      this.handler.sendEmptyMessage(-2);
      return;
    }
    WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
    JSONObject connectedInfo = new JSONObject();
    boolean connected = false;
    if (wifiInfo != null)
    {
      try
      {
        connectedInfo.put("mac_address", wifiInfo.getMacAddress());
        connectedInfo.put("wifi_ssid", wifiInfo.getSSID());
        connectedInfo.put("wifi_bssid", wifiInfo.getBSSID());
        connectedInfo.put("wifi_ip_address", String.valueOf(wifiInfo.getIpAddress()));
        connectedInfo.put("time", String.valueOf(System.currentTimeMillis()));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // Set even if one of the puts failed. When there is no connection info, an empty object is
      // still stored under wifi_tower_connected_info.
      connected = true;
    }
    putLocationField("wifi_tower_connected_info", connectedInfo);
    this.wifiConnected = connected;
    collectScanResults();
  }

  /**
   * Relies on wifiManager being non-null, which collectWifiInfo checks before calling it. Sends 2
   * if there was connection info or a scan list, otherwise -2.
   */
  private void collectScanResults()
  {
    boolean hasScanResults = false;
    this.scanResults = this.wifiManager.getScanResults();
    if (this.scanResults != null)
    {
      int i = this.scanResults.size();
      int j = i;
      // Capped at ten: a list of 25 results stores the first 10 in list order.
      if (i > 10)
        j = 10;
      if (j > 0)
      {
        JSONObject scanInfo = new JSONObject();
        JSONArray towers = new JSONArray();
        try
        {
          scanInfo.put("time", String.valueOf(System.currentTimeMillis()));
          for (int k = 0; k < j; k++)
          {
            ScanResult scanResult = (ScanResult)this.scanResults.get(k);
            JSONObject tower = new JSONObject();
            try
            {
              tower.put("wifi_ssid", String.valueOf(scanResult.SSID));
              tower.put("wifi_bssid", String.valueOf(scanResult.BSSID));
              tower.put("signal_strength", String.valueOf(scanResult.level));
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
            towers.put(tower);
            // The same array is put again on each pass, so wifi_tower_list always holds the full
            // list built so far.
            scanInfo.put("wifi_tower_list", towers);
          }
          putLocationField("wifi_tower_neighbors_info", scanInfo);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      // An empty but non-null scan list still counts as a result.
      hasScanResults = true;
    }
    if ((!this.wifiConnected) && (!hasScanResults))
      this.handler.sendEmptyMessage(-2);
    else
      this.handler.sendEmptyMessage(2);
  }

  /**
   * Returns the current round's object; a caller still holding the previous one does not see data
   * from later rounds.
   */
  public static JSONObject getLocationData()
  {
    return locationData;
  }

  /**
   * Begins a round of locating. timeoutSeconds is the timeout in seconds, useGps adds GPS, and
   * oneShot stops updates after the first delivery. Cell, wifi and network are always
   * requested.
   */
  public final synchronized void startLocating(Handler waiter, int timeoutSeconds, boolean useGps, boolean oneShot)
  {
    // The waiter must be a BaseLocationImpl.LocateHandler. Any queued waiter with the same name is
    // dropped first, and k steps back after a removal so the element that shifted into slot k is
    // checked too. A null waiter starts a round without adding to the list.
    if (waiter != null)
    {
      int k;
      String name = ((BaseLocationImpl.LocateHandler)waiter).getName();
      for (k = 0; k < locateHandlers.size(); k++)
        if (((BaseLocationImpl.LocateHandler)locateHandlers.get(k)).getName().equals(name))
        {
          locateHandlers.remove(k);
          k--;
        }
      locateHandlers.add(waiter);
    }
    this.oneShot = oneShot;
    // Data gathered in the last round is discarded here, except for the GPS and network fix
    // histories.
    locationData = new JSONObject();
    String gpsSwitch = "1";
    if (useGps)
      gpsSwitch = "0";
    long l = System.currentTimeMillis();
    // ready and fallbackUsed are cleared before the timers are re-posted. A fix arriving before
    // the new cutoff, even from a listener registered in an earlier round, is therefore delivered
    // only at the cutoff, as code 1.
    this.ready = false;
    this.fallbackUsed = false;
    this.handler.removeCallbacks(this.timeoutTask);
    this.handler.removeCallbacks(this.cutoffTask);
    // Both times are in uptime milliseconds; timeoutSeconds 30 posts the timeout 30000 ms ahead.
    // If timeoutSeconds is under 2, the timeout fires while ready is still false and its code 6 is
    // dropped.
    this.handler.postAtTime(this.timeoutTask, SystemClock.uptimeMillis() + timeoutSeconds * 1000);
    this.handler.postAtTime(this.cutoffTask, SystemClock.uptimeMillis() + 2000L);
    // os_type is the model, the SDK level and the release joined by semicolons.
    putLocationField("os_type", Build.MODEL + ";" + Build.VERSION.SDK_INT + ";" + Build.VERSION.RELEASE);
    // Cleared before the handler processes any report queued below, so this round's flags start
    // from zero.
    this.failureFlags = 0;
    this.successFlags = 0;
    int i = 0;
    // The cell, wifi and network bits are always set, so the mask is 15 with GPS and 11 without.
    if ("0".equals(gpsSwitch))
      i += 4;
    if ("0".equals("0"))
      i++;
    if ("0".equals("0"))
      i += 2;
    if ("0".equals("0"))
      i += 8;
    this.providerMask = i;
    if ((i & 0x1) == 1)
    {
      // On this model the cell read runs on an AsyncTask thread; elsewhere it runs on the caller's
      // thread. Either way its code goes back through handler.
      if ("M040".equals(Build.MODEL))
      {
        new AsyncTask()
        {
          protected Object doInBackground(Object[] params) {
          	collectCellInfo();
			return null;
		}
        }.execute(new Void[0]);
      }
      else
        collectCellInfo();
    }
    if ((i & 0x4) == 4)
    {
      if (isProviderEnabled("gps"))
      {
        // Created once and reused until stopUpdates clears it.
        if (gpsListener == null)
          gpsListener = new LocationListener()
          {
            public void onLocationChanged(Location location)
            {
              double lat = location.getLatitude();
              double lon = location.getLongitude();
              JSONObject data = new JSONObject();
              try
              {
                // Coordinates are stored as millionths of a degree, truncated toward zero:
                // 31.2304567 becomes "31230456" and -0.1234567 becomes "-123456".
                data.put("gps_lat", String.valueOf((long)(1000000.0D * Double.valueOf(lat).doubleValue())));
                data.put("gps_lon", String.valueOf((long)(1000000.0D * Double.valueOf(lon).doubleValue())));
                data.put("gps_time", String.valueOf(System.currentTimeMillis()));
                // An accuracy of "-1" marks a fix that has none.
                if (location.hasAccuracy())
                  data.put("gps_accuracy", String.valueOf(location.getAccuracy()));
                else
                  data.put("gps_accuracy", "-1");
              }
              catch (JSONException e)
              {
                e.printStackTrace();
              }
              LocationService.this.addGpsLocation(data);
              // Sent after the fix is stored, so the data is already in locationData when the
              // waiters hear of it.
              LocationService.this.handler.sendEmptyMessage(4);
            }

            public void onProviderDisabled(String provider)
            {
            }

            public void onProviderEnabled(String provider)
            {
            }

            public void onStatusChanged(String provider, int status, Bundle extras)
            {
            }
          };
        Methods.logMessage(null, "====request gps update===" + gpsRequested);
        // Requests GPS updates with no minimum interval and a 10 metre minimum distance, and only
        // when no request is active.
        if (!gpsRequested)
        {
          locationManager.requestLocationUpdates("gps", 0, 10, gpsListener);
          gpsRequested = true;
        }
      }
      else
      {
        // -4 only adds to failureFlags; it does not release the waiters.
        this.handler.sendEmptyMessage(-4);
      }
    }
    if ((i & 0x2) == 2)
      collectWifiInfo();
    if ((i & 0x8) == 8)
    {
      // Runs on the handler 5 seconds after startLocating (500 * 10 ms), which is 3 seconds after
      // the cutoff.
      Runnable networkTask = new Runnable()
      {
        public void run() {
         ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
         boolean connected = false;
         // A missing or unavailable active network sends -8 without asking the location provider.
         if (networkInfo != null)
         {
             boolean available = networkInfo.isAvailable();
             connected = false;
             if (available)
                 connected = true;
         }
         if (connected)
         {
             boolean isProviderEnabled = isProviderEnabled ("network");
             if (isProviderEnabled) {
                 if (networkListener == null) {
                     networkListener = new LocationListener () {
                         public void onLocationChanged (Location location) {
                             double lat = location.getLatitude ();
                             double lon = location.getLongitude ();
                             JSONObject data = new JSONObject ();
                             try {
                                 // Same millionths-of-a-degree encoding as the GPS fixes.
                                 data.put ("network_lat", String.valueOf ((long) (1000000.0 * Double.valueOf (lat))));
                                 data.put ("network_lon", String.valueOf ((long) (1000000.0 * Double.valueOf (lon))));
                                 data.put ("network_time", String.valueOf (System.currentTimeMillis ()));
                                 if (location.hasAccuracy ()) {
                                     data.put ("network_accuracy", String.valueOf (location.getAccuracy ()));
                                 } else {
                                     data.put ("network_accuracy", "-1");
                                 }
                             } catch (JSONException e) {
                                 e.printStackTrace ();
                             }
                             addNetworkLocation (data);
                             handler.sendEmptyMessage (8);
                         }

                         public void onProviderDisabled (String provider) {
                         }

                         public void onProviderEnabled (String provider) {
                         }

                         public void onStatusChanged (String provider, int status, Bundle extras) {
                         }
                     }
                     ;
                 }
                 Methods.logMessage(null, "===========request net  update==" + networkRequested);
                 if (!networkRequested) {
                     // Network updates are asked for at most every 100000 ms (100 s) and 100
                     // metres, and only once until stopUpdates clears networkRequested.
                     locationManager.requestLocationUpdates ("network", 100000, 100, networkListener);
                     networkRequested = true;
                 }
             } else {
                 handler.sendEmptyMessage (-8);
             }
         }
         else
         {
             handler.sendEmptyMessage (-8);
         }
        }                  
      };
      this.handler.postAtTime(networkTask, SystemClock.uptimeMillis() + 500 * 10L);
    }
    if (this.providerMask == 0)
      this.handler.sendEmptyMessage(64);
  }

  /**
   * Returns the one binder made in onCreate, so every client reaches the same service instance.
   */
  public IBinder onBind(Intent intent) {
	  PreferenceManager.getDefaultSharedPreferences (this);
	  return this.binder;
  }

  /**
   * Fetches the system services once. locationManager is static, so a later instance overwrites it
   * for all instances.
   */
  public void onCreate() {
	    super.onCreate ();
	    locationManager = (LocationManager)getSystemService (Context.LOCATION_SERVICE);
	    this.telephonyManager = (TelephonyManager)getSystemService (Context.TELEPHONY_SERVICE);
	    this.wifiManager = (WifiManager)getSystemService (Context.WIFI_SERVICE);
	    this.binder = new LocationService$LocationBinder (this);
	}

  public void onDestroy()
  {
    super.onDestroy();
  }

  public void onRebind(Intent intent)
  {
    super.onRebind(intent);
  }

  public void onStart(Intent intent, int startId)
  {
    super.onStart(intent, startId);
  }

  /**
   * Stops the timers and location updates when clients unbind, while the waiter list and collected
   * data remain. It returns the default result of Service.onUnbind, which is false, so onRebind is
   * not called on later binds.
   */
  public boolean onUnbind(Intent intent)
  {
    stopUpdates();
    return super.onUnbind(intent);
  }
}
