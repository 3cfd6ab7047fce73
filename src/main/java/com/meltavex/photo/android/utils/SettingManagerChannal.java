package com.meltavex.photo.android.utils;

/**
 * The channel build's view of the settings; it reads and writes the same store as SettingManager.
 */
public class SettingManagerChannal {

    public boolean isHasLogin() {
        // The class holds no state, so any instance sees the same values through SettingManager's
        // single instance.
        return SettingManager.getInstance().isHasLogin();
    }

    public boolean isNumericFeedId() {
        return SettingManager.getInstance().useNumericPhotoId();
    }

    public boolean isShowAllFilters() {
        // This key lives only in the shared file and reads false until written.
        return SettingManager.getInstance().getPrefs().getBoolean("show_all_filters", false);
    }

    public void setCropRectClose(boolean close) {
        // commit() writes synchronously, as SettingManager's setters do.
        SettingManager.getInstance().getPrefs().edit().putBoolean("crop_rect_close", close).commit();
    }
}
