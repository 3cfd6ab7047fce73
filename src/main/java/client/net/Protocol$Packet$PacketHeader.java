/*
 * Holds a packet header of four fields (a 64-bit route id, encryption and compression flags, and
 * an encoding byte string) and converts it to and from the protobuf wire format. The
 * CodedInputStream constructor reads tagged fields until the input ends, records each field it
 * sees as a bit in bitField0_, and keeps unrecognised fields in unknownFields. getSerializedSize
 * and writeTo emit only fields whose bit is set, followed by the unknown fields. isInitialized
 * reports false unless both route id and encoding are present. Every static parseFrom and
 * parseDelimitedFrom overload goes through PARSER, and builders come from newBuilder or toBuilder.
 */
package client.net;

import com.google.protobuf.Internal;

/**
 * Protobuf type {@code client.net.Packet.PacketHeader}
 */
public final class Protocol$Packet$PacketHeader extends com.google.protobuf.GeneratedMessage implements Protocol$Packet$PacketHeaderOrBuilder {
  // Use PacketHeader.newBuilder() to construct.
  Protocol$Packet$PacketHeader(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    // Keeps the builder's unknown fields so that getSerializedSize and writeTo carry them along
    // with the known ones.
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Called only from the static block below; bitField0_ stays 0 here, so every hasX method returns
   * false on the default instance.
   */
  private Protocol$Packet$PacketHeader(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  private static final Protocol$Packet$PacketHeader defaultInstance;
  public static Protocol$Packet$PacketHeader getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public final Protocol$Packet$PacketHeader getDefaultInstanceForType() {
    return defaultInstance;
  }

  public final com.google.protobuf.MessageLite getDefaultInstanceForType_2() {
    return getDefaultInstanceForType();
  }

  /**
   * Assigned once in each constructor; in the parsing constructor the assignment happens in the
   * finally block, so it is set even when parsing fails.
   */
  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  Protocol$Packet$PacketHeader(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Defaults go in first so that fields absent from the input keep them; for example, encoding
    // stays the "protobuf" bytes if tag 34 never appears.
    initFields();
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Each tag is the field number shifted left by 3, ORed with the wire type: 8 is field 1 as
        // a varint, 16 and 24 are fields 2 and 3, and 34 (4·8+2) is field 4 length-delimited.
        // readTag returns 0 once the input is used up, which ends the loop through case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Any other tag is stored in unknownFields rather than dropped; parseUnknownField
            // returns false on an end-group tag, which also stops the loop. The position of
            // default among the cases does not change which case matches.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            // Setting the bit makes hasRouteid, getSerializedSize and writeTo treat the field as
            // present; if the tag repeats, the later value overwrites the earlier one.
            bitField0_ |= 0x00000001;
            routeid_ = input.readInt64();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            encryption_ = input.readBool();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            compression_ = input.readBool();
            break;
          }
          case 34: {
            bitField0_ |= 0x00000008;
            encoding_ = input.readBytes();
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaches the partly filled message to the exception so a caller can see what was read
      // before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O errors are rewrapped, so callers of this constructor only ever see
      // InvalidProtocolBufferException.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so the partial message attached to an exception
      // still holds the unknown fields read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_Packet_PacketHeader_descriptor;
  }

  @Override
  protected final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the shared accessor table to this class and its builder on first use, which reflective
    // field access through GeneratedMessage relies on.
    return Protocol.internal_static_client_net_Packet_PacketHeader_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$Packet$PacketHeader.class, Protocol$Packet$PacketHeader$Builder.class);
  }

  public static com.google.protobuf.Parser<Protocol$Packet$PacketHeader> PARSER =
      new Protocol$Packet$PacketHeader$1();

  @Override
  public final com.google.protobuf.Parser<Protocol$Packet$PacketHeader> getParserForType() {
    return PARSER;
  }

  /**
   * Presence bits: 0x1 route id, 0x2 encryption, 0x4 compression, 0x8 encoding.
   */
  int bitField0_;
  public static final int ROUTEID_FIELD_NUMBER = 1;
  long routeid_;
  @Override
  public final boolean hasRouteid() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  @Override
  public final long getRouteid() {
    return routeid_;
  }

  public static final int ENCRYPTION_FIELD_NUMBER = 2;
  boolean encryption_;
  /**
   * <code>optional bool encryption = 2;</code>
   */
  @Override
  public final boolean hasEncryption() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional bool encryption = 2;</code>
   */
  @Override
  public final boolean getEncryption() {
    return encryption_;
  }

