/*
 * Declares the read-only accessors for the header and the content bytes, with presence checks,
 * that DataPacket implements.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface Protocol$DataPacketOrBuilder extends MessageOrBuilder {
   ByteString getContent();

   Protocol$DataPacket$DataHeader getHeader();

   Protocol$DataPacket$DataHeaderOrBuilder getHeaderOrBuilder();

   boolean hasContent();

   boolean hasHeader();
}
