/*
 * Read-only accessors for the five header fields, the raw sid bytes and presence checks,
 * implemented by DataHeader.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface Protocol$DataPacket$DataHeaderOrBuilder extends MessageOrBuilder {
    int getBtype();

    int getDtype();

    int getPtype();

    String getSid();

    ByteString getSidBytes();

    long getUid();

    boolean hasBtype();

    boolean hasDtype();

    boolean hasPtype();

    boolean hasSid();

    boolean hasUid();
}
