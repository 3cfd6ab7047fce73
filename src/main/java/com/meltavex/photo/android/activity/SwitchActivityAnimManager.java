package com.meltavex.photo.android.activity;

/**
 * @describe : 界面切换动画管理类
 *
 */
public class SwitchActivityAnimManager {

}
