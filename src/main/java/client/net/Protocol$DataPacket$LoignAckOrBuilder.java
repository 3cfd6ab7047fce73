/*
 * Declares the read-only accessors for randomStr and sid, with presence checks, that LoignAck
 * implements.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface Protocol$DataPacket$LoignAckOrBuilder extends MessageOrBuilder {
   String getRandomStr();

   ByteString getRandomStrBytes();

   String getSid();

   ByteString getSidBytes();

   boolean hasRandomStr();

   boolean hasSid();
}
