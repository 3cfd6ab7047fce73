/*
 * Holds one integer drawable resource id, read by field name.
 */
package com.meltavex.http_framework;

public final class R$drawable {
    public static final int ic_launcher = 2130837890;
}
