/*
 * Base handler for one XMPP node class. Subclasses implement handle, and dispatch casts an
 * incoming node to the class given at construction before calling it.
 */
package com.meltavex.sdk.talk;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public abstract class Action {
    private Class nodeClass;

    static {
        new Action$1();
        new Action$2();
        new Action$3();
    }

    public Action(Class clazz) {
        this.nodeClass = clazz;
    }

    public abstract void handle(XMPPNode node);

    public final void dispatch(XMPPNode node) {
        // The cast throws ClassCastException for a node of another class, so callers check
        // getNodeClass first, as XMLMessageActionDispatcher does.
        this.handle((XMPPNode)nodeClass.cast(node));
    }

    public final Class getNodeClass() {
        return this.nodeClass;
    }
}
