/*
 * Node named "voip" with @Xml string fields for caller, receiver, weak message, duration, and from
 * and to status; each starts null until set.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class VoipMessage extends XMPPNode {
	@Xml(value = "caller")
	public String caller;
	@Xml(value = "receiver")
	public String receiver;
	@Xml(value = "weak_message")
	public String weakMessage;
	@Xml(value = "duration")
	public String voipDuration;
	@Xml(value = "from_status")
	public String fromStatus;
	@Xml(value = "to_status")
	public String toStatus;
	public VoipMessage() {
		super("voip");
	}
}
