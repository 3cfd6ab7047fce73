/*
 * Class with no members.
 */
package com.meltavex.sdk.talk.actions;

public final class TalkNamespace {
}
