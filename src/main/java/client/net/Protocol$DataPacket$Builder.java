package client.net;

// Builder of Protocol$DataPacket (protobuf-java 2.5.0 generated style).
    public final class Protocol$DataPacket$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<Protocol$DataPacket$Builder>
   implements Protocol$DataPacketOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_DataPacket_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Protocol.internal_static_client_net_DataPacket_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$DataPacket.class, Protocol$DataPacket$Builder.class);
  }

  // Construct using Protocol$DataPacket.newBuilder()
  Protocol$DataPacket$Builder() {
  }

  // The parent is a GeneratedMessage.BuilderParent, a type only GeneratedMessage's subclasses may name.
  Protocol$DataPacket$Builder(Object parent) {
    // With a parent attached, onChanged() also notifies the enclosing builder that this message
    // changed.
    super(Protocol$Packet.builderParent(parent));
  }
  static Protocol$DataPacket$Builder create() {
    return new Protocol$DataPacket$Builder();
  }

  public Protocol$DataPacket$Builder clear() {
    super.clear();
    // The header lives either in header_ or, once a nested builder was requested, in
    // headerBuilder_ with header_ null, so clearing must go through whichever is active.
    if (headerBuilder_ == null) {
      header_ = Protocol$DataPacket$DataHeader.getDefaultInstance();
    } else {
      headerBuilder_.clear();
    }
    bitField0_ = (bitField0_ & ~0x00000001);
    // content_ is never null; EMPTY is both the reset value and the initial one.
    content_ = com.google.protobuf.ByteString.EMPTY;
    bitField0_ = (bitField0_ & ~0x00000002);
    return this;
  }

  public Protocol$DataPacket$Builder clone() {
    // Uses buildPartial so a builder without a header can still be cloned.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return Protocol.internal_static_client_net_DataPacket_descriptor;
  }

  public Protocol$DataPacket getDefaultInstanceForType() {
    return Protocol$DataPacket.getDefaultInstance();
  }

  public Protocol$DataPacket build() {
    Protocol$DataPacket result = buildPartial();
    // Fails when the header is missing or any of the header's own required fields are unset.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Protocol$DataPacket buildPartial() {
    Protocol$DataPacket result = new Protocol$DataPacket(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Header bit is 0x1 and content bit is 0x2; each has-bit is copied separately from its value.
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    if (headerBuilder_ == null) {
      result.header_ = header_;
    } else {
      // When a nested builder exists, the header message is taken from it instead of header_,
      // which is null at that point.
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

  public Protocol$DataPacket$Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Protocol$DataPacket) {
      return mergeFrom((Protocol$DataPacket)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public Protocol$DataPacket$Builder mergeFrom(Protocol$DataPacket other) {
    // Merging the shared default instance changes nothing, so it returns early.
    if (other == Protocol$DataPacket.getDefaultInstance()) return this;
    if (other.hasHeader()) {
      // The header is merged field by field with any existing one, while content is replaced
      // outright.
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
    // A present header still fails the check if its own required fields are unset; content is
    // optional.
    if (!getHeader().isInitialized()) {
      
      return false;
    }
    return true;
  }

  public Protocol$DataPacket$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Protocol$DataPacket parsedMessage = null;
    try {
      // On a parse error the partly read packet is still merged in the finally block before the
      // exception propagates.
      parsedMessage = (Protocol$DataPacket) Protocol$DataPacket.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedMessage = (Protocol$DataPacket) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  private int bitField0_;

  // required .client.net.DataPacket.DataHeader header = 1;
  private Protocol$DataPacket$DataHeader header_ = Protocol$DataPacket$DataHeader.getDefaultInstance();
  private com.google.protobuf.SingleFieldBuilder<
      Protocol$DataPacket$DataHeader, Protocol$DataPacket$DataHeader$Builder, Protocol$DataPacket$DataHeaderOrBuilder> headerBuilder_;
  public boolean hasHeader() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public Protocol$DataPacket$DataHeader getHeader() {
    if (headerBuilder_ == null) {
      return header_;
    } else {
      return headerBuilder_.getMessage();
    }
  }
  public Protocol$DataPacket$Builder setHeader(Protocol$DataPacket$DataHeader value) {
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
  public Protocol$DataPacket$Builder setHeader(
      Protocol$DataPacket$DataHeader$Builder builderForValue) {
    if (headerBuilder_ == null) {
      // builderForValue.build() throws if the nested header lacks required fields, so the parent
      // is left unchanged in that case.
      header_ = builderForValue.build();
      onChanged();
    } else {
      headerBuilder_.setMessage(builderForValue.build());
    }
    bitField0_ |= 0x00000001;
    return this;
  }
  public Protocol$DataPacket$Builder mergeHeader(Protocol$DataPacket$DataHeader value) {
    if (headerBuilder_ == null) {
      // Merges only into a header that is already set and not the default instance; otherwise
      // value replaces it. Example: existing ptype=1 merged with a value carrying only sid keeps
      // ptype=1 and takes the sid.
      if (((bitField0_ & 0x00000001) == 0x00000001) &&
          header_ != Protocol$DataPacket$DataHeader.getDefaultInstance()) {
        header_ =
          Protocol$DataPacket$DataHeader.newBuilder(header_).mergeFrom(value).buildPartial();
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
  public Protocol$DataPacket$Builder clearHeader() {
    if (headerBuilder_ == null) {
      header_ = Protocol$DataPacket$DataHeader.getDefaultInstance();
      onChanged();
    } else {
      headerBuilder_.clear();
    }
    bitField0_ = (bitField0_ & ~0x00000001);
    return this;
  }
  public Protocol$DataPacket$DataHeader$Builder getHeaderBuilder() {
    // Marks the header present even if the caller never edits the returned builder.
    bitField0_ |= 0x00000001;
    onChanged();
    return getHeaderFieldBuilder().getBuilder();
  }
  public Protocol$DataPacket$DataHeaderOrBuilder getHeaderOrBuilder() {
    // Returns the live nested builder when one exists, so reading does not force a build.
    if (headerBuilder_ != null) {
      return headerBuilder_.getMessageOrBuilder();
    } else {
      return header_;
    }
  }
  private com.google.protobuf.SingleFieldBuilder<
      Protocol$DataPacket$DataHeader, Protocol$DataPacket$DataHeader$Builder, Protocol$DataPacket$DataHeaderOrBuilder> 
      getHeaderFieldBuilder() {
    // After the switch header_ is set to null and all header access must go through
    // headerBuilder_; isClean() tells the nested builder whether changes still need reporting
    // upward.
    if (headerBuilder_ == null) {
      headerBuilder_ = new com.google.protobuf.SingleFieldBuilder<
          Protocol$DataPacket$DataHeader, Protocol$DataPacket$DataHeader$Builder, Protocol$DataPacket$DataHeaderOrBuilder>(
              header_,
              getParentForChildren(),
              isClean());
      header_ = null;
    }
    return headerBuilder_;
  }

  // optional bytes content = 2;
  private com.google.protobuf.ByteString content_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * content is optional: an unset field reads as an empty ByteString, so hasContent() is the only
   * way to tell it from explicitly empty bytes.
   */
  public boolean hasContent() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public com.google.protobuf.ByteString getContent() {
    return content_;
  }
  public Protocol$DataPacket$Builder setContent(com.google.protobuf.ByteString value) {
    // An empty ByteString is accepted and marks content present; only null is rejected.
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000002;
    content_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$Builder clearContent() {
    bitField0_ = (bitField0_ & ~0x00000002);
    content_ = Protocol$DataPacket.getDefaultInstance().getContent();
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:client.net.DataPacket)
}
