package client.net;

// Builder of Protocol$Packet$PacketHeader (protobuf-java 2.5.0 generated style).
      public final class Protocol$Packet$PacketHeader$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<Protocol$Packet$PacketHeader$Builder>
   implements Protocol$Packet$PacketHeaderOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_Packet_PacketHeader_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Protocol.internal_static_client_net_Packet_PacketHeader_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$Packet$PacketHeader.class, Protocol$Packet$PacketHeader$Builder.class);
  }

  // Construct using Protocol$Packet$PacketHeader.newBuilder()
  Protocol$Packet$PacketHeader$Builder() {
  }

  // The parent is a GeneratedMessage.BuilderParent, a type only GeneratedMessage's subclasses may name.
  Protocol$Packet$PacketHeader$Builder(Object parent) {
    super(Protocol$Packet.builderParent(parent));
  }
  static Protocol$Packet$PacketHeader$Builder create() {
    return new Protocol$Packet$PacketHeader$Builder();
  }

  public Protocol$Packet$PacketHeader$Builder clear() {
    super.clear();
    routeid_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000001);
    encryption_ = false;
    bitField0_ = (bitField0_ & ~0x00000002);
    compression_ = false;
    bitField0_ = (bitField0_ & ~0x00000004);
    encoding_ = com.google.protobuf.Internal.bytesDefaultValue("protobuf");
    bitField0_ = (bitField0_ & ~0x00000008);
    return this;
  }

  public Protocol$Packet$PacketHeader$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return Protocol.internal_static_client_net_Packet_PacketHeader_descriptor;
  }

  public Protocol$Packet$PacketHeader getDefaultInstanceForType() {
    return Protocol$Packet$PacketHeader.getDefaultInstance();
  }

  public Protocol$Packet$PacketHeader build() {
    Protocol$Packet$PacketHeader result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Protocol$Packet$PacketHeader buildPartial() {
    Protocol$Packet$PacketHeader result = new Protocol$Packet$PacketHeader(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.routeid_ = routeid_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.encryption_ = encryption_;
    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
      to_bitField0_ |= 0x00000004;
    }
    result.compression_ = compression_;
    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
      to_bitField0_ |= 0x00000008;
    }
    result.encoding_ = encoding_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public Protocol$Packet$PacketHeader$Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Protocol$Packet$PacketHeader) {
      return mergeFrom((Protocol$Packet$PacketHeader)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public Protocol$Packet$PacketHeader$Builder mergeFrom(Protocol$Packet$PacketHeader other) {
    if (other == Protocol$Packet$PacketHeader.getDefaultInstance()) return this;
    if (other.hasRouteid()) {
      setRouteid(other.getRouteid());
    }
    if (other.hasEncryption()) {
      setEncryption(other.getEncryption());
    }
    if (other.hasCompression()) {
      setCompression(other.getCompression());
    }
    if (other.hasEncoding()) {
      setEncoding(other.getEncoding());
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    if (!hasRouteid()) {
      
      return false;
    }
    if (!hasEncoding()) {
      
      return false;
    }
    return true;
  }

  public Protocol$Packet$PacketHeader$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Protocol$Packet$PacketHeader parsedMessage = null;
    try {
      parsedMessage = Protocol$Packet$PacketHeader.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedMessage = (Protocol$Packet$PacketHeader) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  private int bitField0_;

  // required int64 routeid = 1;
  private long routeid_ ;
  public boolean hasRouteid() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getRouteid() {
    return routeid_;
  }
  public Protocol$Packet$PacketHeader$Builder setRouteid(long value) {
    bitField0_ |= 0x00000001;
    routeid_ = value;
    onChanged();
    return this;
  }
  public Protocol$Packet$PacketHeader$Builder clearRouteid() {
    bitField0_ = (bitField0_ & ~0x00000001);
    routeid_ = 0L;
    onChanged();
    return this;
  }

  // optional bool encryption = 2;
  private boolean encryption_ ;
  public boolean hasEncryption() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public boolean getEncryption() {
    return encryption_;
  }
  public Protocol$Packet$PacketHeader$Builder setEncryption(boolean value) {
    bitField0_ |= 0x00000002;
    encryption_ = value;
    onChanged();
    return this;
  }
  public Protocol$Packet$PacketHeader$Builder clearEncryption() {
    bitField0_ = (bitField0_ & ~0x00000002);
    encryption_ = false;
    onChanged();
    return this;
  }

  // optional bool compression = 3;
  private boolean compression_ ;
  public boolean hasCompression() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public boolean getCompression() {
    return compression_;
  }
  public Protocol$Packet$PacketHeader$Builder setCompression(boolean value) {
    bitField0_ |= 0x00000004;
    compression_ = value;
    onChanged();
    return this;
  }
  public Protocol$Packet$PacketHeader$Builder clearCompression() {
    bitField0_ = (bitField0_ & ~0x00000004);
    compression_ = false;
    onChanged();
    return this;
  }

  // required bytes encoding = 4 [default = "protobuf"];
  private com.google.protobuf.ByteString encoding_ = com.google.protobuf.Internal.bytesDefaultValue("protobuf");
  public boolean hasEncoding() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public com.google.protobuf.ByteString getEncoding() {
    return encoding_;
  }
  public Protocol$Packet$PacketHeader$Builder setEncoding(com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000008;
    encoding_ = value;
    onChanged();
    return this;
  }
  public Protocol$Packet$PacketHeader$Builder clearEncoding() {
    bitField0_ = (bitField0_ & ~0x00000008);
    encoding_ = Protocol$Packet$PacketHeader.getDefaultInstance().getEncoding();
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:client.net.Packet.PacketHeader)
}
