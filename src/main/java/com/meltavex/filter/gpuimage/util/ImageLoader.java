/*
 * Empty class with no fields or methods; nothing refers to it.
 */
package com.meltavex.filter.gpuimage.util;

public class ImageLoader {
}
