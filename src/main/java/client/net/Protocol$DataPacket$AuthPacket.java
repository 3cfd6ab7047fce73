/*
 * Holds one string field, authStr (field 1), as an immutable protobuf message that can be parsed
 * from bytes or streams and written back in the protobuf wire format. Parsing goes through the
 * shared PARSER or the stream constructor. The stream constructor records which fields were seen
 * in bitField0_ and keeps unrecognised fields in unknownFields. Builders create instances through
 * the builder constructor. The string is held lazily as either a String or a ByteString and
 * converted on demand, while the serialized size and the required-field check are computed once
 * per instance and cached.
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

public final class Protocol$DataPacket$AuthPacket extends GeneratedMessage implements Protocol$DataPacket$AuthPacketOrBuilder {
    /**
     * Used only for the shared default instance. It skips initFields, so authStr_ stays null until
     * the static block below runs initFields.
     */
    private Protocol$DataPacket$AuthPacket(boolean noInit) {
        super();
        this.memoizedIsInitialized = (byte)-1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Protocol$DataPacket$AuthPacket getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Protocol.internal_static_client_net_DataPacket_AuthPacket_descriptor;
    }

    /**
     * Sets authStr_ to an empty string so an absent field reads as empty rather than null; the
     * presence bit stays clear, so hasAuthStr still reports it unset.
     */
    private void initFields() {
        this.authStr_ = "";
    }

    public static Protocol$DataPacket$AuthPacket$Builder newBuilder() {
        return Protocol$DataPacket$AuthPacket$Builder.create();
    }

    /**
     * Starts a fresh builder and merges the given packet into it, so edits go to the builder and
     * not to the immutable original.
     */
    public static Protocol$DataPacket$AuthPacket$Builder newBuilder(Protocol$DataPacket$AuthPacket packet) {
        return newBuilder().mergeFrom(packet);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several packets can be
     * read one after another from one stream.
     */
    public static Protocol$DataPacket$AuthPacket parseDelimitedFrom(InputStream stream) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$AuthPacket)PARSER.parseDelimitedFrom(stream);
    }

    public static Protocol$DataPacket$AuthPacket parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$AuthPacket)PARSER.parseDelimitedFrom(stream, lite);
    }

    public static Protocol$DataPacket$AuthPacket parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$AuthPacket)PARSER.parseFrom(string);
    }

    public static Protocol$DataPacket$AuthPacket parseFrom(ByteString string, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$AuthPacket)PARSER.parseFrom(string, lite);
    }

    public static Protocol$DataPacket$AuthPacket parseFrom(CodedInputStream stream) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$AuthPacket)PARSER.parseFrom(stream);
    }

    public static Protocol$DataPacket$AuthPacket parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$AuthPacket)PARSER.parseFrom(stream, lite);
    }

    public static Protocol$DataPacket$AuthPacket parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$AuthPacket)PARSER.parseFrom(stream);
    }

    public static Protocol$DataPacket$AuthPacket parseFrom(InputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$AuthPacket)PARSER.parseFrom(stream, lite);
    }

    public static Protocol$DataPacket$AuthPacket parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$AuthPacket)PARSER.parseFrom(bytes);
    }

    public static Protocol$DataPacket$AuthPacket parseFrom(byte[] bytes, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$AuthPacket)PARSER.parseFrom(bytes, lite);
    }

    /**
     * After parsing, authStr_ holds a ByteString. The first call decodes it as UTF-8 and caches
     * the String only when the bytes are valid UTF-8. Invalid input is therefore decoded again on
     * every call, and the returned text may hold replacement characters.
     */
    public final String getAuthStr() {
        Object value = this.authStr_;
        if(value instanceof String) {
            return (String)value;
        } else {
            ByteString bytes = (ByteString)value;
            String text = bytes.toStringUtf8();
            if(bytes.isValidUtf8()) {
                this.authStr_ = text;
            }

            return text;
        }
    }

    /**
     * The reverse of getAuthStr: it encodes a String value once and caches the ByteString in its
     * place, so repeated size computation and writing do not re-encode.
     */
    public final ByteString getAuthStrBytes() {
        Object value = this.authStr_;
        if(value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)value);
            this.authStr_ = bytes;
            return bytes;
        } else {
            return (ByteString)value;
        }
    }

    public final Protocol$DataPacket$AuthPacket getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    public final Parser getParserForType() {
        return PARSER;
    }

    /**
     * Computes the wire size once and caches it in memoizedSerializedSize, where -1 means not yet
     * computed. For a three-character ASCII authStr the field costs one tag byte, one length byte
     * and three data bytes, 5 in all, plus whatever the unknown fields add.
     */
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if(cached != -1) {
            return cached;
        } else {
            int size = 0;
            // Bit value 1 of bitField0_ marks authStr as present; an unset field adds nothing to
            // the size.
            if((this.bitField0_ & 1) == 1) {
                size = CodedOutputStream.computeBytesSize(1, this.getAuthStrBytes()) + 0;
            }

            int total = size + this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
        }
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public final boolean hasAuthStr() {
        return (this.bitField0_ & 1) == 1;
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return Protocol.internal_static_client_net_DataPacket_AuthPacket_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket$AuthPacket.class, Protocol$DataPacket$AuthPacket$Builder.class);
    }

    /**
     * authStr is the only field checked. The result is cached in memoizedIsInitialized as -1
     * unknown, 0 false and 1 true, so the check runs once per instance.
     */
    public final boolean isInitialized() {
        byte cached = this.memoizedIsInitialized;
        boolean initialized = true;
        if(cached == -1) {
            if(!this.hasAuthStr()) {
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

    public final Protocol$DataPacket$AuthPacket$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Returns a builder attached to the given parent, for use when this message is edited inside
     * an enclosing builder.
     */
    protected final Protocol$DataPacket$AuthPacket$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new Protocol$DataPacket$AuthPacket$Builder(parent);
    }

    public final MessageLite.Builder newBuilderForType_2() {
        return newBuilderForType();
    }

    public final Protocol$DataPacket$AuthPacket$Builder toBuilder() {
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
     * Calls getSerializedSize first so the size is cached before any bytes go out. It then writes
     * authStr as field 1, length-delimited, only when its presence bit is set, and appends the
     * preserved unknown fields unchanged.
     */
    public final void writeTo(CodedOutputStream stream) throws IOException {
        this.getSerializedSize();
        if((this.bitField0_ & 1) == 1) {
            stream.writeBytes(1, this.getAuthStrBytes());
        }

        this.getUnknownFields().writeTo(stream);
    }

    public static final int AUTH_STR_FIELD_NUMBER = 1;
    /**
     * Shared parser behind every static parse method and getParserForType.
     */
    public static Parser PARSER = new Protocol$DataPacket$AuthPacket$1();
    private static final long serialVersionUID = 0L;
    private static final Protocol$DataPacket$AuthPacket defaultInstance = new Protocol$DataPacket$AuthPacket(true);
    /**
     * Presence bits; bit value 1 marks authStr as set. The field is package-private, so other
     * classes in client.net can read and set it.
     */
    int bitField0_;
    /**
     * Holds either a String or a ByteString, swapped by the two getters according to which form
     * was last requested.
     */
    Object authStr_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private final UnknownFieldSet unknownFields;

    static {
        // Runs after defaultInstance is constructed and gives it an empty authStr instead of null.
        defaultInstance.initFields();
    }

    /**
     * Reads tags until end of input (tag 0) or until parseUnknownField rejects a tag, such as an
     * end-group tag. Tag 10 is field 1 with wire type 2 (1 << 3 | 2), which is authStr. Any other
     * tag is stored in unknownFields so it survives re-serialization, and a repeated tag 10
     * overwrites the earlier value.
     */
    Protocol$DataPacket$AuthPacket(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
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
                            case 10:
                                this.bitField0_ |= 1;
                                this.authStr_ = stream.readBytes();
                                break;
                            default:
                                if(!this.parseUnknownField(stream, unknownFieldsBuilder, lite, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the exception so callers can see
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
     * fields. Both caches start at -1, so size and initialization are recomputed for the new
     * instance.
     */
    Protocol$DataPacket$AuthPacket(GeneratedMessage.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte)-1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }
}
