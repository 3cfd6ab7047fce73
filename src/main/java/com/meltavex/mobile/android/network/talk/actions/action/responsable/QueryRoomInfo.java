package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;
import java.util.Iterator;

public class QueryRoomInfo extends BaseIqResponseActionHandler{
	private ArrayList roomContacts;
	private Room currentRoom;
	
	public static Iq createItemsRequest(String groupId){
        Iq roomItem = new Iq();
        roomItem.to = String.format("%s@%s", new Object[] {
                groupId, "rooms.im-service.example"
        });
        roomItem.type = "get";
        roomItem.query = new Query();
        roomItem.query.xmlns = "http://rooms.im-service.example/items";
        return roomItem;
	}
	
	@Override
	public final boolean needTransaction(){
		return true;
	}
	@Override
	public final void handleNode(XMPPNode nodeP) {
		Iq iq = (Iq)nodeP;
		String roomId = iq.from.split("[@]")[0];
		Room room = (Room)(new Select()).from(Room.class).where("room_id=?", new Object[] {
		        roomId
		}).executeSingle();
		if(room == null){
			room = new Room();
			room.roomId = roomId;
			room.needUpdate = false;
		}
		currentRoom = room;
		room.roomName = iq.query.name.getValue();
		if(iq.query.creator != null && !TextUtils.isEmpty(iq.query.creator.getValue()))
			room.roomOwner = Contact.getContactIfNull(iq.query.creator.getValue());
		if(iq.query.itemsCount != null && !TextUtils.isEmpty(iq.query.itemsCount.getValue()))
			room.groupMemberCount = Integer.valueOf(iq.query.itemsCount.getValue());
		room.save();
		(new Delete()).from(RoomContactRelation.class).where("room=?", new Object[]{room}).execute();
		roomContacts = new ArrayList(iq.query.items.size());
		Contact contact;
		for (Iterator it = iq.query.items.iterator(); it.hasNext(); ) {
			Item item = (Item) it.next();
			contact = Contact.getContact(item.uid, item.name, item.portrait);
			roomContacts.add(contact);
			RoomContactRelation relation = new RoomContactRelation();
			relation.room = room;
			relation.contact = contact;
			relation.save();
		}
		Room.updateSession(room);
		T.logStop();
	}

}
