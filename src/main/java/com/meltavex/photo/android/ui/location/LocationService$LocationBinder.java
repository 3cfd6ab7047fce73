/*
 * Binder handed to clients that bind to LocationService; getService returns the service instance
 * it was constructed with.
 */
package com.meltavex.photo.android.ui.location;

import android.os.Binder;

public class LocationService$LocationBinder extends Binder
{
  private LocationService service;

  public LocationService$LocationBinder(LocationService service)
  {
    this.service = service;
  }

  public final LocationService getService()
  {
    return this.service;
  }
}
