/*
 * Holds a protobuf message with two required string fields, randomStr as field 1 and sid as field
 * 2, and reads and writes it in the protobuf wire format. The stream constructor fills the fields
 * and sets a presence bit in bitField0_ for each one it meets. hasRandomStr, hasSid,
 * getSerializedSize, writeTo and isInitialized all test those same bits. Each string field holds
 * either a String or a ByteString, and the getters swap it to the form last asked for, so text and
 * wire bytes are each converted only once. Size and validity are computed on first call and then
 * cached.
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

public final class Protocol$DataPacket$LoignAck extends GeneratedMessage
   implements Protocol$DataPacket$LoignAckOrBuilder {
   public static final int RANDOM_STR_FIELD_NUMBER = 1;
   public static final int SID_FIELD_NUMBER = 2;
   private static final long serialVersionUID = 0L;
   /**
    * Shared parser that every static parseFrom and parseDelimitedFrom method below delegates to,
    * and that getParserForType returns.
    */
   public static Parser PARSER = new Protocol$DataPacket$LoignAck$1();
   /**
    * Instance with every field absent; the no-init constructor leaves the fields null, so the
    * static block below sets them to their empty defaults.
    */
   private static final Protocol$DataPacket$LoignAck defaultInstance = new Protocol$DataPacket$LoignAck(true);
   /**
    * Cached result of isInitialized: -1 not yet checked, 0 a required field is missing, 1
    * complete.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Cached byte count from getSerializedSize; -1 means not yet computed.
    */
   private int memoizedSerializedSize = -1;
   /**
    * Presence bits: 1 means randomStr was set, 2 means sid was set; a field whose bit is clear is
    * neither counted nor written.
    */
   int bitField0_;
   /**
    * Holds a String or a ByteString; the getters replace one form with the other on demand.
    */
   Object randomStr_;
   /**
    * Fields read from the wire that have no slot here; getSerializedSize and writeTo include them.
    */
   private final UnknownFieldSet unknownFields;
   Object sid_;

   static {
      defaultInstance.initFields();
   }

   /**
    * Reads tags until the end of input, storing each known field and keeping every other field in
    * unknownFields. A tag packs field number and wire type as number*8+type, so 10 is field 1 and
    * 18 is field 2, both length-delimited (type 2).
    */
   Protocol$DataPacket$LoignAck(CodedInputStream stream, ExtensionRegistryLite extensionRegistry) {
      // Defaults go in first so a field absent from the input reads as an empty string rather than
      // null.
      this.initFields();
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
         while(!done) {
            int tag = stream.readTag();
            switch(tag) {
            // Tag 0 marks the end of the input.
            case 0:
               done = true;
               break;
            case 10:
               this.bitField0_ |= 1;
               this.randomStr_ = stream.readBytes();
               break;
            case 18:
               this.bitField0_ |= 2;
               this.sid_ = stream.readBytes();
               break;
            default:
               // parseUnknownField returns false on an end-group tag, which ends this message.
               if (!this.parseUnknownField(stream, unknownFieldsBuilder, extensionRegistry, tag)) {
                  done = true;
               }
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // The partly read message is attached to the exception, so a caller can see what was
         // decoded before the failure.
         throw sneakyThrow(e.setUnfinishedMessage(this));
      } catch (IOException e) {
         // Other I/O failures are rewrapped as InvalidProtocolBufferException, so callers only
         // have to handle one exception type.
         throw sneakyThrow((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
      } finally {
         // Runs even when parsing fails, so the final unknownFields field is assigned before the
         // unfinished message attached above is seen by a caller.
         this.unknownFields = unknownFieldsBuilder.build();
         this.makeExtensionsImmutable();
      }
   }

   /**
    * Takes the unknown fields that the builder collected.
    */
   Protocol$DataPacket$LoignAck(GeneratedMessage.Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
   }

   /**
    * Only used for the default instance; its field values are filled in by the static block.
    */
   private Protocol$DataPacket$LoignAck(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
   }

   public static Protocol$DataPacket$LoignAck getDefaultInstance() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return Protocol.internal_static_client_net_DataPacket_LoignAck_descriptor;
   }

   private void initFields() {
      this.randomStr_ = "";
      this.sid_ = "";
   }

   public static Protocol$DataPacket$LoignAck$Builder newBuilder() {
      return Protocol$DataPacket$LoignAck$Builder.create();
   }

   public static Protocol$DataPacket$LoignAck$Builder newBuilder(Protocol$DataPacket$LoignAck prototype) {
      // Starts from an empty builder and merges in every field that is present in prototype.
      return newBuilder().mergeFrom(prototype);
   }

   /**
    * Reads a varint length prefix first, then exactly that many bytes as the message, so several
    * messages can follow one another on one stream.
    */
   public static Protocol$DataPacket$LoignAck parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoignAck)PARSER.parseDelimitedFrom(input);
   }

   public static Protocol$DataPacket$LoignAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoignAck)PARSER.parseDelimitedFrom(input, extensionRegistry);
   }

   public static Protocol$DataPacket$LoignAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoignAck)PARSER.parseFrom(data);
   }

   public static Protocol$DataPacket$LoignAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoignAck)PARSER.parseFrom(data, extensionRegistry);
   }

   public static Protocol$DataPacket$LoignAck parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoignAck)PARSER.parseFrom(input);
   }

   public static Protocol$DataPacket$LoignAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoignAck)PARSER.parseFrom(input, extensionRegistry);
   }

   public static Protocol$DataPacket$LoignAck parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoignAck)PARSER.parseFrom(input);
   }

   public static Protocol$DataPacket$LoignAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoignAck)PARSER.parseFrom(input, extensionRegistry);
   }

   public static Protocol$DataPacket$LoignAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoignAck)PARSER.parseFrom(data);
   }

   public static Protocol$DataPacket$LoignAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoignAck)PARSER.parseFrom(data, extensionRegistry);
   }

   public final Protocol$DataPacket$LoignAck getDefaultInstanceForType() {
      return defaultInstance;
   }

   public final MessageLite getDefaultInstanceForType_2() {
      return this.getDefaultInstanceForType();
   }

   public final Parser getParserForType() {
      return PARSER;
   }

   /**
    * Decodes a stored ByteString on demand. The String is cached back only when the bytes are
    * valid UTF-8. Otherwise the original bytes stay stored, so writeTo sends them unchanged, and
    * each call decodes them again with replacement characters.
    */
   public final String getRandomStr() {
      Object ref = this.randomStr_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         if (bytes.isValidUtf8()) {
            this.randomStr_ = s;
         }

         return s;
      }
   }

   /**
    * Encodes a stored String to UTF-8 once and keeps the bytes, so later size and write calls
    * reuse them.
    */
   public final ByteString getRandomStrBytes() {
      Object ref = this.randomStr_;
      if (ref instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.randomStr_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Each present field costs one tag byte, a varint length and the bytes themselves, plus any
    * unknown fields. For example, randomStr "abc" and a 200-byte sid give (1+1+3) + (1+2+200) =
    * 208.
    */
   public final int getSerializedSize() {
      int memoized = this.memoizedSerializedSize;
      if (memoized != -1) {
         return memoized;
      } else {
         int size;
         if ((this.bitField0_ & 1) == 1) {
            size = CodedOutputStream.computeBytesSize(1, this.getRandomStrBytes()) + 0;
         } else {
            size = 0;
         }

         if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.getSidBytes());
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   /**
    * Uses the same lazy decoding as getRandomStr, applied to sid.
    */
   public final String getSid() {
      Object ref = this.sid_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         if (bytes.isValidUtf8()) {
            this.sid_ = s;
         }

         return s;
      }
   }

   public final ByteString getSidBytes() {
      Object ref = this.sid_;
      if (ref instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.sid_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   public final boolean hasRandomStr() {
      return (this.bitField0_ & 1) == 1;
   }

   public final boolean hasSid() {
      return (this.bitField0_ & 2) == 2;
   }

   /**
    * Binds the descriptor's reflection accessors to this class and its builder on first use.
    */
   protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return Protocol.internal_static_client_net_DataPacket_LoignAck_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket$LoignAck.class, Protocol$DataPacket$LoignAck$Builder.class);
   }

   /**
    * Both fields are required, so this returns false if either presence bit is clear, and caches
    * the answer as 0 or 1.
    */
   public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      boolean result = true;
      if (memoized != -1) {
         if (memoized != 1) {
            result = false;
         }

         return result;
      } else if (!this.hasRandomStr()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if (!this.hasSid()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public final Protocol$DataPacket$LoignAck$Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * Creates a builder attached to parent, for editing this message as a nested field of another
    * builder.
    */
   protected final Protocol$DataPacket$LoignAck$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      return new Protocol$DataPacket$LoignAck$Builder(parent);
   }

   public final MessageLite.Builder newBuilderForType_2() {
      return this.newBuilderForType();
   }

   public final Protocol$DataPacket$LoignAck$Builder toBuilder() {
      return newBuilder(this);
   }

   public final MessageLite.Builder toBuilder_2() {
      return this.toBuilder();
   }

   protected final Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
   }

   /**
    * The size pass runs first and fills the size cache before any bytes are written. Fields go out
    * in field-number order, each only when its presence bit is set, followed by the unknown
    * fields.
    */
   public final void writeTo(CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if ((this.bitField0_ & 1) == 1) {
         output.writeBytes(1, this.getRandomStrBytes());
      }

      if ((this.bitField0_ & 2) == 2) {
         output.writeBytes(2, this.getSidBytes());
      }

      this.getUnknownFields().writeTo(output);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
