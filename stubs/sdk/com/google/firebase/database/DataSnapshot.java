// Stands in for Realtime Database's DataSnapshot: an immutable copy of one node of the in-memory tree.
package com.google.firebase.database;

public class DataSnapshot {
    /** The plain value: a Map, List, String, Long, Double, Boolean or null. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.convert(value, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        return t == null ? null : Values.convert(value, t.type());
    }
}
