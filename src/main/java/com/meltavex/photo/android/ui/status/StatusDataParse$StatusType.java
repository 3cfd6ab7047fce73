/*
 * Empty class with no members, nested by name under the parser.
 */
package com.meltavex.photo.android.ui.status;

public class StatusDataParse$StatusType {
}
