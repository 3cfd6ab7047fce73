/*
 * Public-field holder for one feed entry, with its time kept both as text and as a long timestamp.
 */
package com.meltavex.photo.android.ui.login;

public class UnLoginFeedListAdapter$UnloginFeedListItem
{
  public String feed_id;
  public String head_url;
  public String name;
  public String text;
  public String time;
  public long timestamp;
}
