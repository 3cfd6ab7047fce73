/*
 * Fixed host names that ReducableImageUtil.isWhiteListedUrl looks for, by substring, in a URL
 * before thumbnail rewriting.
 */
package com.meltavex.photo.android.utils.img;

import java.util.ArrayList;

/**
 * 初始化host白名单
 * 
 *
 */
final class HostWhiteList extends ArrayList {
    HostWhiteList() {
        super();
        add("images-p.example");
        add("images-b.example");
        add("images-a.example");
        add("images-c.example");
    }

}
