/*
 * Immutable protobuf message holding one required string, auth_result (field 1), with parse,
 * serialize and builder entry points. Bytes enter through PARSER, which runs the private stream
 * constructor; that constructor fills authResult_, sets a presence bit in bitField0_ and keeps
 * unrecognised fields aside. writeTo and getSerializedSize emit the field only when that bit is
 * set. Descriptor and accessor-table lookups rely on Protocol's static setup having run
 * DescriptorAssigner.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class Protocol$DataPacket$AuthAck extends
    GeneratedMessage
    implements Protocol$DataPacket$AuthAckOrBuilder {
  // Use Protocol$DataPacket$AuthAck.newBuilder() to construct.
  Protocol$DataPacket$AuthAck(GeneratedMessage.Builder builder) {
    super(builder);
    // Keeps the builder's unknown fields so data it could not map to auth_result still serializes
    // with this message.
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only for the default instance; its fields are filled afterwards by initFields in the
   * static block.
   */
  private Protocol$DataPacket$AuthAck(boolean noInit) {
	  this.unknownFields =  UnknownFieldSet.getDefaultInstance();
  }

  private static final Protocol$DataPacket$AuthAck defaultInstance;
  public static Protocol$DataPacket$AuthAck getDefaultInstance() {
    return defaultInstance;
  }

  public Protocol$DataPacket$AuthAck getDefaultInstanceForType() {
    return defaultInstance;
  }

  private final UnknownFieldSet unknownFields;
  @Override
  public final UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  private Protocol$DataPacket$AuthAck(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Sets authResult_ to the empty string first, so a stream without field 1 still yields a
    // non-null value while the presence bit stays clear.
    initFields();
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
    boolean done = false;
    while (!done) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          done = true;
          break;
        default: {
          // Any other tag is stored in unknownFields; a false result, as at an end-group tag,
          // stops parsing.
          if (!parseUnknownField(input, unknownFields,
                                 extensionRegistry, tag)) {
            done = true;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), the length-delimited form; the raw
        // bytes stay undecoded until a getter asks for them.
        case 10: {
          bitField0_ |= 0x00000001;
          authResult_ = input.readBytes();
          break;
        }
      }
    }
    }
	catch (InvalidProtocolBufferException e) {
		// Attaches the partly read message so callers can inspect what was parsed before the
		// error.
		throw e.setUnfinishedMessage(this);
	} catch (IOException e) {
		throw new InvalidProtocolBufferException(e.getMessage())
        .setUnfinishedMessage(this);
	} finally {
      // Runs on success and failure alike, so even a partial message carries the unknown fields
      // read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return Protocol.internal_static_client_net_DataPacket_AuthAck_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the table's names reflectively to this class and its
    // builder on first use.
    return Protocol.internal_static_client_net_DataPacket_AuthAck_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Protocol$DataPacket$AuthAck.class, Protocol$DataPacket$AuthAck$Builder.class);
  }

  /**
   * parsePartialFrom skips the required-field check. AbstractParser's parseFrom variants apply it
   * afterwards and reject a message that lacks auth_result.
   */
  public static Parser<Protocol$DataPacket$AuthAck> PARSER =
      new com.google.protobuf.AbstractParser<Protocol$DataPacket$AuthAck>() {
    public Protocol$DataPacket$AuthAck parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new Protocol$DataPacket$AuthAck(input, extensionRegistry);
    }
  };

  @java.lang.Override
  public Parser<Protocol$DataPacket$AuthAck> getParserForType() {
    return PARSER;
  }

  /**
   * Bit 0x1 records whether auth_result was set, which lets hasAuthResult tell an explicit empty
   * string from an absent field.
   */
  int bitField0_;
  // required string auth_result = 1;
  public static final int AUTH_RESULT_FIELD_NUMBER = 1;
  Object authResult_;
  public final boolean hasAuthResult() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * Decodes lazily and caches the String only when the bytes are valid UTF-8. Invalid bytes stay a
   * ByteString so getAuthResultBytes returns them unchanged, at the cost of decoding again on
   * every call.
   */
  public final String getAuthResult() {
    Object ref = authResult_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        authResult_ = s;
      }
      return s;
    }
  }
  public final ByteString
      getAuthResultBytes() {
    Object ref = authResult_;
    // Caches the encoded form in place of the String, so authResult_ can switch type back and
    // forth between the two getters.
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      authResult_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private void initFields() {
    authResult_ = "";
  }
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // auth_result is required, so an instance without it, the default instance included, reports
    // false.
    if (!hasAuthResult()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }
  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Written as bytes: a string and a bytes field share the same length-delimited wire
      // encoding, so readers still see a string.
      output.writeBytes(1, getAuthResultBytes());
    }
    // Re-emits fields this type did not recognise, so they survive a parse-then-write round trip.
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Counts the tag, the length prefix and the payload. For example, an auth_result of "ok"
      // gives 1 + 1 + 2 = 4 bytes.
      size += CodedOutputStream
        .computeBytesSize(1, getAuthResultBytes());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @java.lang.Override
  protected Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  public static Protocol$DataPacket$AuthAck parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Protocol$DataPacket$AuthAck parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Protocol$DataPacket$AuthAck parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Protocol$DataPacket$AuthAck parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Protocol$DataPacket$AuthAck parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static Protocol$DataPacket$AuthAck parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, so several messages can follow one another in a single
   * stream.
   */
  public static Protocol$DataPacket$AuthAck parseDelimitedFrom(InputStream input)
  throws InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static Protocol$DataPacket$AuthAck parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static Protocol$DataPacket$AuthAck parseFrom(CodedInputStream input)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(input);
  }
  public static Protocol$DataPacket$AuthAck parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static Protocol$DataPacket$AuthAck$Builder newBuilder() { return Protocol$DataPacket$AuthAck$Builder.create(); }
  public Protocol$DataPacket$AuthAck$Builder newBuilderForType() { return newBuilder(); }
  public static Protocol$DataPacket$AuthAck$Builder newBuilder(Protocol$DataPacket$AuthAck prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Protocol$DataPacket$AuthAck$Builder toBuilder() { return newBuilder(this); }

  @java.lang.Override
  protected Protocol$DataPacket$AuthAck$Builder newBuilderForType(
      GeneratedMessage.BuilderParent parent) {
    // The parent lets a builder nested inside another builder report its changes upward.
    Protocol$DataPacket$AuthAck$Builder builder = new Protocol$DataPacket$AuthAck$Builder(parent);
    return builder;
  }

  static {
    // Built with the no-init constructor and then given defaults, leaving auth_result empty and
    // unset.
    defaultInstance = new Protocol$DataPacket$AuthAck(true);
    defaultInstance.initFields();
  }

  // @@protoc_insertion_point(class_scope:client.net.DataPacket.AuthAck)
}
