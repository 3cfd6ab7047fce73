/*
 * Plain data holder for one tagged photo and its owner, shown as one half of a login-tag row.
 */
package com.meltavex.photo.android.ui.login.adapter;

public class UserLoginTagListAdapter$UserLoginTagItem
{

  public String headUrl;
  public int itemId;
  public String photoUrl;
  public long time;
  public String userName;
}
