/*
 * Empty Action$ICheckErrorCode implementation, created by Action's static initializer.
 */
package com.meltavex.sdk.talk;

final class Action$2
implements Action$ICheckErrorCode {
    Action$2() {
    }
}
