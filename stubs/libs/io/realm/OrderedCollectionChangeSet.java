/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Only the type is used; this stand-in reports no fine-grained ranges.
 */
package io.realm;

public interface OrderedCollectionChangeSet {
}
