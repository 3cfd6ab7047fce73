/*
 * Builds the small square thumbnail size table the same way: width and path pairs, sorted
 * ascending by maxWidth, then reduced to one entry per width for findWhiteNameItem's in-order
 * scan.
 */
package com.meltavex.photo.android.utils.img;

import com.meltavex.photo.android.utils.img.ReducableImageUtil.WhiteNameItem;

import java.util.ArrayList;
import java.util.Collections;

final class SmallSizeList extends ArrayList {

    {
        add(new WhiteNameItem(96 - 63, "/p/m3w33h33q85lt_"));
        add(new WhiteNameItem(138 - 94, "/p/m3w44h44q85lt_"));
        add(new WhiteNameItem(66, "/p/m3w66h66q85lt_"));
        add(new WhiteNameItem(88, "/p/m3w88h88q85lt_"));
        add(new WhiteNameItem(150 - 105, "/p/m3w45h45q85lt_"));
        add(new WhiteNameItem(200 - 140, "/p/m3w60h60q85lt_"));
        add(new WhiteNameItem(300 - 210, "/p/m3w90h90q85lt_"));
        add(new WhiteNameItem(400 - 280, "/p/m3w120h120q85lt_"));
        add(new WhiteNameItem(60, "/p/m3w60h60q85lt_"));
        add(new WhiteNameItem(120, "/p/m3w120h120q85lt_"));
        add(new WhiteNameItem(455 - 295, "/p/m3w160h160q85lt_"));
        add(new WhiteNameItem(510 - 330, "/p/m3w180h180q85lt_"));
        add(new WhiteNameItem(760 - 490, "/p/m3w270h270q85lt_"));

        // Sorted widths: 33, 44, 45, 60, 60, 66, 88, 90, 120, 120, 160, 180, 270; the loop drops
        // the later 60 and 120, leaving 11 entries.
        Collections.sort(this, ReducableImageUtil.sizeComparator);

        // 去掉宽度重复的项
        for (int i = size() - 1; i > 0; i--) {
            WhiteNameItem item = (WhiteNameItem) get(i - 1);
            WhiteNameItem item1 = (WhiteNameItem) get(i);

            if (ReducableImageUtil.sizeComparator.compare(item, item1) == 0) {
                // Going from the end keeps lower indexes valid after a removal.
                remove(i);
            }
        }
    }
}
