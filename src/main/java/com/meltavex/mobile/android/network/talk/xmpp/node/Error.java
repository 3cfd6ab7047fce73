/*
 * Maps an error element like the sample above. Only code and description have fields, so the
 * sample's type attribute is not kept.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 <error code="302" type="modify">
 	<description>更改SID失败</description>
 </error>
 */
public class Error extends XMPPNode {
	@Xml("code")
	public String code;
	@Xml("description")
	public String description;

	public Error() {
		super("error");
	}
}
