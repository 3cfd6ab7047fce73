package com.meltavex.newnet.exception;

import java.io.IOException;

/**
 * Wraps the IOException raised while opening a gzip response stream.
 */
public class GzipException extends RuntimeException {
    private IOException ioException;
    /**
     * Keeps the original IOException so the retry handler can judge the real cause of a gzip
     * failure.
     */
    public GzipException(IOException origin) {
        ioException = origin;
    }
    public final IOException getIoException() {return ioException;}
}
