/*
 * Holds a protobuf message that pairs a nested DataHeader (field 1) with a raw byte payload (field
 * 2), and reads and writes it in the protobuf wire format. The stream constructor fills the fields
 * and records their presence in bitField0_. hasHeader, hasContent, getSerializedSize, writeTo and
 * isInitialized all read those bits. If a header appears more than once on the wire, the copies
 * are merged into a single header. isInitialized requires the header and checks the header's own
 * fields, but not content; both it and getSerializedSize cache their result after the first call.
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

public final class Protocol$DataPacket extends GeneratedMessage implements Protocol$DataPacketOrBuilder {
   public static final int CONTENT_FIELD_NUMBER = 2;
   public static final int HEADER_FIELD_NUMBER = 1;
   private static final long serialVersionUID = 0L;
   /**
    * Shared parser that every static parse method below delegates to.
    */
   public static Parser PARSER = new Protocol$DataPacket$1();
   /**
    * Instance with every field absent; the static block gives it the empty header and empty
    * content defaults.
    */
   private static final Protocol$DataPacket defaultInstance = new Protocol$DataPacket(true);
   /**
    * Payload bytes; ByteString.EMPTY when absent.
    */
   ByteString content_;
   /**
    * Nested header; set to the DataHeader default instance by initFields.
    */
   Protocol$DataPacket$DataHeader header_;
   /**
    * Presence bits: 1 means header was set, 2 means content was set.
    */
   int bitField0_;
   /**
    * Cached result of isInitialized: -1 not yet checked, 0 incomplete, 1 complete.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Cached byte count from getSerializedSize; -1 means not yet computed.
    */
   private int memoizedSerializedSize = -1;
   private final UnknownFieldSet unknownFields;

   static {
      defaultInstance.initFields();
   }

   /**
    * Reads tags until the end of input. Tag 10 is field 1 and tag 18 is field 2 (number*8 + wire
    * type 2, length-delimited); any other tag goes to unknownFields.
    */
   Protocol$DataPacket(CodedInputStream stream, ExtensionRegistryLite extensionRegistry) {
      // Defaults go in first, so an absent header is the DataHeader default instance and absent
      // content is empty rather than null.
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
               // A repeated header is merged into the one already read.
               Protocol$DataPacket$DataHeader$Builder headerBuilder;
               // If a header was already read, its builder is taken so that the new header can be
               // merged on top of it.
               if ((this.bitField0_ & 1) == 1) {
                  headerBuilder = this.header_.toBuilder();
               } else {
                  headerBuilder = null;
               }

               this.header_ = (Protocol$DataPacket$DataHeader)stream.readMessage(Protocol$DataPacket$DataHeader.PARSER, extensionRegistry);
               if (headerBuilder != null) {
                  // Protobuf merge rules apply: fields set in the later header overwrite, repeated
                  // fields append, and unset fields keep the earlier value. buildPartial skips the
                  // required-field check, which isInitialized performs later.
                  headerBuilder.mergeFrom(this.header_);
                  this.header_ = headerBuilder.buildPartial();
               }

               this.bitField0_ |= 1;
               break;
            case 18:
               this.bitField0_ |= 2;
               this.content_ = stream.readBytes();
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
         throw sneakyThrow((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
      } finally {
         // Runs even when parsing fails, so the final unknownFields field is assigned before the
         // unfinished message reaches a caller.
         this.unknownFields = unknownFieldsBuilder.build();
         this.makeExtensionsImmutable();
      }
   }

   Protocol$DataPacket(GeneratedMessage.Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
   }

   /**
    * Only used for the default instance; its field values are filled in by the static block.
    */
   private Protocol$DataPacket(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
   }

   public static Protocol$DataPacket getDefaultInstance() {
      return defaultInstance;
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return Protocol.internal_static_client_net_DataPacket_descriptor;
   }

   private void initFields() {
      this.header_ = Protocol$DataPacket$DataHeader.getDefaultInstance();
      this.content_ = ByteString.EMPTY;
   }

   public static Protocol$DataPacket$Builder newBuilder() {
      return Protocol$DataPacket$Builder.create();
   }

   /**
    * Starts from an empty builder and merges in every field that is present in prototype.
    */
   public static Protocol$DataPacket$Builder newBuilder(Protocol$DataPacket prototype) {
      return newBuilder().mergeFrom(prototype);
   }

   /**
    * Reads a varint length prefix, then that many bytes as one message.
    */
   public static Protocol$DataPacket parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket)PARSER.parseDelimitedFrom(input);
   }

   public static Protocol$DataPacket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket)PARSER.parseDelimitedFrom(input, extensionRegistry);
   }

   public static Protocol$DataPacket parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket)PARSER.parseFrom(data);
   }

   public static Protocol$DataPacket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket)PARSER.parseFrom(data, extensionRegistry);
   }

   public static Protocol$DataPacket parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket)PARSER.parseFrom(input);
   }

   public static Protocol$DataPacket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket)PARSER.parseFrom(input, extensionRegistry);
   }

   public static Protocol$DataPacket parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket)PARSER.parseFrom(input);
   }

   public static Protocol$DataPacket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket)PARSER.parseFrom(input, extensionRegistry);
   }

   public static Protocol$DataPacket parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket)PARSER.parseFrom(data);
   }

   public static Protocol$DataPacket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket)PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * Returns ByteString.EMPTY when content was never set; use hasContent to tell an empty payload
    * from an absent one.
    */
   public final ByteString getContent() {
      return this.content_;
   }

   public final Protocol$DataPacket getDefaultInstanceForType() {
      return defaultInstance;
   }

   public final MessageLite getDefaultInstanceForType_2() {
      return this.getDefaultInstanceForType();
   }

   /**
    * Returns the DataHeader default instance when no header was read; use hasHeader to tell the
    * two cases apart.
    */
   public final Protocol$DataPacket$DataHeader getHeader() {
      return this.header_;
   }

   /**
    * The stored message also serves as the read view, so this returns the same object as
    * getHeader.
    */
   public final Protocol$DataPacket$DataHeaderOrBuilder getHeaderOrBuilder() {
      return this.header_;
   }

   public final Parser getParserForType() {
      return PARSER;
   }

   /**
    * Field 1 costs a tag byte, a varint of the header's size and the header itself; field 2 costs
    * a tag byte, a varint length and the bytes. For example, a 10-byte header and 300 bytes of
    * content give (1+1+10) + (1+2+300) = 315, plus any unknown fields.
    */
   public final int getSerializedSize() {
      int memoized = this.memoizedSerializedSize;
      if (memoized != -1) {
         return memoized;
      } else {
         int size;
         if ((this.bitField0_ & 1) == 1) {
            size = CodedOutputStream.computeMessageSize(1, this.header_) + 0;
         } else {
            size = 0;
         }

         if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.content_);
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   public final boolean hasContent() {
      return (this.bitField0_ & 2) == 2;
   }

   public final boolean hasHeader() {
      return (this.bitField0_ & 1) == 1;
   }

   protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      // Binds the descriptor's reflection accessors to this class and its builder on first use.
      return Protocol.internal_static_client_net_DataPacket_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket.class, Protocol$DataPacket$Builder.class);
   }

   /**
    * The header must be present and must itself be complete; content is not checked. The answer is
    * cached as 0 or 1.
    */
   public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      boolean result = true;
      if (memoized != -1) {
         if (memoized != 1) {
            result = false;
         }

         return result;
      } else if (!this.hasHeader()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if (!this.getHeader().isInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public final Protocol$DataPacket$Builder newBuilderForType() {
      return newBuilder();
   }

   protected final Protocol$DataPacket$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      // Creates a builder attached to parent, for editing this message as a nested field of
      // another builder.
      return new Protocol$DataPacket$Builder(parent);
   }

   public final MessageLite.Builder newBuilderForType_2() {
      return this.newBuilderForType();
   }

   public final Protocol$DataPacket$Builder toBuilder() {
      return newBuilder(this);
   }

   public final MessageLite.Builder toBuilder_2() {
      return this.toBuilder();
   }

   protected final Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
   }

   /**
    * The size pass runs first, so the header's size is already cached when writeMessage writes it
    * as a length prefix. Fields then go out in field-number order, each only when its presence bit
    * is set, followed by the unknown fields.
    */
   public final void writeTo(CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if ((this.bitField0_ & 1) == 1) {
         output.writeMessage(1, this.header_);
      }

      if ((this.bitField0_ & 2) == 2) {
         output.writeBytes(2, this.content_);
      }

      this.getUnknownFields().writeTo(output);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
