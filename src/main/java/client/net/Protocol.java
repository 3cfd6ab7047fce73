/*
 * Holds the serialized descriptor for this package's messages, plus the static descriptor and
 * accessor-table slots the message classes read. On class initialization the static block hands
 * the embedded data to the protobuf runtime, with the chat file's descriptor as a dependency. The
 * runtime builds the FileDescriptor and then calls DescriptorAssigner to fill the slots. Until
 * that block finishes the slots are null; because message classes reach them through static access
 * to this class, the JVM runs the block first.
 */
package client.net;

import client.net.chat.Chat;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class Protocol {
  private Protocol() {}
  /**
   * Leaves the registry unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
  }
  /**
   * Set only by DescriptorAssigner; package-private so the message classes in this package can
   * read them.
   */
  static Descriptors.Descriptor
    internal_static_client_net_DataPacket_descriptor;
  static
    GeneratedMessage.FieldAccessorTable
      internal_static_client_net_DataPacket_fieldAccessorTable;
  static Descriptors.Descriptor
    internal_static_client_net_DataPacket_DataHeader_descriptor;
  static
    GeneratedMessage.FieldAccessorTable
      internal_static_client_net_DataPacket_DataHeader_fieldAccessorTable;
  static Descriptors.Descriptor
    internal_static_client_net_DataPacket_LoginPacket_descriptor;
  static
    GeneratedMessage.FieldAccessorTable
      internal_static_client_net_DataPacket_LoginPacket_fieldAccessorTable;
  static Descriptors.Descriptor
    internal_static_client_net_DataPacket_LoignAck_descriptor;
  static
    GeneratedMessage.FieldAccessorTable
      internal_static_client_net_DataPacket_LoignAck_fieldAccessorTable;
  static Descriptors.Descriptor
    internal_static_client_net_DataPacket_AuthPacket_descriptor;
  static
    GeneratedMessage.FieldAccessorTable
      internal_static_client_net_DataPacket_AuthPacket_fieldAccessorTable;
  static Descriptors.Descriptor
    internal_static_client_net_DataPacket_AuthAck_descriptor;
  static
    GeneratedMessage.FieldAccessorTable
      internal_static_client_net_DataPacket_AuthAck_fieldAccessorTable;
  static Descriptors.Descriptor
    internal_static_client_net_Packet_descriptor;
  static
    GeneratedMessage.FieldAccessorTable
      internal_static_client_net_Packet_fieldAccessorTable;
  static Descriptors.Descriptor
    internal_static_client_net_Packet_PacketHeader_descriptor;
  static
    GeneratedMessage.FieldAccessorTable
      internal_static_client_net_Packet_PacketHeader_fieldAccessorTable;

  /**
   * Outside callers trigger the static block before this returns. DescriptorAssigner, running
   * inside that block, relies on the field having been set just before its own calls.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes, one char per byte, split across string constants that the
    // runtime joins. The order of message types inside fixes the indexes DescriptorAssigner uses,
    // so a change to one must be matched in the other.
    java.lang.String[] descriptorData = {
      "\n\016protocol.proto\022\nclient.net\032\nchat.proto" +
      "\"\312\003\n\nDataPacket\0221\n\006header\030\001 \002(\0132!.client" +
      ".net.DataPacket.DataHeader\022\017\n\007content\030\002 " +
      "\001(\014\032S\n\nDataHeader\022\r\n\005ptype\030\001 \002(\005\022\r\n\005btyp" +
      "e\030\002 \002(\005\022\013\n\003sid\030\003 \002(\t\022\013\n\003uid\030\004 \002(\003\022\r\n\005dty" +
      "pe\030\005 \001(\005\032\265\001\n\013LoginPacket\022\016\n\006userid\030\001 \002(\003" +
      "\022\013\n\003sid\030\002 \002(\t\022\020\n\010c_fromid\030\003 \002(\005\022\r\n\005appid" +
      "\030\004 \002(\t\022\017\n\007version\030\005 \002(\t\022\021\n\tmechanism\030\006 \002" +
      "(\t\022\r\n\005token\030\007 \001(\t\022\022\n\004info\030\010 \001(\t:\004NULL\022\017\n" +
      "\001v\030\t \001(\t:\004NULL\022\020\n\010pusherid\030\n \002(\005\032+\n\010Loig",
      "nAck\022\022\n\nrandom_str\030\001 \002(\t\022\013\n\003sid\030\002 \002(\t\032\036\n" +
      "\nAuthPacket\022\020\n\010auth_str\030\001 \002(\t\032\036\n\007AuthAck" +
      "\022\023\n\013auth_result\030\001 \002(\t\"\260\001\n\006Packet\022/\n\006head" +
      "er\030\001 \002(\0132\037.client.net.Packet.PacketHeade" +
      "r\022\017\n\007content\030\002 \002(\014\032d\n\014PacketHeader\022\017\n\007ro" +
      "uteid\030\001 \002(\003\022\022\n\nencryption\030\002 \001(\010\022\023\n\013compr" +
      "ession\030\003 \001(\010\022\032\n\010encoding\030\004 \002(\014:\010protobuf"
    };
    DescriptorAssigner assigner = new DescriptorAssigner();
    // Chat.getDescriptor() initializes the chat class first so its file is available to resolve
    // cross-file references; the runtime then invokes the assigner.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          Chat.getDescriptor(),
        }, assigner);
  }
}
