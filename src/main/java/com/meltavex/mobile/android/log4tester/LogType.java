package com.meltavex.mobile.android.log4tester;

/**
 * The kinds of traffic counted for testers.
 */
public enum LogType {
    /**
     * Talk text is counted separately in each direction, upload and download.
     */
    TALK_TEXT_UPLOAD, TALK_TEXT_DOWNLOAD
}
