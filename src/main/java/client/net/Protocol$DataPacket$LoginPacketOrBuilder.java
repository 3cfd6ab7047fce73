/*
 * Read-only view of the login message, implemented by Protocol$DataPacket$LoginPacket. For each of
 * the ten fields it offers a has method telling whether the field is set and a typed getter.
 * String fields also get a Bytes getter that returns the UTF-8 form.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public abstract interface Protocol$DataPacket$LoginPacketOrBuilder
  extends MessageOrBuilder
{
  public abstract boolean hasUserid();
  
  public abstract long getUserid();
  
  public abstract boolean hasSid();
  
  /**
   * In the shown implementation, a getter whose has method is false returns the initFields
   * default, so callers should check has before relying on the value.
   */
  public abstract String getSid();
  
  public abstract ByteString getSidBytes();
  
  public abstract boolean hasCFromid();
  
  public abstract int getCFromid();
  
  public abstract boolean hasAppid();
  
  public abstract String getAppid();
  
  public abstract ByteString getAppidBytes();
  
  public abstract boolean hasVersion();
  
  public abstract String getVersion();
  
  public abstract ByteString getVersionBytes();
  
  public abstract boolean hasMechanism();
  
  public abstract String getMechanism();
  
  public abstract ByteString getMechanismBytes();
  
  public abstract boolean hasToken();
  
  public abstract String getToken();
  
  public abstract ByteString getTokenBytes();
  
  public abstract boolean hasInfo();
  
  public abstract String getInfo();
  
  public abstract ByteString getInfoBytes();
  
  public abstract boolean hasV();
  
  public abstract String getV();
  
  public abstract ByteString getVBytes();
  
  public abstract boolean hasPusherid();
  
  public abstract int getPusherid();
}
