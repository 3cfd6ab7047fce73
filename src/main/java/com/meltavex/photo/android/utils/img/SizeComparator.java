/*
 * Orders WhiteNameItem entries by maxWidth, ascending, for the size lists' sort and duplicate
 * check; equal widths compare as 0.
 */
package com.meltavex.photo.android.utils.img;

import com.meltavex.photo.android.utils.img.ReducableImageUtil.WhiteNameItem;

import java.util.Comparator;

/**
 * 按最大宽度比较尺寸白名单项
 * 
 *
 */
final class SizeComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        return ((WhiteNameItem) lhs).maxWidth - ((WhiteNameItem) rhs).maxWidth;
    }
}
