/*
 * Click callback that receives the id of a tapped tag item; this base body does nothing.
 */
package com.meltavex.photo.android.ui.login.adapter;

public class UserLoginTagListAdapter$OnItemClickListener
{

  public void onClick(int id)
  {
  }
}
