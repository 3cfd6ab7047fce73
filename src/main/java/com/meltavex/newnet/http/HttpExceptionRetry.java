/*
 * Classifies an IOException as retryable, not retryable, or unknown by checking it against two
 * sets of exception classes, subclasses included.
 */
package com.meltavex.newnet.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;

public class HttpExceptionRetry {
    private static HashSet<Class<? extends Throwable>> retryExceptions = new HashSet();
    private static HashSet<Class<? extends Throwable>> noRetryExceptions = new HashSet();

    static {
        retryExceptions.add(NoHttpResponseException.class);
        retryExceptions.add(UnknownHostException.class);
        retryExceptions.add(SocketException.class);
        noRetryExceptions.add(InterruptedIOException.class);
        noRetryExceptions.add(SSLException.class);
    }

    /**
     * The no-retry set is checked first. SocketTimeoutException, an InterruptedIOException, gives
     * DONOT_RETRY; ConnectException, a SocketException, gives RETRY; a plain IOException gives
     * UNKNOWN.
     */
    public static RETRY getRetryPolicy(IOException exception) {
        RETRY policy = RETRY.UNKNOWN;
        if (matchesAny(noRetryExceptions, exception)) {
            return RETRY.DONOT_RETRY;
        }
        if (matchesAny(retryExceptions, exception)) {
            return RETRY.RETRY;
        }
        return policy;
    }

    /**
     * isInstance is false for null, so a null exception matches nothing and is classed as UNKNOWN.
     */
    private static boolean matchesAny(HashSet<Class<? extends Throwable>> exceptions, Throwable cause) {
        for (Class<? extends Throwable> exceptionClass : exceptions) {
            if (exceptionClass.isInstance(cause)) {
                return true;
            }
        }
        return false;
    }

    enum RETRY {
        UNKNOWN,
        DONOT_RETRY,
        RETRY;

    }
}
