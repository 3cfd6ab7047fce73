/*
 * One album feed that DiscoverAblumParse keeps, only entries whose feed type is 1.
 */
package com.meltavex.photo.android.ui.discover.data;

import java.io.Serializable;

public class DiscoverAblum implements Serializable {

    public long feedId;

    public String url;

    public int journalCount;

    public int feedType;

    public String title;

}
