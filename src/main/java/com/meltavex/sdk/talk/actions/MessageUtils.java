/*
 * Holds the key used in place of a "0" message key.
 */
package com.meltavex.sdk.talk.actions;

public enum MessageUtils {
    INSTANCE;
    final static public String maxKey = "9223372036854775807"; // Long.MAX_VALUE
}
