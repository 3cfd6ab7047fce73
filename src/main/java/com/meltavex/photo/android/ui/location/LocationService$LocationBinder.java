package com.meltavex.photo.android.ui.location;

import android.os.Binder;

/**
 * Returned from onBind so that clients in this process can reach the service directly.
 */
public class LocationService$LocationBinder extends Binder
{
  private LocationService service;

  public LocationService$LocationBinder(LocationService paramLocationService)
  {
    this.service = paramLocationService;
  }

  public final LocationService getService()
  {
    return this.service;
  }
}
