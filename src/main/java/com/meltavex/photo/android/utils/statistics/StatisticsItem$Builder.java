/*
 * Public class with no fields or methods.
 */
package com.meltavex.photo.android.utils.statistics;

public class StatisticsItem$Builder {

}
