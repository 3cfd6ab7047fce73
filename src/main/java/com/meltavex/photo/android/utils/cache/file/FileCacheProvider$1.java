/*
 * Declares a package-private class with no fields or methods.
 */
package com.meltavex.photo.android.utils.cache.file;

class FileCacheProvider$1 {
}
