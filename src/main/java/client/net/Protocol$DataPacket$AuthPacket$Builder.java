package client.net;

// Builder of Protocol$DataPacket$AuthPacket (protobuf-java 2.5.0 generated style).
      public final class Protocol$DataPacket$AuthPacket$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<Protocol$DataPacket$AuthPacket$Builder>
   implements Protocol$DataPacket$AuthPacketOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_DataPacket_AuthPacket_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Protocol.internal_static_client_net_DataPacket_AuthPacket_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$DataPacket$AuthPacket.class, Protocol$DataPacket$AuthPacket$Builder.class);
  }

  // Construct using Protocol$DataPacket$AuthPacket.newBuilder()
  Protocol$DataPacket$AuthPacket$Builder() {
  }

  // The parent is a GeneratedMessage.BuilderParent, a type only GeneratedMessage's subclasses may name.
  Protocol$DataPacket$AuthPacket$Builder(Object parent) {
    // With a parent attached, onChanged() also notifies the enclosing builder that this nested
    // message changed.
    super(Protocol$Packet.builderParent(parent));
  }
  static Protocol$DataPacket$AuthPacket$Builder create() {
    return new Protocol$DataPacket$AuthPacket$Builder();
  }

  /**
   * Both the value and its has-bit must be reset; clearing only the value would leave hasAuthStr()
   * true with an empty string.
   */
  public Protocol$DataPacket$AuthPacket$Builder clear() {
    super.clear();
    authStr_ = "";
    bitField0_ = (bitField0_ & ~0x00000001);
    return this;
  }

  public Protocol$DataPacket$AuthPacket$Builder clone() {
    // Goes through buildPartial so a builder still missing auth_str can be cloned; build() would
    // throw here.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return Protocol.internal_static_client_net_DataPacket_AuthPacket_descriptor;
  }

  public Protocol$DataPacket$AuthPacket getDefaultInstanceForType() {
    return Protocol$DataPacket$AuthPacket.getDefaultInstance();
  }

  /**
   * Throws when auth_str was never set, since it is the only required field.
   */
  public Protocol$DataPacket$AuthPacket build() {
    Protocol$DataPacket$AuthPacket result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Protocol$DataPacket$AuthPacket buildPartial() {
    Protocol$DataPacket$AuthPacket result = new Protocol$DataPacket$AuthPacket(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Only the has-bit is conditional; the value is copied either way, so an unset field travels
    // as "" with hasAuthStr() false.
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.authStr_ = authStr_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public Protocol$DataPacket$AuthPacket$Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Protocol$DataPacket$AuthPacket) {
      return mergeFrom((Protocol$DataPacket$AuthPacket)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public Protocol$DataPacket$AuthPacket$Builder mergeFrom(Protocol$DataPacket$AuthPacket other) {
    // Merging the shared default instance changes nothing, so it returns early without calling
    // onChanged().
    if (other == Protocol$DataPacket$AuthPacket.getDefaultInstance()) return this;
    if (other.hasAuthStr()) {
      bitField0_ |= 0x00000001;
      // Copies the raw field, String or ByteString, so no UTF-8 conversion happens during the
      // merge.
      authStr_ = other.authStr_;
      onChanged();
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    if (!hasAuthStr()) {
      
      return false;
    }
    return true;
  }

  public Protocol$DataPacket$AuthPacket$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Protocol$DataPacket$AuthPacket parsedMessage = null;
    try {
      // On a parse error the partly read message is still merged in the finally block before the
      // exception propagates.
      parsedMessage = (Protocol$DataPacket$AuthPacket) Protocol$DataPacket$AuthPacket.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedMessage = (Protocol$DataPacket$AuthPacket) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Bit 0x1 records whether auth_str was set; the value alone cannot tell an explicit "" from
   * unset.
   */
  private int bitField0_;

  // required string auth_str = 1;
  private java.lang.Object authStr_ = "";
  public boolean hasAuthStr() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * authStr_ holds either a String or a ByteString; this decodes the bytes as UTF-8 once and
   * caches the String in place.
   */
  public java.lang.String getAuthStr() {
    java.lang.Object ref = authStr_;
    if (!(ref instanceof java.lang.String)) {
      java.lang.String s = ((com.google.protobuf.ByteString) ref)
          .toStringUtf8();
      authStr_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * Encodes the String once and caches the ByteString, replacing the String form.
   */
  public com.google.protobuf.ByteString
      getAuthStrBytes() {
    java.lang.Object ref = authStr_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      authStr_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * An empty string is accepted and marks the field present; only null is rejected.
   */
  public Protocol$DataPacket$AuthPacket$Builder setAuthStr(
      java.lang.String value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000001;
    authStr_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$AuthPacket$Builder clearAuthStr() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Restores the default instance's value, which is "" for this field.
    authStr_ = Protocol$DataPacket$AuthPacket.getDefaultInstance().getAuthStr();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$AuthPacket$Builder setAuthStrBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000001;
    authStr_ = value;
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:client.net.DataPacket.AuthPacket)
}
