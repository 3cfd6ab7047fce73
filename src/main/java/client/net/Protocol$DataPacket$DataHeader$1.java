package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

// The PARSER of Protocol$DataPacket$DataHeader.
final class Protocol$DataPacket$DataHeader$1 extends AbstractParser<Protocol$DataPacket$DataHeader> {
  public Protocol$DataPacket$DataHeader parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Builds the header straight from the stream; required fields are not checked here, which is
    // why this is the partial parse.
    return new Protocol$DataPacket$DataHeader(input, extensionRegistry);
  }
}
