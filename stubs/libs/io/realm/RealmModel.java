/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Marker interface of Realm entities.
 */
package io.realm;

public interface RealmModel {
}
