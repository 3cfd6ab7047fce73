/*
 * Base unit of database work: DBEvent passes getArg() to dbOperation, then hands its result to
 * onDbOperationFinish on the same thread.
 */
package com.meltavex.sdk.talk.eventhandler;

public abstract class DBRequest {
    private Object arg;
    
    public DBRequest(Object arg)
    {
        this.arg = arg;
    }

    public abstract void onDbOperationFinish(Object arg, Object result);

    public abstract Object dbOperation(Object arg);

    public final Object getArg() {
        return arg;
    }

    public boolean needTransaction() {
        return false;
    }
}
