/*
 * Converts Calendar values to epoch milliseconds stored as Long and back, for the ORM's
 * TypeSerializer contract. The Object overloads cast their argument and delegate to the typed
 * methods, so a wrong runtime type fails with ClassCastException.
 */
package com.meltavex.sdk.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.serializer.TypeSerializer;

import java.util.Calendar;

public final class CalendarSerializer extends TypeSerializer {

    public final Calendar deserialize(final Long t) {
        // getInstance applies the default time zone and locale; only the instant comes from the
        // stored millis.
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c;
    }

    @Override
    public final Class getDeserializedType() {
        return Calendar.class;
    }

    @Override
    public final Class getSerializedType() {
        return Long.class;
    }

    public final Long serialize(final Calendar t) {
        return t.getTimeInMillis();
    }

    @Override
    public final Object deserialize(final Object t) {
        return this.deserialize((Long) t);
    }

    @Override
    public final Object serialize(final Object t) {
        return this.serialize((Calendar) t);
    }
}
