/*
 * Declares an empty public class that has no fields, no methods and no constructors.
 */
package com.meltavex.photo.android.ui.newsfeed.parse;

public class NewsfeedDataParse$FeedType {
}
