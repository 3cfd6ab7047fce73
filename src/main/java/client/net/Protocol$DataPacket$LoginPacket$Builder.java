package client.net;

// Builder of Protocol$DataPacket$LoginPacket (protobuf-java 2.5.0 generated style).
      public final class Protocol$DataPacket$LoginPacket$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<Protocol$DataPacket$LoginPacket$Builder>
   implements Protocol$DataPacket$LoginPacketOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_DataPacket_LoginPacket_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Protocol.internal_static_client_net_DataPacket_LoginPacket_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$DataPacket$LoginPacket.class, Protocol$DataPacket$LoginPacket$Builder.class);
  }

  // Construct using Protocol$DataPacket$LoginPacket.newBuilder()
  Protocol$DataPacket$LoginPacket$Builder() {
  }

  // The parent is a GeneratedMessage.BuilderParent, a type only GeneratedMessage's subclasses may name.
  Protocol$DataPacket$LoginPacket$Builder(Object parent) {
    // With a parent attached, onChanged() also notifies the enclosing builder that this message
    // changed.
    super(Protocol$Packet.builderParent(parent));
  }
  static Protocol$DataPacket$LoginPacket$Builder create() {
    return new Protocol$DataPacket$LoginPacket$Builder();
  }

  /**
   * Bits in field order: userid 0x1, sid 0x2, c_fromid 0x4, appid 0x8, version 0x10, mechanism
   * 0x20, token 0x40, info 0x80, v 0x100, pusherid 0x200.
   */
  public Protocol$DataPacket$LoginPacket$Builder clear() {
    super.clear();
    userid_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000001);
    sid_ = "";
    bitField0_ = (bitField0_ & ~0x00000002);
    cFromid_ = 0;
    bitField0_ = (bitField0_ & ~0x00000004);
    appid_ = "";
    bitField0_ = (bitField0_ & ~0x00000008);
    version_ = "";
    bitField0_ = (bitField0_ & ~0x00000010);
    mechanism_ = "";
    bitField0_ = (bitField0_ & ~0x00000020);
    token_ = "";
    bitField0_ = (bitField0_ & ~0x00000040);
    // info and v reset to their declared default "NULL", not to "" like the other strings.
    info_ = "NULL";
    bitField0_ = (bitField0_ & ~0x00000080);
    v_ = "NULL";
    bitField0_ = (bitField0_ & ~0x00000100);
    pusherid_ = 0;
    bitField0_ = (bitField0_ & ~0x00000200);
    return this;
  }

  public Protocol$DataPacket$LoginPacket$Builder clone() {
    // Uses buildPartial so a login builder still missing required fields can be cloned.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return Protocol.internal_static_client_net_DataPacket_LoginPacket_descriptor;
  }

  public Protocol$DataPacket$LoginPacket getDefaultInstanceForType() {
    return Protocol$DataPacket$LoginPacket.getDefaultInstance();
  }

  /**
   * Throws unless userid, sid, c_fromid, appid, version, mechanism and pusherid are all set;
   * token, info and v may be absent.
   */
  public Protocol$DataPacket$LoginPacket build() {
    Protocol$DataPacket$LoginPacket result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Protocol$DataPacket$LoginPacket buildPartial() {
    Protocol$DataPacket$LoginPacket result = new Protocol$DataPacket$LoginPacket(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Every value is copied regardless of its has-bit, so an unset string travels as "" and an
    // unset info or v as "NULL".
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.userid_ = userid_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.sid_ = sid_;
    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
      to_bitField0_ |= 0x00000004;
    }
    result.cFromid_ = cFromid_;
    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
      to_bitField0_ |= 0x00000008;
    }
    result.appid_ = appid_;
    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
      to_bitField0_ |= 0x00000010;
    }
    result.version_ = version_;
    if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
      to_bitField0_ |= 0x00000020;
    }
    result.mechanism_ = mechanism_;
    if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
      to_bitField0_ |= 0x00000040;
    }
    result.token_ = token_;
    if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
      to_bitField0_ |= 0x00000080;
    }
    // An unset info still carries "NULL", so getInfo() on the built message returns "NULL" while
    // hasInfo() is false.
    result.info_ = info_;
    if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
      to_bitField0_ |= 0x00000100;
    }
    result.v_ = v_;
    if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
      to_bitField0_ |= 0x00000200;
    }
    result.pusherid_ = pusherid_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public Protocol$DataPacket$LoginPacket$Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof Protocol$DataPacket$LoginPacket) {
      return mergeFrom((Protocol$DataPacket$LoginPacket)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public Protocol$DataPacket$LoginPacket$Builder mergeFrom(Protocol$DataPacket$LoginPacket other) {
    // Merging the shared default instance changes nothing, so it returns early.
    if (other == Protocol$DataPacket$LoginPacket.getDefaultInstance()) return this;
    if (other.hasUserid()) {
      // Only fields set on other overwrite this builder; unset ones keep their current values.
      setUserid(other.getUserid());
    }
    if (other.hasSid()) {
      bitField0_ |= 0x00000002;
      // String fields copy the raw object, String or ByteString, so no UTF-8 conversion happens
      // during the merge.
      sid_ = other.sid_;
      onChanged();
    }
    if (other.hasCFromid()) {
      setCFromid(other.getCFromid());
    }
    if (other.hasAppid()) {
      bitField0_ |= 0x00000008;
      appid_ = other.appid_;
      onChanged();
    }
    if (other.hasVersion()) {
      bitField0_ |= 0x00000010;
      version_ = other.version_;
      onChanged();
    }
    if (other.hasMechanism()) {
      bitField0_ |= 0x00000020;
      mechanism_ = other.mechanism_;
      onChanged();
    }
    if (other.hasToken()) {
      bitField0_ |= 0x00000040;
      token_ = other.token_;
      onChanged();
    }
    if (other.hasInfo()) {
      bitField0_ |= 0x00000080;
      info_ = other.info_;
      onChanged();
    }
    if (other.hasV()) {
      bitField0_ |= 0x00000100;
      v_ = other.v_;
      onChanged();
    }
    if (other.hasPusherid()) {
      setPusherid(other.getPusherid());
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // Presence is judged by has-bits: a userid or pusherid set to 0 passes, one never set fails.
    if (!hasUserid()) {
      
      return false;
    }
    if (!hasSid()) {
      
      return false;
    }
    if (!hasCFromid()) {
      
      return false;
    }
    if (!hasAppid()) {
      
      return false;
    }
    if (!hasVersion()) {
      
      return false;
    }
    if (!hasMechanism()) {
      
      return false;
    }
    // pusherid is required even though it comes after the optional token, info and v.
    if (!hasPusherid()) {
      
      return false;
    }
    return true;
  }

  public Protocol$DataPacket$LoginPacket$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Protocol$DataPacket$LoginPacket parsedMessage = null;
    try {
      // On a parse error the partly read message is still merged in the finally block before the
      // exception propagates.
      parsedMessage = (Protocol$DataPacket$LoginPacket) Protocol$DataPacket$LoginPacket.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedMessage = (Protocol$DataPacket$LoginPacket) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Ten has-bits, 0x1 through 0x200; each distinguishes an explicit 0 or "" from never set.
   */
  private int bitField0_;

  // required int64 userid = 1;
  private long userid_ ;
  public boolean hasUserid() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * Returns 0 when userid was never set; check hasUserid() to tell that from an explicit 0.
   */
  public long getUserid() {
    return userid_;
  }
  public Protocol$DataPacket$LoginPacket$Builder setUserid(long value) {
    bitField0_ |= 0x00000001;
    userid_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder clearUserid() {
    bitField0_ = (bitField0_ & ~0x00000001);
    userid_ = 0L;
    onChanged();
    return this;
  }

  // required string sid = 2;
  private java.lang.Object sid_ = "";
  public boolean hasSid() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * Each string field holds either a String or a ByteString; the getter decodes UTF-8 once and
   * caches the String in place.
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
   * Encodes the String once and caches the ByteString, replacing the String form.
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
   * An empty string is accepted and marks sid present; only null is rejected, as for every string
   * setter here.
   */
  public Protocol$DataPacket$LoginPacket$Builder setSid(
      java.lang.String value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000002;
    sid_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder clearSid() {
    bitField0_ = (bitField0_ & ~0x00000002);
    sid_ = Protocol$DataPacket$LoginPacket.getDefaultInstance().getSid();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder setSidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000002;
    sid_ = value;
    onChanged();
    return this;
  }

  // required int32 c_fromid = 3;
  private int cFromid_ ;
  public boolean hasCFromid() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * Returns 0 when c_fromid is unset; only hasCFromid() shows whether 0 was set explicitly.
   */
  public int getCFromid() {
    return cFromid_;
  }
  public Protocol$DataPacket$LoginPacket$Builder setCFromid(int value) {
    bitField0_ |= 0x00000004;
    cFromid_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder clearCFromid() {
    bitField0_ = (bitField0_ & ~0x00000004);
    cFromid_ = 0;
    onChanged();
    return this;
  }

  // required string appid = 4;
  private java.lang.Object appid_ = "";
  public boolean hasAppid() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public java.lang.String getAppid() {
    java.lang.Object ref = appid_;
    if (!(ref instanceof java.lang.String)) {
      java.lang.String s = ((com.google.protobuf.ByteString) ref)
          .toStringUtf8();
      appid_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  public com.google.protobuf.ByteString
      getAppidBytes() {
    java.lang.Object ref = appid_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      appid_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  public Protocol$DataPacket$LoginPacket$Builder setAppid(
      java.lang.String value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000008;
    appid_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder clearAppid() {
    bitField0_ = (bitField0_ & ~0x00000008);
    appid_ = Protocol$DataPacket$LoginPacket.getDefaultInstance().getAppid();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder setAppidBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000008;
    appid_ = value;
    onChanged();
    return this;
  }

  // required string version = 5;
  private java.lang.Object version_ = "";
  public boolean hasVersion() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public java.lang.String getVersion() {
    java.lang.Object ref = version_;
    if (!(ref instanceof java.lang.String)) {
      java.lang.String s = ((com.google.protobuf.ByteString) ref)
          .toStringUtf8();
      version_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  public com.google.protobuf.ByteString
      getVersionBytes() {
    java.lang.Object ref = version_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      version_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  public Protocol$DataPacket$LoginPacket$Builder setVersion(
      java.lang.String value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000010;
    version_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder clearVersion() {
    bitField0_ = (bitField0_ & ~0x00000010);
    version_ = Protocol$DataPacket$LoginPacket.getDefaultInstance().getVersion();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder setVersionBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000010;
    version_ = value;
    onChanged();
    return this;
  }

  // required string mechanism = 6;
  private java.lang.Object mechanism_ = "";
  public boolean hasMechanism() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public java.lang.String getMechanism() {
    java.lang.Object ref = mechanism_;
    if (!(ref instanceof java.lang.String)) {
      java.lang.String s = ((com.google.protobuf.ByteString) ref)
          .toStringUtf8();
      mechanism_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  public com.google.protobuf.ByteString
      getMechanismBytes() {
    java.lang.Object ref = mechanism_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      mechanism_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  public Protocol$DataPacket$LoginPacket$Builder setMechanism(
      java.lang.String value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000020;
    mechanism_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder clearMechanism() {
    bitField0_ = (bitField0_ & ~0x00000020);
    mechanism_ = Protocol$DataPacket$LoginPacket.getDefaultInstance().getMechanism();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder setMechanismBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000020;
    mechanism_ = value;
    onChanged();
    return this;
  }

  // optional string token = 7;
  private java.lang.Object token_ = "";
  public boolean hasToken() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  /**
   * token is optional: unset it reads as "", indistinguishable from an explicit "" except by
   * hasToken().
   */
  public java.lang.String getToken() {
    java.lang.Object ref = token_;
    if (!(ref instanceof java.lang.String)) {
      java.lang.String s = ((com.google.protobuf.ByteString) ref)
          .toStringUtf8();
      token_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  public com.google.protobuf.ByteString
      getTokenBytes() {
    java.lang.Object ref = token_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      token_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  public Protocol$DataPacket$LoginPacket$Builder setToken(
      java.lang.String value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000040;
    token_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder clearToken() {
    bitField0_ = (bitField0_ & ~0x00000040);
    token_ = Protocol$DataPacket$LoginPacket.getDefaultInstance().getToken();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder setTokenBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000040;
    token_ = value;
    onChanged();
    return this;
  }

  // optional string info = 8 [default = "NULL"];
  private java.lang.Object info_ = "NULL";
  public boolean hasInfo() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  /**
   * Unset info reads as "NULL", so a caller seeing "NULL" must check hasInfo() to know whether it
   * was sent.
   */
  public java.lang.String getInfo() {
    java.lang.Object ref = info_;
    if (!(ref instanceof java.lang.String)) {
      java.lang.String s = ((com.google.protobuf.ByteString) ref)
          .toStringUtf8();
      info_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  public com.google.protobuf.ByteString
      getInfoBytes() {
    java.lang.Object ref = info_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      info_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  public Protocol$DataPacket$LoginPacket$Builder setInfo(
      java.lang.String value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000080;
    info_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder clearInfo() {
    bitField0_ = (bitField0_ & ~0x00000080);
    // Restores "NULL" from the default instance rather than "", matching the declared default.
    info_ = Protocol$DataPacket$LoginPacket.getDefaultInstance().getInfo();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder setInfoBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000080;
    info_ = value;
    onChanged();
    return this;
  }

  // optional string v = 9 [default = "NULL"];
  private java.lang.Object v_ = "NULL";
  public boolean hasV() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  /**
   * Unset v reads as "NULL", the same default as info.
   */
  public java.lang.String getV() {
    java.lang.Object ref = v_;
    if (!(ref instanceof java.lang.String)) {
      java.lang.String s = ((com.google.protobuf.ByteString) ref)
          .toStringUtf8();
      v_ = s;
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  public com.google.protobuf.ByteString
      getVBytes() {
    java.lang.Object ref = v_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      v_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  public Protocol$DataPacket$LoginPacket$Builder setV(
      java.lang.String value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000100;
    v_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder clearV() {
    bitField0_ = (bitField0_ & ~0x00000100);
    // Restores "NULL" from the default instance rather than "".
    v_ = Protocol$DataPacket$LoginPacket.getDefaultInstance().getV();
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder setVBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000100;
    v_ = value;
    onChanged();
    return this;
  }

  // required int32 pusherid = 10;
  private int pusherid_ ;
  public boolean hasPusherid() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  public int getPusherid() {
    return pusherid_;
  }
  /**
   * Any int, including 0, is stored and satisfies the required-field check.
   */
  public Protocol$DataPacket$LoginPacket$Builder setPusherid(int value) {
    bitField0_ |= 0x00000200;
    pusherid_ = value;
    onChanged();
    return this;
  }
  public Protocol$DataPacket$LoginPacket$Builder clearPusherid() {
    bitField0_ = (bitField0_ & ~0x00000200);
    pusherid_ = 0;
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:client.net.DataPacket.LoginPacket)
}
