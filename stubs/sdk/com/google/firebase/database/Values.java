// Part of the Realtime Database stand-in: turns objects into the tree's plain values and back, through Gson,
// which is on the class path (the real client maps bean properties the same way for these plain models).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private static final Gson GSON = new Gson();

    private Values() {}

    static Object toPlain(Object value) {
        return value == null ? null : plain(GSON.toJsonTree(value));
    }

    static Object copy(Object plain) {
        return plain == null ? null : plain(GSON.toJsonTree(plain));
    }

    static <T> T convert(Object plain, Type type) {
        return plain == null ? null : GSON.fromJson(GSON.toJsonTree(plain), type);
    }

    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> m : ((JsonObject) e).entrySet()) {
                Object v = plain(m.getValue());
                if (v != null) map.put(m.getKey(), v);
            }
            return map.isEmpty() ? null : map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) e) list.add(plain(item));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        double d = p.getAsDouble();
        return d == Math.rint(d) && Math.abs(d) < 9.0e15 ? (Object) p.getAsLong() : (Object) d;
    }
}
