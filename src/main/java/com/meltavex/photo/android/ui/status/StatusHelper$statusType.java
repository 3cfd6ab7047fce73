/*
 * Empty class with no members, nested by name under StatusHelper.
 */
package com.meltavex.photo.android.ui.status;

public class StatusHelper$statusType {
}
