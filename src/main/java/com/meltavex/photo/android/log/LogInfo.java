/*
 * Holds a tag and a time string plus an entry list that starts empty, is never replaced, and is
 * filled by callers through getEntries.
 */
package com.meltavex.photo.android.log;

import java.util.ArrayList;

public class LogInfo {
    private String             tag;
    private String             time;

    private ArrayList entries;

    public LogInfo() {
        entries = new ArrayList();
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getTag() {
        return tag;
    }

    public final String getTime() {
        return time;
    }

    public final ArrayList getEntries() {
        return entries;
    }
}
