/*
 * Exposes one constant, TIMES, an array of four long values of 200.
 */
package com.meltavex.photo.android.utils.img;

/**
 * 下载的配置项目类
 */
public interface Config {

	public static final long[] TIMES = new long[]{200, 200, 200, 200};
    
}
