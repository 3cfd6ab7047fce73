package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

// The PARSER of Protocol$Packet$PacketHeader.
final class Protocol$Packet$PacketHeader$1 extends AbstractParser<Protocol$Packet$PacketHeader> {
  /**
   * A partial parse: the required routeid and encoding are not checked here, so a header missing
   * either still comes back.
   */
  public Protocol$Packet$PacketHeader parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new Protocol$Packet$PacketHeader(input, extensionRegistry);
  }
}
