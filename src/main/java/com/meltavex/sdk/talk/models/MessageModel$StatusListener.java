/*
 * Declares no methods; MessageModel holds a field of this type, initially null.
 */
package com.meltavex.sdk.talk.models;

public interface MessageModel$StatusListener {
}
