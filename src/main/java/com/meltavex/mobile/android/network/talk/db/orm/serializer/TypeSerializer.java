package com.meltavex.mobile.android.network.talk.db.orm.serializer;

/**
 * Turns a field type the database cannot hold into one it can, and back.
 */
public abstract class TypeSerializer {
    /**
     * The field type; serialize takes a value of it and deserialize gives one back.
     */
    public abstract Class getDeserializedType();

    public abstract Class getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
