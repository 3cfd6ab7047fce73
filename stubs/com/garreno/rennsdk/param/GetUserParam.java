// Stand-in for the RR SDK's user query (com.garreno.rennsdk): the user asked for.
package com.garreno.rennsdk.param;

public class GetUserParam {
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }
}
