/*
 * Keys for the extras that OnTalkAdressChangeReceiver reads, looked up by their name().
 */
package com.meltavex.sdk.talk.utils;

public enum OnTalkAdressChangeReceiver$KEY {
	TALK_HOST,
	TALK_HTTP_PORT,
	TALK_SOCKET_PORT;
}
