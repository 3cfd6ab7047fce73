/*
 * Single-method callback interface that implementers use to react when a portrait has changed.
 */
package com.meltavex.photo.android.ui.profile.ui;

public abstract interface PersonHomePageMainPageFragment$OnChangePortraitListener
{
  public abstract void onPortraitChanged();
}
