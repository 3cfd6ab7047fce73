package client.net;

// Builder of Protocol$DataPacket$DataHeader (protobuf-java 2.5.0 generated style).
      public final class Protocol$DataPacket$DataHeader$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<Protocol$DataPacket$DataHeader$Builder>
   implements Protocol$DataPacket$DataHeaderOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_DataPacket_DataHeader_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Protocol.internal_static_client_net_DataPacket_DataHeader_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$DataPacket$DataHeader.class, Protocol$DataPacket$DataHeader$Builder.class);
  }

  // Construct using Protocol$DataPacket$DataHeader.newBuilder()
  Protocol$DataPacket$DataHeader$Builder() {
  }

  // The parent is a GeneratedMessage.BuilderParent, a type only GeneratedMessage's subclasses may name.
  Protocol$DataPacket$DataHeader$Builder(Object parent) {
    // With a parent attached, onChanged() also notifies the enclosing builder, such as the one
    // holding this header.
    super(Protocol$Packet.builderParent(parent));
  }
  static Protocol$DataPacket$DataHeader$Builder create() {
    return new Protocol$DataPacket$DataHeader$Builder();
  }

  /**
   * Each value is reset together with its has-bit: ptype 0x1, btype 0x2, sid 0x4, uid 0x8, dtype
   * 0x10.
   */
  public Protocol$DataPacket$DataHeader$Builder clear() {
    super.clear();
    ptype_ = 0;
    bitField0_ = (bitField0_ & ~0x00000001);
    btype_ = 0;
    bitField0_ = (bitField0_ & ~0x00000002);
    sid_ = "";
    bitField0_ = (bitField0_ & ~0x00000004);
    uid_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000008);
    dtype_ = 0;
    bitField0_ = (bitField0_ & ~0x00000010);
    return this;
  }

  public Protocol$DataPacket$DataHeader$Builder clone() {
    // Uses buildPartial so a header still missing required fields can be cloned.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return Protocol.internal_static_client_net_DataPacket_DataHeader_descriptor;
  }

  public Protocol$DataPacket$DataHeader getDefaultInstanceForType() {
    return Protocol$DataPacket$DataHeader.getDefaultInstance();
  }

  /**
   * Throws when any of ptype, btype, sid or uid is unset; dtype may be absent.
   */
  public Protocol$DataPacket$DataHeader build() {
    Protocol$DataPacket$DataHeader result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Protocol$DataPacket$DataHeader buildPartial() {
    Protocol$DataPacket$DataHeader result = new Protocol$DataPacket$DataHeader(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Every value is copied regardless; only its has-bit depends on whether it was set, so unset
    // ints travel as 0 and unset sid as "".
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.ptype_ = ptype_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.btype_ = btype_;
    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
      to_bitField0_ |= 0x00000004;
    }
    result.sid_ = sid_;
    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
      to_bitField0_ |= 0x00000008;
    }
    result.uid_ = uid_;
    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
      to_bitField0_ |= 0x00000010;
    }
    result.dtype_ = dtype_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public Protocol$DataPacket$DataHeader$Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Protocol$DataPacket$DataHeader) {
      return mergeFrom((Protocol$DataPacket$DataHeader)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public Protocol$DataPacket$DataHeader$Builder mergeFrom(Protocol$DataPacket$DataHeader other) {
    // Merging the shared default instance changes nothing, so it returns early.
    if (other == Protocol$DataPacket$DataHeader.getDefaultInstance()) return this;
    if (other.hasPtype()) {
      // Only fields set on other overwrite this builder; unset ones leave existing values alone.
      setPtype(other.getPtype());
    }
    if (other.hasBtype()) {
      setBtype(other.getBtype());
    }
    if (other.hasSid()) {
      bitField0_ |= 0x00000004;
      // Copies the raw sid, String or ByteString, so no UTF-8 conversion happens during the merge.
      sid_ = other.sid_;
      onChanged();
    }
    if (other.hasUid()) {
      setUid(other.getUid());
    }
    if (other.hasDtype()) {
      setDtype(other.getDtype());
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // Presence is judged by has-bits, not values: a ptype set to 0 counts as present, an unset one
    // does not.
    if (!hasPtype()) {
      
      return false;
    }
    if (!hasBtype()) {
      
      return false;
    }
    if (!hasSid()) {
      
      return false;
    }
    if (!hasUid()) {
      
      return false;
    }
    return true;
  }

  public Protocol$DataPacket$DataHeader$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Protocol$DataPacket$DataHeader parsedMessage = null;
    try {
      // On a parse error the partly read header is still merged in the finally block before the
      // exception propagates.
      parsedMessage = (Protocol$DataPacket$DataHeader) Protocol$DataPacket$DataHeader.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedMessage = (Protocol$DataPacket$DataHeader) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * One bit per field, 0x1 to 0x10 in field order; the bit distinguishes an explicit 0 or "" from
   * never set.
   */
  private int bitField0_;

  // required int32 ptype = 1;
  private int ptype_ ;
  public boolean hasPtype() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public int getPtype() {
    return ptype_;
  }
  /**
   * Any int, including 0 and negatives, is stored and marks ptype present.
   */
  public Protocol$DataPacket$DataHeader$Builder setPtype(int value) {
    bitField0_ |= 0x00000001;
    ptype_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$DataHeader$Builder clearPtype() {
    bitField0_ = (bitField0_ & ~0x00000001);
    ptype_ = 0;
    onChanged();
    return this;
  }

  // required int32 btype = 2;
  private int btype_ ;
  public boolean hasBtype() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public int getBtype() {
    return btype_;
  }
  public Protocol$DataPacket$DataHeader$Builder setBtype(int value) {
    bitField0_ |= 0x00000002;
    btype_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$DataHeader$Builder clearBtype() {
    bitField0_ = (bitField0_ & ~0x00000002);
    btype_ = 0;
    onChanged();
    return this;
  }

  // required string sid = 3;
  private java.lang.Object sid_ = "";
  public boolean hasSid() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * sid_ holds either a String or a ByteString; this decodes UTF-8 once and caches the String in
   * place.
   */
  public java.lang.String getSid() {
    java.lang.Object ref = sid_;
    if (!(ref instanceof java.lang.String)) {
      java.lang.String s = ((com.google.protobuf.ByteString) ref)
          .toStringUtf8();
      sid_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * Encodes sid once and caches the ByteString, replacing the String form.
   */
  public com.google.protobuf.ByteString
      getSidBytes() {
    java.lang.Object ref = sid_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      sid_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * An empty string is accepted and marks sid present; only null is rejected.
   */
  public Protocol$DataPacket$DataHeader$Builder setSid(
      java.lang.String value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000004;
    sid_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$DataHeader$Builder clearSid() {
    bitField0_ = (bitField0_ & ~0x00000004);
    sid_ = Protocol$DataPacket$DataHeader.getDefaultInstance().getSid();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$DataHeader$Builder setSidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000004;
    sid_ = value;
    onChanged();
    return this;
  }

  // required int64 uid = 4;
  private long uid_ ;
  public boolean hasUid() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * Returns 0 when uid was never set; check hasUid() to tell that from an explicit 0.
   */
  public long getUid() {
    return uid_;
  }
  public Protocol$DataPacket$DataHeader$Builder setUid(long value) {
    bitField0_ |= 0x00000008;
    uid_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$DataHeader$Builder clearUid() {
    bitField0_ = (bitField0_ & ~0x00000008);
    uid_ = 0L;
    onChanged();
    return this;
  }

  // optional int32 dtype = 5;
  private int dtype_ ;
  public boolean hasDtype() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * Returns 0 when dtype is unset; dtype is optional and not needed for isInitialized().
   */
  public int getDtype() {
    return dtype_;
  }
  public Protocol$DataPacket$DataHeader$Builder setDtype(int value) {
    bitField0_ |= 0x00000010;
    dtype_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$DataHeader$Builder clearDtype() {
    bitField0_ = (bitField0_ & ~0x00000010);
    dtype_ = 0;
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:client.net.DataPacket.DataHeader)
}
