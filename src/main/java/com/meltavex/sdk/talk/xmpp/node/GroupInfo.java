/*
 * Group info node with six strings: description, head url, id, title, type and invite text, each
 * tagged with its underscored XML name; RichBody keeps a list of them.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class GroupInfo extends XMPPNode {

    @Xml("group_description")
    public String groupDescription;

    @Xml("group_head_url")
    public String groupHeadUrl;

    @Xml("group_id")
    public String groupId;

    @Xml("group_title")
    public String groupTitle;

    @Xml("group_type")
    public String groupType;

    @Xml("invite_desc")
    public String inviteDesc;

    public GroupInfo() {
        super("groupinfo");
    }


}
