/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Migration API only: hands out no-op class schemas.
 */
package io.realm;

public class RealmSchema {

    RealmSchema() {
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema();
    }

    /**
     * This is never null here; Realm gives null for a class not in the schema.
     */
    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema();
    }
}
