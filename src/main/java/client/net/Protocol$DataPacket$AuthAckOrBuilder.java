/*
 * Read-only view shared by the AuthAck message and its builder: presence check, decoded string and
 * raw UTF-8 bytes of auth_result.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface Protocol$DataPacket$AuthAckOrBuilder
    extends MessageOrBuilder {

  // required string auth_result = 1;
  public boolean hasAuthResult();
  public String getAuthResult();
  public ByteString
      getAuthResultBytes();
}
