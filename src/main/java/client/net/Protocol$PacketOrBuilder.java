package client.net;

/**
 * Read-only view shared by Packet and its builder, so either can be passed wherever only field
 * reads are needed.
 */
public interface Protocol$PacketOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>required .client.net.Packet.PacketHeader header = 1;</code>
   */
  boolean hasHeader();
  /**
   * <code>required .client.net.Packet.PacketHeader header = 1;</code>
   */
  Protocol$Packet$PacketHeader getHeader();
  /**
   * <code>required .client.net.Packet.PacketHeader header = 1;</code>
   */
  Protocol$Packet$PacketHeaderOrBuilder getHeaderOrBuilder();

  /**
   * <code>required bytes content = 2;</code>
   */
  boolean hasContent();
  /**
   * <code>required bytes content = 2;</code>
   */
  com.google.protobuf.ByteString getContent();
}
