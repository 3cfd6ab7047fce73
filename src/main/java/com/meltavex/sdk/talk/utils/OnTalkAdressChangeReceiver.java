/*
 * Listens for the talk config broadcast action and passes the host and ports from its extras to
 * Config.setServer, which replaces the server address at run time.
 */
package com.meltavex.sdk.talk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class OnTalkAdressChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if ("com.meltavex.talk.sdk.talk.TALK_CONFIG_ACTION".equals(intent
				.getAction())) {
			Bundle mBundle = intent.getExtras();
			String host = mBundle.getString(OnTalkAdressChangeReceiver$KEY.TALK_HOST.name());
			// A port extra that is missing reads as 0 from the Bundle.
			int http_port = mBundle.getInt(OnTalkAdressChangeReceiver$KEY.TALK_HTTP_PORT.name());
			int socket_port = mBundle.getInt(OnTalkAdressChangeReceiver$KEY.TALK_SOCKET_PORT.name());

			// An empty or missing host leaves the current configuration unchanged, ports included.
			if (!TextUtils.isEmpty(host)) {
				Config.setServer(host, http_port, socket_port);
			}
		}
	}

}
