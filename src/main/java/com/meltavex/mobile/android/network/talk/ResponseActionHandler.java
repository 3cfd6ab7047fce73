/*
 * An Action for replies. bindMessage attaches the pending IMessage and takes its node as
 * responseNode. When a matching node arrives, onRecvNode drops error nodes using Action's shared
 * checkers and passes the others to handleNode, swallowing any exception.
 */
package com.meltavex.mobile.android.network.talk;

import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

/**
 * 需要获取返回节点的action
 *
 */
public abstract class ResponseActionHandler extends Action {

	@Override
	public final boolean isResponseAction() {
		return true;
	}

	public XMPPNode responseNode;
	private IMessage pendingMessage = null;

	public ResponseActionHandler(Class nodeClass) {
		super(nodeClass);
	}

	public final void bindMessage(IMessage msg) {
		// The assert only runs when assertions are enabled; otherwise a second bind silently
		// replaces the first message and responseNode.
		assert pendingMessage == null;
		pendingMessage = msg;

		responseNode = pendingMessage.getNode();
	}

	/**
	 * Picks the checker by runtime type. Nodes of other types, and any exception from a checker
	 * (such as a missing query or x child), count as not an error.
	 */
	private static boolean isErrorNode(XMPPNode node) {
		try {

			if (node instanceof Iq) {
				return ERROR_CHECK_IQ.hasError((Iq) node);
			} else if (node instanceof Message) {
				return ERROR_CHECK_MESSAGE.hasError((Message) node);
			} else if (node instanceof Presence) {
				return ERROR_CHECK_PRESENCE.hasError((Presence) node);
			}
		} catch (Throwable e) {

		}
		return false;

	}

	/**
	 * Error nodes are dropped with no callback, and exceptions from handleNode are printed rather
	 * than rethrown.
	 */
	@Override
	public final void onRecvNode(XMPPNode node) {

		try {
			// 如果不是错误节点
			if (!isErrorNode(node)) {
				// 处理
				handleNode(node);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable th) {
			th.printStackTrace();
		}

	}

	public abstract void handleNode(XMPPNode node);


}
