/*
 * Method-less interface implemented by Action2$1.
 */
package com.meltavex.sdk.talk;

public interface Action2$ICheckErrorCode {
}
