/*
 * Action2 for replies to one request. It is bound once to its request message, then sends each
 * response to onSuccess when isSuccess accepts it and to handleResponse otherwise. With the
 * default isSuccess, every response goes to handleResponse.
 */
package com.meltavex.sdk.talk;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.eventhandler.IMessage2;

public abstract class ResponseActionHandler2
extends Action2 {
    private IMessage2 requestMessage = null;
    public GeneratedMessage response;

    public ResponseActionHandler2(Class responseClass) {
        super(responseClass);
    }

    public final void bindMessage(IMessage2 message) {
        assert (this.requestMessage == null);
        this.requestMessage = message;
        // response starts as the bound message's own getMessage value until a subclass replaces
        // it.
        this.response = this.requestMessage.getMessage();
    }

    public abstract void handleResponse(GeneratedMessage message);

    @Override
    public final void handle(GeneratedMessage generatedMessage) {
        try {
            if (this.isSuccess(generatedMessage)) {
                this.onSuccess(generatedMessage);
                return;
            }
            this.handleResponse(generatedMessage);
            return;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isResponseHandler() {
        return true;
    }

    public void onSuccess(GeneratedMessage generatedMessage) {
    }

    public boolean isSuccess(GeneratedMessage generatedMessage) {
        return false;
    }
}
