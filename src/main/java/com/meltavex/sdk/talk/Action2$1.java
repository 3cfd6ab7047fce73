/*
 * Empty Action2$ICheckErrorCode implementation, created by Action2's static initializer.
 */
package com.meltavex.sdk.talk;

final class Action2$1
implements Action2$ICheckErrorCode {
    Action2$1() {
    }
}
