/*
 * Base class for handlers that react to incoming XMPP nodes. Each Action names the node class it
 * wants. ActionDispatcher queues it for a node that is an instance of that class and passes
 * checkActionType. dispatchNode then casts the node and calls onRecvNode. The three shared
 * ICheckErrorCode instances flag Iq, Message and Presence nodes whose type is "error" and whose
 * error child is set. isResponseAction and needTransaction default to false for subclasses to
 * override.
 */
package com.meltavex.mobile.android.network.talk;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

public abstract class Action {

    /**
     * 检查节点是否带有错误码
     */
    public static interface ICheckErrorCode {
        boolean hasError(XMPPNode node);
    }

    /**
     * Casts to Iq, so the caller must pick this checker by node type, as ResponseActionHandler
     * does with instanceof; a null query makes the check throw.
     */
    public static final ICheckErrorCode ERROR_CHECK_IQ = new ICheckErrorCode() {

        @Override
        public final boolean hasError(XMPPNode node) {
            boolean hasError = false;
            Iq iq =(Iq)node;
            if ("error".equals(iq.type)) {
                if (null != iq.query.error) {
                    hasError = true;
                }
            }
            return hasError;
        }

    };
    /**
     * Same rule as the Iq checker, but the error is read from the message's x child.
     */
    public static final ICheckErrorCode ERROR_CHECK_MESSAGE = new ICheckErrorCode() {

        @Override
        public final boolean hasError(XMPPNode node) {
            boolean hasError = false;
            Message message = (Message)node;
            if ("error".equals(message.type)) {
                if (null != message.x.error) {
                    hasError = true;
                }
            }
            return hasError;
        }

    };
    /**
     * Same rule again, reading the error from the presence's x child.
     */
    public static final ICheckErrorCode ERROR_CHECK_PRESENCE = new ICheckErrorCode() {

        @Override
        public final boolean hasError(XMPPNode node) {
            boolean hasError = false;
            Presence presence = (Presence) node;
            if ("error".equals(presence.type)) {
                if (null != presence.x.error) {
                    hasError = true;
                }
            }
            return hasError;
        }

    };

    /**
     * 定义了这条链需要处理的节点类型
     */
    @SuppressWarnings("rawtypes")
    private Class nodeClass;

    /**
     * 构造函数
     * 
     * @param nodeClass
     *            业务链需要处理的节点类型
     */
    @SuppressWarnings("rawtypes")
    public Action(Class nodeClass) {
        // Kept raw and unchecked; it decides both the class match in ActionDispatcher and the cast
        // in dispatchNode.
        this.nodeClass = nodeClass;
    }

    /**
     * 根据节点类型, 将遇到的xmlnode cast为对应的node
     * 
     * @param node
     */
    @SuppressWarnings("unchecked")
    public final void dispatchNode(XMPPNode node) {
        // Throws ClassCastException if the node is not of nodeClass; ActionDispatcher only queues
        // pairs that passed isInstance.
        XMPPNode n = (XMPPNode) nodeClass.cast(node);
        onRecvNode(n);
    }

    /**
     * An extra filter applied after the class test; ActionDispatcher treats any exception thrown
     * here as no match.
     */
    public abstract boolean checkActionType(XMPPNode node);
    
    /**
     * 当action 在pendingActions中发现, 并与收到的节点对应时触发
     * 
     * @param node
     */
    public abstract void onRecvNode(XMPPNode node);

    /**
     * 获取action需要处理的节点类型
     * 
     * @return
     */
    @SuppressWarnings("rawtypes")
    public final Class getNodeClass() {
        return this.nodeClass;
    }

    /**
     * ResponseActionHandler overrides this as final to return true.
     */
    public boolean isResponseAction() {
        return false;
    }
    
    /**
     * 该action是否需要独立一个事务
     * @return
     */
    public boolean needTransaction(){
        return false;
    }
}
