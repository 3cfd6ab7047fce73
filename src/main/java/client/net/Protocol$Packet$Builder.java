package client.net;

// Builder of Protocol$Packet (protobuf-java 2.5.0 generated style).
    public final class Protocol$Packet$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<Protocol$Packet$Builder>
   implements Protocol$PacketOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_Packet_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Protocol.internal_static_client_net_Packet_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$Packet.class, Protocol$Packet$Builder.class);
  }

  // Construct using Protocol$Packet.newBuilder()
  Protocol$Packet$Builder() {
  }

  // The parent is a GeneratedMessage.BuilderParent, a type only GeneratedMessage's subclasses may name.
  Protocol$Packet$Builder(Object parent) {
    super(Protocol$Packet.builderParent(parent));
  }
  static Protocol$Packet$Builder create() {
    return new Protocol$Packet$Builder();
  }

  public Protocol$Packet$Builder clear() {
    super.clear();
    if (headerBuilder_ == null) {
      header_ = Protocol$Packet$PacketHeader.getDefaultInstance();
    } else {
      headerBuilder_.clear();
    }
    bitField0_ = (bitField0_ & ~0x00000001);
    content_ = com.google.protobuf.ByteString.EMPTY;
    bitField0_ = (bitField0_ & ~0x00000002);
    return this;
  }

  public Protocol$Packet$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return Protocol.internal_static_client_net_Packet_descriptor;
  }

  public Protocol$Packet getDefaultInstanceForType() {
    return Protocol$Packet.getDefaultInstance();
  }

  public Protocol$Packet build() {
    Protocol$Packet result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Protocol$Packet buildPartial() {
    Protocol$Packet result = new Protocol$Packet(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    if (headerBuilder_ == null) {
      result.header_ = header_;
    } else {
      result.header_ = headerBuilder_.build();
    }
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.content_ = content_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public Protocol$Packet$Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Protocol$Packet) {
      return mergeFrom((Protocol$Packet)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public Protocol$Packet$Builder mergeFrom(Protocol$Packet other) {
    if (other == Protocol$Packet.getDefaultInstance()) return this;
    if (other.hasHeader()) {
      mergeHeader(other.getHeader());
    }
    if (other.hasContent()) {
      setContent(other.getContent());
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    if (!hasHeader()) {
      
      return false;
    }
    if (!hasContent()) {
      
      return false;
    }
    if (!getHeader().isInitialized()) {
      
      return false;
    }
    return true;
  }

  public Protocol$Packet$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Protocol$Packet parsedMessage = null;
    try {
      parsedMessage = Protocol$Packet.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedMessage = (Protocol$Packet) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  private int bitField0_;

  // required .client.net.Packet.PacketHeader header = 1;
  private Protocol$Packet$PacketHeader header_ = Protocol$Packet$PacketHeader.getDefaultInstance();
  private com.google.protobuf.SingleFieldBuilder<
      Protocol$Packet$PacketHeader, Protocol$Packet$PacketHeader$Builder, Protocol$Packet$PacketHeaderOrBuilder> headerBuilder_;
  public boolean hasHeader() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public Protocol$Packet$PacketHeader getHeader() {
    if (headerBuilder_ == null) {
      return header_;
    } else {
      return headerBuilder_.getMessage();
    }
  }
  public Protocol$Packet$Builder setHeader(Protocol$Packet$PacketHeader value) {
    if (headerBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
      onChanged();
    } else {
      headerBuilder_.setMessage(value);
    }
    bitField0_ |= 0x00000001;
    return this;
  }
  public Protocol$Packet$Builder setHeader(
      Protocol$Packet$PacketHeader$Builder builderForValue) {
    if (headerBuilder_ == null) {
      header_ = builderForValue.build();
      onChanged();
    } else {
      headerBuilder_.setMessage(builderForValue.build());
    }
    bitField0_ |= 0x00000001;
    return this;
  }
  public Protocol$Packet$Builder mergeHeader(Protocol$Packet$PacketHeader value) {
    if (headerBuilder_ == null) {
      if (((bitField0_ & 0x00000001) == 0x00000001) &&
          header_ != Protocol$Packet$PacketHeader.getDefaultInstance()) {
        header_ =
          Protocol$Packet$PacketHeader.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
      onChanged();
    } else {
      headerBuilder_.mergeFrom(value);
    }
    bitField0_ |= 0x00000001;
    return this;
  }
  public Protocol$Packet$Builder clearHeader() {
    if (headerBuilder_ == null) {
      header_ = Protocol$Packet$PacketHeader.getDefaultInstance();
      onChanged();
    } else {
      headerBuilder_.clear();
    }
    bitField0_ = (bitField0_ & ~0x00000001);
    return this;
  }
  public Protocol$Packet$PacketHeader$Builder getHeaderBuilder() {
    bitField0_ |= 0x00000001;
    onChanged();
    return getHeaderFieldBuilder().getBuilder();
  }
  public Protocol$Packet$PacketHeaderOrBuilder getHeaderOrBuilder() {
    if (headerBuilder_ != null) {
      return headerBuilder_.getMessageOrBuilder();
    } else {
      return header_;
    }
  }
  private com.google.protobuf.SingleFieldBuilder<
      Protocol$Packet$PacketHeader, Protocol$Packet$PacketHeader$Builder, Protocol$Packet$PacketHeaderOrBuilder> 
      getHeaderFieldBuilder() {
    if (headerBuilder_ == null) {
      headerBuilder_ = new com.google.protobuf.SingleFieldBuilder<
          Protocol$Packet$PacketHeader, Protocol$Packet$PacketHeader$Builder, Protocol$Packet$PacketHeaderOrBuilder>(
              header_,
              getParentForChildren(),
              isClean());
      header_ = null;
    }
    return headerBuilder_;
  }

  // required bytes content = 2;
  private com.google.protobuf.ByteString content_ = com.google.protobuf.ByteString.EMPTY;
  public boolean hasContent() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public com.google.protobuf.ByteString getContent() {
    return content_;
  }
  public Protocol$Packet$Builder setContent(com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000002;
    content_ = value;
    onChanged();
    return this;
  }
  public Protocol$Packet$Builder clearContent() {
    bitField0_ = (bitField0_ & ~0x00000002);
    content_ = Protocol$Packet.getDefaultInstance().getContent();
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:client.net.Packet)
}
