/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.meltavex.photo.android.utils;

public class ImageIn {

}
