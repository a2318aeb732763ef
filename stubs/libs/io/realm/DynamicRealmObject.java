/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Migration API only: a row seen by name, kept as a map of field values.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    private final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject() {
    }

    /**
     * An absent field gives 0, unlike Realm, which throws.
     */
    public int getInt(String fieldName) {
        Object value = values.get(fieldName);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String fieldName) {
        return (String) values.get(fieldName);
    }

    public void setString(String fieldName, String value) {
        values.put(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        values.put(fieldName, value);
    }
}
