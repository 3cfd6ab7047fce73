/*
 * Package-private class with no fields or methods.
 */
package com.meltavex.photo.android.utils.statistics;

class StatisticsManager$IdentifierType {

}
