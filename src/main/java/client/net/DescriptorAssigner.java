/*
 * Fills Protocol's static descriptor and field-accessor slots once the protobuf runtime has built
 * the file descriptor from Protocol's serialized data. The runtime passes the finished root to
 * assignDescriptors. The method stores the root first, then walks the top-level message types and
 * their nested types by position, pairing each with a FieldAccessorTable. Message classes such as
 * the AuthAck type read these slots later, so this callback must finish before any of them is
 * used.
 */
package client.net;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Handed to FileDescriptor.internalBuildGeneratedFileFrom by Protocol's static initializer, which
 * is where it gets invoked.
 */
final class DescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner{

	@Override
	public final ExtensionRegistry assignDescriptors(
			Descriptors.FileDescriptor root) {
		// Must come first: every lookup below goes through Protocol.getDescriptor(), which just
		// returns this field, so moving this line down would dereference null.
		Protocol.descriptor = root;
        // Indexes follow declaration order in the serialized descriptor: 0 here and 1 below for
        // the two top-level messages, with nested types counted separately inside each parent.
        Protocol.internal_static_client_net_DataPacket_descriptor =
          Protocol.getDescriptor().getMessageTypes().get(0);
        // Each name array is matched by position against the descriptor's fields, so entries must
        // stay in field order. ensureFieldAccessorsInitialized later turns each name into
        // reflective accessors on the message and builder classes.
        Protocol.internal_static_client_net_DataPacket_fieldAccessorTable = new
          GeneratedMessage.FieldAccessorTable(
            Protocol.internal_static_client_net_DataPacket_descriptor,
            new java.lang.String[] { "Header", "Content", });
        Protocol.internal_static_client_net_DataPacket_DataHeader_descriptor =
          Protocol.internal_static_client_net_DataPacket_descriptor
            .getNestedTypes().get(0);
        Protocol.internal_static_client_net_DataPacket_DataHeader_fieldAccessorTable = new
          GeneratedMessage.FieldAccessorTable(
            Protocol.internal_static_client_net_DataPacket_DataHeader_descriptor,
            new java.lang.String[] { "Ptype", "Btype", "", "Uid", "Dtype", });
        Protocol.internal_static_client_net_DataPacket_LoginPacket_descriptor =
          Protocol.internal_static_client_net_DataPacket_descriptor
            .getNestedTypes().get(1);
        Protocol.internal_static_client_net_DataPacket_LoginPacket_fieldAccessorTable = new
          GeneratedMessage.FieldAccessorTable(
            Protocol.internal_static_client_net_DataPacket_LoginPacket_descriptor,
            new java.lang.String[] { "Userid", "", "CFromid", "Appid", "Version", "Mechanism", "Token", "Info", "", "Pusherid", });
        Protocol.internal_static_client_net_DataPacket_LoignAck_descriptor =
          Protocol.internal_static_client_net_DataPacket_descriptor
            .getNestedTypes().get(2);
        Protocol.internal_static_client_net_DataPacket_LoignAck_fieldAccessorTable = new
          GeneratedMessage.FieldAccessorTable(
            Protocol.internal_static_client_net_DataPacket_LoignAck_descriptor,
            new java.lang.String[] { "RandomStr", "", });
        Protocol.internal_static_client_net_DataPacket_AuthPacket_descriptor =
          Protocol.internal_static_client_net_DataPacket_descriptor
            .getNestedTypes().get(3);
        Protocol.internal_static_client_net_DataPacket_AuthPacket_fieldAccessorTable = new
          GeneratedMessage.FieldAccessorTable(
            Protocol.internal_static_client_net_DataPacket_AuthPacket_descriptor,
            new java.lang.String[] { "AuthStr", });
        Protocol.internal_static_client_net_DataPacket_AuthAck_descriptor =
          Protocol.internal_static_client_net_DataPacket_descriptor
            .getNestedTypes().get(4);
        // The single name here pairs with the hasAuthResult and getAuthResult methods of the
        // AuthAck message class.
        Protocol.internal_static_client_net_DataPacket_AuthAck_fieldAccessorTable = new
          GeneratedMessage.FieldAccessorTable(
            Protocol.internal_static_client_net_DataPacket_AuthAck_descriptor,
            new java.lang.String[] { "AuthResult", });
        Protocol.internal_static_client_net_Packet_descriptor =
          Protocol.getDescriptor().getMessageTypes().get(1);
        Protocol.internal_static_client_net_Packet_fieldAccessorTable = new
          GeneratedMessage.FieldAccessorTable(
            Protocol.internal_static_client_net_Packet_descriptor,
            new java.lang.String[] { "Header", "Content", });
        Protocol.internal_static_client_net_Packet_PacketHeader_descriptor =
          Protocol.internal_static_client_net_Packet_descriptor
            .getNestedTypes().get(0);
        Protocol.internal_static_client_net_Packet_PacketHeader_fieldAccessorTable = new
          GeneratedMessage.FieldAccessorTable(
            Protocol.internal_static_client_net_Packet_PacketHeader_descriptor,
            new java.lang.String[] { "Routeid", "Encryption", "Compression", "Encoding", });
		// Returning null tells the runtime there is no extension registry to re-resolve the
		// descriptor with, so the file is kept as built.
		return null;
	}
	
}
