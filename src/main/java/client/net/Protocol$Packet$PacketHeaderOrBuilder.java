package client.net;

/**
 * Read-only view shared by the message and its builder, so callers can read a header without
 * building it first.
 */
public interface Protocol$Packet$PacketHeaderOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * Presence can be told apart from a zero value only through hasRouteid(). getRouteid() returns 0
   * in both cases.
   */
  boolean hasRouteid();
  long getRouteid();

  /**
   * <code>optional bool encryption = 2;</code>
   */
  boolean hasEncryption();
  /**
   * <code>optional bool encryption = 2;</code>
   */
  boolean getEncryption();

  /**
   * <code>optional bool compression = 3;</code>
   */
  boolean hasCompression();
  /**
   * <code>optional bool compression = 3;</code>
   */
  boolean getCompression();

  /**
   * Without hasEncoding(), the caller cannot tell an absent encoding apart from its non-empty
   * default.
   */
  boolean hasEncoding();
  com.google.protobuf.ByteString getEncoding();
}
