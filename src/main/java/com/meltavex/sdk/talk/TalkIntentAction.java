/*
 * Empty public class that declares no fields, methods or constructors.
 */
package com.meltavex.sdk.talk;

public class TalkIntentAction {
}
