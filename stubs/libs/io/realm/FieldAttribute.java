/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Schema attributes named by migrations.
 */
package io.realm;

public enum FieldAttribute {
    INDEXED,
    REQUIRED,
    PRIMARY_KEY
}
