// Stand-in for the RR SDK's checked exception (com.garreno.rennsdk).
package com.garreno.rennsdk.exception;

public class RennException extends Exception {
    public RennException(String message) {
        super(message);
    }
}
