package com.meltavex.photo.android.ui.newsfeed.utils;

/**
 * The sizes a photo is shown at; each names its width and height in pixels (0 height: the width limits it).
 */
public enum NewsfeedImageHelper$PhotoType {
    IMAGE_200_200(200, 200),
    HEAD_ICON_60_60(60, 60),
    HEAD_ICON_90_90(90, 90),
    HEAD_ICON_100_100(100, 100),
    HEAD_ICON_120_120(120, 120),
    HEAD_ICON_200_200(200, 200),
    PHOTO_WALL_200_200(200, 200),
    SINGLE_NORMAL_480_480(480, 480),
    /**
     * These three have height 0: only the width is bounded, at 1500, 480 or 720 pixels.
     */
    SINGLE_BIG_PHOTO_MAX_WIDTH_1500(1500, 0),
    NEWSFEED_SINGLE_PHOTO_LIMIT_MAX_WIDTH_480(480, 0),
    NEWSFEED_SINGLE_PHOTO_LIMIT_MAX_WIDTH_720(720, 0),
    LOGIN_TAG_TERMINAL_PAGE_PHOTO_400_400(400, 400),
    DISCOVER_JOUNAL_COVER_400_400(400, 400),
    MESSAGE_PREVIEW_120_120(120, 120);

    public final int width;

    public final int height;

    NewsfeedImageHelper$PhotoType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
