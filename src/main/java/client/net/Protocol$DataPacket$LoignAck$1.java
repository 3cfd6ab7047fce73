package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

// The PARSER of Protocol$DataPacket$LoignAck.
final class Protocol$DataPacket$LoignAck$1 extends AbstractParser<Protocol$DataPacket$LoignAck> {
  /**
   * Only reads the wire bytes; required fields are not checked here, so a message missing them is
   * still returned.
   */
  public Protocol$DataPacket$LoignAck parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new Protocol$DataPacket$LoignAck(input, extensionRegistry);
  }
}
