// Stand-in for the RR SDK's request executor (com.garreno.rennsdk): its callback.
package com.garreno.rennsdk;

public final class RennExecutor {
    private RennExecutor() {
    }

    public interface CallBack {
        void onSuccess(RennResponse response);

        void onFailed(String errorCode, String errorMessage);
    }
}
