package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

// The PARSER of Protocol$DataPacket.
final class Protocol$DataPacket$1 extends AbstractParser<Protocol$DataPacket> {
  public Protocol$DataPacket parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Builds the message straight from the stream; required fields are not checked here, which is
    // why this is the partial parse.
    return new Protocol$DataPacket(input, extensionRegistry);
  }
}
