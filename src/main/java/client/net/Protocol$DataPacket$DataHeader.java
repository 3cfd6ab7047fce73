/*
 * Holds a protobuf message with five scalar fields, ptype, btype, sid, uid and dtype, numbered 1
 * to 5; the first four must be present for the message to count as initialized. Instances are
 * parsed through PARSER or the stream constructor, or created from a builder through the builder
 * constructor. The stream constructor records each field seen as a bit in bitField0_ and keeps
 * unrecognised fields in unknownFields. getSerializedSize and writeTo walk the fields in
 * field-number order under the same presence bits, so the computed size matches the bytes written.
 * sid is held lazily as a String or ByteString, and size and the required-field check are cached
 * per instance.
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

public final class Protocol$DataPacket$DataHeader extends GeneratedMessage implements Protocol$DataPacket$DataHeaderOrBuilder {
    /**
     * Used only for the shared default instance. It skips initFields, so sid_ stays null until the
     * static block below runs initFields.
     */
    private Protocol$DataPacket$DataHeader(boolean noInit) {
        super();
        this.memoizedIsInitialized = (byte)-1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Protocol$DataPacket$DataHeader getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Protocol.internal_static_client_net_DataPacket_DataHeader_descriptor;
    }

    /**
     * Sets every field to its zero value so absent fields read as 0, 0L or an empty string rather
     * than null. The presence bits stay clear, so the has-methods still report these fields unset.
     */
    private void initFields() {
        this.ptype_ = 0;
        this.btype_ = 0;
        this.sid_ = "";
        this.uid_ = 0L;
        this.dtype_ = 0;
    }

    public static Protocol$DataPacket$DataHeader$Builder newBuilder() {
        return Protocol$DataPacket$DataHeader$Builder.create();
    }

    /**
     * Starts a fresh builder and merges the given header into it.
     */
    public static Protocol$DataPacket$DataHeader$Builder newBuilder(Protocol$DataPacket$DataHeader header) {
        return newBuilder().mergeFrom(header);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so consecutive headers can
     * be read from one stream.
     */
    public static Protocol$DataPacket$DataHeader parseDelimitedFrom(InputStream stream) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader)PARSER.parseDelimitedFrom(stream);
    }

    public static Protocol$DataPacket$DataHeader parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader)PARSER.parseDelimitedFrom(stream, lite);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader)PARSER.parseFrom(string);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(ByteString string, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader)PARSER.parseFrom(string, lite);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(CodedInputStream stream) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader)PARSER.parseFrom(stream);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader)PARSER.parseFrom(stream, lite);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader)PARSER.parseFrom(stream);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(InputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader)PARSER.parseFrom(stream, lite);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader)PARSER.parseFrom(bytes);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(byte[] bytes, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader)PARSER.parseFrom(bytes, lite);
    }

    /**
     * Returns 0 when btype was never set; hasBtype tells an explicit 0 apart from an absent field,
     * and the same holds for the other numeric getters.
     */
    public final int getBtype() {
        return this.btype_;
    }

    public final Protocol$DataPacket$DataHeader getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    public final int getDtype() {
        return this.dtype_;
    }

    public final Parser getParserForType() {
        return PARSER;
    }

    public final int getPtype() {
        return this.ptype_;
    }

    /**
     * Sums each present field's tag and value size once and caches the total, where -1 means not
     * computed. With ptype 1, btype 2 and uid 300 set and the rest unset, the size is 2 + 2 + 3 =
     * 7 bytes, plus any unknown fields. uid takes 3 because the varint for 300 needs two bytes
     * after the tag.
     */
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if(cached != -1) {
            return cached;
        } else {
            int size = 0;
            if((this.bitField0_ & 1) == 1) {
                // int32 values are varint-encoded, and a negative ptype, btype or dtype takes ten
                // bytes because it is sign-extended to 64 bits.
                size = CodedOutputStream.computeInt32Size(1, this.ptype_) + 0;
            }

            if((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, this.btype_);
            }

            if((this.bitField0_ & 4) == 4) {
                // sid is length-delimited: a tag byte, a varint length, then its UTF-8 bytes.
                // getSidBytes caches that encoding for the later writeTo.
                size += CodedOutputStream.computeBytesSize(3, this.getSidBytes());
            }

            if((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeInt64Size(4, this.uid_);
            }

            if((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeInt32Size(5, this.dtype_);
            }

            int total = size + this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
        }
    }

    /**
     * After parsing, sid_ holds a ByteString. The decoded String is cached only when the bytes are
     * valid UTF-8; otherwise every call decodes again and may return replacement characters.
     */
    public final String getSid() {
        Object value = this.sid_;
        if(value instanceof String) {
            return (String)value;
        } else {
            ByteString bytes = (ByteString)value;
            String text = bytes.toStringUtf8();
            if(bytes.isValidUtf8()) {
                this.sid_ = text;
            }

            return text;
        }
    }

    /**
     * Encodes a String value once and caches the ByteString in its place, so size computation and
     * writing share one encoding.
     */
    public final ByteString getSidBytes() {
        Object value = this.sid_;
        if(value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)value);
            this.sid_ = bytes;
            return bytes;
        } else {
            return (ByteString)value;
        }
    }

    public final long getUid() {
        return this.uid_;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public final boolean hasBtype() {
        return (this.bitField0_ & 2) == 2;
    }

    public final boolean hasDtype() {
        return (this.bitField0_ & 16) == 16;
    }

    public final boolean hasPtype() {
        return (this.bitField0_ & 1) == 1;
    }

    public final boolean hasSid() {
        return (this.bitField0_ & 4) == 4;
    }

    public final boolean hasUid() {
        return (this.bitField0_ & 8) == 8;
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return Protocol.internal_static_client_net_DataPacket_DataHeader_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket$DataHeader.class, Protocol$DataPacket$DataHeader$Builder.class);
    }

    /**
     * Checks ptype, btype, sid and uid in that order and stops at the first one missing; dtype is
     * optional and never checked. The outcome is cached as -1 unknown, 0 false and 1 true.
     */
    public final boolean isInitialized() {
        byte cached = this.memoizedIsInitialized;
        boolean initialized = true;
        if(cached == -1) {
            if(!this.hasPtype()) {
                this.memoizedIsInitialized = 0;
                initialized = false;
            } else if(!this.hasBtype()) {
                this.memoizedIsInitialized = 0;
                initialized = false;
            } else if(!this.hasSid()) {
                this.memoizedIsInitialized = 0;
                initialized = false;
            } else if(!this.hasUid()) {
                this.memoizedIsInitialized = 0;
                initialized = false;
            } else {
                this.memoizedIsInitialized = 1;
            }

            return initialized;
        } else {
            if(cached != 1) {
                initialized = false;
            }

            return initialized;
        }
    }

    public final Protocol$DataPacket$DataHeader$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Returns a builder attached to the given parent, for use when this header is edited inside an
     * enclosing builder.
     */
    protected final Protocol$DataPacket$DataHeader$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new Protocol$DataPacket$DataHeader$Builder(parent);
    }

    public final MessageLite.Builder newBuilderForType_2() {
        return newBuilderForType();
    }

    public final Protocol$DataPacket$DataHeader$Builder toBuilder() {
        return newBuilder(this);
    }

    public final MessageLite.Builder toBuilder_2() {
        return toBuilder();
    }

    /**
     * Java serialization swaps this instance for the object GeneratedMessage returns here instead
     * of writing these fields directly.
     */
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Calls getSerializedSize first so the size is cached before writing. It then writes each
     * present field in field-number order under the same bits the size used, followed by the
     * preserved unknown fields.
     */
    public final void writeTo(CodedOutputStream stream) throws IOException {
        this.getSerializedSize();
        if((this.bitField0_ & 1) == 1) {
            stream.writeInt32(1, this.ptype_);
        }

        if((this.bitField0_ & 2) == 2) {
            stream.writeInt32(2, this.btype_);
        }

        if((this.bitField0_ & 4) == 4) {
            stream.writeBytes(3, this.getSidBytes());
        }

        if((this.bitField0_ & 8) == 8) {
            // uid is written as a signed int64 varint, so a negative value takes ten bytes.
            stream.writeInt64(4, this.uid_);
        }

        if((this.bitField0_ & 16) == 16) {
            stream.writeInt32(5, this.dtype_);
        }

        this.getUnknownFields().writeTo(stream);
    }

    public static final int BTYPE_FIELD_NUMBER = 2;
    public static final int DTYPE_FIELD_NUMBER = 5;
    public static final int PTYPE_FIELD_NUMBER = 1;
    public static final int SID_FIELD_NUMBER = 3;
    public static final int UID_FIELD_NUMBER = 4;
    /**
     * Shared parser behind every static parse method and getParserForType.
     */
    public static Parser PARSER = new Protocol$DataPacket$DataHeader$1();
    private static final long serialVersionUID = 0L;
    private static final Protocol$DataPacket$DataHeader defaultInstance = new Protocol$DataPacket$DataHeader(true);
    /**
     * Presence bits: 1 ptype, 2 btype, 4 sid, 8 uid, 16 dtype. The field is package-private, so
     * other classes in client.net can read and set it.
     */
    int bitField0_;
    int btype_;
    int dtype_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    int ptype_;
    /**
     * Holds either a String or a ByteString, swapped by getSid and getSidBytes.
     */
    Object sid_;
    long uid_;
    private final UnknownFieldSet unknownFields;

    static {
        // Runs after defaultInstance is constructed and gives it zero values and an empty sid
        // instead of null.
        defaultInstance.initFields();
    }

    /**
     * Reads tags until end of input (tag 0) or until parseUnknownField rejects a tag. Each tag is
     * the field number shifted left three bits plus the wire type: 8, 16, 32 and 40 are varint
     * fields 1, 2, 4 and 5, and 26 is field 3, length-delimited (3 << 3 | 2). Other tags,
     * including a known field sent with a different wire type, go into unknownFields, and a
     * repeated field keeps its last value.
     */
    Protocol$DataPacket$DataHeader(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = (byte)-1;
        this.memoizedSerializedSize = -1;
        this.initFields();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

        try {
            boolean done = false;

            while(true) {
                while(!done) {
                    try {
                        int tag = stream.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.bitField0_ |= 1;
                                this.ptype_ = stream.readInt32();
                                break;
                            case 16:
                                this.bitField0_ |= 2;
                                this.btype_ = stream.readInt32();
                                break;
                            case 26:
                                this.bitField0_ |= 4;
                                // Kept as raw bytes; UTF-8 decoding is deferred to getSid.
                                this.sid_ = stream.readBytes();
                                break;
                            case 32:
                                this.bitField0_ |= 8;
                                this.uid_ = stream.readInt64();
                                break;
                            case 40:
                                this.bitField0_ |= 16;
                                this.dtype_ = stream.readInt32();
                                break;
                            default:
                                if(!this.parseUnknownField(stream, unknownFieldsBuilder, lite, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled header to the exception so callers can see
                        // what was read before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Plain I/O errors are wrapped, so callers only see
                        // InvalidProtocolBufferException.
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                }

                return;
            }
        } finally {
            // Runs in finally so the final unknownFields field is assigned even when parsing
            // throws.
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
        }
    }

    /**
     * Takes field values through the GeneratedMessage base and copies the builder's unknown
     * fields. Both caches start at -1, so they are recomputed for the new instance.
     */
    Protocol$DataPacket$DataHeader(GeneratedMessage.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte)-1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }
}
