/*
 * Holds one immutable login message with ten numbered fields and converts it to and from the
 * protocol buffer wire format. Bytes come in through the static parseFrom methods, which pass them
 * to PARSER and end in the stream constructor. That constructor fills the fields and records each
 * field it sees as a bit in bitField0_. The has methods, isInitialized, getSerializedSize and
 * writeTo all read those same bits, so only fields marked present are checked, sized and written.
 * String fields are held as either String or ByteString, and their getters switch the stored form
 * lazily; new messages come from the Builder returned by newBuilder or toBuilder.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class Protocol$DataPacket$LoginPacket extends GeneratedMessage
  implements Protocol$DataPacket$LoginPacketOrBuilder
{
  /**
   * Shared empty message returned by getDefaultInstance. Its fields get their defaults only in the
   * static block at the end of the class, because the private constructor skips initFields.
   */
  private static final Protocol$DataPacket$LoginPacket defaultInstance = new Protocol$DataPacket$LoginPacket(true);
  
  /**
   * Object that every static parseFrom and parseDelimitedFrom method delegates to;
   * getParserForType returns this same object.
   */
  public static Parser PARSER = new Protocol$DataPacket$LoginPacket$1();
  /**
   * Fields whose tags the parse switch does not handle, kept so that writeTo emits them again and
   * getSerializedSize counts them.
   */
  private final UnknownFieldSet unknownFields;
  /**
   * One presence bit per field, bit n-1 for field number n, from 0x1 for field 1 up to 0x200 for
   * field 10. A field whose bit is clear is skipped by the isInitialized check, by sizing and by
   * writing, even though its slot holds a default value.
   */
  int bitField0_;
  public static final int USERID_FIELD_NUMBER = 1;
  long userid_;
  public static final int SID_FIELD_NUMBER = 2;
  Object sid_;
  public static final int C_FROMID_FIELD_NUMBER = 3;
  int cFromid_;
  public static final int APPID_FIELD_NUMBER = 4;
  Object appid_;
  public static final int VERSION_FIELD_NUMBER = 5;
  Object version_;
  public static final int MECHANISM_FIELD_NUMBER = 6;
  Object mechanism_;
  public static final int TOKEN_FIELD_NUMBER = 7;
  Object token_;
  public static final int INFO_FIELD_NUMBER = 8;
  Object info_;
  public static final int V_FIELD_NUMBER = 9;
  Object v_;
  public static final int PUSHERID_FIELD_NUMBER = 10;
  int pusherid_;
  /**
   * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Cache for getSerializedSize, where -1 means not yet computed. Nothing in this class resets it,
   * so the encoded content of the fields must not change after construction.
   */
  private int memoizedSerializedSize = -1;
  private static final long serialVersionUID = 0L;
  
  /**
   * Builds a message from a Builder and carries over the builder's unknown fields.
   */
  Protocol$DataPacket$LoginPacket(GeneratedMessage.Builder builder)
  {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  
  /**
   * Used only for defaultInstance: it leaves the fields unset and the unknown fields empty, and
   * the static block fills in the defaults afterwards.
   */
  private Protocol$DataPacket$LoginPacket(boolean noInit)
  {
    this.unknownFields = UnknownFieldSet.getDefaultInstance();
  }
  
  public static Protocol$DataPacket$LoginPacket getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public final Protocol$DataPacket$LoginPacket getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public final MessageLite getDefaultInstanceForType_2()
  {
    return getDefaultInstanceForType();
  }
  
  public final UnknownFieldSet getUnknownFields()
  {
    return this.unknownFields;
  }
  
  Protocol$DataPacket$LoginPacket(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    // initFields runs first so that any field absent from the input keeps its default and its
    // presence bit stays clear.
    initFields();
    // Collects fields with unrecognized tags so they can be serialized again later.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try
    {
      boolean done = false;
      while (!done)
      {
        // tag 0 marks the end of the input
        int tag = input.readTag();
        // Each tag is the field number shifted left three bits, plus the wire type. Field 2 as
        // length-delimited bytes gives 2<<3|2 = 18, and field 10 as a varint gives 10<<3|0 = 80. A
        // known field number sent with a different wire type matches no case and falls to default.
        switch (tag)
        {
        case 0: 
          done = true;
          break;
        // Unknown tags are stored in unknownFields. parseUnknownField returns false on an
        // end-group tag, and that also ends this message.
        default: 
          if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
            done = true;
          }
          break;
        case 8: 
          // Setting the bit marks the field as present. If a field number repeats in the input,
          // the later value overwrites the earlier one.
          this.bitField0_ |= 0x1;
          this.userid_ = input.readInt64();
          break;
        case 18: 
          this.bitField0_ |= 0x2;
          // String fields are stored here as raw ByteString; the String getters decode them only
          // when first asked.
          this.sid_ = input.readBytes();
          break;
        case 24: 
          this.bitField0_ |= 0x4;
          this.cFromid_ = input.readInt32();
          break;
        case 34: 
          this.bitField0_ |= 0x8;
          this.appid_ = input.readBytes();
          break;
        case 42: 
          this.bitField0_ |= 0x10;
          this.version_ = input.readBytes();
          break;
        case 50: 
          this.bitField0_ |= 0x20;
          this.mechanism_ = input.readBytes();
          break;
        case 58: 
          this.bitField0_ |= 0x40;
          this.token_ = input.readBytes();
          break;
        case 66: 
          this.bitField0_ |= 0x80;
          this.info_ = input.readBytes();
          break;
        case 74: 
          this.bitField0_ |= 0x100;
          this.v_ = input.readBytes();
          break;
        case 80: 
          this.bitField0_ |= 0x200;
          this.pusherid_ = input.readInt32();
        }
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      // Attaches the partly filled message so callers can inspect what was read before the error.
      throw e.setUnfinishedMessage(this);
    }
    catch (IOException e)
    {
      // Other I/O failures are wrapped, so callers see only InvalidProtocolBufferException, again
      // carrying the partial message.
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    }
    finally
    {
      // Runs on success and on failure alike, so even a partial message carries the unknown fields
      // read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  
  public static final Descriptors.Descriptor getDescriptor()
  {
    return Protocol.internal_static_client_net_DataPacket_LoginPacket_descriptor;
  }
  
  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    // Reflection table that GeneratedMessage uses to reach fields by descriptor; it is bound to
    // this class and its Builder on the first call.
    return Protocol.internal_static_client_net_DataPacket_LoginPacket_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket$LoginPacket.class, Protocol$DataPacket$LoginPacket$Builder.class);
  }
  
  public final Parser getParserForType()
  {
    return PARSER;
  }
  
  public final boolean hasUserid()
  {
    // Each has method masks bitField0_ with its field's bit. With bitField0_ = 0x23, hasUserid
    // gives true (0x23 & 0x1 = 1), hasSid gives true (0x23 & 0x2 = 2) and hasCFromid gives false
    // (0x23 & 0x4 = 0).
    return (this.bitField0_ & 0x1) == 1;
  }
  
  public final long getUserid()
  {
    return this.userid_;
  }
  
  public final boolean hasSid()
  {
    return (this.bitField0_ & 0x2) == 2;
  }
  
  /**
   * Decodes the stored bytes on first use. The String is cached only when bs.isValidUtf8() is true,
   * otherwise every call decodes again.
   */
  public final String getSid()
  {
    Object ref = this.sid_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      this.sid_ = s;
    }
    return s;
  }
  
  /**
   * Encodes a String value as UTF-8 once and stores the ByteString in its place, so later calls
   * and serialization reuse it. getSid may turn it back into a String, so the stored form can
   * switch between the two.
   */
  public final ByteString getSidBytes()
  {
    Object ref = this.sid_;
    if ((ref instanceof String))
    {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.sid_ = b;
      return b;
    }
    return (ByteString)ref;
  }
  
  public final boolean hasCFromid()
  {
    return (this.bitField0_ & 0x4) == 4;
  }
  
  public final int getCFromid()
  {
    return this.cFromid_;
  }
  
  public final boolean hasAppid()
  {
    return (this.bitField0_ & 0x8) == 8;
  }
  
  public final String getAppid()
  {
    Object ref = this.appid_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      this.appid_ = s;
    }
    return s;
  }
  
  public final ByteString getAppidBytes()
  {
    Object ref = this.appid_;
    if ((ref instanceof String))
    {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.appid_ = b;
      return b;
    }
    return (ByteString)ref;
  }
  
  public final boolean hasVersion()
  {
    return (this.bitField0_ & 0x10) == 16;
  }
  
  public final String getVersion()
  {
    Object ref = this.version_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      this.version_ = s;
    }
    return s;
  }
  
  public final ByteString getVersionBytes()
  {
    Object ref = this.version_;
    if ((ref instanceof String))
    {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.version_ = b;
      return b;
    }
    return (ByteString)ref;
  }
  
  public final boolean hasMechanism()
  {
    return (this.bitField0_ & 0x20) == 32;
  }
  
  public final String getMechanism()
  {
    Object ref = this.mechanism_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      this.mechanism_ = s;
    }
    return s;
  }
  
  public final ByteString getMechanismBytes()
  {
    Object ref = this.mechanism_;
    if ((ref instanceof String))
    {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.mechanism_ = b;
      return b;
    }
    return (ByteString)ref;
  }
  
  public final boolean hasToken()
  {
    return (this.bitField0_ & 0x40) == 64;
  }
  
  public final String getToken()
  {
    Object ref = this.token_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      this.token_ = s;
    }
    return s;
  }
  
  public final ByteString getTokenBytes()
  {
    Object ref = this.token_;
    if ((ref instanceof String))
    {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.token_ = b;
      return b;
    }
    return (ByteString)ref;
  }
  
  public final boolean hasInfo()
  {
    return (this.bitField0_ & 0x80) == 128;
  }
  
  public final String getInfo()
  {
    Object ref = this.info_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      this.info_ = s;
    }
    return s;
  }
  
  public final ByteString getInfoBytes()
  {
    Object ref = this.info_;
    if ((ref instanceof String))
    {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.info_ = b;
      return b;
    }
    return (ByteString)ref;
  }
  
  public final boolean hasV()
  {
    return (this.bitField0_ & 0x100) == 256;
  }
  
  public final String getV()
  {
    Object ref = this.v_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      this.v_ = s;
    }
    return s;
  }
  
  public final ByteString getVBytes()
  {
    Object ref = this.v_;
    if ((ref instanceof String))
    {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.v_ = b;
      return b;
    }
    return (ByteString)ref;
  }
  
  public final boolean hasPusherid()
  {
    return (this.bitField0_ & 0x200) == 512;
  }
  
  public final int getPusherid()
  {
    return this.pusherid_;
  }
  
  /**
   * Defaults for every field, returned by the getters when a field is absent. They are not written
   * out, because writeTo checks the presence bits rather than the values.
   */
  private void initFields()
  {
    this.userid_ = 0L;
    this.sid_ = "";
    this.cFromid_ = 0;
    this.appid_ = "";
    this.version_ = "";
    this.mechanism_ = "";
    this.token_ = "";
    // Fields 8 and 9 default to the text NULL rather than an empty string, so their getters return
    // NULL when the field was not sent.
    this.info_ = "NULL";
    this.v_ = "NULL";
    this.pusherid_ = 0;
  }
  
  /**
   * Fields 1 to 6 and field 10 are required. Fields 7 to 9 are optional and are not checked. The
   * answer is memoized after the first call.
   */
  public final boolean isInitialized()
  {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    if (!hasUserid())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasSid())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasCFromid())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasAppid())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasVersion())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasMechanism())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasPusherid())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }
  
  /**
   * Writes each present field in field-number order and then the unknown fields, so a parsed
   * message writes back every field it read, though unrecognized ones end up last.
   */
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Called for its side effects: it memoizes the size, and its get...Bytes calls turn any String
    // field into a ByteString that the writes below reuse.
    getSerializedSize();
    if ((this.bitField0_ & 0x1) == 1) {
      output.writeInt64(1, this.userid_);
    }
    if ((this.bitField0_ & 0x2) == 2) {
      output.writeBytes(2, getSidBytes());
    }
    if ((this.bitField0_ & 0x4) == 4) {
      output.writeInt32(3, this.cFromid_);
    }
    if ((this.bitField0_ & 0x8) == 8) {
      output.writeBytes(4, getAppidBytes());
    }
    if ((this.bitField0_ & 0x10) == 16) {
      output.writeBytes(5, getVersionBytes());
    }
    if ((this.bitField0_ & 0x20) == 32) {
      output.writeBytes(6, getMechanismBytes());
    }
    if ((this.bitField0_ & 0x40) == 64) {
      output.writeBytes(7, getTokenBytes());
    }
    if ((this.bitField0_ & 0x80) == 128) {
      output.writeBytes(8, getInfoBytes());
    }
    if ((this.bitField0_ & 0x100) == 256) {
      output.writeBytes(9, getVBytes());
    }
    if ((this.bitField0_ & 0x200) == 512) {
      output.writeInt32(10, this.pusherid_);
    }
    getUnknownFields().writeTo(output);
  }
  
  public final int getSerializedSize()
  {
    // The result is the sum of tag and value sizes for each present field, plus the unknown
    // fields, cached after the first call.
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if ((this.bitField0_ & 0x1) == 1) {
      // Field 1 holding 5 takes one tag byte and one varint byte, which adds 2.
      size += CodedOutputStream.computeInt64Size(1, this.userid_);
    }
    if ((this.bitField0_ & 0x2) == 2) {
      // A bytes field costs its tag, a length varint and the data, so a 3-byte sid adds 1 + 1 + 3
      // = 5.
      size += CodedOutputStream.computeBytesSize(2, getSidBytes());
    }
    if ((this.bitField0_ & 0x4) == 4) {
      size += CodedOutputStream.computeInt32Size(3, this.cFromid_);
    }
    if ((this.bitField0_ & 0x8) == 8) {
      size += CodedOutputStream.computeBytesSize(4, getAppidBytes());
    }
    if ((this.bitField0_ & 0x10) == 16) {
      size += CodedOutputStream.computeBytesSize(5, getVersionBytes());
    }
    if ((this.bitField0_ & 0x20) == 32) {
      size += CodedOutputStream.computeBytesSize(6, getMechanismBytes());
    }
    if ((this.bitField0_ & 0x40) == 64) {
      size += CodedOutputStream.computeBytesSize(7, getTokenBytes());
    }
    if ((this.bitField0_ & 0x80) == 128) {
      size += CodedOutputStream.computeBytesSize(8, getInfoBytes());
    }
    if ((this.bitField0_ & 0x100) == 256) {
      size += CodedOutputStream.computeBytesSize(9, getVBytes());
    }
    if ((this.bitField0_ & 0x200) == 512) {
      size += CodedOutputStream.computeInt32Size(10, this.pusherid_);
    }
    size += getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = size;
    return size;
  }
  
  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }
  
  public static Protocol$DataPacket$LoginPacket parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // Each parseFrom overload only casts PARSER's result to this type.
    return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(data);
  }
  
  public static Protocol$DataPacket$LoginPacket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(data, extensionRegistry);
  }
  
  public static Protocol$DataPacket$LoginPacket parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(data);
  }
  
  public static Protocol$DataPacket$LoginPacket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(data, extensionRegistry);
  }
  
  public static Protocol$DataPacket$LoginPacket parseFrom(InputStream input)
    throws InvalidProtocolBufferException
  {
    return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(input);
  }
  
  public static Protocol$DataPacket$LoginPacket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(input, extensionRegistry);
  }
  
  public static Protocol$DataPacket$LoginPacket parseDelimitedFrom(InputStream input)
    throws InvalidProtocolBufferException
  {
    // The delimited forms read a varint length first and then parse exactly that many bytes, so
    // several messages can share one stream.
    return (Protocol$DataPacket$LoginPacket)PARSER.parseDelimitedFrom(input);
  }
  
  public static Protocol$DataPacket$LoginPacket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (Protocol$DataPacket$LoginPacket)PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  
  public static Protocol$DataPacket$LoginPacket parseFrom(CodedInputStream input)
    throws InvalidProtocolBufferException
  {
    return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(input);
  }
  
  public static Protocol$DataPacket$LoginPacket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(input, extensionRegistry);
  }
  
  public final Protocol$DataPacket$LoginPacket$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  public final MessageLite.Builder newBuilderForType_2()
  {
    return newBuilderForType();
  }
  
  public static Protocol$DataPacket$LoginPacket$Builder newBuilder()
  {
    return Protocol$DataPacket$LoginPacket$Builder.create();
  }
  
  public static Protocol$DataPacket$LoginPacket$Builder newBuilder(Protocol$DataPacket$LoginPacket prototype)
  {
    // Merges the prototype into a fresh builder; toBuilder uses this to give an editable copy of
    // this message.
    return newBuilder().mergeFrom(prototype);
  }
  
  public final Protocol$DataPacket$LoginPacket$Builder toBuilder()
  {
    return newBuilder(this);
  }
  
  public final MessageLite.Builder toBuilder_2()
  {
    return toBuilder();
  }
  
  protected final Protocol$DataPacket$LoginPacket$Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
  {
    // Passes the parent to the new Builder, for when this message is edited inside an enclosing
    // message's builder.
    Protocol$DataPacket$LoginPacket$Builder builder = new Protocol$DataPacket$LoginPacket$Builder(parent);
    return builder;
  }
  
  /**
   * Runs after defaultInstance and PARSER are created and gives the shared default message its
   * field defaults.
   */
  static
  {
    defaultInstance.initFields();
  }
}
