/*
 * Read-only view of authStr, its raw UTF-8 bytes and its presence, implemented by AuthPacket.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface Protocol$DataPacket$AuthPacketOrBuilder extends MessageOrBuilder {
    String getAuthStr();

    ByteString getAuthStrBytes();

    boolean hasAuthStr();
}
