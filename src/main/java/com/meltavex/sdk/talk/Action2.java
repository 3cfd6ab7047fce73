/*
 * Base handler for protobuf messages of one class. Subclasses add a matches test to accept only
 * some messages of that class, and dispatch casts to the class and calls handle. isResponseHandler
 * is false here, and ResponseActionHandler2 overrides it to mark reply handlers.
 */
package com.meltavex.sdk.talk;

import com.google.protobuf.GeneratedMessage;

public abstract class Action2 {
    private Class nodeClass;

    static {
        new Action2$1();
    }

    public Action2(Class clazz) {
        this.nodeClass = clazz;
    }

    public static boolean needTransaction() {
        return false;
    }

    public final Class getNodeClass() {
        return this.nodeClass;
    }

    public abstract void handle(GeneratedMessage message);

    public boolean isResponseHandler() {
        return false;
    }

    public abstract boolean matches(GeneratedMessage message);

    public final void dispatch(GeneratedMessage message) {
        // The cast throws for a message of another class, so it relies on the caller's prior
        // instance check.
        this.handle((GeneratedMessage)nodeClass.cast(message));
    }
}
