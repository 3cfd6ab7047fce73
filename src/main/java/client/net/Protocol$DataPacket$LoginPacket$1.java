package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

// The PARSER of Protocol$DataPacket$LoginPacket.
final class Protocol$DataPacket$LoginPacket$1 extends AbstractParser<Protocol$DataPacket$LoginPacket> {
  public Protocol$DataPacket$LoginPacket parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Builds the login message straight from the stream; required fields are not checked here,
    // which is why this is the partial parse.
    return new Protocol$DataPacket$LoginPacket(input, extensionRegistry);
  }
}
