/*
 * Final class that declares no members.
 */
package com.meltavex.mobile.android.network.talk.actions;

public final class TalkNamespace {

}