  public static final int COMPRESSION_FIELD_NUMBER = 3;
  boolean compression_;
  /**
   * <code>optional bool compression = 3;</code>
   */
  @Override
  public final boolean hasCompression() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional bool compression = 3;</code>
   */
  @Override
  public final boolean getCompression() {
    return compression_;
  }

  public static final int ENCODING_FIELD_NUMBER = 4;
  com.google.protobuf.ByteString encoding_;
  @Override
  public final boolean hasEncoding() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  @Override
  public final com.google.protobuf.ByteString getEncoding() {
    return encoding_;
  }

  private void initFields() {
    routeid_ = 0L;
    encryption_ = false;
    compression_ = false;
    // Internal.bytesDefaultValue turns the text "protobuf" into a ByteString of its characters'
    // bytes (8 bytes), used whenever encoding is unset.
    encoding_ =  
Internal.bytesDefaultValue("protobuf");
;
  }
  /**
   * Cache for isInitialized: -1 means not yet checked, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // Route id and encoding are the only fields this check requires; the default instance fails
    // here because its bits are all 0.
    if (!hasRouteid()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasEncoding()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Computes and caches the size before any output; fields are then written in field-number
    // order, each only when its presence bit is set.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, routeid_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBool(2, encryption_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBool(3, compression_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, encoding_);
    }
    // Unknown fields are written last and unchanged, so a round trip keeps fields this class does
    // not know.
    getUnknownFields().writeTo(output);
  }

  /**
   * -1 means not yet computed; the cached value is reused on every later call, so it assumes the
   * fields no longer change once the size has been asked for.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each field costs one tag byte plus its value: routeid 5 takes 2 bytes, a negative routeid
    // takes 11 (a 10-byte varint), each bool takes 2, and the 8-byte "protobuf" encoding takes
    // 1+1+8=10. With all four fields set that gives 2+2+2+10=16.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, routeid_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(2, encryption_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(3, compression_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(4, encoding_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected final java.lang.Object writeReplace() throws java.io.ObjectStreamException {
    // Java serialization goes through the superclass's replacement object instead of writing these
    // fields directly.
    return super.writeReplace();
  }

  public static Protocol$Packet$PacketHeader parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Every overload delegates to PARSER, which throws InvalidProtocolBufferException for
    // malformed bytes and also for a message that fails isInitialized.
    return PARSER.parseFrom(data);
  }
  public static Protocol$Packet$PacketHeader parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Protocol$Packet$PacketHeader parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Protocol$Packet$PacketHeader parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Protocol$Packet$PacketHeader parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static Protocol$Packet$PacketHeader parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static Protocol$Packet$PacketHeader parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Reads a varint length prefix and then exactly that many bytes; returns null if the stream is
    // already at its end.
    return PARSER.parseDelimitedFrom(input);
  }
  public static Protocol$Packet$PacketHeader parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static Protocol$Packet$PacketHeader parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static Protocol$Packet$PacketHeader parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static Protocol$Packet$PacketHeader$Builder newBuilder() { return Protocol$Packet$PacketHeader$Builder.create(); }
  @Override
  public final Protocol$Packet$PacketHeader$Builder newBuilderForType() { return newBuilder(); }
  public static Protocol$Packet$PacketHeader$Builder newBuilder(Protocol$Packet$PacketHeader prototype) {
    // Copies every set field and the unknown fields of prototype into a fresh builder; toBuilder
    // uses this with the current message.
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final Protocol$Packet$PacketHeader$Builder toBuilder() { return newBuilder(this); }

  @Override
  protected final Protocol$Packet$PacketHeader$Builder newBuilderForType(
      BuilderParent parent) {
    // The parent lets a builder nested inside another builder tell it about changes.
    Protocol$Packet$PacketHeader$Builder builder = new Protocol$Packet$PacketHeader$Builder(parent);
    return builder;
  }
  /**
   * Return the same builders as newBuilderForType and toBuilder, typed as MessageLite.Builder.
   */
  public final com.google.protobuf.MessageLite.Builder newBuilderForType_2() { return newBuilderForType(); }
  public final com.google.protobuf.MessageLite.Builder toBuilder_2() { return toBuilder(); }

  static {
    // Built without the parsing path and then filled by initFields, so it holds the defaults with
    // no field marked present.
    defaultInstance = new Protocol$Packet$PacketHeader(true);
    defaultInstance.initFields();
  }
}
