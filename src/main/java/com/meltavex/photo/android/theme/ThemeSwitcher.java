/*
 * Holds one eagerly created static instance, an empty task list and a ThemeModel.
 */
package com.meltavex.photo.android.theme;

import java.util.ArrayList;

public class ThemeSwitcher {

    private static ThemeSwitcher mSwitcher = new ThemeSwitcher();

    private ArrayList<Object> mTasks = new ArrayList<Object>();
    private ThemeModel mThemeModel = new ThemeModel();

}
