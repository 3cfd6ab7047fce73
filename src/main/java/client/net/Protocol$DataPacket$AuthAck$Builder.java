package client.net;

// Builder of Protocol$DataPacket$AuthAck (protobuf-java 2.5.0 generated style).
      public final class Protocol$DataPacket$AuthAck$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<Protocol$DataPacket$AuthAck$Builder>
   implements Protocol$DataPacket$AuthAckOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_DataPacket_AuthAck_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Protocol.internal_static_client_net_DataPacket_AuthAck_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$DataPacket$AuthAck.class, Protocol$DataPacket$AuthAck$Builder.class);
  }

  // Construct using Protocol$DataPacket$AuthAck.newBuilder()
  Protocol$DataPacket$AuthAck$Builder() {
  }

  // The parent is a GeneratedMessage.BuilderParent, a type only GeneratedMessage's subclasses may name.
  Protocol$DataPacket$AuthAck$Builder(Object parent) {
    super(Protocol$Packet.builderParent(parent));
  }
  static Protocol$DataPacket$AuthAck$Builder create() {
    return new Protocol$DataPacket$AuthAck$Builder();
  }

  public Protocol$DataPacket$AuthAck$Builder clear() {
    super.clear();
    authResult_ = "";
    bitField0_ = (bitField0_ & ~0x00000001);
    return this;
  }

  public Protocol$DataPacket$AuthAck$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return Protocol.internal_static_client_net_DataPacket_AuthAck_descriptor;
  }

  public Protocol$DataPacket$AuthAck getDefaultInstanceForType() {
    return Protocol$DataPacket$AuthAck.getDefaultInstance();
  }

  public Protocol$DataPacket$AuthAck build() {
    Protocol$DataPacket$AuthAck result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Protocol$DataPacket$AuthAck buildPartial() {
    Protocol$DataPacket$AuthAck result = new Protocol$DataPacket$AuthAck(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.authResult_ = authResult_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public Protocol$DataPacket$AuthAck$Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Protocol$DataPacket$AuthAck) {
      return mergeFrom((Protocol$DataPacket$AuthAck)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public Protocol$DataPacket$AuthAck$Builder mergeFrom(Protocol$DataPacket$AuthAck other) {
    if (other == Protocol$DataPacket$AuthAck.getDefaultInstance()) return this;
    if (other.hasAuthResult()) {
      bitField0_ |= 0x00000001;
      authResult_ = other.authResult_;
      onChanged();
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    if (!hasAuthResult()) {
      
      return false;
    }
    return true;
  }

  public Protocol$DataPacket$AuthAck$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Protocol$DataPacket$AuthAck parsedMessage = null;
    try {
      parsedMessage = Protocol$DataPacket$AuthAck.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedMessage = (Protocol$DataPacket$AuthAck) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  private int bitField0_;

  // required string auth_result = 1;
  private java.lang.Object authResult_ = "";
  public boolean hasAuthResult() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public java.lang.String getAuthResult() {
    java.lang.Object ref = authResult_;
    if (!(ref instanceof java.lang.String)) {
      java.lang.String s = ((com.google.protobuf.ByteString) ref)
          .toStringUtf8();
      authResult_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  public com.google.protobuf.ByteString
      getAuthResultBytes() {
    java.lang.Object ref = authResult_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      authResult_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  public Protocol$DataPacket$AuthAck$Builder setAuthResult(
      java.lang.String value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000001;
    authResult_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$AuthAck$Builder clearAuthResult() {
    bitField0_ = (bitField0_ & ~0x00000001);
    authResult_ = Protocol$DataPacket$AuthAck.getDefaultInstance().getAuthResult();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$AuthAck$Builder setAuthResultBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000001;
    authResult_ = value;
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:client.net.DataPacket.AuthAck)
}
