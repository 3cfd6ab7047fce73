package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

// The PARSER of Protocol$Packet.
final class Protocol$Packet$1 extends AbstractParser<Protocol$Packet> {
  /**
   * Only reads the wire bytes; required header and content are not checked, so partial packets are
   * returned.
   */
  public Protocol$Packet parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new Protocol$Packet(input, extensionRegistry);
  }
}
