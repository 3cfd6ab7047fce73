package client.net;

import client.net.chat.Chat;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

public final class Protocol {
  private Protocol() {}
  public static void registerAllExtensions(ExtensionRegistry registry) {
  }
  static Descriptors$Descriptor
    internal_static_client_net_DataPacket_descriptor;
  static
    GeneratedMessage$FieldAccessorTable
      internal_static_client_net_DataPacket_fieldAccessorTable;
  static Descriptors$Descriptor
    internal_static_client_net_DataPacket_DataHeader_descriptor;
  static
    GeneratedMessage$FieldAccessorTable
      internal_static_client_net_DataPacket_DataHeader_fieldAccessorTable;
  static Descriptors$Descriptor
    internal_static_client_net_DataPacket_LoginPacket_descriptor;
  static
    GeneratedMessage$FieldAccessorTable
      internal_static_client_net_DataPacket_LoginPacket_fieldAccessorTable;
  static Descriptors$Descriptor
    internal_static_client_net_DataPacket_LoignAck_descriptor;
  static
    GeneratedMessage$FieldAccessorTable
      internal_static_client_net_DataPacket_LoignAck_fieldAccessorTable;
  static Descriptors$Descriptor
    internal_static_client_net_DataPacket_AuthPacket_descriptor;
  static
    GeneratedMessage$FieldAccessorTable
      internal_static_client_net_DataPacket_AuthPacket_fieldAccessorTable;
  static Descriptors$Descriptor
    internal_static_client_net_DataPacket_AuthAck_descriptor;
  static
    GeneratedMessage$FieldAccessorTable
      internal_static_client_net_DataPacket_AuthAck_fieldAccessorTable;
  static Descriptors$Descriptor
    internal_static_client_net_Packet_descriptor;
  static
    GeneratedMessage$FieldAccessorTable
      internal_static_client_net_Packet_fieldAccessorTable;
  static Descriptors$Descriptor
    internal_static_client_net_Packet_PacketHeader_descriptor;
  static
    GeneratedMessage$FieldAccessorTable
      internal_static_client_net_Packet_PacketHeader_fieldAccessorTable;

  public static Descriptors$FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static Descriptors$FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "",
      "",
    };
    DescriptorAssigner assigner = new DescriptorAssigner();
    Descriptors$FileDescriptor
      .a(descriptorData,
        new Descriptors$FileDescriptor[] {
          Chat.getDescriptor(),
        }, assigner);
  }
}
