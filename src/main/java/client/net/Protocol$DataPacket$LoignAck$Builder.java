package client.net;

// Builder of Protocol$DataPacket$LoignAck (protobuf-java 2.5.0 generated style).
      public final class Protocol$DataPacket$LoignAck$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<Protocol$DataPacket$LoignAck$Builder>
   implements Protocol$DataPacket$LoignAckOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_DataPacket_LoignAck_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Protocol.internal_static_client_net_DataPacket_LoignAck_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$DataPacket$LoignAck.class, Protocol$DataPacket$LoignAck$Builder.class);
  }

  // Construct using Protocol$DataPacket$LoignAck.newBuilder()
  Protocol$DataPacket$LoignAck$Builder() {
  }

  // The parent is a GeneratedMessage.BuilderParent, a type only GeneratedMessage's subclasses may name.
  Protocol$DataPacket$LoignAck$Builder(Object parent) {
    // Attaching a parent lets this builder notify that parent when its fields change.
    super(Protocol$Packet.builderParent(parent));
  }
  static Protocol$DataPacket$LoignAck$Builder create() {
    return new Protocol$DataPacket$LoignAck$Builder();
  }

  /**
   * Each field's value and its presence bit are reset together, so has*() never reports a cleared
   * field as set.
   */
  public Protocol$DataPacket$LoignAck$Builder clear() {
    super.clear();
    randomStr_ = "";
    // Bit 0x1 tracks random_str and bit 0x2 tracks sid. The same masks are used across this
    // builder and in the built message.
    bitField0_ = (bitField0_ & ~0x00000001);
    sid_ = "";
    bitField0_ = (bitField0_ & ~0x00000002);
    return this;
  }

  public Protocol$DataPacket$LoignAck$Builder clone() {
    // Uses buildPartial so that cloning a builder with unset required fields does not throw.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return Protocol.internal_static_client_net_DataPacket_LoignAck_descriptor;
  }

  public Protocol$DataPacket$LoignAck getDefaultInstanceForType() {
    return Protocol$DataPacket$LoignAck.getDefaultInstance();
  }

  public Protocol$DataPacket$LoignAck build() {
    Protocol$DataPacket$LoignAck result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Protocol$DataPacket$LoignAck buildPartial() {
    // Values are copied whether set or not; an unset field carries its default "". Only the bits
    // of set fields are carried over.
    Protocol$DataPacket$LoignAck result = new Protocol$DataPacket$LoignAck(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.randomStr_ = randomStr_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.sid_ = sid_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public Protocol$DataPacket$LoignAck$Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Protocol$DataPacket$LoignAck) {
      return mergeFrom((Protocol$DataPacket$LoignAck)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public Protocol$DataPacket$LoignAck$Builder mergeFrom(Protocol$DataPacket$LoignAck other) {
    // The default instance has no fields set, so merging it would change nothing; an identity
    // check skips the work.
    if (other == Protocol$DataPacket$LoignAck.getDefaultInstance()) return this;
    // Only fields set in other overwrite this builder; unset ones leave current values alone.
    if (other.hasRandomStr()) {
      bitField0_ |= 0x00000001;
      randomStr_ = other.randomStr_;
      onChanged();
    }
    if (other.hasSid()) {
      bitField0_ |= 0x00000002;
      sid_ = other.sid_;
      onChanged();
    }
    // Unknown fields are kept, so data from newer senders passes through on re-serialization.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Both fields are required: build() throws unless random_str and sid were each set. An empty
   * string counts as set.
   */
  public final boolean isInitialized() {
    if (!hasRandomStr()) {
      
      return false;
    }
    if (!hasSid()) {
      
      return false;
    }
    return true;
  }

  public Protocol$DataPacket$LoignAck$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Protocol$DataPacket$LoignAck parsedMessage = null;
    try {
      parsedMessage = (Protocol$DataPacket$LoignAck) Protocol$DataPacket$LoignAck.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Fields read before the error are still merged by the finally block before the exception
      // propagates. After a failed parse the builder can therefore hold partial data.
      parsedMessage = (Protocol$DataPacket$LoignAck) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  private int bitField0_;

  // required string random_str = 1;
  private java.lang.Object randomStr_ = "";
  public boolean hasRandomStr() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public java.lang.String getRandomStr() {
    java.lang.Object ref = randomStr_;
    if (!(ref instanceof java.lang.String)) {
      java.lang.String s = ((com.google.protobuf.ByteString) ref)
          .toStringUtf8();
      randomStr_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  public com.google.protobuf.ByteString
      getRandomStrBytes() {
    java.lang.Object ref = randomStr_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      randomStr_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  public Protocol$DataPacket$LoignAck$Builder setRandomStr(
      java.lang.String value) {
    // Null is rejected rather than treated as unset; use clearRandomStr() to unset.
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000001;
    randomStr_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoignAck$Builder clearRandomStr() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Restores the default instance's value, so getRandomStr() after clearing returns that
    // default.
    randomStr_ = Protocol$DataPacket$LoignAck.getDefaultInstance().getRandomStr();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoignAck$Builder setRandomStrBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000001;
    randomStr_ = value;
    onChanged();
    return this;
  }

  // required string sid = 2;
  private java.lang.Object sid_ = "";
  public boolean hasSid() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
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
  public Protocol$DataPacket$LoignAck$Builder setSid(
      java.lang.String value) {
    // Null is rejected; use clearSid() to unset.
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000002;
    sid_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoignAck$Builder clearSid() {
    bitField0_ = (bitField0_ & ~0x00000002);
    sid_ = Protocol$DataPacket$LoignAck.getDefaultInstance().getSid();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoignAck$Builder setSidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000002;
    sid_ = value;
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:client.net.DataPacket.LoignAck)
}
