/*
 * Holds one integer string resource id, read by field name.
 */
package com.meltavex.http_framework;

public final class R$string {
    public static final int app_name = 2131492985;
}
