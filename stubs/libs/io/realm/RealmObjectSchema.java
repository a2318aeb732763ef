/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Migration API only: the in-memory store keeps no older schema, so edits are no-ops and
 * transform has no rows to visit.
 */
package io.realm;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema() {
    }

    /**
     * This returns this without checks; Realm throws when the field already exists.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        return this;
    }
}
