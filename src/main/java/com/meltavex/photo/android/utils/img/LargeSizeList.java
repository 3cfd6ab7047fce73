/*
 * Builds the wide thumbnail size table: each WhiteNameItem pairs a maximum display width with a
 * path segment, and the list is then sorted ascending by maxWidth and stripped of equal widths,
 * keeping the earlier entry, so findWhiteNameItem can scan it in order.
 */
package com.meltavex.photo.android.utils.img;

import com.meltavex.photo.android.utils.img.ReducableImageUtil.WhiteNameItem;

import java.util.ArrayList;
import java.util.Collections;

final class LargeSizeList extends ArrayList {
    {
        add(new WhiteNameItem(128 - 8, "/p/m2w120hq85lt_"));
        add(new WhiteNameItem(250 - 25, "/p/m2w225hq85lt_"));
        add(new WhiteNameItem(320 - 22, "/p/m2w298hq85lt_"));
        add(new WhiteNameItem(378 - 28, "/p/m2w350hq85lt_"));
        add(new WhiteNameItem(552 - 40, "/p/m2w512hq85lt_"));
        add(new WhiteNameItem(264 - 24, "/p/m2w240hq85lt_"));
        add(new WhiteNameItem(504 - 24, "/p/m2w480hq85lt_"));
        add(new WhiteNameItem(664 - 24, "/p/m2w640hq85lt_"));
        add(new WhiteNameItem(744 - 24, "/p/m2w720hq85lt_"));
        add(new WhiteNameItem(1104 - 24, "/p/m2w1080hq85lt_"));
        // Sorted widths: 120, 225, 240, 298, 350, 480, 512, 640, 720, 1080, so the loop below
        // removes nothing.
        Collections.sort(this, ReducableImageUtil.sizeComparator);
        // 去掉宽度重复的项
        for (int i = size() - 1; i > 0; i--) {
            WhiteNameItem item = (WhiteNameItem) get(i - 1);
            WhiteNameItem item1 = (WhiteNameItem) get(i);
            if (ReducableImageUtil.sizeComparator.compare(item, item1) == 0) {
                remove(i);
            }
        }
    }
}
