/*
 * Converts Calendar values to epoch-millisecond Longs for the ORM and back. The Object overloads
 * cast their argument and forward to the typed methods, and the two getters name the mapped types.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.serializer.TypeSerializer;

import java.util.Calendar;

public final class CalendarSerializer extends TypeSerializer {
    public final Long serialize(Calendar calendar) {
        return calendar.getTimeInMillis();
    }

    public final Calendar deserialize(Long millis) {
        // Only the instant survives the round trip: the rebuilt Calendar takes the default zone of
        // Calendar.getInstance.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        return calendar;
    }

    public final Class getDeserializedType() {
        return Calendar.class;
    }

    public final Class getSerializedType() {
        return Long.class;
    }

	@Override
	public final Object deserialize(Object obj) {
		return deserialize((Long)obj);
	}

	@Override
	public final Object serialize(Object obj) {
		return serialize((Calendar)obj);
	}
}
