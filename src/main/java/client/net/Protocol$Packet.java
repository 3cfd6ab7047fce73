/*
 * Wraps a PacketHeader and a payload of raw bytes as one protobuf message; both fields are
 * required. Parsing reads tag 10 as an embedded header through PacketHeader.PARSER and tag 18 as
 * the content bytes, marks each one in bitField0_, and keeps other tags in unknownFields.
 * isInitialized needs both fields and also a header that passes its own check, so a header without
 * a route id or an encoding makes the whole packet uninitialized. getSerializedSize and writeTo
 * emit the header as a length-prefixed sub-message, followed by the content and then the unknown
 * fields.
 */
package client.net;

/**
 * Protobuf type {@code client.net.Packet}
 */
public final class Protocol$Packet extends com.google.protobuf.GeneratedMessage implements Protocol$PacketOrBuilder {
  // Use Packet.newBuilder() to construct.
  Protocol$Packet(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    // Keeps the builder's unknown fields so that serialization writes them back out.
    this.unknownFields = builder.getUnknownFields();
  }
  // Hands the builders their parent: only GeneratedMessage's subclasses may name its BuilderParent type.
  static BuilderParent builderParent(Object parent) { return (BuilderParent) parent; }
  /**
   * Called only by the static block; leaves bitField0_ at 0, so hasHeader and hasContent are false
   * on the default instance.
   */
  private Protocol$Packet(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  private static final Protocol$Packet defaultInstance;
  public static Protocol$Packet getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public final Protocol$Packet getDefaultInstanceForType() {
    return defaultInstance;
  }

  public final com.google.protobuf.MessageLite getDefaultInstanceForType_2() {
    return getDefaultInstanceForType();
  }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  Protocol$Packet(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Sets the header to PacketHeader's default instance and the content to empty bytes, so an
    // input missing either field still yields non-null values.
    initFields();
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Tag 10 is field 1 with wire type 2 (8+2), and tag 18 is field 2 with wire type 2 (16+2);
        // 0 marks the end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Unrecognised tags are kept in unknownFields; a false result (an end-group tag) stops
            // the loop.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            Protocol$Packet$PacketHeader$Builder subBuilder = null;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
              // A header that appears a second time is merged into the first rather than replacing
              // it. For example, a first header with routeid 7 and encoding X followed by a second
              // with only encryption true gives routeid 7, encoding X, encryption true.
              subBuilder = header_.toBuilder();
            }
            header_ = input.readMessage(Protocol$Packet$PacketHeader.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(header_);
              // buildPartial skips the required-field check, so a merged header that is still
              // missing fields is kept here and only rejected later by isInitialized.
              header_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000001;
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            // A repeated content tag replaces the earlier bytes outright; content is not merged.
            content_ = input.readBytes();
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partial packet goes with the exception, including a header if one was already read.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on failure too, so the partial packet keeps the unknown fields read up to that point.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_Packet_descriptor;
  }

  @Override
  protected final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Protocol.internal_static_client_net_Packet_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$Packet.class, Protocol$Packet$Builder.class);
  }

  public static com.google.protobuf.Parser<Protocol$Packet> PARSER =
      new Protocol$Packet$1();

  @Override
  public final com.google.protobuf.Parser<Protocol$Packet> getParserForType() {
    return PARSER;
  }

  /**
   * Presence bits: 0x1 header, 0x2 content.
   */
  int bitField0_;
  public static final int HEADER_FIELD_NUMBER = 1;
  Protocol$Packet$PacketHeader header_;
  /**
   * <code>required .client.net.Packet.PacketHeader header = 1;</code>
   */
  @Override
  public final boolean hasHeader() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>required .client.net.Packet.PacketHeader header = 1;</code>
   */
  @Override
  public final Protocol$Packet$PacketHeader getHeader() {
    return header_;
  }
  /**
   * <code>required .client.net.Packet.PacketHeader header = 1;</code>
   */
  @Override
  public final Protocol$Packet$PacketHeaderOrBuilder getHeaderOrBuilder() {
    // Returns the same object as getHeader; for a message that has already been built, the two
    // accessors differ only in their declared type.
    return header_;
  }

  public static final int CONTENT_FIELD_NUMBER = 2;
  com.google.protobuf.ByteString content_;
  /**
   * <code>required bytes content = 2;</code>
   */
  @Override
  public final boolean hasContent() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>required bytes content = 2;</code>
   */
  @Override
  public final com.google.protobuf.ByteString getContent() {
    return content_;
  }

  private void initFields() {
    header_ = Protocol$Packet$PacketHeader.getDefaultInstance();
    content_ = com.google.protobuf.ByteString.EMPTY;
  }
  /**
   * Cache for isInitialized: -1 means not yet checked, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    if (!hasHeader()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasContent()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // The nested check runs last and its result is cached along with the rest, so a header failing
    // its own route-id or encoding check makes the packet fail too.
    if (!getHeader().isInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fills the size caches before writing; writeMessage needs the header's size for its length
    // prefix, and computing it here first means it is read from the cache.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, header_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, content_);
    }
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // computeMessageSize adds a tag byte and a length varint to the header's own size: a 16-byte
    // header costs 1+1+16=18, and 100 content bytes cost 1+1+100=102, giving 120 before unknown
    // fields.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, header_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(2, content_);
    }
    size += getUnknownFields().getSerializedSize();
    // Cached after the first call; later calls return it without looking at the fields again.
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected final java.lang.Object writeReplace() throws java.io.ObjectStreamException {
    // Java serialization goes through the superclass's replacement object.
    return super.writeReplace();
  }

  public static Protocol$Packet parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Delegates to PARSER, which rejects malformed input and packets that fail isInitialized with
    // InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static Protocol$Packet parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Protocol$Packet parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Protocol$Packet parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Protocol$Packet parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static Protocol$Packet parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static Protocol$Packet parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Expects a varint length before the packet bytes; returns null if the stream is already at
    // its end.
    return PARSER.parseDelimitedFrom(input);
  }
  public static Protocol$Packet parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static Protocol$Packet parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static Protocol$Packet parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static Protocol$Packet$Builder newBuilder() { return Protocol$Packet$Builder.create(); }
  @Override
  public final Protocol$Packet$Builder newBuilderForType() { return newBuilder(); }
  public static Protocol$Packet$Builder newBuilder(Protocol$Packet prototype) {
    // Copies the header, the content and the unknown fields of prototype into a new builder;
    // toBuilder calls this with the current packet.
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final Protocol$Packet$Builder toBuilder() { return newBuilder(this); }

  @Override
  protected final Protocol$Packet$Builder newBuilderForType(
      BuilderParent parent) {
    // The parent builder is notified when this nested builder changes.
    Protocol$Packet$Builder builder = new Protocol$Packet$Builder(parent);
    return builder;
  }
  /**
   * Return the same builders as newBuilderForType and toBuilder, typed as MessageLite.Builder.
   */
  public final com.google.protobuf.MessageLite.Builder newBuilderForType_2() { return newBuilderForType(); }
  public final com.google.protobuf.MessageLite.Builder toBuilder_2() { return toBuilder(); }

  static {
    // Created without parsing and then given defaults by initFields, so both presence bits stay
    // clear and isInitialized returns false for it.
    defaultInstance = new Protocol$Packet(true);
    defaultInstance.initFields();
  }
}
